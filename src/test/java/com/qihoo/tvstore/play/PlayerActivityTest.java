package com.qihoo.tvstore.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.melnedor.tvbox.utils.PlayReport;
import com.qihoo.tvstore.Host;
import com.qihoo.tvstore.HostTest;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.stub.StoreServer;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.seldefen.lib.startup.ChannelUtil;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The player started by its intent, against the stand-in video server and the host's media decoder. */
public class PlayerActivityTest extends HostTest {
    @Before
    public void noRecords() throws Exception {
        PlayRecordManager.getInstance().clearRecords();
    }

    static Intent play(String id, String cate, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", id).putExtra("cate", cate).putExtra("name", name).putExtra("cover", "http://img/" + id);
    }

    /** Runs the main looper without moving the clock until the condition holds (network answers come in real time). */
    static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static List<String> requests(String path) throws Exception {
        List<String> out = new ArrayList<>();
        for (StoreServer.Request r : Host.server().requests()) {
            if (r.path.endsWith(path)) {
                out.add(r.params.toString());
            }
        }
        return out;
    }

    static PlayerActivity playing(Host host, Intent intent) throws Exception {
        PlayerActivity activity = (PlayerActivity) host.launch(intent, 0);
        await(() -> activity.mediaPlayer != null && activity.mediaPlayer.isPlaying());
        host.settle(2000);
        assertTrue("first picture shown", activity.centerKeyBlocked);
        return activity;
    }

