package com.qihoo.tvstore.appmovepackage.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.ManageHost;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.rootperm.ShellManager;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Moving apps: the user apps with where each is stored; choosing one moves it to the SD card with the app's moveshell, and back. */
public class AppMovePackageActivityTest extends HostTest {

    @Test
    public void listsUserAppsAndMovesTheChosenOneToTheSdCard() throws Exception {
        ManageHost.freshProcess();
        ManageHost.install("com.example.chess", "Chess", 4096, 2000, false, true);
        assertTrue(host.settleUntil(ShellManager::isRootReady, 5000)); // super mode: the app has root from su
        AppMovePackageActivity activity = (AppMovePackageActivity) host.launch(
                new Intent(RuntimeEnvironment.getApplication(), AppMovePackageActivity.class), 300);
        View item = activity.recyclerView.getChildAt(0);
        assertTrue(Host.texts(item).toString(), Host.texts(item).containsAll(List.of("Chess", "在内部存储，点击移到SD卡")));

        item.performClick();
        assertTrue(host.settleUntil(() -> commands().stream().anyMatch(c -> c.startsWith("su -c ")
                && c.endsWith("moveshell movePackage com.example.chess 1")), 5000));
        assertTrue(host.settleUntil(() -> location(activity).equals("在SD卡，点击移回内部存储"), 5000));

        activity.recyclerView.getChildAt(0).performClick(); // and back
        assertTrue(host.settleUntil(() -> location(activity).equals("在内部存储，点击移到SD卡"), 5000));
        assertTrue(commands().stream().anyMatch(c -> c.endsWith("moveshell movePackage com.example.chess 2")));
    }

    private static String location(AppMovePackageActivity activity) {
        return ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.des)).getText().toString();
    }

    private static List<String> commands() {
        try {
            return Host.deviceCommands();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
