/*
 * Shows one image full screen with pinch-zoom, where a tap hides or shows the header and button
 * bar, and buttons recover, copy to a chosen folder, share, delete or open info for it. The item
 * arrives in the fragment arguments through newInstance. initializeViews injects the presenter,
 * attaches this view to it, then requests config, whose callback may add a banner. Button actions
 * call the presenter, which calls back copyFileSuccess, copyFileToShareSuccess or
 * deleteFileSuccess only after the file operation returns true. Teardown clears fullscreen and
 * closes open dialogs, then detaches from the presenter in onDestroy.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseFragment;
import com.ralmerex.photorecovery.ui.info.InfoFragment;
import com.ralmerex.photorecovery.utils.AdsManager;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.DialogUtil;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.MyFileUtils;
import com.ralmerex.photorecovery.utils.UpdateSDCard;

import java.io.File;

import javax.inject.Inject;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment implements ImageDetailContract.View {
    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.layoutButton)
    LinearLayout layoutButton;
    @BindView(R.id.layoutHeader)
    RelativeLayout layoutHeader;
    @BindView(R.id.btnInfo)
    ImageView btnInfo;
    @BindView(R.id.layoutDetail)
    RelativeLayout layoutDetail;
    @BindView(R.id.layoutBannerAds)
    LinearLayout layoutBannerAds;
    /**
     * Latest confirm dialog; each recover or delete click replaces it, and onDestroyView dismisses
     * it if still showing.
     */
    private AlertDialog alertDialog;
    /**
     * Kept so onDestroyView can close the folder picker if it is still open.
     */
    private FilePickerDialog filePickerDialog;
    /**
     * Set once in initializeViews from the arguments; onViewClicked ignores every button while it
     * is null.
     */
    private Item item;
    /**
     * Null until getConfigSuccess runs; initBannerAds adds no banner while it is null.
     */
    private Config config;
    /**
     * Filled by the injection call in initializeViews, so it is still null before that point,
     * which is why onDestroy checks it.
     */
    @Inject
    ImageDetailPresenter presenter;

    /**
     * Stores the item under the key "item", the same key initializeViews reads back; Item must be
     * Parcelable to go into the Bundle.
     */
    public static ImageDetailFragment newInstance(Item item) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Undoes the FLAG_FULLSCREEN added in initializeViews, since the flag sits on the host
        // activity's window and would outlast this fragment.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDestroyView();
        // Open dialogs are closed with the view so none stays attached to a window that is going
        // away.
        if (filePickerDialog != null && filePickerDialog.isShowing()) {
            filePickerDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is null when initializeViews never ran; dropView pairs with the takeView
        // call made there.
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    @Override
    protected void initializeViews(View view, Bundle savedInstanceState) {
        item = getArguments().getParcelable("item");
        // Injection has to run before takeView on the next line, because presenter is null until
        // this call.
        MyApplication.getInstance().getAppComponent().inject(this);
        presenter.takeView(this);

        // The flag is set before the null check, so even the early exit below leaves a flag for
        // onDestroyView to clear.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With no item there is nothing to show, so the screen is closed and the tap listener and
        // config request are skipped.
        if (item == null) {
            getActivity().onBackPressed();
            return;
        }
        // Skips the Glide load once the activity is finishing, since Glide will not start a load
        // for a destroyed activity.
        if (!getActivity().isFinishing()) {
            Glide.with(getActivity()).load(item.getFile()).into(photoView);
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Header and button bar change together, keyed on the button bar: if both are
                // visible a tap hides both, and the next tap shows both.
                if (layoutButton.getVisibility() == View.VISIBLE) {
                    layoutHeader.setVisibility(View.GONE);
                    layoutButton.setVisibility(View.GONE);
                } else {
                    layoutHeader.setVisibility(View.VISIBLE);
                    layoutButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The presenter answers synchronously through getConfigSuccess, so any banner is added
        // before this method returns.
        presenter.getConfig();
    }

    //---------- Begin get config ------------------
    @Override
    public void getConfigSuccess(Config config) {
        this.config = config;
        initBannerAds();
    }

    /**
     * The banner is added only when the device is connected, config is non-null and isShowBanner
     * is true; if any check fails, layoutBannerAds stays unchanged.
     */
    private void initBannerAds() {
        if (NetworkUtils.isConnected()) {
            if (config != null) {
                if (config.isShowBanner()) {
                    AdsManager.addBanner(getActivity(), layoutBannerAds, config.getAdmobBannerId());
                }
            }
        }
    }
    //------------ End get config -------------------
    @OnClick({R.id.btnRecover, R.id.btnMoveTo, R.id.btnShare, R.id.btnDelete, R.id.btnBack, R.id.btnInfo})
    public void onViewClicked(View view) {
        // item is null only if initializeViews exited early; all six buttons need it.
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnRecover:
                // After confirmation the file is copied into AppConstant.FOLDER_PATH under its own
                // name, and the result comes back through copyFileSuccess.
                alertDialog = DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.title_recover), getResources().getString(R.string.message_recover), new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        presenter.copyFileToFolder(item, MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile())));
                    }

                    @Override
                    public void negative() {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.btnMoveTo:
                showDialogFileChooser();
                break;
            // Share runs without confirmation: the file is first copied into
            // AppConstant.FOLDER_PATH, and copyFileToShareSuccess then shares that copy.
            case R.id.btnShare:
                presenter.copyFileToShare(item,
                        MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile())));
                break;
            case R.id.btnDelete:
                // After confirmation the item's own file is deleted; success leads to
                // deleteFileSuccess, which leaves this screen.
                alertDialog = DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.title_delete), getResources().getString(R.string.message_delete), new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        presenter.deleteFile(item);
                    }

                    @Override
                    public void negative() {
                    }
                });
                break;
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnInfo:
                // Opens the info screen for the same item in the activity's fragmentContainer.
                FragmentUtils.add(getFragmentManager(), InfoFragment.newInstance(item), R.id.fragmentContainer, false, true);
                break;
        }
    }

    private void showDialogFileChooser() {
        // Single selection of directories only, with /mnt as root, as error fallback and as the
        // starting folder.
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        filePickerDialog = new FilePickerDialog(getActivity(), properties);
        filePickerDialog.setTitle(getResources().getString(R.string.select_folder));
        filePickerDialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Each returned directory gets its own copy named like the source file, and each
                // success calls copyFileSuccess.
                for (String path : files) {
                    presenter.copyFileToFolder(item, MyFileUtils.createDestPathFile(path, FileUtils.getFileName(item.getFile())));
                }
            }
        });
        filePickerDialog.show();
    }

    //--------------- Begin copy file ---------------------
    @Override
    public void copyFileSuccess(String path) {
        // Shared by recover and move-to, since both go through copyFileToFolder.
        ToastCompat.makeText(getActivity(), getResources().getString(R.string.recover_file_succes), Toast.LENGTH_SHORT).show();
        UpdateSDCard.updateSdCard(getActivity());
        UpdateSDCard.scanFile(getActivity(), path);
        // The event carries no payload; any subscriber to SHOW_ADS reacts to it.
        EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_ADS, null));
    }
    //--------------- End copy file ---------------------

    //--------------------- Begin share file ----------------------
    @Override
    public void copyFileToShareSuccess(String path) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // Lets the app chosen in the chooser read the content URI without holding storage
        // permission itself.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws IllegalArgumentException unless the authority matches a
        // FileProvider declared in the manifest whose paths cover this file.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "ir.rayanteam.Restoredeletedphotos.fileprovider", new File(path)));
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_image)));
    }
    //--------------------- End share file ----------------------

    //--------------------- Begin delete file ----------------------
    @Override
    public void deleteFileSuccess() {
        ToastCompat.makeText(getActivity(), getResources().getString(R.string.delete_file_succes), Toast.LENGTH_SHORT).show();
        UpdateSDCard.updateSdCard(getActivity());
        // Posted before leaving so subscribers can drop the deleted item, then the back press
        // closes this screen.
        EventBus.getDefault().post(new MessageEvent(EventBusAction.DELETE_ITEM_DETAIL, null));
        getActivity().onBackPressed();
    }
    //--------------------- End delete file ----------------------

    @Override
    protected int getLayoutId() {
        // The binding class looks up its view ids, such as photoView and layoutButton, in this
        // layout.
        return R.layout.fragment_image_detail;
    }
}
