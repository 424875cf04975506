/*
 * Plays one video in a full-screen player driven by remote-control keys, fetching play addresses
 * through PlaySourceLoader and moving through alternative sources when playback fails. The chain
 * is: onCreate or onNewIntent, then loadPlayInfo, which reads the intent and builds the resume
 * dialog; after that the source list loads, onPlayInfoLoaded runs, a PlayUrlTask thread starts,
 * and setPlayUrl feeds the GMediaPlayer. Timeouts and errors go to switchToNextSource, and
 * completion goes to the next episode, a random short, or exitPlayer. The main-thread Handlers,
 * the mediaPlayer, playInfo and the timing counters are shared by all these paths, and
 * preparePlayer resets them for each new attempt.
 */
package com.qihoo.tvstore.play;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlarix.melnedor.GMediaPlayer;
import com.evlarix.melnedor.HttpServer;
import com.melnedor.tvbox.model.PlayInfo;
import com.melnedor.tvbox.model.VideoShortItem;
import com.melnedor.tvbox.player.PlayerCallback;
import com.melnedor.tvbox.player.PlayerControlCallback;
import com.melnedor.tvbox.player.PlayerView;
import com.melnedor.tvbox.player.PlaySourceLoader;
import com.melnedor.tvbox.system.NetStatusReceiver;
import com.melnedor.tvbox.utils.DialogFactory;
import com.melnedor.tvbox.utils.Logger;
import com.melnedor.tvbox.utils.PlayReport;
import com.melnedor.tvbox.utils.TimeFormatUtils;
import com.melnedor.tvbox.utils.ToastUtil;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.app.ActivityStack;
import com.qihoo.tvstore.daemon.RemoteCommandManager;
import com.qihoo.tvstore.daemon.command.CommandHandler;
import com.qihoo.tvstore.daemon.command.PlayMovieHandler;
import com.qihoo.tvstore.index.TvApplication;

/**
 * 影片播放Activity</br>
 */
