package com.ralmerex.photorecovery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralmerex.photorecovery.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric, this machine's host for Android code, creates MyApplication and
 * launches MainActivity as the launcher does; the screen goes to target/screen.png and its texts
 * to standard output. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = TestHelper.launch();
        View screen = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        TestHelper.texts(screen, texts);
        System.out.println("Config: " + new com.google.gson.Gson().toJson(MyApplication.getInstance().getConfig()));
        System.out.println("Screen texts:\n" + texts);
        TestHelper.finish(controller);
    }
}
