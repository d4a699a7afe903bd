/*
 * Binds the views and click handlers of an inflated filter layout to a FilterFragment, and later
 * releases them. The constructor looks up each required view by id, casts it to its field's type
 * and stores it on the fragment. It also gives the four date controls and the OK text a debounced
 * click listener that forwards to onViewClicked. unbind clears those fields and listeners. A view
 * missing from the layout or of the wrong type makes the constructor throw, and unbind may run
 * only once.
 */
package com.ralmerex.photorecovery.ui.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect a second call.
   */
  private FilterFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View tvMinDateView;
  private View tvMaxDateView;
  private View btnMinDateView;
  private View btnMaxDateView;
  private View tvOkView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, final View source) {
    this.target = target;

    View view;
    // Views that only carry a field are found and cast in one step.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.checkboxMinSize = Utils.findRequiredViewAsType(source, R.id.checkboxMinSize, "field 'checkboxMinSize'", CheckBox.class);
    target.edtMinSize = Utils.findRequiredViewAsType(source, R.id.edtMinSize, "field 'edtMinSize'", EditText.class);
    target.checkBoxMinDate = Utils.findRequiredViewAsType(source, R.id.checkBoxMinDate, "field 'checkBoxMinDate'", CheckBox.class);
    // The description names both the field and the click method, for the error raised if the view
    // is absent.
    view = Utils.findRequiredView(source, R.id.tvMinDate, "field 'tvMinDate' and method 'onViewClicked'");
    target.tvMinDate = Utils.castView(view, R.id.tvMinDate, "field 'tvMinDate'", TextView.class);
    tvMinDateView = view;
    // The debouncing listener ignores clicks that follow an accepted one too quickly, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBoxMaxDate = Utils.findRequiredViewAsType(source, R.id.checkBoxMaxDate, "field 'checkBoxMaxDate'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvMaxDate, "field 'tvMaxDate' and method 'onViewClicked'");
    target.tvMaxDate = Utils.castView(view, R.id.tvMaxDate, "field 'tvMaxDate'", TextView.class);
    tvMaxDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMinDate, "field 'btnMinDate' and method 'onViewClicked'");
    target.btnMinDate = Utils.castView(view, R.id.btnMinDate, "field 'btnMinDate'", ImageView.class);
    btnMinDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMaxDate, "field 'btnMaxDate' and method 'onViewClicked'");
    target.btnMaxDate = Utils.castView(view, R.id.btnMaxDate, "field 'btnMaxDate'", ImageView.class);
    btnMaxDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOK is only a click target; the fragment holds no field for it, so tvOkView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final FilterFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the views are dropped.
    this.target = null;

    target.radioGroup = null;
    target.checkboxMinSize = null;
    target.edtMinSize = null;
    target.checkBoxMinDate = null;
    target.tvMinDate = null;
    target.checkBoxMaxDate = null;
    target.tvMaxDate = null;
    target.btnMinDate = null;
    target.btnMaxDate = null;

    // Removing each listener stops a click on a still-attached view from calling into the fragment
    // after unbind.
    tvMinDateView.setOnClickListener(null);
    tvMinDateView = null;
    tvMaxDateView.setOnClickListener(null);
    tvMaxDateView = null;
    btnMinDateView.setOnClickListener(null);
    btnMinDateView = null;
    btnMaxDateView.setOnClickListener(null);
    btnMaxDateView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
