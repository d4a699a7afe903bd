package com.ralmerex.photorecovery.ui.base;

/**
 * A presenter works for one view at a time, from takeView until dropView.
 */
public interface IPresenter<V extends IView> {
    void takeView(V view);

    void dropView();
}
