/*
 * Does the image detail screen's file work synchronously on the calling thread and reports success
 * to the attached view. Both copy actions share copyFile, which makes sure AppConstant.FOLDER_PATH
 * exists and then copies, overwriting any existing destination. Delete removes the item's own
 * file. Config is read from the data manager's local store. Failure gives no callback and no error
 * report.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import com.blankj.utilcode.util.FileUtils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.ui.base.BasePresenter;
import com.ralmerex.photorecovery.utils.AppConstant;

import javax.inject.Inject;

public class ImageDetailPresenter extends BasePresenter<ImageDetailContract.View> implements ImageDetailContract.Presenter {
    private IDataManager dataManager;

    @Inject
    public ImageDetailPresenter(IDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void releaseResource() {

    }

    @Override
    public void copyFileToShare(Item item, String destPath) {
        // The copy runs even with no view attached; only the callback is skipped, as it is when
        // the copy fails.
        if (copyFile(item, destPath) && isViewAvailable()) {
            view.copyFileToShareSuccess(destPath);
        }
    }

    @Override
    public void copyFileToFolder(Item item, String destPath) {
        if (copyFile(item, destPath) && isViewAvailable()) {
            view.copyFileSuccess(destPath);
        }
    }

    private boolean copyFile(Item item, String destPath) {
        FileUtils.createOrExistsDir(AppConstant.FOLDER_PATH);
        // Returning true from onReplace tells FileUtils to overwrite an existing destination, so
        // recovering the same image twice replaces the first copy.
        return FileUtils.copyFile(item.getFile().getAbsolutePath(), destPath, new FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace() {
                return true;
            }
        });
    }

    @Override
    public void deleteFile(Item item) {
        // The delete runs whether or not a view is attached; only the callback needs both a
        // successful delete and a view.
        if (FileUtils.deleteFile(item.getFile()) && isViewAvailable()) {
            view.deleteFileSuccess();
        }
    }

    @Override
    public void getConfig() {
        // With no view attached the config is not read at all.
        if (isViewAvailable()) {
            view.getConfigSuccess(dataManager.getConfigLocal());
        }
    }
}
