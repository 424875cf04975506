/*
 * Hosts full-screen playback of one PlayInfo taken from the launching intent, drawn by a
 * GMediaPlayer on a SurfaceView. startPlayer passes this activity to PlaySourceLoader as callback,
 * and setPlayInfo, when called, prepares the real URL through prepareSource. The player is rebuilt
 * by createMediaPlayer for every source switch, episode change or random short, and the
 * package-private listener classes write back into shared fields here such as retry counters,
 * buffering statistics and loading flags. Prepare timeouts, player errors and source failures all
 * go through reportPlayFailed and then tryNextSource, which rotates sources until the retry budget
 * runs out and then exits. exitPlayer tears everything down and returns the episode and source
 * position to the caller.
 */
package com.melnedor.tvbox.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evlarix.melnedor.GMediaPlayer;
import com.evlarix.melnedor.HttpServer;
import com.melnedor.tvbox.LayoutIds;
import com.melnedor.tvbox.ErrorMessages;
import com.melnedor.tvbox.ViewIdRes;
import com.melnedor.tvbox.model.PlayInfo;
import com.melnedor.tvbox.model.VideoShortItem;
import com.melnedor.tvbox.player.PlayerCallback;
import com.melnedor.tvbox.player.PlayerControlCallback;
import com.melnedor.tvbox.player.PlayerView;
import com.melnedor.tvbox.player.PlaySourceLoader;
import com.melnedor.tvbox.system.NetStatusReceiver;
import com.melnedor.tvbox.utils.Logger;
import com.melnedor.tvbox.utils.PlayReport;
import com.melnedor.tvbox.utils.ToastUtil;

public class PlayerActivity extends BaseActivity implements SurfaceHolder.Callback, PlayerCallback, PlayerControlCallback {
    /**
     * Package-private fields in this class are read and written by the listener classes in the
     * same package.
     */
    PlayerView playerView = null;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private LinearLayout playerContainer = null;
    /**
     * Null until a surface exists; createMediaPlayer replaces it, so no caller may keep an older
     * reference.
     */
    GMediaPlayer mediaPlayer = null;
    private Dialog dialog;
    /**
     * Mutated in place as sources, episodes and shorts change; exitPlayer returns its final state.
     */
    PlayInfo playInfo = null;
    /**
     * Position saved by changeSource; resumeAfterPrepare seeks there once and then clears it.
     */
    private int resumePosition = 0;
    //这个标记是防止拖动进度条时快速按下键盘引起多次快进或者快退
    boolean seeking = false;
    private NetStatusReceiver netStatusReceiver = null;
    private SystemDialogsReceiver systemDialogsReceiver;
    /**
     * Must match the 10001 that SeekHandler checks.
     */
    private final int seekMessageWhat = 10001;
    /**
     * While false, onKeyDown swallows center and enter; each new player resets it to false.
     */
    boolean enterKeyAllowed = false;
    /**
     * initialAutoPlay, awaitingFirstPosition and firstPosition are read by PositionChangeListener
     * to hide the loading overlay once playback actually moves.
     */
    boolean initialAutoPlay = true;
    boolean awaitingFirstPosition = false;
    int firstPosition = 0;
    /**
     * Retry budget set in onCreate: sources on the current site for cate 3, otherwise all sources.
     */
    int sourceCount = 0;
    /**
     * Incremented per failure by tryNextSource and cleared by PreparedListener when a source
     * prepares.
     */
    int retryCount = 0;
    /**
     * 30000 ms, so each attempt gets 30 s to prepare before the timeout fires.
     */
    int prepareTimeoutMillis = 30000;
    /**
     * Last info code stored by InfoListener.
     */
    int lastInfoWhat = 0;
    private long lastPlayMillis = 0;
    /**
     * Playback start timestamp; reportPlayFailed reports PLAY_END only while it is positive, then
     * clears it.
     */
    long playStartMillis = 0;
    long totalBufferMillis = 0;
    /**
     * Buffering statistics written by InfoListener; bufferStartMillis is 0 when no buffering span
     * is open.
     */
    long bufferStartMillis = 0;
    long bufferCount = 0;
    /**
     * Created with the activity on the main thread, so posted callbacks run there.
     */
    Handler timeoutHandler = new Handler();
    Runnable timeoutRunnable = new TimeoutRunnable(this);

