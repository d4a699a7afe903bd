/*
 * Base for fragments built from one layout resource. Subclasses supply only the id and their view
 * setup, and the fragment lifecycle calls the rest in order.
 */
package com.ralmerex.photorecovery.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds its views before initializeViews runs, and unbinds them when the
 * view is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder bind;

    protected abstract int getLayoutId();

    protected abstract void initializeViews(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initializeViews, since the bound fields are null until this
        // call.
        bind = ButterKnife.bind(this, view);
        initializeViews(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bind is still null if onViewCreated never ran; unbinding clears the bound fields so the
        // fragment holds no views once they are gone.
        if (bind != null)
            bind.unbind();
    }
}
