package com.ralmerex.photorecovery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmerex.photorecovery.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    public static Fragment top(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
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
