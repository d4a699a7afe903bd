/*
 * Drives the scan screen's filter dialog. It checks the toast shown when the filter is opened
 * mid-scan, date bounds set through the date picker, and size options kept from one opening to the
 * next. setUp builds a tree with photos in October and August 2026 and launches the app. pickDate
 * and accept read the dialog that openFilter stored in filter, so openFilter must run first.
 * tearDown clears the io scheduler hook that the first test replaces.
 */
package com.ralmerex.photorecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Dialog filter;

    @Before
    public void setUp() throws Exception {
        TestHelper.noConfigServer();
        TestHelper.makeTree();
        controller = TestHelper.launch();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        TestHelper.finish(controller);
    }

    private void openFilter(Fragment scan) {
        TestHelper.click(scan.getView(), R.id.btnFilter);
        // The filter dialog is the newest dialog once the button is clicked.
        filter = ShadowDialog.getLatestDialog();
    }

    /**
     * Ticks the bound's box, then picks the day in its date picker.
     */
    private void pickDate(int checkBoxId, int buttonId, int month, int day) {
        TestHelper.click(filter.getWindow().getDecorView(), checkBoxId);
        TestHelper.click(filter.getWindow().getDecorView(), buttonId);
        // The picker is looked up by its "Datepickerdialog" tag in the platform fragment manager,
        // not the support one.
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The year is fixed at 2026 to match the tree's dates; month is a zero-based Calendar
        // constant.
        picker.onDayOfMonthSelected(2026, month, day);
        TestHelper.click(picker.getDialog().getWindow().getDecorView(), com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
    }

    private void accept(Fragment scan, List<String> expected) {
        TestHelper.click(filter.getWindow().getDecorView(), R.id.tvOK);
        // The filter is applied asynchronously, so the test polls until the rows equal the
        // expected list exactly.
        TestHelper.waitFor(() -> TestHelper.rows(scan).equals(expected));
    }

    @Test
    public void whileScanningAToastThenARangeLeavesOnlyThePhotosInside() {
        // With the io scheduler swapped for a TestScheduler, the scan's io work only queues, so
        // the screen is still scanning when the filter is tapped.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        TestHelper.grantStorage(activity);
        TestHelper.click(activity.findViewById(R.id.fragmentContainer), R.id.btnScan);
        ScanFragment scan = (ScanFragment) TestHelper.top(activity);
        TestHelper.click(scan.getView(), R.id.btnFilter);
        assertEquals("صبر کنید تا اسکن برنامه کامل شود", ShadowToast.getTextOfLatestToast());

        // The hook is removed first so that later io work uses the default scheduler;
        // triggerActions then runs the queued scan.
        RxJavaPlugins.setIoSchedulerHandler(null);
        io.triggerActions();
        // 7 rows means two month headers plus five photos.
        TestHelper.waitFor(() -> TestHelper.rows(scan).size() == 7);
        openFilter(scan);
        assertTrue(filter.isShowing());
        // The 14th to 16th August contains the August photos, all dated the 15th at noon plus up
        // to 2 s. October's photos and header drop out, and the August photos stay newest first.
        pickDate(R.id.checkBoxMinDate, R.id.btnMinDate, Calendar.AUGUST, 14);
        pickDate(R.id.checkBoxMaxDate, R.id.btnMaxDate, Calendar.AUGUST, 16);
        accept(scan, Arrays.asList("H 08/2026", "paint.bmp", "sticker.webp", "scan.png"));
    }

    @Test
    public void anUntickedBoundWidensToAllAndACutOldestMonthKeepsItsHeader() {
        Fragment scan = TestHelper.openScan(activity);
        openFilter(scan);
        pickDate(R.id.checkBoxMinDate, R.id.btnMinDate, Calendar.AUGUST, 14);
        // Only the lower bound is ticked, so the upper bound stays open. October remains, and the
        // August photos dated the 15th pass a lower bound of the 14th.
        accept(scan, Arrays.asList("H 10/2026", "shot.jpg", "anim.gif", "H 08/2026", "paint.bmp", "sticker.webp", "scan.png"));
    }

    @Test
    public void theSizeChoiceAndMinimumSizeAreKeptForTheNextOpening() {
        Fragment scan = TestHelper.openScan(activity);
        openFilter(scan);
        View dialog = filter.getWindow().getDecorView();
        // Chooses the large size, ticks the minimum-size box and enters 100; OK then closes the
        // dialog, and the reopened dialog must show the same three values.
        TestHelper.click(dialog, R.id.large);
        TestHelper.click(dialog, R.id.checkboxMinSize);
        ((EditText) dialog.findViewById(R.id.edtMinSize)).setText("100");
        TestHelper.click(dialog, R.id.tvOK);

        openFilter(scan);
        dialog = filter.getWindow().getDecorView();
        assertEquals(R.id.large, ((RadioGroup) dialog.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkboxMinSize)).isChecked());
        assertEquals("100", ((EditText) dialog.findViewById(R.id.edtMinSize)).getText().toString());
    }
}
