/*
 * Finds image files under a folder by reading their first bytes, groups them by month for the scan
 * screen, and copies or deletes the ones the user picks. scan resets state and runs
 * scanRecursively on an io thread. The walk appends each recognised image to listItems and reports
 * progress every 20 finds. groupByDate then sorts them newest first with a header per month, and
 * the result is kept in scannedList. filter, deleteFile and deleteMultiFile work on scannedList,
 * and every copy method goes through copyFile; results reach the view only while isViewAvailable
 * allows it.
 */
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

public class ScanPresenter extends BasePresenter<ScanContract.View> implements ScanContract.Presenter {
    private List<ListItem> listItems = new ArrayList<>();           //file đang hiển thị
    private List<ListItem> scannedList = new ArrayList<>();        //tất cả file đã scan được
    /**
     * Absolute paths that scanRecursively does not enter: DCIM, Pictures and the app's own restore
     * folder, filled once by loadIgnoreFolders.
     */
    private List<String> ignoreFolder = new ArrayList<>();
    private IDataManager dataManager;
    /**
     * Number of images found in the current scan; scan resets it and scanRecursively uses it to
     * send a progress report on every 20th find.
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
     * Fills ignoreFolder on the first call only, and later scans reuse it. Matching is by exact
     * absolute path string, so anything below an ignored folder is skipped because that folder is
     * never listed.
     */
    private void loadIgnoreFolders() {
        if (!ignoreFolder.isEmpty()) {
            return;
        }
        File dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File picturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (dcimFolder != null) {
            ignoreFolder.add(dcimFolder.getAbsolutePath());
        }

        if (picturesFolder != null) {
            ignoreFolder.add(picturesFolder.getAbsolutePath());
        }

        ignoreFolder.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+AppConstant.FOLDER_NAME);
    }
    @Override
    public void scan(final File folder) {
        loadIgnoreFolders();
        // count, scannedList and listItems start over so a new scan does not mix in earlier
        // results. listItems gets a new list rather than clear(), which leaves the list an earlier
        // scan handed to the view untouched.
        count = 0;
        scannedList.clear();
        listItems = new ArrayList<>();
        // Disposes any scan still running so only the newest one reports to the view.
        // scanRecursively stops descending once its own scan's disposable is null or disposed.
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
                        // Runs on the main thread once the walk and grouping are done; the
                        // listItems field by then holds the grouped list that the callable
                        // assigned and returned.
                        if (!isViewAvailable()) {
                            return;
                        }
                        if (view != null)
                            view.showFiles(ScanPresenter.this.listItems);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    // A failed walk ends without telling the view: this consumer only returns, and
                    // onErrorResumeNext turns the error into an empty completion.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAvailable()) {
                            return;
                        }
                    }
                })
                .onErrorResumeNext(Observable.<List<ListItem>>empty())
                .subscribe();

    }

    /**
     * The callable does the whole walk and grouping on an io thread and delivers one list on the
     * main thread. It reads the disposable field when it runs, so the walk gets the disposable of
     * the subscription that started it.
     */
    private Observable<List<ListItem>> getObservableListItem(final File folder) {
        return Observable.fromCallable(new Callable<List<ListItem>>() {
            @Override
            public List<ListItem> call() throws Exception {
                scanRecursively(folder, disposable);
                // Replaces the raw finds with the sorted list with month headers; scannedList then
                // receives that same list, headers included, which filter relies on.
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
                        // If the range cuts into the oldest month, its header (the 1st of the month)
                        // is left out; one is added before that month's first kept item.
                        int first = filterList.size() - 1;
                        // first walks back from the last kept entry while the entry before it is
                        // in the same month, so it stops on the oldest month's first kept entry.
                        // Example: for a range from the 15th of one month to the end of the next,
                        // the older month's header is dropped, first stops on that month's newest
                        // kept file, and a header for its 1st is inserted there. On an empty list
                        // first is -1 and both steps are skipped.
                        while (first > 0 && getGroupMonth(filterList.get(first - 1).getDate())
                                == getGroupMonth(filterList.get(first).getDate())) {
                            first--;
                        }
                        if (!filterList.isEmpty() && !(filterList.get(first) instanceof HeaderItem)) {
                            ListItem item = filterList.get(first);
                            long groupMonth = getGroupMonth(item.getDate());
                            filterList.add(first, new HeaderItem.Builder().date(groupMonth).build());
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
     * Sorts newest first, buckets items by getGroupMonth, then emits a header before each month's
     * items. Example: items dated 5 Mar, 20 Feb and 2 Mar become Header(1 Mar), 5 Mar, 2 Mar,
     * Header(1 Feb), 20 Feb. A null list gives null and an empty list gives an empty list.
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

        // Reverse key order makes months come out newest first; within a month, items keep the
        // order of the sort above.
        TreeMap<Long, List<ListItem>> map = new TreeMap<>(Collections.<Long>reverseOrder());
        for (ListItem item : listItems) {
            long groupMonth = getGroupMonth(item.getDate());
            List<ListItem> list = map.get(groupMonth);
            if (list == null) {
                list = new ArrayList<>();
                map.put(groupMonth, list);
            }
            list.add(item);
        }

        List<ListItem> combinedList = new ArrayList<>();
        Iterator<Long> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            long date = iterator.next();
            combinedList.add(new HeaderItem.Builder().date(date).build());
            combinedList.addAll(map.get(date));
        }

        return combinedList;
    }

    /**
     * Midnight on the 1st of the month containing date, in the default time zone. Example: 17 Mar
     * at 14:30 gives 1 Mar at 00:00 local time, so every item of March shares one key.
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
     * null or disposed; that is the walk's own one, which a newer scan does not replace.
     */
    private void scanRecursively(final File folder, final Disposable scan) {
        if (ignoreFolder.contains(folder.getAbsolutePath()) ||
                scan == null ||
                scan.isDisposed()) {
            return;
        }

        // listFiles gives null when the path is not a directory or cannot be read; that branch of
        // the walk then ends quietly.
        File[] listingFiles = folder.listFiles();

        if (listingFiles == null) {
            return;
        }

        for (File file : listingFiles) {
            if (file == null) continue;

            if (file.isDirectory()) {
                scanRecursively(file, scan);
            } else {
                // The type comes from the file's first bytes, not its name; null means no image
                // signature matched and the file is skipped.
                Pair<String, FileType> fileType = MyFileUtils.getFileType(file);
                if (fileType != null) {
                    Item item = buildItem(file, fileType.second);
                    listItems.add(item);

                    count++;
                    // Without a view the file is still added and counted; only the progress report
                    // is skipped.
                    if (!isViewAvailable()) {
                        continue;
                    }

                    // Reports on the 20th, 40th, 60th find and so on, sending the count and the
                    // ungrouped listItems.
                    if (count % 20 == 0 &&
                            scan != null && !scan.isDisposed()) {
                        view.showScanningStatus(count, this.listItems);
                    }
                }
            }

        }
    }

    /**
     * The date is lastModified, which is 0 when it cannot be read; a negative value is raised to 0
     * so the date used for sorting and grouping is never negative. Items start unselected.
     */
    private Item buildItem(File file, FileType fileType) {
        long date = file.lastModified();
        if (date < 0) {
            date = 0;
        }
        return new Item.Builder()
                .date(date)
                .file(file)
                .fileType(fileType)
                .isSelected(false)
                .build();
    }


    @Override
    public void copyMultiFileToFolder(List<Item> files) {
        // Copies into the default restore folder under the external storage root.
        copyMultiFileToFolder(files, AppConstant.FOLDER_PATH);
    }

    @Override
    public void copyMultiFileToFolder(List<Item> files, String folderPath) {
        // A null or empty list reports failure. If files are given but none copy, neither the
        // success nor the failure callback is called.
        if (files == null || files.size() == 0) {
            if (isViewAvailable()) {
                view.copyMultiFileFail();
            }
            return;
        }
        // createDestPathFile gives each copy a timestamp suffix and a .png extension. Only the
        // copies made reach the view, in the same order as their files.
        List<Item> copied = new ArrayList<>();
        List<String> listPath = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            String destPathFile=MyFileUtils.createDestPathFile(folderPath, FileUtils.getFileName(files.get(i).getFile()));
            if (copyFile(files.get(i), destPathFile)) {
                copied.add(files.get(i));
                listPath.add(destPathFile);
            }
        }
        if (isViewAvailable() && !copied.isEmpty()) {
            view.copyMultiFileSuccess(copied, listPath);
        }
    }

    @Override
    public void copyFileToShare(Item file, String destPathFile) {
        // The view hears only of a copy that returned true; a failed copy sends nothing.
        if (copyFile(file, destPathFile) && isViewAvailable()) {
            view.copyFileToShareSuccess(destPathFile);
        }
    }

    @Override
    public void copyFileToFolder(Item file, String destPathFile) {
        if (copyFile(file, destPathFile) && isViewAvailable()) {
            view.copyFileSuccess(destPathFile);
        }
    }

    /**
     * Makes sure the default restore folder exists. An existing destination is always overwritten,
     * because the replace listener returns true. False when the copy failed.
     */
    private boolean copyFile(Item file, String destPathFile) {
        LogUtils.e("Create Folder: " + FileUtils.createOrExistsDir(AppConstant.FOLDER_PATH));
        return FileUtils.copyFile(file.getFile().getAbsolutePath(), destPathFile, new FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace() {
                return true;
            }
        });
    }

    @Override
    public void deleteFile(Item file) {
        // A deleted file is dropped from scannedList so later filter calls no longer list it.
        // listItems is left unchanged.
        if (FileUtils.deleteFile(file.getFile())) {
            scannedList.remove(file);
            if (isViewAvailable()) {
                view.deleteFileSuccess();
            }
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
        // Only the files deleted leave scannedList and are counted.
        int deleted = 0;
        for (int i = 0; i < listFile.size(); i++) {
            if (FileUtils.deleteFile(listFile.get(i).getFile())) {
                scannedList.remove(listFile.get(i));
                deleted++;
            }
        }
        if (isViewAvailable() && deleted > 0) {
            view.deleteMultiFileSuccess(deleted);
        }
    }


    @Override
    public void getConfig() {
        // Hands the locally stored config from dataManager to the view; nothing happens while no
        // view is attached.
        if (isViewAvailable()) {
            view.getConfigSuccess(dataManager.getConfigLocal());
        }

    }
}
