package com.ralmerex.photorecovery.ui.main;

import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.IPresenter;
import com.ralmerex.photorecovery.ui.base.IView;

/**
 * Contract for the home screen: the presenter loads the config and hands it to the view.
 */
public interface MainContract {

    interface View extends IView {
        void getConfigSuccess(Config config);
    }

    interface Presenter extends IPresenter<View> {
        void getConfig();
    }
}
