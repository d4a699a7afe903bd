/*
 * Opens single photos from the scan grid into the detail screen and checks what that screen does.
 * A tap on the photo toggles the button bar, and back returns to the grid. Delete removes the file
 * and its row, recovering a photo that vanished shows no toast, and share hands out a content URI.
 * Info shows the name and pixel size. Each test builds the file tree, launches with no config
 * server and scans before tapping a row. open() finds the row by file name, so the tests don't
 * hang on grid positions.
 */
package com.ralmerex.photorecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment;
import com.ralmerex.photorecovery.ui.info.InfoFragment;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment;
import com.ralmerex.photorecovery.utils.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Fragment scan;
    private File root;

    @Before
    public void setUp() throws Exception {
        TestHelper.noConfigServer();
        // The share's FileProvider resolves copies in AppConstant.FOLDER_PATH under the storage
        // root, so the tree goes where that folder is.
        root = new File(AppConstant.FOLDER_PATH).getParentFile();
        // makeTree(root) also sets this folder as the external storage directory, so the scan and
        // the file checks below use the same tree.
        TestHelper.makeTree(root);
        controller = TestHelper.launch();
        activity = controller.get();
        scan = TestHelper.openScan(activity);
    }

    @After
    public void tearDown() {
        TestHelper.finish(controller);
    }

    private Fragment open(String name) {
        // rows() includes the month header rows, so the index it gives matches the adapter
        // position that row() expects.
        TestHelper.row(scan, TestHelper.rows(scan).indexOf(name)).performClick();
        // Idling lets the transaction to the detail fragment commit before top() reads the
        // container.
        TestHelper.idle();
        return TestHelper.top(activity);
    }

    @Test
    public void tapShowsThatPhotoWhichTogglesTheButtonsAndBackReturnsToTheGrid() {
        Fragment detail = open("scan.png");
        // Checks that the fragment received the tapped file in its "item" argument, not just some
        // photo.
        assertEquals("scan.png", ((Item) detail.getArguments().getParcelable("item")).getFile().getName());
        PhotoView photoView = detail.getView().findViewById(R.id.photoView);
        // The image loads asynchronously, so the test waits for a drawable before tapping.
        TestHelper.waitFor(() -> photoView.getDrawable() != null);

        View buttons = detail.getView().findViewById(R.id.layoutButton);
        // Calls the tap listener directly at the photo's centre (fractions 0.5, 0.5). The first
        // tap hides the bar and the second shows it again.
        photoView.getOnPhotoTapListener().onPhotoTap(photoView, 0.5f, 0.5f);
        assertEquals(View.GONE, buttons.getVisibility());
        photoView.getOnPhotoTapListener().onPhotoTap(photoView, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, buttons.getVisibility());

        TestHelper.click(detail.getView(), R.id.btnBack);
        assertTrue(TestHelper.top(activity) instanceof ScanFragment);
    }

    @Test
    public void deleteRemovesTheFileAndItsRowInTheGrid() {
        Fragment detail = open("anim.gif");
        TestHelper.click(detail.getView(), R.id.btnDelete);
        // The positive button confirms the delete.
        TestHelper.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // makeTree wrote this file at root/a/anim.gif.
        assertFalse(new File(root, "a/anim.gif").exists());
        assertTrue(TestHelper.top(activity) instanceof ScanFragment);
        // Only the deleted photo's row is gone; shot.jpg, from the same folder and month, stays.
        assertFalse(TestHelper.rows(scan).contains("anim.gif"));
        assertTrue(TestHelper.rows(scan).contains("shot.jpg"));
    }

    @Test
    public void recoverOfAPhotoGoneSinceTheScanIsNotReportedAsRecovered() {
        Fragment detail = open("shot.jpg");
        // The source is deleted after the scan, so the recover has nothing to copy, and no toast
        // may appear.
        assertTrue(new File(root, "a/shot.jpg").delete());
        TestHelper.click(detail.getView(), R.id.btnRecover);
        TestHelper.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersAContentUriOfACopy() {
        Fragment detail = open("shot.jpg");
        TestHelper.click(detail.getView(), R.id.btnShare);

        // Share starts a chooser; its EXTRA_INTENT holds the send intent that carries the stream
        // URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("ir.rayanteam.Restoredeletedphotos.fileprovider", uri.getAuthority());
        // The URI points to a copy whose name begins "shot_" and which exists in
        // AppConstant.FOLDER_PATH, not to the scanned file.
        assertTrue(uri.getLastPathSegment().startsWith("shot_"));
        assertTrue(new File(AppConstant.FOLDER_PATH, uri.getLastPathSegment()).exists());
    }

    @Test
    public void infoShowsNameAndPixelDimensions() {
        Fragment detail = open("scan.png");
        TestHelper.click(detail.getView(), R.id.btnInfo);

        Fragment info = TestHelper.top(activity);
        assertTrue(info instanceof InfoFragment);
        String details = ((TextView) info.getView().findViewById(R.id.tvMoreDetaill)).getText().toString();
        assertTrue(details, details.contains("Name: scan.png"));
        // The 4x3 size comes from the BufferedImage that makeTree writes as scan.png; passing
        // details as the message prints the text if the check fails.
        assertTrue(details, details.contains("Dimensions: 4x3"));
    }
}
