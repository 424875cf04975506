/*
 * Builds the player overlay: it inflates the player layout and a separate menu dialog, binds the
 * title, progress, volume and navigation views, and turns key presses into volume steps,
 * pause/resume prompts and a source, episode and aspect-ratio menu. Playback is driven through a
 * PlayerCallback (start, pause, seekPosition, switchSource), while the GMediaPlayer is only asked
 * whether it is playing or paused. Delayed hiding and seek commits run on separate Handlers, and
 * each is rescheduled by first removing its pending Runnable. The MENU, LEFT and RIGHT key paths
 * read playInfo and mediaPlayer, so setPlayInfo and setMediaPlayer come before those keys arrive.
 */
package com.melnedor.tvbox.player;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlarix.melnedor.GMediaPlayer;
import com.melnedor.tvbox.DrawableIds;
import com.melnedor.tvbox.LayoutIds;
import com.melnedor.tvbox.PlayerColors;
import com.melnedor.tvbox.ViewIdRes;
import com.melnedor.tvbox.config.ConfigStore;
import com.melnedor.tvbox.model.DetailVideoSource;
import com.melnedor.tvbox.model.PlayInfo;
import com.melnedor.tvbox.ui.adapter.EpisodeListAdapter;
import com.melnedor.tvbox.ui.adapter.ScaleListAdapter;
import com.melnedor.tvbox.ui.adapter.SourceListAdapter;
import com.melnedor.tvbox.ui.view.VerticalSeekBar;
import com.melnedor.tvbox.utils.DialogFactory;
import com.melnedor.tvbox.utils.Logger;
import com.melnedor.tvbox.utils.SiteIconProvider;
import com.melnedor.tvbox.utils.TimeFormatUtils;

import java.util.ArrayList;

/**
 * Acts as the change listener of its own progress bar; the volume bar gets a separate
 * VolumeSeekListener.
 */
