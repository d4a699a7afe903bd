package com.ralmerex.photorecovery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.scanscreen.MediaFileAdapter;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment;
import com.ralmerex.photorecovery.utils.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Starts the app as its launcher does and waits for its asynchronous work.
 */
public final class TestHelper {

    private TestHelper() {
    }

    /**
     * Points the config server at a port where nothing listens, unless a test set its own.
     */
    public static void noConfigServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("url_data", "http://localhost:" + socket.getLocalPort() + "/");
        }
    }

    /**
     * MainActivity through the launcher intent, with the config delivered.
     */
    public static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> MyApplication.getInstance().getConfig() != null);
        return controller;
    }

    /**
     * Ends the activity, so its EventBus subscribers go, and lifts the crash screen's handler,
     * which would end the JVM.
     */
    public static void finish(ActivityController<MainActivity> controller) {
        if (controller != null) controller.pause().stop().destroy();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /**
     * The screen on top of the activity's container.
     */
    public static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks a button of the newest dialog; the dialog hands the click on through the main looper.
     */
    public static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    public static void clickPopupItem(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    public static final long NEWER_MONTH = midMonth(Calendar.OCTOBER);
    public static final long OLDER_MONTH = midMonth(Calendar.AUGUST);

    private static long midMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, month, 15, 12, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * One photo of each kind by its real first bytes (the png a real 4x3 image), a text file, and
     * a photo in each skipped folder; the newer month holds the jpg and gif.
     */
    public static void makeTree() throws IOException {
        // Robolectric keeps the public folders (DCIM) apart from the storage root; a device has
        // them under it.
        makeTree(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile());
    }

    public static void makeTree(File root) throws IOException {
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        byte[] jpg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16};
        write(new File(root, "a"), "anim.gif", "GIF89a\1\0\1\0".getBytes(StandardCharsets.ISO_8859_1), NEWER_MONTH);
        write(new File(root, "a"), "shot.jpg", jpg, NEWER_MONTH + 1000);
        File png = new File(root, "b/c/scan.png");
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        png.setLastModified(OLDER_MONTH);
        write(new File(root, "b"), "sticker.webp", "RIFF\0\0\0\0WEBPVP8 ".getBytes(StandardCharsets.ISO_8859_1), OLDER_MONTH + 1000);
        write(new File(root, "b"), "paint.bmp", "BM\0\0\0\0".getBytes(StandardCharsets.ISO_8859_1), OLDER_MONTH + 2000);
        write(root, "notes.txt", "just text".getBytes(StandardCharsets.ISO_8859_1), NEWER_MONTH);
        write(new File(root, Environment.DIRECTORY_DCIM), "camera.jpg", jpg, NEWER_MONTH);
        write(new File(root, AppConstant.FOLDER_NAME), "old.jpg", jpg, NEWER_MONTH);
    }

    /**
     * Scan from the home screen with the storage permission granted, until the scan has shown its
     * result.
     */
    public static void grantStorage(MainActivity activity) {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static ScanFragment openScan(MainActivity activity) {
        grantStorage(activity);
        click(activity.findViewById(R.id.fragmentContainer), R.id.btnScan);
        waitFor(() -> top(activity) instanceof ScanFragment
                && top(activity).getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return (ScanFragment) top(activity);
    }

    public static MediaFileAdapter adapter(Fragment scan) {
        return (MediaFileAdapter) ((RecyclerView) scan.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * The grid's rows as text: "H MM/yyyy" for a header, the file name for a photo.
     */
    public static List<String> rows(Fragment scan) {
        List<String> rows = new ArrayList<>();
        for (ListItem item : adapter(scan).getItems()) {
            rows.add(item instanceof Item ? ((Item) item).getFile().getName()
                    : "H " + new SimpleDateFormat("MM/yyyy").format(item.getDate()));
        }
        return rows;
    }

    /**
     * The grid's row at a position, laid out so that it can be tapped.
     */
    public static View row(Fragment scan, int position) {
        RecyclerView recyclerView = scan.getView().findViewById(R.id.recyclerView);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static File write(File dir, String name, byte[] content, long lastModified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        file.setLastModified(lastModified);
        return file;
    }

    /**
     * Every text shown under the view, in layout order.
     */
    public static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
