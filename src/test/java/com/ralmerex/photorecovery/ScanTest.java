package com.ralmerex.photorecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.main.MainFragment;
import com.ralmerex.photorecovery.utils.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * Scans the tree built by TestHelper.makeTree and checks the grid and the actions on photos. Those
 * actions are recovering all or one, saving to a picked folder, sharing, and deleting all or one.
 * The tests also check a denied permission and the back button. recovered() counts files in the
 * recovery folder; tests compare counts before and after because makeTree already puts old.jpg
 * there. In the expected lists, a header "H MM/yyyy" comes before each month's photos, newest
 * first.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Toast text shown when recover is tapped with nothing selected.
     */
    private static final String SELECT_ONE = "حداقل یک عکس باید انتخاب کنید";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Fragment scan;

    @Before
    public void setUp() throws Exception {
        TestHelper.noConfigServer();
        TestHelper.makeTree();
        controller = TestHelper.launch();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        TestHelper.finish(controller);
    }

    private static int recovered() {
        String[] names = new File(AppConstant.FOLDER_PATH).list();
        // list() returns null when the folder does not exist, which counts as 0.
        return names == null ? 0 : names.length;
    }

    private void longPressAndPick(int position, int itemId) {
        // row() lays the grid out so the view holder exists; a long press opens the photo's popup
        // menu, and the item is clicked there.
        TestHelper.row(scan, position).performLongClick();
        TestHelper.clickPopupItem(itemId);
    }

    private void selectAllAndRecover() {
        // The "selected" item of the btnMore menu selects every photo before recover is tapped and
        // confirmed.
        TestHelper.click(scan.getView(), R.id.btnMore);
        TestHelper.clickPopupItem(R.id.selected);
        TestHelper.click(scan.getView(), R.id.btnRecover);
        TestHelper.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void scanShowsEachKindNewestFirstUnderMonthHeaders() {
        scan = TestHelper.openScan(activity);
        // October comes before August. Within a month, the newer lastModified comes first:
        // shot.jpg (+1 s) above anim.gif, and paint.bmp (+2 s) above sticker.webp (+1 s) above
        // scan.png. The text file and the photos in skipped folders never appear.
        assertEquals(Arrays.asList("H 10/2026", "shot.jpg", "anim.gif", "H 08/2026", "paint.bmp", "sticker.webp", "scan.png"),
                TestHelper.rows(scan));
        assertEquals("5 فایل پیدا شد", ((TextView) scan.getView().findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void selectAllThenRecoverCopiesTheSelectionIntoPhotoRecovery() {
        scan = TestHelper.openScan(activity);
        // Recover with nothing selected shows the SELECT_ONE toast and copies nothing.
        TestHelper.click(scan.getView(), R.id.btnRecover);
        assertEquals(SELECT_ONE, ShadowToast.getTextOfLatestToast());

        int before = recovered();
        selectAllAndRecover();
        assertEquals(before + 5, recovered());
        assertEquals("5 photos recovered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recoverCountsOnlyThePhotosThatWereCopied() {
        scan = TestHelper.openScan(activity);
        // anim.gif is deleted after the scan, so five photos are selected but only four can be
        // copied; the toast must report 4.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "a/anim.gif").delete());

        int before = recovered();
        selectAllAndRecover();
        assertEquals(before + 4, recovered());
        assertEquals("4 photos recovered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOfTheSelectionRemovesFilesAndRows() {
        scan = TestHelper.openScan(activity);
        TestHelper.click(scan.getView(), R.id.btnMore);
        TestHelper.clickPopupItem(R.id.selected);
        TestHelper.click(scan.getView(), R.id.btnMore);
        TestHelper.clickPopupItem(R.id.deleted);
        TestHelper.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Deleting every photo leaves only the two month header rows.
        assertEquals(Arrays.asList("H 10/2026", "H 08/2026"), TestHelper.rows(scan));
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "a/shot.jpg").exists());
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "b/c/scan.png").exists());
        assertEquals("5 photos deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPhotoOffersRecoverSaveToShareAndDelete() throws Exception {
        scan = TestHelper.openScan(activity);
        int before = recovered();
        // Position 0 is the October header, so 1 is shot.jpg.
        longPressAndPick(1, R.id.itemRecover);
        assertEquals(before + 1, recovered());

        File picked = Files.createTempDirectory("picked").toFile();
        // Position 2 is anim.gif; the saved copy's name must begin "anim_".
        longPressAndPick(2, R.id.itemSave);
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        // Reflection finds the picker's field of type DialogSelectionListener and hands it the
        // temp folder, as if that folder had been chosen.
        for (Field field : FilePickerDialog.class.getDeclaredFields()) {
            if (field.getType() == DialogSelectionListener.class) {
                field.setAccessible(true);
                ((DialogSelectionListener) field.get(picker)).onSelectedFilePaths(new String[]{picked.getPath()});
            }
        }
        assertTrue(picked.list()[0].startsWith("anim_"));

        // Position 3 is the August header, so 4 is paint.bmp; share must start a chooser that
        // wraps ACTION_SEND.
        longPressAndPick(4, R.id.itemShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Position 5 is sticker.webp; its file and its row go, and the other rows keep their
        // order.
        longPressAndPick(5, R.id.itemDelete);
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "b/sticker.webp").exists());
        assertEquals(Arrays.asList("H 10/2026", "shot.jpg", "anim.gif", "H 08/2026", "paint.bmp", "scan.png"),
                TestHelper.rows(scan));
    }

    @Test
    public void deniedPermissionShowsTheToast() {
        // Without grantStorage the tap requests the permission, and the test answers that request
        // as denied, using its recorded request code.
        TestHelper.click(activity.findViewById(R.id.fragmentContainer), R.id.btnScan);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed to scan for photos", ShadowToast.getTextOfLatestToast());
        assertTrue(TestHelper.top(activity) instanceof MainFragment);
    }

    @Test
    public void backGoesHome() {
        scan = TestHelper.openScan(activity);
        TestHelper.click(scan.getView(), R.id.ivBack);
        // Idling 500 ms of main-looper time lets the work posted by the back tap run before the
        // back stack is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(TestHelper.top(activity) instanceof MainFragment);
    }
}
