/*
 * Declares the contract between the scan screen and its presenter. The presenter scans storage,
 * recovers, shares and deletes media items, filters by time and loads a config. It reports the
 * outcomes back through the View callbacks, such as copyMultiFileFail after a failed batch copy.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.IPresenter;
import com.ralmerex.photorecovery.ui.base.IView;

import java.io.File;
import java.util.List;

public interface ScanContract {

    interface View extends IView {
        void showFiles(List<ListItem> listItems);

        void showScanningStatus(int countImages, List<ListItem> items);

        void copyFileSuccess(String destPath);

        void copyFileToShareSuccess(String destPath);

        void copyMultiFileSuccess(List<Item> listItems, List<String> listPath);

        void copyMultiFileFail();

        void deleteFileSuccess();

        void deleteMultiFileSuccess(int size);

        void deleteMultiFileFail();

        void getConfigSuccess(Config config);

    }

    interface Presenter extends IPresenter<View> {

        void scan(File rootFile);

        void copyFileToFolder(Item item, String path);

        void deleteFile(Item item);

        void copyFileToShare(Item item, String path);

        void copyMultiFileToFolder(List<Item> listItems, String outputPath);

        /**
         * Overload without an output path. The fragment calls it after the recover confirmation,
         * while the two-argument form receives a folder chosen in the picker.
         */
        void copyMultiFileToFolder(List<Item> listItems);

        void deleteMultiFile(List<Item> listItems);

        void getConfig();

        /**
         * Bounds are epoch milliseconds. The fragment passes 0 and the current time when the
         * filter leaves a bound unset.
         */
        void filter(long fromTime, long toTime);
    }
}
