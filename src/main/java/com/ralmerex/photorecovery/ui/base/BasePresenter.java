package com.ralmerex.photorecovery.ui.base;

import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the running work; dropView detaches the view, disposes that work
 * and lets the subclass release the rest.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {
    protected V view;
    protected Disposable disposable;

    @Override
    public void takeView(V view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        releaseResource();
    }

    protected boolean isViewAvailable() {
        return view != null;
    }

    protected abstract void releaseResource();
}