public class PlayerActivity extends BaseActivity implements SurfaceHolder.Callback, PlayerCallback,
        PlayerControlCallback {

    /**
     * 当前正在播放的视频的播放信息
     */
    public static PlayInfo currentVideo = null;

    /**
     * What identifies the delayed close message on exitHandler, which exitPlayer and seekPosition
     * remove by this id.
     */
    private final int closeMessageId = 10001;
    PlayerView playerView = null;
    private LinearLayout surfaceLayout = null;
    private SurfaceView surfaceView = null;
    GMediaPlayer mediaPlayer = null;
    PlayInfo playInfo = null;
    private String videoId;
    private String videoCate;
    private String videoName;
    private String videoCover;
    PlayRecordInfo playRecord;
    /**
     * Position in ms captured from the outgoing player by switchSource; resumePlayback seeks to it
     * once and then zeroes it.
     */
    private int lastPosition = 0;
    boolean centerKeyBlocked = false;
    boolean readyToStart = true;
    boolean released = false;
    boolean seeking = false;
    /**
     * playRetryCount is zeroed whenever preparePlayer replaces a player. sourceCount is the number
     * of sources allowed for failover. retryCount counts switchToNextSource calls and is compared
     * against sourceCount.
     */
    int playRetryCount = 0;
    int sourceCount = 0;
    int retryCount = 0;
    private SurfaceHolder surfaceHolder;
    private NetStatusReceiver netStatusReceiver = null;
    private CloseDialogReceiver closeDialogReceiver;
    Dialog historyDialog;
    View historyDialogView;
    /**
     * Delay in ms after setPlayUrl before onPrepareTimeout reports a timeout and moves to the next
     * source.
     */
    int prepareTimeoutMillis = 30000;
    int pendingErrorCount = 0;
    /**
     * Timing for the PLAY_END report. preparePlayer zeroes all of these except playStartTime.
     * reportPlayFailed turns them into whole seconds, or leaves them in ms for startup.
     */
    private long playDurationMillis = 0;
    long playStartTime = 0;
    long startupMillis = 0;
    long lastStallMillis = 0;
    long totalStallMillis = 0;

    /**
     * Latest and total position in ms. preparePlayer zeroes them, and saveHistory stores them as
     * the play record.
     */
    int currentMilliSeconds;
    int totalMilliSeconds;

    /**
     * 主线程Handler
     */
    Handler mainHandler = new Handler();

    Runnable hideRunnable = new HideRunnable(this);

    /**
     * 切换播放地址的Handler
     */
    Handler switchHandler = new Handler();

    /**
     * 切换播放地址的Runnable
     */
    Runnable switchRunnable = new SwitchSourceRunnable(this);

    /**
     * 定时更新播放进度的Handler
     */
    Handler progressHandler = new Handler();

    /**
     * 定时更新播放进度的Runnable执行的频率(ms)
     */
    int progressDelayMillis = 30000;

    /**
     * 定时更新播放进度的Runnable
     */
    Runnable progressRunnable = new ProgressRunnable(this);

    /**
     * 续播对话框显示时启动的计时器
     */
    HideControlTimer hideControlTimer;

    /**
     * 准备播放超时Handler
     */
    Handler prepareHandler = new Handler();

    /**
     * 准备播放超时
     */
    Runnable prepareTimeoutRunnable = new PrepareTimeoutRunnable(this);

    /**
     * Runs when prepareTimeoutRunnable fires. While finishing it only cancels itself; otherwise
     * the stalled attempt is reported as PLAY_TIMEOUT and handled like an error.
     */
    void onPrepareTimeout() {
        if (isFinishing()) {
            if (prepareHandler != null) {
                prepareHandler.removeCallbacks(prepareTimeoutRunnable);
            }
            return;
        }
        reportPlayFailed(PlayReport.PLAY_TIMEOUT);
        switchToNextSource();
    }

    /**
     * Each call uses up one retry. With sourceCount 3, calls one to three switch sources and the
     * fourth reports status 2 and exits. Cloud-disk (isYunpan) media and single-source lists exit
     * on the first call.
     */
    void switchToNextSource() {
        retryCount++;
        if (playInfo != null && !playInfo.isYunpan() && playInfo.getSourceList() != null && sourceCount > 1 && sourceCount >= retryCount) {
            // The default target is the next position, wrapping to 0 from the last one. For cate
            // "3" the next other entry after the current one, wrapping around, with the same site
            // takes precedence.
            int index = 0;
            // Example with 4 sources at position 2: the default target is 3. For cate "3" the loop
            // checks 3, 0, then 1, and picks the first one whose site matches position 2's site.
            // Because k stays below size, i never equals positionI.
            int positionI = playInfo.getSourcePostion();
            if (positionI < playInfo.getSourceList().size() - 1) {
                index = positionI + 1;
            }
            for (int k = 1; k < playInfo.getSourceList().size(); k++) {
                int i = (positionI + k) % playInfo.getSourceList().size();
                if ("3".equals(playInfo.getCate())) {
                    if (positionI != i && playInfo.getSourceList().get(i).getSite().equals(playInfo.getSourceList().get(positionI).getSite())) {
                        index = i;
                        break;
                    }
                }
            }
            // The switch runnable is re-posted 100 ms later. Removing it first keeps quick
            // successive failures from stacking several pending runs.
            if (switchHandler != null) {
                switchHandler.removeCallbacks(switchRunnable);
                switchHandler.postDelayed(switchRunnable, 100);
            }
            setControlsVisible(true);
            switchSource(index);
        } else {
            reportPlayStatus(2);
            setControlsVisible(false);
            ToastUtil.show(R.string.play_fail);
            exitPlayer();
        }
    }

    private long lastBackPressTime = 0;

    @SuppressLint("HandlerLeak")
    Handler exitHandler = new PlayerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("onCreate----");
        // The close-dialogs receiver is registered here and unregistered in onDestroy, so the two
        // calls must stay paired.
        super.onCreate(savedInstanceState);
        closeDialogReceiver = new CloseDialogReceiver(this);
        registerReceiver(closeDialogReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        //保持屏幕一直亮着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        // On first launch the surface does not exist yet, so preparePlayer inside this call
        // returns early; the player is built later in surfaceCreated.
        loadPlayInfo();
        // 注册网络状态监听
        netStatusReceiver = new NetStatusReceiver();
        registerNetReceiver();
        // The listener is attached after registration, so a broadcast delivered in between reaches
        // a receiver with no listener set.
        netStatusReceiver.setOnNetChangeListener(new NetworkStateListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.log("onNewIntent----");
        super.onNewIntent(intent);
        // Status 1 is sent before setIntent and readIntentExtras, so it still carries the outgoing
        // video's id, cate and name.
        reportPlayStatus(1);
        setIntent(intent);
        loadPlayInfo();
    }

    /**
     * 读取播放信息并开始播放影片
     */
    private void loadPlayInfo() {
        // Teardown, reload and restart all run here, both on first creation and when a new intent
        // arrives.
        if (playerView != null) {
            playerView.resetView();
        }
        if (historyDialog != null && historyDialog.isShowing()) {
            historyDialog.dismiss();
        }
        historyDialog = null;
        // The outgoing video's history is saved before readIntentExtras overwrites playInfo, so
        // the save uses the old id and the old position counters.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
            if (playInfo != null) {
                saveHistory();
            }
        }
        if (hideControlTimer != null) {
            hideControlTimer.cancel();
            hideControlTimer = null;
        }
        readIntentExtras();
        // Only builds the dialog; checkResumeOrPlay decides later whether to show it.
        show歷史播放Dialog();
        initViews();
        preparePlayer();
        startPlayFromSource();
        // This writes a record for the new video right away. Progress is then saved again every
        // progressDelayMillis (30000 ms) by progressRunnable.
        saveHistory();
        progressHandler.postDelayed(progressRunnable, progressDelayMillis);
    }

    /**
     * 显示历史播放Dialog
     */
    public void show歷史播放Dialog() {
        if (playInfo != null) {
            playRecord = PlayRecordManager.getInstance().getRecord(playInfo.getId());
            // A record qualifies only when it has a positive position that differs from its
            // duration. A video that finished, where saveHistory stored vTime equal to vDuration,
            // therefore gets no prompt.
            if (playRecord != null && playRecord.getvDuration() != playRecord.getvTime() && playRecord.getvTime() > 0) {
                historyDialogView = LayoutInflater.from(this).inflate(
                        R.layout.play_history_dialog_alert_view, (ViewGroup) findViewById(android.R.id.content), false);
                historyDialog = DialogFactory.createCustomDialog(this, historyDialogView);
                TextView textView = (TextView) historyDialogView.findViewById(R.id.dialog_alert_content_text_view);
                // The text reads "last watched up to" the formatted time, followed by "continue?"
                // on a new line.
                textView.setText("上次观看到" + TimeFormatUtils.formatTime(playRecord.getvTime()) + "\n是否继续？");
                Button confirmButton = (Button) historyDialogView.findViewById(R.id.dialog_alert_confirm_btn);
                // The confirm button is labelled "play again" and the cancel button "continue
                // playing". The continue button starts with focus, so pressing OK at once resumes.
                confirmButton.setText("重新播放");
                confirmButton.setOnClickListener(new DismissDialogClickListener(this));
                Button cancelButton = (Button) historyDialogView
                        .findViewById(R.id.dialog_alert_cancel_btn);
                cancelButton.setText("继续播放");
                cancelButton.setOnClickListener(new SeekResumeClickListener(this));
                cancelButton.requestFocus();
                historyDialog.setOnKeyListener(new DialogKeyListener(this));
                historyDialog.setOnDismissListener(new DialogDismissListener(this));
            }
        }
    }

    /**
     * 注册网络状态监听广播接收器
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStatusReceiver, filter);
    }

    /**
     * 注销注册的网络状态监听广播接收器
     */
    private void unregisterNetReceiver() {
        // Guarded so a receiver that was never created is not unregistered; the receiver is
        // created in onCreate.
        if (netStatusReceiver != null) {
            unregisterReceiver(netStatusReceiver);
        }
    }

    /**
     * 读取播放信息并初始化PlayInfo实例
     */
    private void readIntentExtras() {
        // 从上一个Activity传过来的Intent参数
        videoId = getIntent().getStringExtra("id");
        videoCate = getIntent().getStringExtra("cate");
        videoName = getIntent().getStringExtra("name");
        videoCover = getIntent().getStringExtra("cover");
        // The PlayInfo instance is reused. Source position, list and episode label are reset so
        // the previous video's are not used for the new one.
        if (playInfo == null) {
            // Fields not set here, such as the current episode, short list, xstm and completion
            // flag, keep the previous video's values when the instance is reused.
            playInfo = new PlayInfo();
        }
        playInfo.setId(videoId);
        playInfo.setTitle(videoName);
        playInfo.setDesc("");
        playInfo.setCate(videoCate);
        playInfo.setCover(videoCover);
        playInfo.setSourcePostion(0);
        playInfo.setSourceList(null);
    }

    /**
     * 加载播放源列表
     */
    private void startPlayFromSource() {
        // The activity is passed as both context and callback, so results come back through its
        // PlayerCallback methods such as onPlayInfoLoaded and onPlayError.
        PlaySourceLoader.getInstance().loadPlaySites(this, playInfo, this);
    }

    /**
     * 加载视频播放地址并开始播放影片
     */
    void startPlay() {
        PlaySourceLoader.getInstance().play(this, playInfo, this);
    }

    /**
     * 加载分集等详情信息
     */
    private void startPlayFromDetail() {
        // Used instead of startPlay for cate "3" when switching sources.
        PlaySourceLoader.getInstance().loadDetail(this, playInfo, this);
    }

    /**
     * 播放相邻分集
     *
     * @param episode 集数偏移
     */
    private void playNextEpisode(int episode) {
        // episode is a relative offset, +1 or -1 for example. With current 5 and total 5, +1 asks
        // for 6, which is above totalNum, so the player exits.
        boolean lostFlag = false;
        int currentNum = playInfo.getCurrentNum();
        int totalNum = playInfo.getTotalNum();
        String[] lost = null;
        // Any exception here, such as from an empty source list, leaves lost null and skips the
        // lost-episode check.
        try {
            // Lost episodes are listed as strings, so the comparison below is textual against the
            // decimal episode number.
            lost = playInfo.getSourceList().get(playInfo.getSourcePostion()).getLost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentNum + episode <= 0 || currentNum + episode > totalNum) {
            exitPlayer();
            return;
        }
        String requested = String.valueOf(currentNum + episode);
        if (!TextUtils.isEmpty(requested) && lost != null) {
            for (int i = 0; i < lost.length; i++) {
                if (lost[i].equals(requested)) {
                    lostFlag = true;
                }
            }
        }
        // If the requested episode number is listed as lost for this source, a toast is shown and
        // playback ends.
        if (lostFlag) {
            ToastUtil.show(R.string.play_next);
            exitPlayer();
            return;
        }
        if (playInfo != null) {
            playInfo.setCurrentNum(currentNum + episode);
            // The description becomes "episode N" in Chinese, and the player is rebuilt before the
            // new address is requested.
            playInfo.setDesc("第" + playInfo.getCurrentNum() + "集");
            preparePlayer();
            refreshPlayerView();
            startPlay();
        }
    }

    /**
     * 设置播放随机短视频信息
     */
    private void playRandomShort() {
        if (playInfo != null && playInfo.getShortList() != null && playInfo.getShortList().size() > 0) {
            // Math.random() is below 1, so the index falls in 0 to size-1. With 5 shorts, 0.97
            // gives index 4.
            int index = (int) (Math.random() * playInfo.getShortList().size());
            VideoShortItem shortItem = playInfo.getShortList().get(index);
            if (shortItem != null) {
                playInfo.setXstm(shortItem.getLink());
                playInfo.setIsMini(1);
                playInfo.setCover(shortItem.getCover());
                playInfo.setTitle(shortItem.getTitle());
                // Setting cate to "-1" makes onPlayComplete pick another random short when this
                // one ends. A null item starts nothing and does not exit.
                playInfo.setCate("-1");
                preparePlayer();
                refreshPlayerView();
                startPlay();
            }
        } else {
            exitPlayer();
        }
    }

    /**
     * 初始化Activity布局视图
     */
    private void initViews() {
        surfaceLayout = (LinearLayout) findViewById(R.id.video_surface_layout);
        surfaceView = (SurfaceView) findViewById(R.id.video_surface_display);
        playerView = (PlayerView) findViewById(R.id.player_control_widget);
        playerView.setCallback(this);
        playerView.setPlayInfo(playInfo);
        // 播放控制视图默认显示
        setControlsVisible(true);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * 设置播放数据并开始准备播放
     *
     * @param url        播放数据
     * @param isWebMedia 是否云盘数据
     */
    void setPlayUrl(String url, boolean isWebMedia) {
        // The timeout is re-armed on every call, so it measures only the newest attempt.
        try {
            if (isFinishing()) {
                if (prepareHandler != null) {
                    prepareHandler.removeCallbacks(prepareTimeoutRunnable);
                }
                return;
            } else {
                if (prepareHandler != null) {
                    prepareHandler.removeCallbacks(prepareTimeoutRunnable);
                    prepareHandler.postDelayed(prepareTimeoutRunnable, prepareTimeoutMillis);
                }
                // If any step here throws, the exception is only printed. The timeout already
                // posted still fires after prepareTimeoutMillis and switches source.
                mediaPlayer.reset();
                if (!isWebMedia) {
                    mediaPlayer.setQHJson(url);
                } else {
                    mediaPlayer.setYunPanData(url);
                }
                // 异步准备
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据播放前进度弹框选择是否继续播放
     */
    void checkResumeOrPlay() {
        // Shows the resume prompt only when a dialog was built and is not already up; otherwise
        // playback starts or continues at lastPosition.
        if (isFinishing()) {
            return;
        }
        if (playRecord != null && historyDialog != null && !historyDialog.isShowing()
                && playRecord.getvTime() > 0) {
            pause();
            if (historyDialog != null) {
                // Dismissing before showing keeps a single instance visible. The timer receives
                // 5000 and 1000 as its two arguments.
                historyDialog.dismiss();
                historyDialog.show();
                if (hideControlTimer == null) {
                    hideControlTimer = new HideControlTimer(this, 5000, 1000);
                }
                hideControlTimer.start();
            }
        } else {
            resumePlayback();
        }
    }

    /**
     * 播放准备完毕，开始播放
     */
    private void resumePlayback() {
        // After a source switch at 125000 ms, playback seeks there. Zeroing afterwards keeps later
        // preparations starting from the beginning.
        if (lastPosition > 0) {
            seekPosition(lastPosition);
        } else {
            start();
        }
        lastPosition = 0;
    }

    /**
     * 准备播放器，用于播放
     */
    private void preparePlayer() {
        // Needs a live surface, so it does nothing until surfaceCreated has stored the holder or
        // after surfaceDestroyed has cleared it.
        if (isFinishing()) {
            return;
        }
        if (surfaceHolder == null) {
            return;
        }
        if (mediaPlayer != null) {
            try {
                // Progress updates are stopped before the release so they do not query a released
                // player; failures here do not block the release.
                playerView.stopProgressUpdate();
                mediaPlayer.removeGetDurationHandler();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // releasePlayer also sends PLAY_END for the old attempt. That report uses the timing
            // counters, so they are zeroed only after this call.
            releasePlayer();
            playerView.setDuration(0);
            playerView.setProgress(0);
            released = true;
            playRetryCount = 0;
        }
        readyToStart = true;
        centerKeyBlocked = false;
        pendingErrorCount = 0;
        playDurationMillis = 0;
        lastStallMillis = 0;
        totalStallMillis = 0;
        startupMillis = 0;
        currentMilliSeconds = 0;
        totalMilliSeconds = 0;
        // A fresh player is made for every attempt. It is handed to the control view and bound to
        // the surface before its listeners are attached.
        mediaPlayer = new GMediaPlayer(this);
        playerView.setMediaPlayer(mediaPlayer);
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        mediaPlayer.setOnGetTimeListener(new PlayerGetTimeListener(this));
        mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
        mediaPlayer.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
        mediaPlayer.setOnVideoSizeChangedListener(new PlayerVideoSizeListener(this));
        mediaPlayer.setOnPositionChangeListener(new PlayerPositionListener(this));
    }

    /**
     * 更新进度条的位置
     *
     * @param position 当前位置
     * @param duration 总时长
     */
    void updateSeekBar(int position, int duration) {
        // Only the position reaches the control view; exceptions from it are printed and ignored.
        if (mediaPlayer != null) {
            try {
                playerView.setProgress(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.log("event", "event.getKeyCode() = " + event.getKeyCode());
        // HOME is handled here because dispatchKeyEvent sees it before onKeyDown; it ends playback
        // immediately.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            exitPlayer();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 系统KeyDown事件响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("event", "keyCode = " + keyCode);
        if (isFinishing()) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Exiting needs two BACK presses within 2000 ms. A press at 10000 then 11500
                // exits; a press at 12500 instead shows the toast again and restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                    exitPlayer();
                    return true;
                } else {
                    ToastUtil.show(R.string.press_again_will_exit_player);
                    lastBackPressTime = System.currentTimeMillis();
                }
                break;
        }
        // Left and right are swallowed while a seek is pending, when no player exists, or before
        // the duration is known.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                && (seeking || mediaPlayer == null || mediaPlayer.getDuration() == 0)) {
            return true;
        }
        // Center and Enter are consumed while centerKeyBlocked is false, and preparePlayer sets it
        // to false. Only when the flag is true do they reach playerView.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && !centerKeyBlocked) {
            return true;
        }
        return playerView.onKeyDown(keyCode, event);
    }

    /**
     * 系统KeyUp事件响应
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return playerView.onKeyUp(keyCode, event);
    }

    /**
     * 释放播放资源
     */
    private void releasePlayer() {
        // The reference is nulled so later calls through the null checks in start, pause and
        // seekPosition skip the released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs even when no player existed, but reportPlayFailed sends PLAY_END only when
        // playStartTime is positive.
        reportPlayFailed(PlayReport.PLAY_END);
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        if (mediaPlayer != null) {
            // The pause runs in PausePlaybackTask on a new worker thread, not on the main thread.
            new Thread(new PausePlaybackTask(this)).start();
        }
    }

    /**
     * 切换播放源
     */
    @Override
    public void switchSource(int position) {
        if (mediaPlayer != null) {
            // The position is read before preparePlayer releases this player, so resumePlayback
            // can return to it on the new source.
            lastPosition = mediaPlayer.getCurrentPosition();
        }
        playInfo.setSourcePostion(position);
        seeking = false;
        preparePlayer();
        refreshPlayerView();
        // Cate "3" loads details for the chosen source first; other cates request the play address
        // directly.
        if ("3".equals(playInfo.getCate())) {
            startPlayFromDetail();
        } else {
            startPlay();
        }
    }

    /**
     * 快进/快退
     *
     * @param i 进度
     */
    @Override
    public void seekPosition(int i) {
        // While finishing, only the pending close message is dropped and no seek is done.
        if (isFinishing()) {
            if (exitHandler != null) {
                exitHandler.removeMessages(closeMessageId);
            }
            return;
        }
        if (mediaPlayer != null) {
            try {
                // A duration of 0 means there is nothing to seek within, so playback just starts.
                if (mediaPlayer.getDuration() == 0) {
                    start();
                    return;
                }
                // A target at or past the end counts as finished. With a duration of 3600000, a
                // seek to 3600000 runs onPlayComplete.
                if (i >= mediaPlayer.getDuration()) {
                    onPlayComplete();
                } else {
                    start();
                    // Only one seek can be outstanding. Requests while seeking is true still call
                    // start but are not forwarded. switchSource and onPlayComplete clear the flag.
                    if (!seeking) {
                        mediaPlayer.seekTo(i);
                        seeking = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void onPlayComplete() {
        seeking = false;
        if (playerView != null) {
            playerView.onComplete();
        }
        if (playInfo != null) {
            playInfo.setLastPlayMilliSeconds(0);
            // Cates "2" and "4" go to the next episode until the last one. Cate "-1" chains random
            // shorts, and other cates mark the video complete.
            if ("2".equals(playInfo.getCate()) || "4".equals(playInfo.getCate())) {
                if (playInfo.getCurrentNum() < playInfo.getTotalNum()) {
                    playNextEpisode(1);
                } else {
                    exitPlayer();
                }
            } else if ("-1".equals(playInfo.getCate())) {
                playRandomShort();
            } else {
                // Because of this flag, saveHistory during exitPlayer stores the total as vTime,
                // so the next launch gets no resume prompt.
                playInfo.setPlayComplete(true);
                exitPlayer();
            }
        }
    }

    /**
     * 更新播放界面
     */
    private void refreshPlayerView() {
        if (playerView != null) {
            playerView.setPlayInfo(playInfo);
            setControlsVisible(true);
        }
    }

    /**
     * 通过PlayInfo实例信息准备播放
     *
     * @param info -
     */
    @Override
    public void onPlayInfoLoaded(PlayInfo info) {
        if (isFinishing()) {
            return;
        }
        // The loaded instance replaces the one built from the intent, including its source list
        // and position.
        playInfo = info;
        if (playInfo != null) {
            if (playerView != null) {
                playerView.setPlayInfo(playInfo);
            }

            // For cate "3" only sources with the current one's site count toward failover, the
            // current one included. With 5 sources and 3 sharing the site, sourceCount is 3. For
            // other cates sameSourceCount stays 0 and all sources count.
            if (playInfo != null && playInfo.getSourceList() != null && playInfo.getSourceList().size() > 0) {
                sourceCount = playInfo.getSourceList().size();
                int sameSourceCount = 0;
                for (int i = 0; i < playInfo.getSourceList().size(); i++) {
                    if ("3".equals(playInfo.getCate())) {
                        if (playInfo.getSourceList().get(i).getSite().equals(playInfo.getSourceList().get(playInfo.getSourcePostion()).getSite())) {
                            sameSourceCount++;
                        }
                    }
                }
                if (sameSourceCount > 0) {
                    sourceCount = sameSourceCount;
                }
            }
            // 异步加载播放信息
            new Thread(new PlayUrlTask(this)).start();
        }
    }

    @Override
    public void changePlayProportion(int index) {
        // The choice is ignored when no player exists. An index outside 0 to 3 is stored in
        // playInfo but changes no layout.
        if (mediaPlayer != null) {
            playInfo.setPlayVideoRadio(index);
            Logger.log("changePlayProportion", "mGMediaPlayer.getVideoWidth()=" + mediaPlayer.getVideoWidth() + "  mGMediaPlayer.getVideoHeight()=" + mediaPlayer.getVideoHeight() + " proportionType : " + index);
            // Index 0 fills the container and fits it to the video's own width and height, 1
            // stretches to full size, 2 fixes 4:3 and 3 fixes 16:9.
            if (index == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                surfaceView.setLayoutParams(lp);
                adjustVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            } else if (index == 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                surfaceView.setLayoutParams(lp);
            } else if (index == 2) {
                adjustVideoSize(4, 3);
            } else if (index == 3) {
                adjustVideoSize(16, 9);
            }
        }
    }

    void saveHistory() {
        Logger.log("currentMilliSeconds=" + currentMilliSeconds);
        Logger.log("totalMilliSeconds=" + totalMilliSeconds);
        try {
            if (playInfo == null) {
                return;
            }
            // Nothing is saved without an id, so videos that have no id leave no record.
            String id = playInfo.getId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            PlayRecordInfo info = new PlayRecordInfo();
            info.setvId(id);
            info.setvName(playInfo.getTitle());
            info.setvCate(playInfo.getCate());
            info.setvImg(playInfo.getCover());
            // A finished video stores the total as its position, so vTime equals vDuration and the
            // resume prompt is skipped next time.
            if (playInfo.isPlayComplete()) {
                info.setvTime(totalMilliSeconds);
            } else {
                info.setvTime(currentMilliSeconds);
            }
            info.setvDuration(totalMilliSeconds);
            PlayRecordManager.getInstance().saveRecord(info);
            Logger.log("已保存播放记录---" + info.getvTime());
            // The broadcast follows each successful save; any exception skips both the save and
            // the broadcast.
            sendBroadcast(new Intent("com.qihoo.tvstore.COMMAND_ACTION_VIDEO_RECORD"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭播放器
     */
    void exitPlayer() {
        // Later calls are no-ops. onStop calling this after an explicit exit does nothing more,
        // because finish has already run.
        if (isFinishing()) {
            return;
        }
        Logger.log("exitPlayer()------------------------");
        // Every pending runnable and message is cancelled first, so no timeout, switch or progress
        // save fires after the activity finishes.
        if (switchHandler != null) {
            switchHandler.removeCallbacks(switchRunnable);
        }
        if (prepareHandler != null) {
            prepareHandler.removeCallbacks(prepareTimeoutRunnable);
        }
        if (exitHandler != null) {
            exitHandler.removeMessages(closeMessageId);
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (hideControlTimer != null) {
            hideControlTimer.cancel();
            hideControlTimer = null;
        }
        if (playerView != null) {
            playerView.onExit();
        }
        if (historyDialog != null) {
            historyDialog.dismiss();
        }
        historyDialog = null;
        if (mediaPlayer != null) {
            // History is saved before releasePlayer nulls the player, while the position counters
            // still describe this session.
            mediaPlayer.removeGetDurationHandler();
            saveHistory();
            try {
                releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 播放结束，清除缓存
        HttpServer.getInstance().reset();
        // Clears the static current video, returns the activity stack to the main screen, then
        // finishes.
        currentVideo = null;
        ActivityStack.getInstance().clearToMain(TvApplication.getInstance().getApplicationContext());
        finish();
    }

    @Override
    public void onPlayError(int what, int extra) {
        if (isFinishing()) {
            if (prepareHandler != null) {
                prepareHandler.removeCallbacks(prepareTimeoutRunnable);
            }
            return;
        }
        // what 401 ends playback at once without trying other sources; every other error is
        // reported and fails over like a timeout.
        if (what == 401) {
            reportPlayStatus(2);
            setControlsVisible(false);
            ToastUtil.show(R.string.play_fail);
            exitPlayer();
        } else {
            reportPlayFailed(PlayReport.PLAY_ERROR);
            switchToNextSource();
        }
    }

    void reportPlayFailed(String type) {
        Logger.log("reportPlayFailed =" + type);
        if (playInfo == null) {
            return;
        }
        try {
            String videoId = playInfo.getId();
            String cate = playInfo.getCate();
            // Random shorts (cate "-1") and videos without a cate are reported as cate "5" with an
            // empty id.
            if ("-1".equals(cate) || TextUtils.isEmpty(cate)) {
                cate = "5";
                videoId = "";
            }
            String source = "";
            String qkey = "";
            // Site and qkey are sent only when the source position is inside the list; otherwise
            // they stay empty.
            if (playInfo.getSourceList() != null && playInfo.getSourceList().size() != 0
                    && playInfo.getSourceList().size() > playInfo.getSourcePostion()) {
                source = playInfo.getSourceList().get(playInfo.getSourcePostion()).getSite();
                qkey = playInfo.getSourceList().get(playInfo.getSourcePostion()).getQkey();
            }
            String xstm = playInfo.getXstm();
            // Only the part after "&url=" is kept, and only when the split gives exactly two
            // pieces, so "a&url=b" becomes "b". A null xstm throws inside the try, and nothing is
            // reported.
            if (xstm.contains("&url=")) {
                String[] ss = xstm.split("&url=");
                if (ss != null && ss.length == 2) {
                    xstm = ss[1];
                }
            }
            if (PlayReport.PLAY_END.equals(type)) {
                // PLAY_END is sent only once per start, because playStartTime is zeroed here. It
                // also needs a nonzero startup time and a play time longer than the total stall.
                // 95400 ms of play is sent as "95".
                if (playStartTime > 0) {
                    playDurationMillis = System.currentTimeMillis() - playStartTime;
                    playStartTime = 0;
                    if (startupMillis > 0 && playDurationMillis > totalStallMillis) {
                        PlayReport.report(videoId, cate, PlayReport.PLAY_END, source, qkey, xstm,
                                String.valueOf(playDurationMillis / 1000),
                                String.valueOf(totalStallMillis / 1000),
                                String.valueOf(startupMillis));
                    }
                }
                return;
            }
            // Other types reuse the last computed play duration together with the stall and
            // startup values.
            PlayReport.report(videoId, cate, type, source, qkey, xstm,
                    String.valueOf(playDurationMillis / 1000), String.valueOf(totalStallMillis / 1000),
                    String.valueOf(startupMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setControlsVisible(boolean isVisible) {
        // true hides the play state and shows loading; false does the reverse.
        playerView.showPlayState(!isVisible);
        playerView.showLoading(isVisible);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("onStop()-----");
        // Status 1 is sent and playback ends whenever the activity stops, so leaving the screen
        // does not keep it playing.
        reportPlayStatus(1);
        exitPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers that onCreate registered.
        unregisterNetReceiver();
        unregisterReceiver(closeDialogReceiver);
    }

    @Override
    public void changeEpisode(int episode) {
        // Relative offset, handled by playNextEpisode with its bounds and lost-episode checks.
        playNextEpisode(episode);
    }

    /**
     * 调整surface界面尺寸
     * 等比完全显示
     * 将现在的SurfaceView按照radio，进行绘制到全屏的SurfaceView中
     */
    private void adjustVideoSize(int widthRadio, int heightRadio) {
        Logger.log("MainActivity", "widthRadio = " + widthRadio + " heightRadio=" + heightRadio);
        int screenWidth = surfaceLayout.getWidth();
        int screenHeight = surfaceLayout.getHeight();
        Logger.log("MainActivity", "screenWidth = " + screenWidth + " screenHeight=" + screenHeight);
        // The sign compares the video's aspect with the container's. For 1920x1080 and 4:3,
        // 4*1080-1920*3 is -1440, so the width becomes 1080*4/3 = 1440 at full height. For 16:9
        // the result is 0, so the video fills the whole area.
        int radio = widthRadio * screenHeight - screenWidth * heightRadio;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
        if (radio > 0) {
            // The video is wider than the container, so it takes full width with its height scaled
            // down.
            lp.height = (screenWidth * heightRadio) / widthRadio;
            lp.width = screenWidth;
        } else if (radio < 0) {
            lp.width = (screenHeight * widthRadio) / heightRadio;
            lp.height = screenHeight;
        } else {
            lp.height = screenHeight;
            lp.width = screenWidth;
        }
        Logger.log("MainActivity", "video width= " + lp.width + " video height=" + lp.height);
        surfaceView.setLayoutParams(lp);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.log("surfaceCreated............");
        // The first player is built here on a fresh launch, since earlier preparePlayer calls
        // returned without a holder.
        surfaceHolder = holder;
        preparePlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is released but the field keeps its reference. Clearing the holder below
        // makes preparePlayer return early until a new surface arrives.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        surfaceHolder = null;
    }

    void reportPlayStatus(int type) {
        // Type 1 is sent when playback is left or replaced and 2 when it fails; exceptions are
        // only printed.
        try {
            // If no daemon handler is registered for 16, a new PlayMovieHandler sends the status
            // instead. The intent's id, cate and name are sent, not playInfo's.
            CommandHandler commandHandler = RemoteCommandManager.getInstance(this).getCommandHandler(16);
            if (commandHandler == null) {
                commandHandler = new PlayMovieHandler(PlayerActivity.this, RemoteCommandManager.getInstance(this));
            }
            commandHandler.sendResponse(type, videoId, videoCate, videoName);
            Logger.log("回写播放状态--type=" + type + " -videoId=" + videoId + " -videoCate=" + videoCate + " -videoName=" + videoName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
