/*
 * Connects InfoFragment to its inflated layout. The constructor looks up each required view by id,
 * assigns it to the fragment's field, and gives the back button a debounced click listener that
 * calls onViewClicked. unbind reverses all of this by clearing the fields and detaching the
 * listener.
 */
package com.ralmerex.photorecovery.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  private View view2131230758;

  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    // The clicked view is kept here so unbind can remove its listener after the fragment's field
    // has been cleared.
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTimeDetail = Utils.findRequiredViewAsType(source, R.id.tvTimeDetail, "field 'tvTimeDetail'", TextView.class);
    target.tvMoreDetaill = Utils.findRequiredViewAsType(source, R.id.tvMoreDetaill, "field 'tvMoreDetaill'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // Bindings can be cleared only once, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTimeDetail = null;
    target.tvMoreDetaill = null;

    view2131230758.setOnClickListener(null);
    view2131230758 = null;
  }
}
