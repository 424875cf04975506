package com.qihoo.tvstore.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The launcher entry's gate: a fresh start opens the welcome screen; a launcher start on top of the running app only brings it forward. */
@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {
    @Test
    public void launchGate() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), EnterActivity.class);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(Robolectric.buildActivity(EnterActivity.class, launcher).setup().get().isFinishing());
        assertEquals(WelcomeActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        ActivityController<EnterActivity> again = Robolectric.buildActivity(EnterActivity.class, launcher);
        Shadows.shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        assertTrue(again.get().isFinishing());
        assertNull(app.getNextStartedActivity());
    }
}
