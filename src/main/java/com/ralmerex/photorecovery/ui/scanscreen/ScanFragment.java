/*
 * Shows the media found by a storage scan as a three-column grid with full-width group headers,
 * and lets the user recover, save, share, delete and filter the results. initializeViews builds
 * the adapter, attaches the injected presenter and starts both a config fetch and a scan of
 * external storage. The presenter answers through the ScanContract.View callbacks. Clicks from the
 * grid and from other screens arrive as EventBus MessageEvents, but only while the fragment is
 * started. Batch actions use the adapter's selected items, after either a confirmation dialog or a
 * folder picker.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.common.FilterCondition;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseFragment;
import com.ralmerex.photorecovery.ui.customview.MyGridLayoutManager;
import com.ralmerex.photorecovery.ui.filter.FilterFragment;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment;
import com.ralmerex.photorecovery.utils.AdsManager;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.DialogUtil;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.InterstitialUtils;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.MyFileUtils;
import com.ralmerex.photorecovery.utils.UpdateSDCard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanFragment extends BaseFragment implements ScanContract.View {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvName)
    TextView tvNameScreen;
    @BindView(R.id.btnRecover)
    ImageView btnRecover;
    @BindView(R.id.btnMore)
    ImageView btnMore;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds both header and item rows, and the positions carried by events index into it. It is
     * assigned in initializeViews, after the span lookup that reads it is installed, which works
     * because the lookup only runs at layout time.
     */
    MediaFileAdapter mediaFileAdapter;
    @BindView(R.id.btnFilter)
    ImageView btnFilter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.layoutBannerAds)
    LinearLayout layoutBannerAds;

    @Inject
    ScanPresenter presenter;

    private ImageDetailFragment imageDetailFragment;
    private FilterFragment filterFragment;
    private AlertDialog alertDialog;
    /**
     * The last accepted filter. It is handed to FilterFragment when that dialog is first created.
     */
    private FilterCondition filterCondition = new FilterCondition();
    /**
     * Adapter position of the item last opened in the detail screen, -1 until one is opened. A
     * DELETE_ITEM_DETAIL event deletes whatever sits at this position.
     */
    private int position = -1;
    /**
     * Stays null until getConfigSuccess, and initBannerAds adds nothing while it is null.
     */
    private Config config;

    /**
     * Kept so that onDestroyView can dismiss a folder picker that is still open.
     */
    private FilePickerDialog dialog;

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan;
    }

    @Override
    protected void initializeViews(android.view.View v, Bundle savedInstanceState) {
        // Three columns; the span lookup below gives header rows all 3 spans so they fill a row.
        GridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ListItem baseItem = mediaFileAdapter.getItem(position);
                if (baseItem == null) {
                    return -1;
                } else {
                    // group headers span the full row
                    return baseItem.getType() == ListItem.TYPE_HEADER ? 3 : 1;
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with an empty list and is filled later by showScanningStatus and
        // showFiles.
        mediaFileAdapter = new MediaFileAdapter(getContext(), new ArrayList<ListItem>());
        mediaFileAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mediaFileAdapter);

        // Injection and takeView must come before getConfig and scan, so that the presenter has
        // this view to report to.
        MyApplication.getInstance().getAppComponent().inject(this);
        presenter.takeView(this);

        // The bar stays visible until showFiles hides it. The filter button reads this visibility
        // to tell whether the scan is still running.
        progressBar.setVisibility(android.view.View.VISIBLE);

        File directory = Environment.getExternalStorageDirectory();
        presenter.getConfig();
        presenter.scan(directory);
    }

    @Override
    public void getConfigSuccess(Config config) {
        this.config = config;
        initBannerAds();
    }

    private void initBannerAds() {
        // A banner is added only when there is a connection and the config enables it. Because
        // this runs only from getConfigSuccess, a config that arrives while offline never adds a
        // banner later.
        if (NetworkUtils.isConnected() && config != null) {
            if (config.isShowBanner()) {
                AdsManager.addBanner(getActivity(), layoutBannerAds, config.getAdmobBannerId());
            }
        }
    }

    @Override
    public void showFiles(List<ListItem> listItems) {
        // Hiding the bar here marks the end of the scan, which unlocks the filter button.
        progressBar.setVisibility(android.view.View.GONE);
        mediaFileAdapter.changeData(listItems);

        // Only item rows are counted, so headers are excluded: 2 headers over 5 images give 5.
        int count = 0;
        for (ListItem listItem : listItems) {
            if (listItem.getType() == ListItem.TYPE_ITEM) count++;
        }

        tvCount.setText(count + " فایل پیدا شد");
    }

    @Override
    public void showScanningStatus(int countImages,
                                   final List<ListItem> listItems) {
        // Posted to the UI thread, so the presenter may call this from a background thread. The
        // update is skipped while tvCount is null.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvCount != null) {
                    tvCount.setText(countImages + " فایل پیدا شد");
                    mediaFileAdapter.changeData(listItems);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Open dialogs are dismissed along with the view, so they do not outlive the window they
        // are attached to.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // The presenter drops this view before the fragment is destroyed, so later results have no
        // destroyed fragment to reach.
        if (presenter != null) presenter.dropView();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop. Events posted while the fragment
        // is stopped are therefore not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Opening the detail screen waits until the interstitial closes. The item's adapter
        // position is saved first, so that a delete sent back from the detail screen removes the
        // same row.
        if (messageEvent.action.equals(EventBusAction.CLICK_ITEM_FILE)) {
            InterstitialUtils.getInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    if (!(messageEvent.object instanceof Item)) return;
                    if (getFragmentManager() != null) {
                        Item item = (Item) messageEvent.object;
                        position = mediaFileAdapter.getPosition(item);
                        imageDetailFragment = ImageDetailFragment.newInstance(item);
                        if (!imageDetailFragment.isAdded()) {
                            FragmentUtils.add(getFragmentManager(), imageDetailFragment, R.id.fragmentContainer, false, true);
                        }
                    }
                }
            });
        } else if (messageEvent.action.equals(EventBusAction.ACCEPT_FILTER)) {
            filterCondition = (FilterCondition) messageEvent.object;
            // A missing bound widens the range. With neither date set the call becomes filter(0,
            // now), which covers every file older than this moment.
            long minDate = filterCondition.minDate == null ? 0 : filterCondition.minDate.getTime();
            long maxDate = filterCondition.maxDate == null ? System.currentTimeMillis() : filterCondition.maxDate.getTime();
            presenter.filter(minDate, maxDate);
        } else if (messageEvent.action.equals(EventBusAction.DELETE_ITEM_DETAIL)) {
            // No position travels with this event, so the field saved when the detail screen
            // opened is used instead.
            deleteItem(position);
        } else if (messageEvent.action.equals(EventBusAction.RECOVER_FILE)) {
            // For the remaining actions the event carries the adapter position itself, and this
            // local shadows the field. The row there is cast to Item, so the position must not
            // point at a header.
            int position = (Integer) messageEvent.object;
            Item item = (Item) mediaFileAdapter.getItem(position);
            // Recovers into the app folder, keeping the original file name for the destination.
            presenter.copyFileToFolder(item,
                    MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile())));
        } else if (messageEvent.action.equals(EventBusAction.SAVE_FILE)) {
            int position = (Integer) messageEvent.object;
            // Saving differs from recovering in that the user first picks the destination
            // directory.
            showDialogFileChooser((Item) mediaFileAdapter.getItem(position));
        } else if (messageEvent.action.equals(EventBusAction.SHARE_FILE)) {
            int position = (Integer) messageEvent.object;
            Item item = (Item) mediaFileAdapter.getItem(position);
            // The file is first copied into the app folder. copyFileToShareSuccess then shares
            // that copy rather than the scanned original.
            presenter.copyFileToShare(item,
                    MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile().getAbsolutePath())));
        } else if (messageEvent.action.equals(EventBusAction.DELETE_FILE)) {
            int position = (Integer) messageEvent.object;
            deleteItem(position);
        }
    }

    /**
     * Asks the presenter to delete the file, then removes the row immediately rather than waiting
     * for deleteFileSuccess. The count is then recomputed from the adapter's items.
     */
    private void deleteItem(int position) {
        Item item = (Item) mediaFileAdapter.getItem(position);
        presenter.deleteFile(item);
        mediaFileAdapter.removeItem(item);
        tvCount.setText(mediaFileAdapter.getItems().size() + " فایل پیدا شد");
    }

    @OnClick({R.id.ivBack, R.id.btnRecover, R.id.btnMore, R.id.btnFilter})
    public void onViewClicked(final android.view.View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;

            case R.id.btnRecover:
                recover();
                break;

            case R.id.btnFilter:
                // While the scan runs, the filter is refused with a toast.
                if (progressBar.getVisibility() == android.view.View.VISIBLE) {
                    ToastCompat.makeText(getActivity(), "صبر کنید تا اسکن برنامه کامل شود", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is built once, with the condition current at that time, and later
                // clicks reuse the same instance. The isAdded check keeps the dialog from being
                // shown twice.
                if (filterFragment == null) filterFragment = FilterFragment.newInstance(filterCondition);
                if (!filterFragment.isAdded()) filterFragment.show(getFragmentManager(), "");
                break;

            case R.id.btnMore:
                PopupMenu popupMenu = new PopupMenu(getActivity(), view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.selected:
                                mediaFileAdapter.setAllItemSelected();
                                return true;
                            case R.id.unselected:
                                mediaFileAdapter.setAllItemUnselected();
                                return true;
                            case R.id.recoverto:
                                // Recover-to first asks for a directory, unlike the recover
                                // button, which copies to the default folder.
                                showDialogFileChooserToRecoverToMultiFile(mediaFileAdapter.getAllItemSelected());
                                return true;
                            case R.id.deleted:
                                menuDelete();
                                return true;
                        }
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.menu_popup);
                popupMenu.show();
                break;
        }
    }

    /**
     * Needs at least one selected item. On confirmation it copies the selection through the
     * one-argument overload.
     */
    private void recover() {
        if (mediaFileAdapter.getAllItemSelected().size() == 0) {
            ToastCompat.makeText(getActivity(), "حداقل یک عکس باید انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        alertDialog = DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.title_recover), getResources().getString(R.string.message_recover), new DialogUtil.DialogListener() {
            @Override
            public void positive() {
                // The selection is read when the user confirms, not when the dialog opened.
                presenter.copyMultiFileToFolder(mediaFileAdapter.getAllItemSelected());
            }

            @Override
            public void negative() {

            }
        });
    }

    /**
     * Uses the same selection check and confirmation as recover. On confirmation the selected rows
     * leave the adapter and the presenter is asked to delete the selection.
     */
    private void menuDelete() {
        if (mediaFileAdapter.getAllItemSelected().size() == 0) {
            ToastCompat.makeText(getActivity(), "حداقل یک عکس باید انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        alertDialog = DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.title_delete), getResources().getString(R.string.message_delete), new DialogUtil.DialogListener() {
            @Override
            public void positive() {
                mediaFileAdapter.removeItem(new ArrayList<>(mediaFileAdapter.getAllItemSelected()));
                presenter.deleteMultiFile(mediaFileAdapter.getAllItemSelected());
                tvCount.setText(mediaFileAdapter.getItems().size() + " فایب پیدا شد");
            }

            @Override
            public void negative() {

            }
        });
    }

    @Override
    public void copyFileSuccess(String destPath) {
        // After a single recovery, UpdateSDCard runs for the storage and for destPath. SHOW_ADS is
        // then posted for other subscribers, since onMessageEvent here has no branch for it.
        ToastCompat.makeText(getActivity(), getResources().getString(R.string.recover_file_succes), Toast.LENGTH_SHORT).show();
        UpdateSDCard.updateSdCard(getActivity());
        UpdateSDCard.scanFile(getActivity(), destPath);
        EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_ADS, null));
    }

    @Override
    public void copyFileToShareSuccess(String destPath) {
        // The Uri is built from the copied file, and the MIME type is always image/jpeg whatever
        // the file's extension.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(destPath)));
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image)));
    }

    @Override
    public void copyMultiFileSuccess(List<Item> listItems, List<String> listPath) {
        // Three recovered items pick the plural string, formatted with 3. One item, or an empty
        // list, picks the singular message.
        int length = listItems.size();

        if (length > 1) {
            ToastCompat.makeText(getActivity(), String.format(getResources().getString(R.string.recover_files_succes), length), Toast.LENGTH_SHORT).show();
        } else {
            ToastCompat.makeText(getActivity(), getResources().getString(R.string.recover_file_succes), Toast.LENGTH_SHORT).show();
        }
        UpdateSDCard.updateSdCard(getActivity());
        UpdateSDCard.scanFile(getActivity(), listPath);
        EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_ADS, null));
    }

    @Override
    public void copyMultiFileFail() {
        ToastCompat.makeText(getActivity(), getResources().getString(R.string.recover_files_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteFileSuccess() {
        ToastCompat.makeText(getActivity(), getResources().getString(R.string.delete_file_succes), Toast.LENGTH_SHORT).show();
        UpdateSDCard.updateSdCard(getActivity());
    }

    @Override
    public void deleteMultiFileSuccess(int size) {
        // Follows the same rule as copyMultiFileSuccess: a size of 2 or more uses the formatted
        // plural, and anything else the singular text.
        if (size > 1) {
            ToastCompat.makeText(getActivity(), String.format(getResources().getString(R.string.delete_files_succes), size), Toast.LENGTH_SHORT).show();
        } else {
            ToastCompat.makeText(getActivity(), getResources().getString(R.string.delete_file_succes), Toast.LENGTH_SHORT).show();
        }
        UpdateSDCard.updateSdCard(getActivity());
    }

    @Override
    public void deleteMultiFileFail() {
        ToastCompat.makeText(getActivity(), getResources().getString(R.string.delete_files_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * The item is copied into each directory the picker returns, under its original file name,
     * with one presenter call per directory.
     */
    private void showDialogFileChooser(final Item item) {
        DialogSelectionListener listener = new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                for (String path : files) {
                    presenter.copyFileToFolder(item,
                            MyFileUtils.createDestPathFile(path, FileUtils.getFileName(item.getFile())));
                }
            }
        };

        setDialogProperties(listener);
    }

    private void showDialogFileChooserToRecoverToMultiFile(final List<Item> items) {
        if (mediaFileAdapter.getAllItemSelected().size() == 0) {
            ToastCompat.makeText(getActivity(), "حداقل یک عکس باید انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogSelectionListener listener = new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                for (String path : files) {
                    // Each returned directory receives the whole batch through the two-argument
                    // overload.
                    presenter.copyMultiFileToFolder(items, path);
                }
            }
        };

        setDialogProperties(listener);
    }

    /**
     * Builds a single-selection directory picker that is rooted at the library's default directory
     * and also falls back to it. The dialog is stored in the field before it is shown.
     */
    private void setDialogProperties(DialogSelectionListener listener) {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = new File(DialogConfigs.DEFAULT_DIR);
        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
        properties.offset = new File(DialogConfigs.DEFAULT_DIR);
        properties.extensions = null;

        dialog = new FilePickerDialog(getActivity(), properties);
        dialog.setTitle(getResources().getString(R.string.select_folder));
        dialog.setDialogSelectionListener(listener);
        dialog.show();
    }
}