    /**
     * A finishing activity only drops the pending timeout; otherwise this reports PREPARE_TIMEOUT
     * and moves to the next source.
     */
    final void onPrepareTimeout() {
        if (isFinishing()) {
            if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
            return;
        }
        reportPlayFailed(PlayReport.PREPARE_TIMEOUT);
        tryNextSource();
    }

    /**
     * Switches to another source while the budget allows, else exits. Example: sourceCount 3
     * switches on failures 1 to 3 and exits on the 4th.
     */
    final void tryNextSource() {
        retryCount++;
        boolean switched = false;
        if (!playInfo.isYunpan()) {
            if (playInfo != null && sourceCount > 1 && sourceCount >= retryCount) {
                int currentPosition = playInfo.getSourcePostion();
                int nextPosition;
                // The default is the next index, wrapping around: with 3 sources, index 2 goes to
                // 0.
                if (currentPosition < playInfo.getSourceList().size() - 1) {
                    nextPosition = currentPosition + 1;
                } else {
                    nextPosition = 0;
                }
                // For cate "3", prefer another source from the same site
                for (int k = 1; k < playInfo.getSourceList().size(); k++) {
                    int i = (currentPosition + k) % playInfo.getSourceList().size();
                    // The next index on the same site after the current one wins, wrapping around,
                    // so the choice can go to a lower index than the current one.
                    if ("3".equals(playInfo.getCate())) {
                        if (currentPosition != i && playInfo.getSourceList().get(i).getSite().equals(playInfo.getSourceList().get(currentPosition).getSite())) {
                            nextPosition = i;
                            break;
                        }
                    }
                }
                ToastUtil.show(ErrorMessages.switching_source);
                switched = true;
                // Shows the loading overlay while the new source is prepared.
                showControls(true);
                changeSource(nextPosition);
            }
        }
        // Yunpan playback, a single source or an exhausted budget ends here.
        if (!switched) {
            showControls(false);
            ToastUtil.show(ErrorMessages.play_failed);
            exitPlayer();
        }
    }

    /**
     * Time of the last Back press, for the two-press exit in onKeyDown.
     */
    private long lastBackPressMillis = 0;

