/*
 * Connects MainFragment's three buttons to one handler. Each required view gets a debounced
 * listener that passes the clicked view into onViewClicked, which tells the buttons apart by id.
 * No fragment fields are assigned. Each view is kept only so unbind can detach its listener.
 */
package com.ralmerex.photorecovery.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View view2131230769;

  private View view2131230767;

  private View view2131230765;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the method in the error.
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'onViewClicked'");
    view2131230769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0 on so the handler's switch can see which button was clicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRateApp, "method 'onViewClicked'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoreApp, "method 'onViewClicked'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230769.setOnClickListener(null);
    view2131230769 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
