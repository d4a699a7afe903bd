/*
 * Binds ScanFragment's views from a source view and wires four buttons (back, recover, more and
 * filter) to target.onViewClicked. The constructor does every lookup at once and fails if a
 * required id is missing. unbind undoes this by clearing the fragment's fields and the listeners,
 * and it may run only once.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  /**
   * Kept apart from the target's fields, so unbind can still remove the listener after it nulls
   * those fields.
   */
  private View viewIvBack;

  private View viewBtnRecover;

  private View viewBtnMore;

  private View viewBtnFilter;

  @UiThread
  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, and uses the description in its
    // message.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that follow another one too closely, so a double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler can serve all four buttons.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvNameScreen = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvNameScreen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRecover, "field 'btnRecover' and method 'onViewClicked'");
    target.btnRecover = Utils.castView(view, R.id.btnRecover, "field 'btnRecover'", ImageView.class);
    viewBtnRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", ImageView.class);
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = Utils.castView(view, R.id.btnFilter, "field 'btnFilter'", ImageView.class);
    viewBtnFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.layoutBannerAds = Utils.findRequiredViewAsType(source, R.id.layoutBannerAds, "field 'layoutBannerAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be collected while the fragment
    // lives on.
    target.ivBack = null;
    target.tvNameScreen = null;
    target.btnRecover = null;
    target.btnMore = null;
    target.tvCount = null;
    target.recyclerView = null;
    target.btnFilter = null;
    target.progressBar = null;
    target.relativeLayout = null;
    target.layoutBannerAds = null;

    // The listeners refer to target, so removing them cuts the views' link back to the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnRecover.setOnClickListener(null);
    viewBtnRecover = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewBtnFilter.setOnClickListener(null);
    viewBtnFilter = null;
  }
}
