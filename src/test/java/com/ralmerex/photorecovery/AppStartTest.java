/*
 * Launches the app through its launcher intent while no config server is reachable, then checks
 * the home screen. The container must hold MainFragment, and its three buttons must carry their
 * expected labels. TestHelper.launch waits until the application holds a config, so this launch
 * also shows that a config arrives when the fetch fails. tearDown ends the activity after the
 * test.
 */
package com.ralmerex.photorecovery;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.main.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TestHelper.finish(controller);
    }

    @Test
    public void launcherShowsHomeScreenWithItsThreeButtons() throws Exception {
        // The port set here has no listener, so the config fetch fails and the app must fall back
        // on its default config.
        TestHelper.noConfigServer();
        controller = TestHelper.launch();
        MainActivity activity = controller.get();
        // The launcher intent has to land on the home screen itself, not on any other fragment in
        // the container.
        assertEquals(MainFragment.class, TestHelper.top(activity).getClass());
        assertEquals("Scan", ((Button) activity.findViewById(R.id.btnScan)).getText().toString());
        assertEquals("Rate app", ((Button) activity.findViewById(R.id.btnRateApp)).getText().toString());
        assertEquals("More apps", ((Button) activity.findViewById(R.id.btnMoreApp)).getText().toString());
    }
}
