package com.ralmerex.photorecovery.ui.scanscreen;

import android.os.Environment;
import android.util.Pair;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.model.FileType;
import com.ralmerex.photorecovery.data.model.HeaderItem;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.ui.base.BasePresenter;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.MyFileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Runs a recursive storage scan for image files, groups the results by month under header rows,
 * and copies or deletes the items the user selects.
 */
public class ScanPresenter extends BasePresenter<ScanContract.View> implements ScanContract.Presenter {
    /**
     * Rows of the most recent scan, including the month headers once grouping has run.
     */
    private List<ListItem> listItems = new ArrayList<>();           //file đang hiển thị
    /**
     * Every row collected by the scans; filter reads from this list, not from listItems.
     */
    private List<ListItem> scannedList = new ArrayList<>();        //tất cả file đã scan được
    /**
     * Absolute paths the scan never descends into: DCIM, Pictures and the app's own restore
     * folder.
     */
    private List<String> ignoreFolder = new ArrayList<>();
    private IDataManager dataManager;
    /**
     * Number of image files found in the current scan; it paces the progress updates.
     */
    private int count = 0;

    @Inject
    public ScanPresenter(IDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void releaseResource() {
        LogUtils.e("releaseResource");
    }

    /**
     * Filled only on the first call; later calls return early and keep the paths resolved then.
     */
    private void loadIgnoreFolders() {
        if (!ignoreFolder.isEmpty()) {
            return;
        }
        File queriesPhotos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File queriesPic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (queriesPhotos != null) {
            ignoreFolder.add(queriesPhotos.getAbsolutePath());
        }

        if (queriesPic != null) {
            ignoreFolder.add(queriesPic.getAbsolutePath());
        }

        // scanRecursively compares paths by exact string equality, so this must have the same form
        // getAbsolutePath gives for that folder.
        ignoreFolder.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+AppConstant.FOLDER_NAME);
    }
    @Override
    public void scan(final File folder) {
        loadIgnoreFolders();
        count = 0;
        scannedList.clear();
        // Disposes any scan still running so only the newest one reports to the view.
        // scanRecursively stops descending while the disposable is null or disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = getObservableListItem(folder)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        // Set before the walk starts on the io thread, which stops at once while
                        // the disposable is still null.
                        disposable = d;
                    }
                })
                .doOnNext(new Consumer<List<ListItem>>() {
                    @Override
                    public void accept(List<ListItem> listItems) throws Exception {
                        if (!isViewAvailable()) {
                            return;
                        }
                        if (view != null)
                            view.showFiles(ScanPresenter.this.listItems);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAvailable()) {
                            return;
                        }
                    }
                })
                .subscribe();

    }

    /**
     * Runs the whole scan on the io scheduler and emits one grouped list on the main thread. The
     * result replaces listItems and is appended to scannedList.
     */
    private Observable<List<ListItem>> getObservableListItem(final File folder) {
        return Observable.fromCallable(new Callable<List<ListItem>>() {
            @Override
            public List<ListItem> call() throws Exception {
                scanRecursively(folder);
                listItems = groupByDate(listItems);

                //lưu lại list đã scan dc
                scannedList.addAll(listItems);
                return listItems;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void filter(final long timeStart, final long timeEnd) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Function<Integer, List<ListItem>>() {
                    @Override
                    public List<ListItem> apply(Integer integer) throws Exception {

                        List<ListItem> filterList = new ArrayList<>();
                        for (ListItem l : scannedList) {
                            if (l.getDate() >= timeStart && l.getDate() <= timeEnd) {
                                filterList.add(l);
                            }
                        }
                        // If the range cuts into a month, the first kept row is an item; a header
                        // for that item's month is added so the list always starts with a header.
                        if (!filterList.isEmpty() && !(filterList.get(0) instanceof HeaderItem)) {
                            ListItem item = filterList.get(0);
                            long groupMonth = getGroupMonth(item.getDate());
                            filterList.add(0, new HeaderItem.Builder().date(groupMonth).build());
                        }
                        return filterList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<ListItem>>() {
                    @Override
                    public void accept(List<ListItem> listItems) throws Exception {
                        if (ScanPresenter.this.view != null) {
                            ScanPresenter.this.view.showFiles(listItems);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Sorts newest first, then emits each month from newest to oldest as a header row followed by
     * that month's items. Null input returns null, and empty input returns an empty list.
     */
    private List<ListItem> groupByDate(List<ListItem> listItems) {
        if (listItems == null) {
            return null;
        }
        Collections.sort(listItems, new Comparator<ListItem>() {
            @Override
            public int compare(ListItem item1, ListItem item2) {
                long time1 = item1.getDate();
                long time2 = item2.getDate();
                if (time2 > time1) {
                    return 1;
                } else if (time2 < time1) {
                    return -1;
                }
                return 0;
            }
        });

        // Keys are in reverse order so months come out newest first. Each bucket keeps the
        // descending order from the sort.
        TreeMap map = new TreeMap(Collections.reverseOrder());
        for (ListItem item : listItems) {
            long groupMonth = getGroupMonth(item.getDate());
            List list = (List) map.get(groupMonth);
            if (list == null) {
                list = new ArrayList();
                map.put(groupMonth, list);
            }
            list.add(item);
        }

        List<ListItem> combinedList = new ArrayList();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            long date = (long) iterator.next();
            combinedList.add(new HeaderItem.Builder().date(date).build());
            combinedList.addAll((List) map.get(date));
        }

        return combinedList;
    }

    /**
     * Truncates a timestamp to midnight on the 1st of its month in the default time zone. For
     * example, the 15th at 14:30 becomes the 1st at 00:00, so every item in a month gets the same
     * key.
     */
    private long getGroupMonth(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }


    /**
     * Depth-first walk. It skips ignored folders and returns as soon as the scan's disposable is
     * null or disposed.
     */
    private void scanRecursively(final File folder) {
        if (ignoreFolder.contains(folder.getAbsolutePath()) ||
                disposable == null ||
                disposable.isDisposed()) {
            return;
        }

        File[] listingFiles = folder.listFiles();

        // listFiles returns null when the path is not a readable directory.
        if (listingFiles == null) {
            return;
        }

        for (File file : listingFiles) {
            if (file == null) continue;

            if (file.isDirectory()) {
                scanRecursively(file);
            } else {
                // Files are classified by their leading bytes, not by extension; null means the
                // file is not a recognised image.
                Pair<String, FileType> fileType = MyFileUtils.getFileType(file);
                if (fileType != null) {
                    Item item = buildItem(file, fileType.second);
                    listItems.add(item);

                    count++;
                    // Items are still collected when the view is gone; only the progress callback
                    // is skipped.
                    if (!isViewAvailable()) {
                        continue;
                    }

                    // Progress is reported every 20 files, for example at counts 20, 40 and 60.
                    if (count % 20 == 0 &&
                            disposable != null && !disposable.isDisposed()) {
                        view.showScanningStatus(count, this.listItems);
                    }
                }
            }

        }
    }

    private Item buildItem(File file, FileType fileType) {
        // lastModified returns 0 for a missing or unreadable file. Negative values are clamped to
        // 0 so that grouping and filtering never see a date before the epoch.
        long date = file.lastModified();
        if (date < 0) {
            date = 0;
        }
        Item item = new Item.Builder()
                .date(date)
                .file(file)
                .fileType(fileType)
                .isSelected(false)
                .build();
        return item;
    }


    @Override
    public void copyMultiFileToFolder(List<Item> files) {
        copyMultiFileToFolder(files, AppConstant.FOLDER_PATH);
    }

    @Override
    public void copyMultiFileToFolder(List<Item> files, String folderPath) {
        // A null or empty selection reports failure and copies nothing.
        if (files == null || files.size() == 0) {
            if (isViewAvailable()) {
                view.copyMultiFileFail();
            }
            return;
        }
        // createDestPathFile gives each copy a timestamp suffix and a .png extension. The paths
        // reach the view in the same order as the files.
        List<String> listPath = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            String destPathFile=MyFileUtils.createDestPathFile(folderPath, FileUtils.getFileName(files.get(i).getFile()));
            copyFile(files.get(i), destPathFile);
            listPath.add(destPathFile);
        }
        if (isViewAvailable()) {
            view.copyMultiFileSuccess(files, listPath);
        }
    }

    @Override
    public void copyFileToShare(Item file, String pathFolder) {
        copyFile(file, pathFolder);
        if (isViewAvailable()) {
            view.copyFileToShareSuccess(pathFolder);
        }
    }

    @Override
    public void copyFileToFolder(Item file, String destPathFile) {
        copyFile(file, destPathFile);
        if (isViewAvailable()) {
            view.copyFileSuccess(destPathFile);
        }
    }

    /**
     * Makes sure the default restore folder exists. An existing destination is always overwritten,
     * because the replace listener returns true.
     */
    private void copyFile(Item file, String destPathFile) {
        LogUtils.e("Create Folder: " + FileUtils.createOrExistsDir(AppConstant.FOLDER_PATH));
        FileUtils.copyFile(file.getFile().getAbsolutePath(), destPathFile, new FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace() {
                return true;
            }
        });
    }

    @Override
    public void deleleFile(Item file) {
        FileUtils.deleteFile(file.getFile());
        // The file is dropped from scannedList so later filter calls no longer list it. listItems
        // is left unchanged.
        scannedList.remove(file);
        if (isViewAvailable()) {
            view.deleteFileSuccess();
        }
    }


    @Override
    public void deleteMultiFile(List<Item> listFile) {
        if (listFile == null || listFile.size() == 0) {
            if (isViewAvailable()) {
                view.deleteMultiFileFail();
            }
            return;
        }
        for (int i = 0; i < listFile.size(); i++) {
            FileUtils.deleteFile(listFile.get(i).getFile());
            scannedList.remove(listFile.get(i));
        }
        if (isViewAvailable()) {
            view.deleteMultiFileSuccess(listFile.size());
        }
    }


    @Override
    public void getConfig() {
        if (isViewAvailable()) {
            view.getConfigSuccess(dataManager.getConfigLocal());
        }

    }
}
