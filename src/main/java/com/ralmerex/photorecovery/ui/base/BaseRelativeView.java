/*
 * Base compound view. Every constructor inflates getLayoutId() into this RelativeLayout and binds
 * its views with ButterKnife; once XML inflation finishes, initialize(null) runs for subclass
 * setup.
 */
package com.ralmerex.photorecovery.ui.base;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract class BaseRelativeView extends RelativeLayout {
    public BaseRelativeView(Context context) {
        super(context);
        init(null);
    }

    public BaseRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseRelativeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview, where isInEditMode() is true, so subclass setup
        // does not run there.
        if (!isInEditMode())
            initialize(null);
    }

    protected void init(@Nullable AttributeSet attrs) {
        // attachToRoot is true, so the layout's children are added directly under this view, where
        // ButterKnife can then find them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initialize(@Nullable AttributeSet attrs);

    protected void onAttached() {
    }

    protected void onDetached() {

    }
}