    /**
     * Order matters: the dialogs receiver and play info first, then views, player and source
     * loading, then the network receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemDialogsReceiver = new SystemDialogsReceiver(PlayerActivity.this);
        // Registered before the null check, so onDestroy can always unregister it.
        registerReceiver(systemDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadPlayInfo();
        if (playInfo == null) {
            finish();
            return;
        }
        // For cate 3 the count includes the current source itself, so it is at least 1 there.
        // Example: sites A, A, B with position 0 give 2.
        if (playInfo != null && playInfo.getSourceList() != null && playInfo.getSourceList().size() > 0) {
            int numberOfSites = 0;
            for (int j = 0; j < playInfo.getSourceList().size(); j++) {
                if ("3".equals(playInfo.getCate())) {
                    if (playInfo.getSourceList().get(j).getSite().equals(playInfo.getSourceList().get(playInfo.getSourcePostion()).getSite())) {
                        numberOfSites++;
                    }
                }
            }
            if (numberOfSites > 0) {
                sourceCount = numberOfSites;
            } else {
                sourceCount=playInfo.getSourceList().size();
            }
        }
        setContentView(LayoutIds.activity_player);
        initViews();
        // Builds nothing until surfaceCreated supplies a holder.
        createMediaPlayer();
        startPlayer();
        // Set up last; onDestroy checks it for null because a missing PlayInfo finishes before
        // this point.
        netStatusReceiver = new NetStatusReceiver();
        registerNetReceiver(netStatusReceiver);
        netStatusReceiver.setListener(new NetStatusListener(this));
    }

    private void registerNetReceiver(NetStatusReceiver netStatusReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStatusReceiver, filter);
    }

    private void unregisterNetReceiver() {
        if (netStatusReceiver != null)
            unregisterReceiver(netStatusReceiver);
    }

    private void loadPlayInfo() {
        Intent intent = getIntent();
        // A missing extra leaves playInfo null, and onCreate then finishes.
        playInfo = (PlayInfo) intent.getSerializableExtra("playInfo");
    }

    private void startPlayer() {
        PlaySourceLoader.getInstance().play(PlayerActivity.this, playInfo, this);
    }

    private void startYunpanPlayer() {
        // Used instead of startPlayer when changeSource switches a cate 3 item.
        PlaySourceLoader.getInstance().loadDetail(PlayerActivity.this, playInfo, this);
    }

    /**
     * isNext is added to the current episode number, so 1 means the next episode. A requested number
     * outside 1..totalNum exits. A number found in the current source's lost list exits with a
     * notice. If the lost list cannot be read, nothing counts as lost.
     */
    private void changeEpisode(int isNext) {
        boolean isLost = false;
        int currentNum = playInfo.getCurrentNum();
        int totalNum = playInfo.getTotalNum();
        String lostColection[] = null;
        try {
            lostColection = playInfo.getSourceList().get(playInfo.getSourcePostion()).getLost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentNum + isNext > 0 && currentNum + isNext <= totalNum) {
            // Compared as a decimal string: current 5 with isNext 1 looks for "6" in the lost
            // list.
            String next = String.valueOf(currentNum + isNext);
            if (!TextUtils.isEmpty(next) && lostColection != null) {
                for (int i = 0; i < lostColection.length; i++) {
                    if (lostColection[i].equals(next)) {
                        isLost = true;
                    }
                }
            }
            if (isLost) {
                ToastUtil.show(ErrorMessages.episode_missing);
                exitPlayer();
            } else {
                if (playInfo != null) {
                    playInfo.setCurrentNum(currentNum + isNext);
                    playInfo.setDesc("第" + playInfo.getCurrentNum() + "集");
                    // Each episode needs a fresh player, a refreshed view and a new source load.
                    createMediaPlayer();
                    refreshPlayInfo();
                    startPlayer();
                }
            }
        } else {
            exitPlayer();
        }
    }

    private void playRandomShort() {
        if (playInfo == null || playInfo.getShortList() == null || playInfo.getShortList().size() <= 0) {
            exitPlayer();
        } else {
            // Math.random() stays below 1, so the index stays within 0..size-1.
            int ranNum = (int) (Math.random() * playInfo.getShortList().size());
            VideoShortItem item = playInfo.getShortList().get(ranNum);
            if (item != null) {
                playInfo.setXstm(item.getLink());
                playInfo.setIsMini(1);
                playInfo.setCover(item.getCover());
                playInfo.setTitle(item.getTitle());
                // Cate -1 makes onPlayCompleted pick another random short next time.
                playInfo.setCate("-1");
                createMediaPlayer();
                refreshPlayInfo();
                startPlayer();
            }
        }
    }