public class PlayerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Milliseconds before showController(true) schedules the bars' hide; hideDelay2 holds the same
     * 2000.
     */
    private final int hideDelay;
    private final int hideDelay2;
    /**
     * Milliseconds that commitSeek waits after a key release before seekRunnable runs.
     */
    private final int shortDelay;
    /**
     * Each handler carries its own kind of delayed runnable, so removeCallbacks on one cancels
     * just that timer. Built with new Handler(), they post to the looper of the thread that
     * constructs the view.
     */
    private Handler controlsHandler;
    private View controlsView;
    private View bottomBar;
    View panelView;
    private View lockView;
    private TextView titleText;
    TextView currentTimeText;
    TextView durationText;
    private TextView positionText;
    private TextView totalTimeText;
    SeekBar progressBar;
    private TextView prevButton;
    private TextView playPauseButton;
    private TextView nextButton;
    private TextView prevHint;
    private TextView nextHint;
    private TextView infoText;
    private TextView sourceNameText;
    private TextView detailText;
    private LinearLayout sourceListLayout;
    View volumePanel;
    TextView muteButton;
    private VerticalSeekBar volumeBar;
    Dialog menuDialog;
    private View menuView;
    ImageView upArrow;
    ImageView downArrow;
    ListView sourceListView;
    ListView episodeListView;
    ListView ratioListView;
    private LinearLayout sourceLayout;
    private TextView sourceText;
    private ImageView sourceIcon;
    private View sourceDivider;
    private LinearLayout episodeLayout;
    private TextView episodeNumText;
    private View episodeDivider;
    private LinearLayout ratioLayout;
    TextView ratioText;
    private Handler menuHandler;
    private Handler volumeHandler;
    private Context context;
    PlayInfo playInfo;
    TimeFormatUtils timeFormatter;
    private ArrayList<DetailVideoSource> sourceList;
    /**
     * Episode numbers offered in the menu. showMenu rebuilds this list for categories "2" and "4",
     * leaving out lost episodes; it is null before that.
     */
    ArrayList<Integer> episodeNumbers;
    boolean controlsShown;
    /**
     * Gates LEFT and RIGHT in onKeyDown; when false, those keys go straight to the parent class.
     */
    boolean dpadEnabled;
    private AudioManager audioManager;
    /**
     * Maximum of the music stream. It stays 0 until initAudio runs and then becomes the volume
     * bar's max.
     */
    private int maxVolume;
    Handler uiHandler;
    Handler deferredHandler;
    PlayerCallback callback;
    GMediaPlayer mediaPlayer;
    long seekPosition;
    long totalDuration;
    Runnable hidePanelRunnable;
    Runnable hideNavRunnable;
    Runnable hideControlsRunnable;
    Runnable hideVolumeRunnable;
    Runnable hideMenuRunnable;
    Handler idleHandler;
    Runnable forwardRunnable = new ForwardRunnable(this);
    Runnable rewindRunnable = new RewindRunnable(this);
    Runnable seekRunnable = new SeekToProgressRunnable(this);
    /**
     * Set by seekForward and seekBackward and cleared only by stopProgressUpdate; commitSeek
     * leaves it set while the seek is pending.
     */
    boolean seeking;
    TextView playSpeedView;
    TextView netSpeedView;
    long netSpeed;
    long lastTrafficKb;

    /**
     * All three constructors set the same defaults. context is stored before initAudio because
     * initAudio reads it. initAudio runs before init because bindViews sizes the volume bar from
     * maxVolume and the current volume.
     */
    public PlayerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.hideDelay = 2000;
        this.hideDelay2 = 2000;
        this.shortDelay = 500;
        this.controlsHandler = new Handler();
        this.volumeHandler = new Handler();
        this.menuHandler = new Handler();
        this.episodeNumbers = null;
        this.controlsShown = false;
        this.dpadEnabled = false;
        this.audioManager = null;
        this.maxVolume = 0;
        this.uiHandler = new Handler();
        this.deferredHandler = new Handler();
        this.hidePanelRunnable = new HideOverlayRunnable(this);
        this.hideNavRunnable = new HideNavRunnable(this);
        this.hideControlsRunnable = new HideControlsRunnable(this);
        this.hideVolumeRunnable = new HideVolumeRunnable(this);
        this.hideMenuRunnable = new HideMenuRunnable(this);
        this.idleHandler = new Handler();
        this.context = context;
        initAudio();
        init(context);
    }

    /**
     * Same setup and order as the three-argument constructor.
     */
    public PlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.hideDelay = 2000;
        this.hideDelay2 = 2000;
        this.shortDelay = 500;
        this.controlsHandler = new Handler();
        this.volumeHandler = new Handler();
        this.menuHandler = new Handler();
        this.episodeNumbers = null;
        this.controlsShown = false;
        this.dpadEnabled = false;
        this.audioManager = null;
        this.maxVolume = 0;
        this.uiHandler = new Handler();
        this.deferredHandler = new Handler();
        this.hidePanelRunnable = new HideOverlayRunnable(this);
        this.hideNavRunnable = new HideNavRunnable(this);
        this.hideControlsRunnable = new HideControlsRunnable(this);
        this.hideVolumeRunnable = new HideVolumeRunnable(this);
        this.hideMenuRunnable = new HideMenuRunnable(this);
        this.idleHandler = new Handler();
        this.context = context;
        initAudio();
        init(context);
    }

    /**
     * Same setup and order as the three-argument constructor.
     */
    public PlayerView(Context context) {
        super(context);
        this.hideDelay = 2000;
        this.hideDelay2 = 2000;
        this.shortDelay = 500;
        this.controlsHandler = new Handler();
        this.volumeHandler = new Handler();
        this.menuHandler = new Handler();
        this.episodeNumbers = null;
        this.controlsShown = false;
        this.dpadEnabled = false;
        this.audioManager = null;
        this.maxVolume = 0;
        this.uiHandler = new Handler();
        this.deferredHandler = new Handler();
        this.hidePanelRunnable = new HideOverlayRunnable(this);
        this.hideNavRunnable = new HideNavRunnable(this);
        this.hideControlsRunnable = new HideControlsRunnable(this);
        this.hideVolumeRunnable = new HideVolumeRunnable(this);
        this.hideMenuRunnable = new HideMenuRunnable(this);
        this.idleHandler = new Handler();
        this.context = context;
        initAudio();
        init(context);
    }

    public void hideControls() {
        // The null check is on the handler only. The bars are hidden at once and any pending hide
        // is cancelled.
        if (this.controlsHandler != null) {
            this.controlsHandler.removeCallbacks(this.hideControlsRunnable);
            this.controlsView.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
        }
    }

    public void showControlsDelayed(int delay) {
        int clamped;
        if (delay < 0) {
            clamped = 0;
        } else {
            clamped = delay;
        }
        if (this.controlsHandler != null) {
            // Negative delays are clamped to 0. Removing first restarts the countdown: calls at 0
            // ms and 1500 ms with 2000 run hideControlsRunnable once, at 3500 ms.
            this.controlsHandler.removeCallbacks(this.hideControlsRunnable);
            this.controlsHandler.postDelayed(this.hideControlsRunnable, (long) clamped);
        }
    }

    /**
     * Same restart-the-timer scheme as showControlsDelayed, here for hideVolumeRunnable on
     * volumeHandler.
     */
    protected void showVolumeDelayed(int delay) {
        int clamped = 0;
        if (delay >= 0) {
            clamped = delay;
        }
        if (this.volumeHandler != null) {
            this.volumeHandler.removeCallbacks(this.hideVolumeRunnable);
            this.volumeHandler.postDelayed(this.hideVolumeRunnable, (long) clamped);
        }
    }

    /**
     * Same restart-the-timer scheme, here for hideMenuRunnable on menuHandler.
     */
    protected void showMenuDelayed(int delay) {
        int clamped = 0;
        if (delay >= 0) {
            clamped = delay;
        }
        if (this.menuHandler != null) {
            this.menuHandler.removeCallbacks(this.hideMenuRunnable);
            this.menuHandler.postDelayed(this.hideMenuRunnable, (long) clamped);
        }
    }

    private void init(Context context) {
        // Inflates with this view as parent and attaches the result, so the findViewById calls in
        // bindViews can find the children. bindViews therefore has to come after this line.
        LayoutInflater.from(context).inflate(LayoutIds.player_view, this);
        bindViews();
        initMenu();
        this.timeFormatter = new TimeFormatUtils(context);
        // The first SpeedUpdater runs one second later on uiHandler. clearUiCallbacks and onExit
        // cancel it along with any pending seek.
        this.uiHandler.postDelayed(new SpeedUpdater(this), 1000L);
    }

    public void clearUiCallbacks() {
        if (this.uiHandler != null) {
            // A null token removes every runnable and message on uiHandler, seekRunnable and
            // SpeedUpdater included.
            this.uiHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setMediaPlayer(GMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public boolean isControlsShown() {
        return this.controlsShown;
    }

    public void setControlsShown(boolean z) {
        this.controlsShown = z;
    }

    private void initAudio() {
        // Stream 3 is AudioManager.STREAM_MUSIC, and its maximum becomes the volume bar's range.
        // Example: max 15 gives a bar from 0 to 15.
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(3);
    }

    /**
     * Reads the live system volume on each call, so volume changes made outside this view are
     * picked up.
     */
    private int getCurrentVolume() {
        return this.audioManager.getStreamVolume(3);
    }

    private void setVolume(int i) {
        // Flag 0 sets the system volume without showing the platform's volume UI. The bar is
        // updated even when no AudioManager is present.
        if (this.audioManager != null) {
            this.audioManager.setStreamVolume(3, i, 0);
        }
        this.volumeBar.setProgress(i);
    }

    public void setCallback(PlayerCallback playerCallback) {
        this.callback = playerCallback;
    }

    /**
     * A null PlayInfo is stored, but the source list, title and info text keep what they showed
     * before.
     */
    public void setPlayInfo(PlayInfo playInfo2) {
        this.playInfo = playInfo2;
        if (playInfo2 != null) {
            updateSourceList(playInfo2.getSourceList());
            updateTitle();
            // The info text gets the same title-plus-description string that updateTitle writes to
            // the title bar.
            setTitle(playInfo2.getTitle() + " " + playInfo2.getDesc());
        }
    }

    private void bindViews() {
        this.controlsView = findViewById(ViewIdRes.controls_layout);
        this.bottomBar = findViewById(ViewIdRes.bottom_bar);
        this.panelView = findViewById(ViewIdRes.panel_layout);
        this.lockView = findViewById(ViewIdRes.lock_view);
        this.titleText = (TextView) findViewById(ViewIdRes.title_text);
        this.currentTimeText = (TextView) findViewById(ViewIdRes.current_time_text);
        this.durationText = (TextView) findViewById(ViewIdRes.duration_text);
        this.positionText = (TextView) findViewById(ViewIdRes.position_text);
        this.totalTimeText = (TextView) findViewById(ViewIdRes.total_time_text);
        this.progressBar = (SeekBar) findViewById(ViewIdRes.progress_bar);
        // This view receives the bar's progress changes, while key presses on the bar go to
        // DpadKeyListener.
        this.progressBar.setOnSeekBarChangeListener(this);
        this.progressBar.setOnKeyListener(new DpadKeyListener(this));
        this.prevButton = (TextView) findViewById(ViewIdRes.prev_button);
        this.playPauseButton = (TextView) findViewById(ViewIdRes.play_pause_button);
        this.nextButton = (TextView) findViewById(ViewIdRes.next_button);
        this.prevHint = (TextView) findViewById(ViewIdRes.prev_hint);
        this.nextHint = (TextView) findViewById(ViewIdRes.next_hint);
        this.prevButton.setOnClickListener(new RewindClickListener(this));
        this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        this.nextButton.setOnClickListener(new ForwardClickListener(this));
        this.infoText = (TextView) findViewById(ViewIdRes.info_text);
        this.sourceNameText = (TextView) findViewById(ViewIdRes.source_name_text);
        this.detailText = (TextView) findViewById(ViewIdRes.detail_text);
        this.sourceListLayout = (LinearLayout) findViewById(ViewIdRes.source_list_layout);
        this.volumePanel = findViewById(ViewIdRes.volume_panel);
        this.muteButton = (TextView) findViewById(ViewIdRes.mute_button);
        this.volumeBar = (VerticalSeekBar) findViewById(ViewIdRes.volume_bar);
        // Max is set before progress so the first volume lands on the stream's own scale, e.g.
        // volume 7 of max 15.
        this.volumeBar.setMax(this.maxVolume);
        this.volumeBar.setProgress(getCurrentVolume());
        // The mute icon reflects only the volume at bind time, where 0 counts as muted.
        if (getCurrentVolume() == 0) {
            this.muteButton.setBackgroundResource(DrawableIds.mute_highlight);
        } else {
            this.muteButton.setBackgroundResource(DrawableIds.nomute_highlight);
        }
        this.volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        this.playSpeedView = (TextView) findViewById(ViewIdRes.play_speed_text);
        this.netSpeedView = (TextView) findViewById(ViewIdRes.net_speed_text);
    }

    public void updateSourceList(ArrayList<DetailVideoSource> arrayList) {
        // A null or empty list hides the source area with INVISIBLE, which keeps its space. A
        // yunpan item shows the area regardless. The method reads this.playInfo, so playInfo must
        // be set before it runs.
        if ((arrayList == null || arrayList.size() == 0) && this.sourceListLayout != null) {
            this.sourceListLayout.setVisibility(View.INVISIBLE);
        } else if (this.sourceListLayout != null) {
            this.sourceListLayout.setVisibility(View.VISIBLE);
        }
        if (this.playInfo.isYunpan()) {
            this.sourceListLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String str) {
        // Null or empty text is ignored, so the previous info text stays.
        if (this.infoText != null && !TextUtils.isEmpty(str)) {
            this.infoText.setText(str);
        }
    }

    public void setLockVisible(boolean z) {
        if (this.lockView != null) {
            // GONE takes the lock view out of layout. isLoading tests for VISIBLE.
            int i = View.GONE;
            if (z) {
                i = View.VISIBLE;
            }
            this.lockView.setVisibility(i);
        }
    }

    /**
     * Hides the three navigation buttons, then schedules the menu runnable after 500 ms and the
     * controls runnable after 2000 ms. Each call restarts both timers.
     */
    final void showTemporarily() {
        hideNavButtons();
        showMenuDelayed(500);
        showControlsDelayed(2000);
    }

    private void showNormalPanel() {
        // Resumes through callback.start() and clears the panel tint. Without a callback nothing
        // changes.
        if (this.callback != null) {
            this.callback.start();
            this.panelView.setBackgroundColor(this.context.getResources().getColor(PlayerColors.style_transparent));
        }
    }

    private void showLockedPanel() {
        // Takes focus away from the progress bar, pauses through the callback, tints the panel and
        // hides the lock view. Without a callback nothing changes.
        if (this.callback != null) {
            this.progressBar.setFocusable(false);
            this.callback.pause();
            this.panelView.setBackgroundColor(this.context.getResources().getColor(PlayerColors.p2p_background));
            setLockVisible(false);
        }
    }

    final void notifySeekRequest(int i) {
        // Forwards the position unchanged; without a callback the request is dropped.
        if (this.callback != null) {
            this.callback.seekPosition(i);
        }
    }

    public void setProgress(int i) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(i);
        }
    }

    public void setDpadEnabled(boolean z) {
        this.dpadEnabled = z;
    }

    public boolean isDpadEnabled() {
        return this.dpadEnabled;
    }

    /**
     * Uses GONE, unlike updateButtons, whose INVISIBLE keeps the buttons' space.
     */
    void hideNavButtons() {
        this.playPauseButton.setVisibility(View.GONE);
        this.prevButton.setVisibility(View.GONE);
        this.nextButton.setVisibility(View.GONE);
    }

    /**
     * Hides every panel first, then resumes playback through showNormalPanel. onKeyDown calls this
     * when the center key arrives while the player is paused.
     */
    public void showPaused() {
        hidePanels();
        showNormalPanel();
    }

    public void hidePanels() {
        this.panelView.setVisibility(View.GONE);
        this.controlsView.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
    }

    /**
     * Mode 1 shows the paused icon and the episode buttons, then showLockedPanel pauses playback.
     * This is the pause half of the center-key toggle.
     */
    public void showPlayingControls() {
        updateButtons(1);
        this.controlsView.setVisibility(View.VISIBLE);
        showLockedPanel();
    }

    /**
     * Mode 0 (forward icon) with focus on the progress bar, so the following key presses go to the
     * bar. onKeyDown calls this for RIGHT while playing.
     */
    public void showPlayPrompt() {
        this.progressBar.setFocusable(true);
        this.progressBar.requestFocus();
        updateButtons(0);
        this.panelView.setBackgroundColor(this.context.getResources().getColor(PlayerColors.style_transparent));
        setLockVisible(false);
    }

    /**
     * Same as showPlayPrompt but mode 2 with the backward icon; onKeyDown calls it for LEFT while
     * playing.
     */
    public void showResumePrompt() {
        this.progressBar.setFocusable(true);
        this.progressBar.requestFocus();
        updateButtons(2);
        this.panelView.setBackgroundColor(this.context.getResources().getColor(PlayerColors.style_transparent));
        setLockVisible(false);
    }

    /**
     * Modes 0 and 2 show only the centre icon. Any other value shows the paused icon and, for
     * categories "2" and "4", previous/next buttons chosen by episode position. Example: episode 3
     * of 10 shows both buttons, episode 1 of 10 only next.
     */
    private void updateButtons(int i) {
        this.playPauseButton.setVisibility(View.VISIBLE);
        // Both hints start hidden, and only the episode branches below show them again.
        this.prevHint.setVisibility(View.INVISIBLE);
        this.nextHint.setVisibility(View.INVISIBLE);
        if (i == 0) {
            this.playPauseButton.setBackgroundResource(DrawableIds.seek_forward);
            this.playPauseButton.setFocusable(false);
            this.prevButton.setVisibility(View.INVISIBLE);
            this.nextButton.setVisibility(View.INVISIBLE);
        } else if (i == 2) {
            this.playPauseButton.setBackgroundResource(DrawableIds.seek_backward);
            this.playPauseButton.setFocusable(false);
            this.prevButton.setVisibility(View.INVISIBLE);
            this.nextButton.setVisibility(View.INVISIBLE);
        } else {
            this.playPauseButton.setBackgroundResource(DrawableIds.paused_icon);
            this.playPauseButton.setFocusable(true);
            this.playPauseButton.requestFocus();
            this.prevButton.setEnabled(true);
            // Only categories "2" and "4" get episode navigation; other categories keep both
            // buttons invisible.
            if ("2".equals(this.playInfo.getCate()) || "4".equals(this.playInfo.getCate())) {
                // The last-episode test comes first; with a single episode (current 1, total 1)
                // neither button shows.
                if (this.playInfo.getCurrentNum() >= this.playInfo.getTotalNum()) {
                    this.nextButton.setFocusable(false);
                    this.nextButton.setVisibility(View.INVISIBLE);
                    this.nextHint.setVisibility(View.INVISIBLE);
                    this.prevButton.setFocusable(this.playInfo.getCurrentNum() > 1);
                    this.prevButton.setVisibility(this.playInfo.getCurrentNum() > 1 ? View.VISIBLE : View.INVISIBLE);
                    this.prevHint.setVisibility(this.playInfo.getCurrentNum() > 1 ? View.VISIBLE : View.INVISIBLE);
                } else if (this.playInfo.getCurrentNum() == 1) {
                    this.prevButton.setFocusable(false);
                    this.prevButton.setVisibility(View.INVISIBLE);
                    this.prevHint.setVisibility(View.INVISIBLE);
                    this.nextButton.setFocusable(true);
                    this.nextButton.setVisibility(View.VISIBLE);
                    this.nextHint.setVisibility(View.VISIBLE);
                } else {
                    this.prevButton.setFocusable(true);
                    this.nextButton.setFocusable(true);
                    this.prevButton.setVisibility(View.VISIBLE);
                    this.prevHint.setVisibility(View.VISIBLE);
                    this.nextButton.setVisibility(View.VISIBLE);
                    this.nextHint.setVisibility(View.VISIBLE);
                }
            } else {
                this.prevButton.setVisibility(View.INVISIBLE);
                this.nextButton.setVisibility(View.INVISIBLE);
            }
        }
        // Every mode ends with the bottom bar and panel visible.
        this.bottomBar.setVisibility(View.VISIBLE);
        this.panelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Runs for user and programmatic changes alike, so the position text follows setProgress
        // as well as key steps.
        this.positionText.setText(TimeFormatUtils.formatTime(i));
    }

    private void updateTitle() {
        this.titleText.setText(this.playInfo.getTitle() + " " + this.playInfo.getDesc());
        // Yunpan items always show 其他. Otherwise the label is name-qname, e.g. "A-HD", or just "A"
        // when qname is empty.
        if (this.playInfo.isYunpan()) {
            this.sourceNameText.setText("其他");
        } else if (this.playInfo.getSourceList() != null && this.playInfo.getSourceList().size() >= this.playInfo.getSourcePostion()) {
            // Exceptions from the lookup, such as an index past the end, are caught and leave the
            // label as it was.
            try {
                this.sourceNameText.setText(this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()).getName() + "-" + this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()).getQname());
                if (TextUtils.isEmpty(this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()).getQname())) {
                    this.sourceNameText.setText(this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()).getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDuration(int duration) {
        // The bar's max doubles as the prepared flag. isPrepared is true once this is called with
        // a positive value, and resetView sets it back to 0.
        this.progressBar.setMax(duration);
        // Each key step moves the bar by 15000 units of the duration's scale. The step is
        // re-applied on every call.
        this.progressBar.setKeyProgressIncrement(15000);
        if (this.totalTimeText != null) {
            this.totalTimeText.setText(TimeFormatUtils.formatTime(duration));
        }
    }

    final String getRatioLabel() {
        // Maps stored proportion 1, 2 and 3 to full screen, 4:3 and 16:9. Any other value, 0
        // included, gives the original-ratio label. The ratio list in showMenu uses the same
        // indices 0 to 3.
        int c = ConfigStore.getProportion();
        if (c == 1) {
            return "全屏";
        }
        if (c == 2) {
            return "4:3";
        }
        if (c == 3) {
            return "16:9";
        }
        return "原始比例";
    }

    public void dismissMenu() {
        // Does nothing when there is no dialog or it is already closed.
        if (this.menuDialog != null && this.menuDialog.isShowing()) {
            this.menuDialog.dismiss();
        }
    }

    private void initMenu() {
        // Inflated with this view as parent for layout params but not attached; the dialog hosts
        // it instead.
        this.menuView = LayoutInflater.from(this.context).inflate(LayoutIds.player_menu, this, false);
        this.menuDialog = DialogFactory.createDialog(this.context, this.menuView);
        this.upArrow = (ImageView) this.menuView.findViewById(ViewIdRes.up_arrow);
        this.downArrow = (ImageView) this.menuView.findViewById(ViewIdRes.down_arrow);
        this.sourceListView = (ListView) this.menuView.findViewById(ViewIdRes.source_list);
        this.episodeListView = (ListView) this.menuView.findViewById(ViewIdRes.episode_list);
        this.ratioListView = (ListView) this.menuView.findViewById(ViewIdRes.ratio_list);
        this.sourceLayout = (LinearLayout) this.menuView.findViewById(ViewIdRes.source_layout);
        this.sourceText = (TextView) this.menuView.findViewById(ViewIdRes.source_text);
        this.sourceIcon = (ImageView) this.menuView.findViewById(ViewIdRes.source_icon);
        this.sourceDivider = this.menuView.findViewById(ViewIdRes.source_divider);
        this.episodeLayout = (LinearLayout) this.menuView.findViewById(ViewIdRes.episode_layout);
        this.episodeNumText = (TextView) this.menuView.findViewById(ViewIdRes.episode_num_text);
        this.episodeDivider = this.menuView.findViewById(ViewIdRes.episode_divider);
        this.ratioLayout = (LinearLayout) this.menuView.findViewById(ViewIdRes.ratio_layout);
        this.ratioText = (TextView) this.menuView.findViewById(ViewIdRes.ratio_text);
        // Listeners are set once here, and showMenu only replaces the adapters on these lists.
        this.sourceLayout.setOnFocusChangeListener(new SourceListFocusListener(this));
        this.sourceListView.setOnScrollListener(new SourceListScrollListener(this));
        this.episodeLayout.setOnFocusChangeListener(new EpisodeListFocusListener(this));
        this.episodeListView.setOnScrollListener(new EpisodeListScrollListener(this));
        this.ratioLayout.setOnFocusChangeListener(new RatioFocusListener(this));
        this.sourceListView.setOnItemClickListener(new SourceItemClickListener(this));
        this.episodeListView.setOnItemClickListener(new EpisodeItemClickListener(this));
        this.ratioListView.setOnItemClickListener(new SettingItemClickListener(this));
    }

    /**
     * Fills the source, episode and ratio sections from playInfo and the stored proportion, then
     * opens the dialog. With a null playInfo, only the ratio label is updated.
     */
    private void showMenu() {
        boolean z;
        this.ratioText.setText(getRatioLabel());
        if (this.playInfo != null) {
            this.sourceList = this.playInfo.getSourceList();
            // One source or none, or a yunpan item, gets a fixed label, an unfocusable row and a
            // hidden source icon instead of a list.
            if (this.sourceList == null || this.sourceList.size() <= 1 || this.playInfo.isYunpan()) {
                if (this.playInfo.isYunpan() || this.playInfo.getSourceList() == null || this.playInfo.getSourceList().size() == 0) {
                    this.sourceText.setText("其他");
                    this.sourceText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.source_other, 0, 0, 0);
                } else {
                    // With a single source, the label and icon come from the first entry, provided
                    // the position is below the list size.
                    if (!(this.playInfo.getSourceList() == null || this.playInfo.getSourceList().size() <= 0 || this.playInfo.getSourceList().size() <= this.playInfo.getSourcePostion())) {
                        this.sourceText.setText(this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()).getName());
                        this.sourceText.setText(this.playInfo.getSourceList().get(0).getName());
                        this.sourceText.setCompoundDrawablesWithIntrinsicBounds(SiteIconProvider.getSiteIcon(this.playInfo.getSourceList().get(0).getSite()), 0, 0, 0);
                    }
                }
                this.sourceLayout.setFocusable(false);
                this.sourceIcon.setVisibility(View.INVISIBLE);
            } else {
                // Several sources: the adapter is told the current position, and the list scrolls
                // to it.
                SourceListAdapter sourceAdapter = new SourceListAdapter(this.context, this.playInfo.getSourcePostion());
                this.sourceListView.setAdapter(sourceAdapter);
                sourceAdapter.setItems(this.sourceList);
                sourceAdapter.notifyDataSetChanged();
                this.sourceListView.setSelection(this.playInfo.getSourcePostion());
                DetailVideoSource detailVideoSource = this.sourceList.get(this.playInfo.getSourcePostion());
                if (detailVideoSource != null) {
                    // Same name-qname label rule as updateTitle.
                    this.sourceText.setText(detailVideoSource.getName() + "-" + detailVideoSource.getQname());
                    if (TextUtils.isEmpty(detailVideoSource.getQname())) {
                        this.sourceText.setText(detailVideoSource.getName());
                    }
                    this.sourceText.setCompoundDrawablesWithIntrinsicBounds(SiteIconProvider.getSiteIcon(detailVideoSource.getSite()), 0, 0, 0);
                }
            }
            // Only categories "2" and "4" get an episode list.
            if ("2".equals(this.playInfo.getCate()) || "4".equals(this.playInfo.getCate())) {
                this.episodeLayout.setVisibility(View.VISIBLE);
                this.episodeNumText.setText("第 " + this.playInfo.getCurrentNum() + " 集");
                this.episodeNumbers = new ArrayList();
                // Numbers 1 to totalNum, minus any whose string form appears in the current
                // source's lost array. Example: total 5 with lost {"3"} gives [1, 2, 4, 5].
                for (int i = 1; i <= this.playInfo.getTotalNum(); i++) {
                    if (this.playInfo.getSourceList() == null || this.playInfo.getSourceList().size() <= this.playInfo.getSourcePostion() || this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()) == null || this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()).getLost() == null) {
                        z = false;
                    } else {
                        z = false;
                        for (int i2 = 0; i2 < this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()).getLost().length; i2++) {
                            if (this.playInfo.getSourceList().get(this.playInfo.getSourcePostion()).getLost()[i2].equals(String.valueOf(i))) {
                                z = true;
                            }
                        }
                    }
                    if (!z) {
                        this.episodeNumbers.add(Integer.valueOf(i));
                    }
                }
                // Index of the current episode within the filtered list, or 0 when it is not
                // there. Example: current 4 in [1, 2, 4, 5] gives 2.
                int currentIndex = 0;
                int index = 0;
                while (true) {
                    if (index >= this.episodeNumbers.size()) {
                        break;
                    } else if (this.playInfo.getCurrentNum() == this.episodeNumbers.get(index).intValue()) {
                        currentIndex = index;
                        break;
                    } else {
                        index++;
                    }
                }
                EpisodeListAdapter episodeAdapter = new EpisodeListAdapter(this.context, currentIndex);
                this.episodeListView.setAdapter(episodeAdapter);
                episodeAdapter.setItems(this.episodeNumbers);
                episodeAdapter.notifyDataSetChanged();
                this.episodeListView.setSelection(currentIndex);
            } else {
                // Other categories hide the episode section and take it out of the focus order.
                this.episodeLayout.setVisibility(View.GONE);
                this.episodeDivider.setVisibility(View.GONE);
                this.episodeListView.setVisibility(View.GONE);
                this.episodeLayout.setFocusable(false);
            }
            // Four ratio entries, 0 to 3, matching getRatioLabel's values. The stored value marks
            // and selects the current entry.
            ArrayList arrayList = new ArrayList();
            for (int i5 = 0; i5 < 4; i5++) {
                arrayList.add(Integer.valueOf(i5));
            }
            int c = ConfigStore.getProportion();
            ScaleListAdapter ratioAdapter = new ScaleListAdapter(this.context, c);
            this.ratioListView.setAdapter(ratioAdapter);
            ratioAdapter.setItems(arrayList);
            ratioAdapter.notifyDataSetChanged();
            this.ratioListView.setSelection(c);
            // Opens only when the dialog is not already showing. A playing video is first paused
            // through showLockedPanel, then all panels are hidden behind the dialog.
            if (this.menuDialog != null && !this.menuDialog.isShowing()) {
                this.menuDialog.show();
                if (this.mediaPlayer.isPlaying()) {
                    showLockedPanel();
                }
                hidePanels();
            }
            // Set on every showMenu call, replacing the previous listener.
            this.menuDialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }

    // True when the current episode is listed as lost for the given source, or the source has not reached it yet.
    final boolean isEpisodeUnavailable(int sourceIndex) {
        int currentNum = this.playInfo.getCurrentNum();
        int totalNum = this.playInfo.getTotalNum();
        int updatedTo = 0;
        String[] lost = null;
        try {
            // A failed lookup or parse leaves updatedTo at 0 and lost at null, so any positive
            // current number then counts as unavailable.
            lost = this.playInfo.getSourceList().get(sourceIndex).getLost();
            updatedTo = Integer.parseInt(this.playInfo.getSourceList().get(sourceIndex).getUpinfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lost array is checked only for episodes before the last. Example: current 5 of 10
        // with lost {"5"} gives true. The last episode is judged by upinfo alone: current 8 with
        // upinfo "7" gives true.
        if (currentNum > 0 && currentNum < totalNum) {
            String current = String.valueOf(currentNum);
            if (!TextUtils.isEmpty(current) && lost != null) {
                for (int j = 0; j < lost.length; j++) {
                    if (lost[j].equals(current)) {
                        return true;
                    }
                }
            }
        }
        return updatedTo < currentNum;
    }

    public void volumeUp() {
        // isShown is also false when an ancestor is hidden. The volume rises by one step and stops
        // at maxVolume: at 15 of 15 nothing changes.
        if (this.volumePanel != null && !this.volumePanel.isShown()) {
            this.volumePanel.setVisibility(View.VISIBLE);
        }
        int currentVolume = getCurrentVolume();
        if (currentVolume < this.maxVolume) {
            setVolume(currentVolume + 1);
        }
    }

    public void volumeDown() {
        // Mirror of volumeUp, stopping at 0.
        if (this.volumePanel != null && !this.volumePanel.isShown()) {
            this.volumePanel.setVisibility(View.VISIBLE);
        }
        int currentVolume = getCurrentVolume();
        if (currentVolume > 0) {
            setVolume(currentVolume - 1);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        boolean z;
        if (i == KeyEvent.KEYCODE_MENU) {
            Logger.log("KeyEvent.KEYCODE_MENU");
            showMenu();
            z = true;
        } else if (i == KeyEvent.KEYCODE_ENTER || i == KeyEvent.KEYCODE_DPAD_CENTER) {
            Logger.log("KeyEvent.KEYCODE_DPAD_CENTER");
            // Paused: showPaused resumes playback. Playing: showPlayingControls pauses and shows
            // the buttons.
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPause()) {
                    showPaused();
                } else {
                    showPlayingControls();
                }
            }
            z = super.onKeyDown(i, keyEvent);
        } else if (i == KeyEvent.KEYCODE_DPAD_UP) {
            // UP and DOWN change the volume by one and are consumed, whatever dpadEnabled holds.
            this.volumeBar.setFocusable(true);
            volumeUp();
            z = true;
        } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
            this.volumeBar.setFocusable(true);
            volumeDown();
            z = true;
        } else if (i == KeyEvent.KEYCODE_DPAD_LEFT && this.dpadEnabled) {
            // LEFT while playing shows the backward prompt and is consumed.
            if (this.mediaPlayer.isPlaying()) {
                setControlsShown(true);
                showResumePrompt();
                z = true;
            } else if (this.playInfo.getCurrentNum() >= this.playInfo.getTotalNum()) {
                this.nextButton.setFocusable(false);
                z = super.onKeyDown(i, keyEvent);
            } else if (this.playInfo.getCurrentNum() == 1) {
                this.prevButton.setFocusable(false);
                // Only this path disables the button as well as making it unfocusable. The RIGHT
                // branch changes focusability alone; updateButtons enables the button again.
                this.prevButton.setEnabled(false);
                z = super.onKeyDown(i, keyEvent);
            } else {
                this.prevButton.setFocusable(true);
                this.nextButton.setFocusable(true);
                z = super.onKeyDown(i, keyEvent);
            }
        } else if (i != KeyEvent.KEYCODE_DPAD_RIGHT || !this.dpadEnabled) {
            z = super.onKeyDown(i, keyEvent);
        } else if (this.mediaPlayer.isPlaying()) {
            setControlsShown(true);
            showPlayPrompt();
            z = true;
        } else if (this.playInfo.getCurrentNum() >= this.playInfo.getTotalNum()) {
            this.nextButton.setFocusable(false);
            this.prevButton.setFocusable(true);
            z = super.onKeyDown(i, keyEvent);
        } else if (this.playInfo.getCurrentNum() == 1) {
            this.prevButton.setFocusable(false);
            this.nextButton.setFocusable(true);
            z = super.onKeyDown(i, keyEvent);
        } else {
            this.prevButton.setFocusable(true);
            this.nextButton.setFocusable(true);
            z = super.onKeyDown(i, keyEvent);
        }
        return z;
    }

    /** Resumes playback through the callback and hides the panels. */
    public void play() {
        showPaused();
    }

    public void pause() {
        // Pauses through the callback only; the panels stay as they are.
        if (this.callback != null) {
            this.callback.pause();
        }
    }

    public void switchSource(int position) {
        // Passes the source index on unchanged; without a callback the switch is dropped.
        if (this.callback != null) {
            this.callback.switchSource(position);
        }
    }

    /** Shows the title and progress bars, hidden again after hideDelay; false hides them now. */
    public void showController(boolean show) {
        if (show) {
            this.controlsView.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
            showControlsDelayed(this.hideDelay);
        } else {
            hideControls();
        }
    }

    /** A left/right step is held: the bar moves by its key increment, the seek waits for the release. */
    void seekForward() {
        this.seeking = true;
        this.uiHandler.removeCallbacks(this.seekRunnable);
    }

    void seekBackward() {
        this.seeking = true;
        this.uiHandler.removeCallbacks(this.seekRunnable);
    }

    /** On release, seeks to the bar's position after shortDelay. */
    void commitSeek() {
        this.uiHandler.removeCallbacks(this.seekRunnable);
        // Removing first keeps a single pending seek: releases 300 ms apart run seekRunnable once,
        // 500 ms after the last one.
        this.uiHandler.postDelayed(this.seekRunnable, this.shortDelay);
    }

    public void stopProgressUpdate() {
        // Clears the seeking flag and any pending seek, so isLoading stops reporting a seek.
        this.seeking = false;
        this.uiHandler.removeCallbacks(this.seekRunnable);
    }

    /** Back to the state before a video: no duration or progress, no panels or menu. */
    public void resetView() {
        // The pending seek is dropped before the bar is zeroed, so no queued seek runs against the
        // cleared bar. setDuration(0) also makes isPrepared false.
        stopProgressUpdate();
        dismissMenu();
        hidePanels();
        setDuration(0);
        setProgress(0);
    }

    /** The player closes: every timer of the view stops. */
    public void onExit() {
        // The menu is closed first. The handlers cleared here include uiHandler, and with it the
        // SpeedUpdater posted in init.
        dismissMenu();
        this.uiHandler.removeCallbacksAndMessages(null);
        this.controlsHandler.removeCallbacksAndMessages(null);
        this.volumeHandler.removeCallbacksAndMessages(null);
        this.menuHandler.removeCallbacksAndMessages(null);
    }

    public void onComplete() {
        // Drops any pending seek and hides the panels. Duration and progress are kept, unlike in
        // resetView.
        stopProgressUpdate();
        hidePanels();
    }

    /** Shows the title and progress bars; false hides them. */
    public void showPlayState(boolean show) {
        // Unlike showController, this schedules no hide, so the bars stay until something hides
        // them.
        if (show) {
            this.controlsView.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
        } else {
            hideControls();
        }
    }

    public void showLoading(boolean show) {
        // The loading view is the lock view, and isLoading reads its visibility.
        setLockVisible(show);
    }

    /** The loading view is up, or a key seek waits to be committed: the bar is not moved by playback then. */
    public boolean isLoading() {
        return this.seeking || (this.lockView != null && this.lockView.getVisibility() == View.VISIBLE);
    }

    /** True once a duration is known. */
    public boolean isPrepared() {
        return this.progressBar.getMax() > 0;
    }
}
