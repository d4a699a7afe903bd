/*
 * Pairs each presenter action on the image detail screen with a success callback on the view: copy
 * for sharing, copy to a folder, delete, and config lookup each report back through a matching
 * method.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.IPresenter;
import com.ralmerex.photorecovery.ui.base.IView;

public class ImageDetailContract {
    interface Presenter extends IPresenter<View> {
        void copyFileToShare(Item item, String destPath);

        void copyFileToFolder(Item item, String destPath);

        void deleteFile(Item item);

        void getConfig();
    }

    interface View extends IView {
        void copyFileToShareSuccess(String path);

        void copyFileSuccess(String path);

        void deleteFileSuccess();

        void getConfigSuccess(Config config);
    }
}
