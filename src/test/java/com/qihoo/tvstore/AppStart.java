package com.qihoo.tvstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.qihoo.tvstore.dialog.ProtocolDialog;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, as Android would start it from the launcher:
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Prints the activity on screen and its texts, and writes target/screen.png. The first run's
 * agreement, left waiting for the user, gets its button pressed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AppStart {
    @BeforeClass
    public static void servers() throws Exception {
        Host.server();
        System.out.println("Store server: " + System.getProperty("tvstore.api_base"));
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Host host = new Host();
        Activity activity = host.launch(launcher, Long.getLong("settle", 5000));
        // The first run's agreement waits for the user: its button is pressed.
        if (ShadowDialog.getLatestDialog() instanceof ProtocolDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
            System.out.println("Dialog: " + Host.texts(dialog.getWindow().getDecorView()) + ", pressing " + dialog.leftButton.getText());
            dialog.leftButton.performClick();
            host.settle(Long.getLong("settle", 5000));
            activity = host.top();
        }
        System.out.println("Activity on screen: " + (activity == null ? "none" : activity.getClass().getName()));
        if (activity == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Texts: " + Host.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
