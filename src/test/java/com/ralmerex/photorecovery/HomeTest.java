/*
 * Home screen behaviour with no config server, so the default config ("Demo+Publisher") is in
 * force. The rate and more-apps buttons open store links built from the config. A back press that
 * leaves the app raises GO_BACK in shared preferences until a rating prompt appears instead.
 * tearDown ends whichever activity the test launched last.
 */
package com.ralmerex.photorecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.data.prefs.PreferenceConstant;
import com.ralmerex.photorecovery.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestHelper.noConfigServer();
    }

    @After
    public void tearDown() {
        TestHelper.finish(controller);
    }

    private static int countGoBack() {
        // The stored count comes back as Integer and is unboxed here.
        return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.GO_BACK, Integer.class);
    }

    private Intent clickAndGetStarted(int id) {
        // android.R.id.content is the root of the activity's content, so any button on the home
        // screen is found. getNextStartedActivity gives null when nothing was started, which the
        // empty-config checks rely on.
        TestHelper.click(controller.get().findViewById(android.R.id.content), id);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreWithTheConfigValues() {
        controller = TestHelper.launch();
        Intent rate = clickAndGetStarted(R.id.btnRateApp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ralmerex.photorecovery", rate.getDataString());
        assertEquals("market://search?q=pub:Demo+Publisher", clickAndGetStarted(R.id.btnMoreApp).getDataString());

        // A config built with no values has no package or publisher, and with it neither button
        // may start an activity.
        MyApplication.getInstance().setConfig(Config.newBuilder().build());
        assertNull(clickAndGetStarted(R.id.btnRateApp));
        assertNull(clickAndGetStarted(R.id.btnMoreApp));
    }

    @Test
    public void backLeavesThreeTimesThenAsksForARatingAndRateOpensTheStore() {
        // The preferences outlive each launch, so three launches each exit on back and raise the
        // count to 1, 2 and 3.
        for (int i = 1; i <= 3; i++) {
            controller = TestHelper.launch();
            controller.get().onBackPressed();
            assertTrue(controller.get().isFinishing());
            assertEquals(i, countGoBack());
            TestHelper.finish(controller);
        }
        controller = TestHelper.launch();
        // The fourth back shows the prompt instead of finishing, and resets the count to 0.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        assertEquals(0, countGoBack());

        TestHelper.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.ralmerex.photorecovery",
                shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void noSorryOnTheRatePromptFinishesTheActivity() {
        controller = TestHelper.launch();
        // Setting the count to 3 reaches the prompt on the first back, without three launches.
        SharedPreferencesManager.getInstance().putValue(PreferenceConstant.GO_BACK, 3);
        controller.get().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No, sorry", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        TestHelper.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(controller.get().isFinishing());
    }
}