    /** Leaving the player brings the store back: ActivityStack.clearToMain launches it when no main screen is left. */
    static void exitsToStore(PlayerActivity player) throws Exception {
        await(player::isFinishing);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.qihoo.tvstore")
                .getComponent(), next.getComponent());
    }

    static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void playsVideoFromIntent() throws Exception {
        int before = requests("media/v100-1.ts").size();
        PlayerActivity activity = playing(host, play("v100", "1", "Mountain Story"));

        assertEquals(1, requests("common/videosource").stream().filter(p -> p.contains("id=v100")).count() > 0 ? 1 : 0);
        assertTrue(requests("video/source").stream().anyMatch(p -> p.contains("site=sitea") && p.contains("quality=high") && p.contains("ext=1")));
        assertTrue("first part read through the local proxy", requests("media/v100-1.ts").size() > before);
        TextView title = activity.findViewById(R.id.title_text);
        assertEquals("Mountain Story ", title.getText().toString());
        SeekBar progress = activity.findViewById(R.id.progress_bar);
        assertEquals(5400000, progress.getMax());
        assertTrue(progress.getProgress() >= 1000);
    }

    @Test
    public void phonePlaysMovieRecordSavedListedAndOffered() throws Exception {
        // A phone on loopback sends the play-movie command (2004) to the box's command socket (12334).
        assertTrue("command socket open", host.settleUntil(() -> ChannelUtil.socketServerRunning, 5000));
        Socket phone = new Socket("127.0.0.1", 12334);
        phone.getOutputStream().write("{\"code\":2004,\"type\":1,\"cid\":\"v100\",\"cate\":\"1\",\"cname\":\"Mountain Story\",\"cover\":\"http://img/v100\"}#"
                .getBytes("UTF-8"));
        assertTrue(host.settleUntil(() -> host.top() instanceof PlayerActivity, 5000));
        PlayerActivity first = (PlayerActivity) host.top();
        await(() -> first.mediaPlayer != null && first.mediaPlayer.isPlaying());
        phone.close();
        host.settle(31000);
        PlayRecordInfo saved = PlayRecordManager.getInstance().getRecord("v100");
        assertTrue("saved every 30 s: " + saved.getvTime(), saved.getvTime() >= 25000);
        int ends = reports("v100", PlayReport.PLAY_END).size();
        key(first, KeyEvent.KEYCODE_BACK);
        key(first, KeyEvent.KEYCODE_BACK);
        int left = PlayRecordManager.getInstance().getRecord("v100").getvTime();
        // The end-of-play report: seconds played, stalled (the start's buffering, not a clock value) and stalls.
        await(() -> reports("v100", PlayReport.PLAY_END).size() > ends);
        java.util.Map<String, String> end = last(reports("v100", PlayReport.PLAY_END));
        assertTrue(end.toString(), Long.parseLong(end.get("et")) <= Long.parseLong(end.get("pt")) && end.get("ec").equals("1"));
        assertTrue(left > saved.getvTime());
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.qihoo.tvstore.COMMAND_ACTION_VIDEO_RECORD".equals(i.getAction())));

        exitsToStore(first);
        Activity records = host.launch(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class), 500);
        assertTrue(Host.texts(records.getWindow().getDecorView()).contains("Mountain Story"));
        com.qihoo.tvstore.ui.support.MyCustomGridView grid = records.findViewById(R.id.mycustomgirdview);
        ((RecordGridAdapter) grid.getListAdapter()).onItemClick(null, 0);
        Intent again = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("v100", again.getStringExtra("id"));
        assertEquals("1", again.getStringExtra("cate"));

        PlayerActivity resumed = (PlayerActivity) host.launch(again, 0);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && resumed.historyDialog == ShadowDialog.getLatestDialog());
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.dialog_alert_content_text_view)).getText().toString()
                .startsWith("上次观看到" + com.melnedor.tvbox.utils.TimeFormatUtils.formatTime(left)));
        host.settle(5500);
        assertFalse(offer.isShowing());
        int at = resumed.mediaPlayer.getCurrentPosition();
        assertTrue("continued at " + at, at >= left && at < left + 8000);

        records.findViewById(R.id.clear_layout).performClick();
        assertEquals(0, PlayRecordManager.getInstance().getRecords().size());
    }

    @Test
    public void keysControlPlayback() throws Exception {
        PlayerActivity activity = playing(host, play("v100", "1", "Mountain Story"));
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> activity.mediaPlayer.isPause());
        assertTrue(activity.findViewById(R.id.controls_layout).isShown());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> activity.mediaPlayer.isPlaying());

        SeekBar progress = activity.findViewById(R.id.progress_bar);
        for (int i = 0; i < 3 && !progress.isFocused(); i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        int at = activity.mediaPlayer.getCurrentPosition();
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        host.settle(600);
        int moved = activity.mediaPlayer.getCurrentPosition() - at;
        assertTrue("moved " + moved, moved >= 28000 && moved < 32000);

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        key(activity, KeyEvent.KEYCODE_MENU);
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView sources = menu.findViewById(R.id.source_list);
        assertEquals(3, sources.getAdapter().getCount());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("list column of the 480 dp menu", 296, sources.getWidth());
        ListView ratios = menu.findViewById(R.id.ratio_list);
        ratios.performItemClick(null, 2, 2);
        assertEquals("4:3", ((TextView) menu.findViewById(R.id.ratio_text)).getText().toString());
        assertEquals(2, activity.getSharedPreferences("sp_config", Context.MODE_PRIVATE).getInt("config_proportion", 0));
        // Another source continues where the first one stopped.
        int left = activity.mediaPlayer.getCurrentPosition();
        sources.performItemClick(null, 2, 2);
        await(() -> activity.playInfo.getSourcePostion() == 2 && activity.mediaPlayer != null
                && activity.mediaPlayer.isPlaying() && activity.mediaPlayer.getCurrentPosition() >= left);
        assertEquals("siteb", last(sent("video/source", "v100", "site")));

        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(activity.getString(R.string.press_again_will_exit_player), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seriesPlaysFromFirstEpisodeThenNext() throws Exception {
        PlayerActivity activity = playing(host, play("v200", "2", "River Town"));
        assertEquals(Arrays.asList("0"), sent("tvbox/getPlayData", "v200", "index"));
        TextView title = activity.findViewById(R.id.title_text);
        assertEquals("River Town 第1集", title.getText().toString());

        activity.findViewById(R.id.next_button).performClick();
        host.settle(300);
        await(() -> activity.mediaPlayer != null && activity.mediaPlayer.isPlaying());
        assertEquals(Arrays.asList("0", "1"), sent("tvbox/getPlayData", "v200", "index"));
        assertEquals("River Town 第2集", title.getText().toString());
        // A seek to the end completes the episode: the next one follows.
        activity.seekPosition(activity.mediaPlayer.getDuration());
        await(() -> sent("tvbox/getPlayData", "v200", "index").contains("2"));
        await(() -> activity.mediaPlayer.isPlaying());

        // The next video on the same player (singleTask): no episode label, no old length in its first record.
        activity.onNewIntent(play("v400", "1", "Harbor Lights"));
        assertEquals("Harbor Lights ", title.getText().toString());
        assertEquals(2700000, PlayRecordManager.getInstance().getRecord("v200").getvDuration());
        assertEquals(0, PlayRecordManager.getInstance().getRecord("v400").getvDuration());
    }

    @Test
    public void homeAndNetworkLossExit() throws Exception {
        PlayerActivity home = playing(host, play("v100", "1", "Mountain Story"));
        home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        exitsToStore(home);
        PlayRecordManager.getInstance().clearRecords();

        PlayerActivity lost = playing(host, play("v100", "1", "Mountain Story"));
        ConnectivityManager cm = (ConnectivityManager) lost.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        lost.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        exitsToStore(lost);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeOfferedOnlyForUnfinishedRecords() throws Exception {
        PlayRecordManager.getInstance().saveRecord(record("v100", 5400000, 5400000));
        PlayerActivity finished = playing(host, play("v100", "1", "Mountain Story"));
        assertEquals(null, finished.historyDialog);
        key(finished, KeyEvent.KEYCODE_BACK);
        key(finished, KeyEvent.KEYCODE_BACK);
        exitsToStore(finished);

        PlayRecordManager.getInstance().saveRecord(record("v100", 600000, 5400000));
        PlayerActivity restart = (PlayerActivity) host.launch(play("v100", "1", "Mountain Story"), 0);
        await(() -> restart.historyDialog != null && restart.historyDialog.isShowing());
        restart.historyDialog.findViewById(R.id.dialog_alert_confirm_btn).performClick();
        await(() -> restart.mediaPlayer.isPlaying());
        host.settle(1000);
        assertTrue(restart.mediaPlayer.getCurrentPosition() < 5000);
    }

    @Test
    public void nextVideoWithFinishedRecordOffersNoResume() throws Exception {
        PlayRecordManager.getInstance().saveRecord(record("v100", 600000, 5400000));
        PlayRecordManager.getInstance().saveRecord(record("v200", 2700000, 2700000));
        // The phone sends the next video before the first one has started: its offer was built, not shown.
        PlayerActivity activity = (PlayerActivity) host.launch(play("v100", "1", "Mountain Story"), 0);
        android.app.Dialog offer = activity.historyDialog;
        assertTrue(offer != null && !offer.isShowing());
        activity.onNewIntent(play("v200", "2", "River Town"));
        await(() -> activity.mediaPlayer.isPlaying());
        assertFalse("the first video's offer shown for the second", ShadowDialog.getShownDialogs().contains(offer));
    }

    static PlayRecordInfo record(String id, int time, int duration) {
        PlayRecordInfo info = new PlayRecordInfo();
        info.setvId(id);
        info.setvName("Mountain Story");
        info.setvCate("1");
        info.setvTime(time);
        info.setvDuration(duration);
        return info;
    }

    @Test
    public void stalledSourceReportsAndSwitches() throws Exception {
        PlayerActivity activity = (PlayerActivity) host.launch(play("v400", "1", "Harbor Lights"), 0);
        await(() -> media("gone/v400.mp4") == 1);
        host.settle(30500);
        await(() -> activity.playInfo.getSourcePostion() == 1 && activity.mediaPlayer.isPlaying());
        host.settle(1000);
        assertTrue(activity.centerKeyBlocked);
        assertTrue(requests("report.html").stream().anyMatch(p -> p.contains("id=v400") && p.contains("e=" + PlayReport.PLAY_TIMEOUT) && p.contains("f=sitec")));

        // Every source stalls: each is tried in turn, the first again, then the player gives up.
        PlayerActivity none = (PlayerActivity) host.launch(play("v410", "1", "Lost Signal"), 0);
        for (int tries = 1; tries <= 3; tries++) {
            final int n = tries;
            await(() -> media("gone/v410.mp4") >= n);
            host.settle(30500);
        }
        await(none::isFinishing);
        assertEquals(none.getString(R.string.play_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("sitec", "sited", "sitec"), sent("video/source", "v410", "site"));
    }

    static long media(String path) {
        try {
            return Host.server().requests().stream().filter(r -> r.path.endsWith("media/" + path)).count();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The play reports of one event for the video that the server received. */
    static List<java.util.Map<String, String>> reports(String id, String event) {
        List<java.util.Map<String, String>> out = new ArrayList<>();
        try {
            for (StoreServer.Request r : Host.server().requests()) {
                if (r.path.endsWith("report.html") && id.equals(r.params.get("id")) && event.equals(r.params.get("e"))) {
                    out.add(r.params);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    static <T> T last(List<T> values) {
        return values.get(values.size() - 1);
    }

    /** One parameter of each request the player sent on the path for the video. */
    static List<String> sent(String path, String id, String param) {
        List<String> out = new ArrayList<>();
        try {
            for (StoreServer.Request r : Host.server().requests()) {
                if (r.path.endsWith(path) && id.equals(r.params.get("id"))) {
                    out.add(r.params.get(param));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @Test
    public void playReportsReachServer() throws Exception {
        playing(host, play("v100", "1", "Mountain Story"));
        await(() -> {
            try {
                return requests("report.html").stream().anyMatch(p -> p.contains("id=v100") && p.contains("e=" + PlayReport.PLAY_START)
                        && p.contains("type=1") && p.contains("f=sitea") && p.contains("qua=high") && p.contains("fqtg=2"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