    private void initViews() {
        playerContainer = (LinearLayout) findViewById(ViewIdRes.player_container);
        surfaceView = (SurfaceView) findViewById(ViewIdRes.surface_view);
        playerView = (PlayerView) findViewById(ViewIdRes.player_view);
        playerView.setCallback(PlayerActivity.this);
        playerView.setPlayInfo(playInfo);
        showControls(true);
        // surfaceCreated builds the first player once this surface exists.
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Called from PlayUrlRunnable on a new thread; a finishing activity only drops the pending
     * timeout.
     */
    void prepareSource(String url, boolean isYunpan) {
        try {
            if (isFinishing()) {
                if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
                return;
            }
            // Restarts the prepare timeout so each attempt gets the full 30 s.
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(timeoutRunnable);
                timeoutHandler.postDelayed(timeoutRunnable, prepareTimeoutMillis);
            }
            // The player is reset before new data is set and prepared asynchronously;
            // PreparedListener or ErrorListener then reports the outcome.
            mediaPlayer.reset();
            if (!isYunpan) {
                mediaPlayer.setQHJson(url);
            } else {
                mediaPlayer.setYunPanData(url);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A saved position resumes through seekTo, which also starts playback; clearing it afterwards
     * makes the resume apply once.
     */
    final void resumeAfterPrepare() {
        if (resumePosition > 0) {
            seekTo(resumePosition);
        } else {
            startPlayback();
        }
        resumePosition = 0;
    }

    /**
     * Without a surface holder nothing is built. Replacing a player clears progress and sets
     * awaitingFirstPosition so the overlay stays until playback moves.
     */
    private void createMediaPlayer() {
        if (surfaceHolder != null) {
            if (mediaPlayer != null) {
                try {
                    playerView.stopProgressUpdate();
                    mediaPlayer.removeGetDurationHandler();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Release comes before the statistics reset below, so the PLAY_END report still
                // sees the old player's buffering counts.
                releasePlayer();
                playerView.setProgress(0);
                playerView.setDuration(0);
                awaitingFirstPosition = true;
                firstPosition = 0;
            }
            // Per-player state and buffering statistics restart for every new player.
            initialAutoPlay = true;
            enterKeyAllowed = false;
            lastInfoWhat = 0;
            lastPlayMillis = 0;
            totalBufferMillis = 0;
            bufferCount = 0;
            mediaPlayer = new GMediaPlayer(PlayerActivity.this);
            playerView.setMediaPlayer(mediaPlayer);
            mediaPlayer.setDisplay(surfaceHolder);
            // Each listener gets this activity and writes into its shared fields.
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnGetTimeListener(new GetTimeListener(this));
            mediaPlayer.setOnInfoListener(new InfoListener(this));
            mediaPlayer.setOnSeekCompleteListener(new PlayerSeekListener(PlayerActivity.this));
            mediaPlayer.setOnVideoSizeChangedListener(new PlayerVideoSizeListener(PlayerActivity.this));
            mediaPlayer.setOnPositionChangeListener(new PositionChangeListener(this));
        }
    }

    /**
     * Only the position reaches the view; GetTimeListener sets the duration separately.
     */
    final void updateProgress(int currentPosition, int duration) {
        try {
            if (mediaPlayer != null) {
                playerView.setProgress(currentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.log("event", "event.getKeyCode() = " + event.getKeyCode());
        // Home exits through exitPlayer before normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            exitPlayer();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("event", "keyCode = " + keyCode);
        // Once finishing, every key is consumed without action.
        if (isFinishing()) return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two Back presses within 2000 ms exit; the first shows a hint and still passes to the
            // view.
            if (System.currentTimeMillis() - lastBackPressMillis <= 2000) {
                exitPlayer();
                return true;
            } else {
                ToastUtil.show(ErrorMessages.press_back_to_exit);
                lastBackPressMillis = System.currentTimeMillis();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Seek keys are swallowed during a seek or before the duration is known.
            if (seeking || mediaPlayer == null || mediaPlayer.getDuration() == 0) return true;
        }
        // Center and enter are swallowed until enterKeyAllowed is set.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && !enterKeyAllowed) return true;
        return playerView.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return playerView.onKeyUp(keyCode, event);
    }

    /**
     * Releases and drops the player, then logs PLAY_END, which is sent only for a timed session
     * with buffering.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        reportPlayFailed(PlayReport.PLAY_END);
    }

    @Override
    public void startPlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pausePlayback() {
        if (mediaPlayer != null) {
            // Returns without waiting for the pause to happen.
            new Thread(new PauseRunnable(this)).start();
        }
    }

    /**
     * Saves the current position so the new source resumes there, and clears seeking so that
     * resume can seek.
     */
    @Override
    public void changeSource(int position) {
        if (mediaPlayer != null) resumePosition = mediaPlayer.getCurrentPosition();
        playInfo.setSourcePostion(position);
        seeking = false;
        createMediaPlayer();
        refreshPlayInfo();
        // Cate 3 loads details through startYunpanPlayer; other cates go through startPlayer.
        if ("3".equals(playInfo.getCate()))
            startYunpanPlayer();
        else
            startPlayer();
    }

    Handler seekHandler = new SeekHandler(this);

    /**
     * Seeks once the duration is known; until then it retries every second through seekHandler.
     */
    @Override
    public void seekTo(int position) {
        if (isFinishing()) {
            if (seekHandler != null) seekHandler.removeMessages(seekMessageWhat);
            return;
        }
        if (mediaPlayer == null) return;
        try {
            if (mediaPlayer.getDuration() == 0) {
                Message message = new Message();
                message.what = seekMessageWhat;
                message.obj = position;
                // Dropping the older message keeps only the latest target pending.
                seekHandler.removeMessages(message.what);
                seekHandler.sendMessageDelayed(message, 1000);
                return;
            }
            // A target at or past the end counts as completion. Example: duration 60000 and
            // position 60000 go to onPlayCompleted.
            if (position >= mediaPlayer.getDuration()) {
                onPlayCompleted();
                return;
            }
            startPlayback();
            // Only one seek is issued until seeking is cleared; changeSource and onPlayCompleted
            // clear it here.
            if (!seeking) {
                mediaPlayer.seekTo(position);
                seeking = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the saved resume point, then cates 2 and 4 advance one episode until the last, cate
     * -1 plays another short, and others exit.
     */
    final void onPlayCompleted() {
        seeking = false;
        if (playerView != null) playerView.reset();
        if (playInfo != null) {
            playInfo.setLastPlayMilliSeconds(0);
            if ("2".equals(playInfo.getCate()) || "4".equals(playInfo.getCate())) {
                if (playInfo.getCurrentNum() < playInfo.getTotalNum()) {
                    changeEpisode(1);
                } else {
                    exitPlayer();
                }
            } else if ("-1".equals(playInfo.getCate())) {
                playRandomShort();
            } else {
                exitPlayer();
            }
        }
    }

    private void refreshPlayInfo() {
        if (playerView != null) {
            playerView.setPlayInfo(playInfo);
            showControls(true);
        }
    }

    /**
     * PlayerCallback entry: stores the given info and prepares its real URL on a new thread;
     * ignored while finishing.
     */
    @Override
    public void setPlayInfo(PlayInfo playInfo) {
        if (isFinishing()) return;
        this.playInfo = playInfo;
        new Thread(new PlayUrlRunnable(this, playInfo)).start();
    }

    /**
     * Teardown for every exit: cancels the timeout and pending seek, releases view, dialog and
     * player, stops the loader and HTTP server, and returns the result.
     */
    final void exitPlayer() {
        if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
        if (seekHandler != null) seekHandler.removeMessages(seekMessageWhat);
        if (playerView != null) {
            playerView.release();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        if (mediaPlayer != null) {
            mediaPlayer.removeGetDurationHandler();
            try {
                releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PlaySourceLoader.getInstance().stop();
        HttpServer.getInstance().reset();
        Intent intent = new Intent();
        // The caller receives episode number, source position and yunpan flag, so playInfo must be
        // non-null here.
        intent.putExtra("playNum", playInfo.getCurrentNum());
        intent.putExtra("sourcePosition", playInfo.getSourcePostion());
        intent.putExtra("isYunPan", playInfo.isYunpan());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Same path as a prepare timeout, reported as SOURCE_FAILED.
     */
    @Override
    public void onSourceFailed(int i, int i1) {
        if (isFinishing()) {
            if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
            return;
        }
        reportPlayFailed(PlayReport.SOURCE_FAILED);
        tryNextSource();
    }

    /**
     * Sends a play report for any flag, not only failures; exceptions are printed and ignored.
     */
    void reportPlayFailed(String errorFlag) {
        Logger.log("reportPlayFailed =" + errorFlag);
        if (playInfo != null) {
            try {
                String id = playInfo.getId();
                String cate = playInfo.getCate();
                // Empty or -1 cates are reported as cate 5 with an empty id.
                if ("-1".equals(cate) || TextUtils.isEmpty(cate)) {
                    cate = "5";
                    id = "";
                }
                String playSite = "";
                String playQkey = "";
                // Site and qkey stay empty when the source position is outside the list.
                if (playInfo.getSourceList() != null && playInfo.getSourceList().size() > playInfo.getSourcePostion()) {
                    playSite = playInfo.getSourceList().get(playInfo.getSourcePostion()).getSite();
                    playQkey = playInfo.getSourceList().get(playInfo.getSourcePostion()).getQkey();
                }
                String link = playInfo.getXstm();
                // Keeps only the part after &url= when the split gives exactly two parts:
                // "a&url=b" reports "b".
                if (playInfo.getXstm().contains("&url=")) {
                    String[] sp = playInfo.getXstm().split("&url=");
                    if (sp != null && sp.length == 2) {
                        link = sp[1];
                    }
                }
                if (PlayReport.PLAY_END.equals(errorFlag)) {
                    if (playStartMillis > 0) {
                        lastPlayMillis = (System.currentTimeMillis() - playStartMillis);
                        playStartMillis = 0;
                        // PLAY_END is reported only after at least one buffering span; other flags
                        // always are.
                        if (bufferCount > 0) {
                            // Times go out in whole seconds: 61500 ms becomes "61".
                            PlayReport.report(id, cate, PlayReport.PLAY_END, playSite, playQkey, link, String.valueOf(lastPlayMillis / 1000L), String.valueOf(totalBufferMillis / 1000L), String.valueOf(bufferCount));
                        }
                    }
                } else {
                    PlayReport.report(id, cate, errorFlag, playSite, playQkey, link, String.valueOf(lastPlayMillis / 1000L), String.valueOf(totalBufferMillis / 1000L), String.valueOf(bufferCount));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * true shows the loading indicator and hides the controls; false does the reverse.
     */
    void showControls(boolean show) {
        playerView.setControlsVisible(!show);
        playerView.setLoadingVisible(show);
    }

    /**
     * Leaving the screen ends playback and finishes the activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        exitPlayer();
    }

    /**
     * Unregisters both receivers added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetReceiver();
        unregisterReceiver(systemDialogsReceiver);
    }

    @Override
    public void switchEpisode(int position) {
        changeEpisode(position);
    }

    /**
     * 0 fits the video's own size, 1 stretches to the container, 2 and 3 fit 4:3 and 16:9.
     */
    @Override
    public void changeProportion(int scrrenType) {
        if (mediaPlayer == null) return;
        if (scrrenType == 0) {
            Logger.log("changePlayProportion", "mGMediaPlayer.getVideoWidth()=" + mediaPlayer.getVideoWidth() + "  mGMediaPlayer.getVideoHeight()=" + mediaPlayer.getVideoHeight());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(lp);
            setVideoAspect(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        } else if (scrrenType == 1) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(lp);
        } else if (scrrenType == 2) {
            setVideoAspect(4, 3);
        } else if (scrrenType == 3) {
            setVideoAspect(16, 9);
        }
    }

    /**
     * Fits the ratio inside the container by shrinking one side; the other fills the container.
     * Example: 1920x1080 with 4:3 gives 4*1080 < 1920*3, so width = 1080*4/3 = 1440.
     */
    private void setVideoAspect(int widthRadio, int heightRadio) {
        Logger.log("MainActivity", "widthRadio = " + widthRadio + " heightRadio=" + heightRadio);
        int vw = widthRadio;
        int vh = heightRadio;
        int screenWidth = playerContainer.getWidth();
        int screenHeight = playerContainer.getHeight();
        Logger.log("MainActivity", "screenWidth = " + screenWidth + " screenHeight=" + screenHeight);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
        // Integer math truncates. Example: 1440x1080 with 16:9 gives 16*1080 > 1440*9, so height =
        // 1440*9/16 = 810.
        if (vw * screenHeight > screenWidth * vh) {
            layoutParams.height = screenWidth * vh / vw;
            layoutParams.width = screenWidth;
        } else if (vw * screenHeight < screenWidth * vh) {
            layoutParams.width = screenHeight * vw / vh;
            layoutParams.height = screenHeight;
        } else {
            layoutParams.height = screenHeight;
            layoutParams.width = screenWidth;
        }
        Logger.log("MainActivity", "video width= " + layoutParams.width + " video height=" + layoutParams.height);
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Stores the holder and builds the player, so playback setup waits for the surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.log("surfaceCreated............");
        this.surfaceHolder = surfaceHolder;
        createMediaPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    /**
     * Clearing the holder makes createMediaPlayer a no-op until a new surface arrives.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.surfaceHolder = null;
    }
}
