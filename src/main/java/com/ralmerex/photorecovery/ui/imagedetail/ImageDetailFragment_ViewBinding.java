/*
 * Links ImageDetailFragment's annotated fields to views under a root and sends clicks on six
 * buttons to onViewClicked, and unbind later reverses all of it. The constructor looks up each
 * view by id and fails at once if one is missing or has the wrong type. Click views are kept in
 * fields so unbind can remove their listeners. After the first unbind, a second call throws
 * IllegalStateException.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null marks the
   * bindings as cleared.
   */
  private ImageDetailFragment target;

  /**
   * The button views are kept only so unbind can remove their listeners; only btnInfo also has a
   * field in the fragment.
   */
  private View viewBtnInfo;

  private View viewBtnRecover;

  private View viewBtnMoveTo;

  private View viewBtnShare;

  private View viewBtnDelete;

  private View viewBtnBack;

  @UiThread
  public ImageDetailFragment_ViewBinding(final ImageDetailFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a PhotoView; the quoted field name is only
    // used in the error message.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layoutButton, "field 'layoutButton'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
    // btnInfo is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'onViewClicked'");
    target.btnInfo = Utils.castView(view, R.id.btnInfo, "field 'btnInfo'", ImageView.class);
    viewBtnInfo = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layoutDetail, "field 'layoutDetail'", RelativeLayout.class);
    target.layoutBannerAds = Utils.findRequiredViewAsType(source, R.id.layoutBannerAds, "field 'layoutBannerAds'", LinearLayout.class);
    // This button and the four after it have no fragment field; they are looked up only to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btnRecover, "method 'onViewClicked'");
    viewBtnRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveTo, "method 'onViewClicked'");
    viewBtnMoveTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onViewClicked'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onViewClicked'");
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    viewBtnBack = view;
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
    ImageDetailFragment target = this.target;
    // Makes unbind single-use: target is checked before being cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references into the view hierarchy that is being
    // destroyed.
    target.photoView = null;
    target.layoutButton = null;
    target.layoutHeader = null;
    target.btnInfo = null;
    target.layoutDetail = null;
    target.layoutBannerAds = null;

    // Removing the listeners stops the views from reaching target through the anonymous click
    // handlers.
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;
    viewBtnRecover.setOnClickListener(null);
    viewBtnRecover = null;
    viewBtnMoveTo.setOnClickListener(null);
    viewBtnMoveTo = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
