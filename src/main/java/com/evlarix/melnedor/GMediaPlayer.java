/*
 * Wraps android.media.MediaPlayer to play either one URL or a video split into segments listed in
 * a JSON description, presenting the segments as one timeline. The current segment plays in
 * mAOSPMediaPlayer, the next one is preloaded into mpTemp, and a seek into another segment loads
 * that segment into mSeekMediaPlayer; the listener classes swap such players into mAOSPMediaPlayer
 * and advance mPosition. The mStates field follows the Android player state machine and gates each
 * public call, so callers use setDataSource, setQHJson or setYunPanData, then prepareAsync, then
 * start, pause or seekTo after the prepared callback, and release last. Positions are mapped
 * between the whole timeline and one segment through running sums of item durations, while
 * PlayerHandler, on the creating thread's looper, reports durations, ticks positions and runs
 * delayed seeks.
 */
package com.evlarix.melnedor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.melnedor.tvbox.utils.DeviceInfo;
import com.melnedor.tvbox.system.Application;
import com.melnedor.tvbox.utils.Logger;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GMediaPlayer {
    private static final String TAG = "GMediaPlayer";

    /**
     * Cleared when the native library fails to load; getVideoDurationFromNative then does nothing,
     * so segment durations come only from the JSON or the players.
     */
    private static boolean libLoaded = true;


    static {
        // Loads the native library once when the class is initialized; catching Throwable keeps an
        // UnsatisfiedLinkError from failing class initialization, so playback still works without
        // native duration probing.
        try {
            System.loadLibrary("omxcc");
        } catch (Throwable e) {
            libLoaded = false;
            Logger.error(e.getMessage());
        }
    }

    private Context mContext;

    /**
     * Parsed segment list; stays null until setQHJson parses one, and while null getDuration and
     * seekTo fall back to mVideoDuration.
     */
    VideoInfo mVideoInfo;

    /**
     * Player for the segment now on screen; segment switches replace it with mpTemp, and release
     * sets it to null.
     */
    MediaPlayer mAOSPMediaPlayer;

    private PowerManager.WakeLock mWakeLock = null;

    /**
     * This wrapper's own copy of the player state, checked by each public method before it touches
     * a player; the listener classes write it too.
     */
    States mStates = States.Idle;

    private String videoPath;
    /**
     * Player preloading segment mPosition + 1, so the switch at the end of a segment needs no
     * fresh prepare.
     */
    MediaPlayer mpTemp;
    /**
     * Index of the current segment in mVideoInfo's items; setQHJson and setYunPanData reset it to
     * 0.
     */
    int mPosition = 0;
    /**
     * Set when preloading the next segment throws; MyOnCompletionListener then reports an error
     * instead of switching segments.
     */
    boolean isSetNextError = false;
    /**
     * Runs timerRunnable on this thread's looper; setOnPositionChangeListener posts it and release
     * removes it.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new TimerRunnable(this);
    /**
     * Codes passed to check(); only 1 and 2 change isHardwareDecoding, so the software codes leave
     * it as it was.
     */
    public int hardTrueNum = 1;
    public int hardFalseNum = 2;
    public int softTrueNum = 3;
    public int softFalseNum = 4;
    /**
     * Counts check() progress since the last setDataSource; MyOnPreparedListener only calls check
     * while it is below 2.
     */
    int mCountNum = 0;

    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;

    private static final int MEDIA_STATE_ERROR = 300;

    private MyOnlyOnPreparedListener myOnlyOnPreparedListener = new MyOnlyOnPreparedListener(this);

    private MyOnlyOnErrorListener myOnlyOnErrorListener = new MyOnlyOnErrorListener(this);

    private String mUserAgent;

    /**
     * Info codes with the same values as android.media.MediaPlayer's MEDIA_INFO_* constants.
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;


    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    public static final int MEDIA_INFO_BUFFERING_START = 701;

    public static final int MEDIA_INFO_BUFFERING_END = 702;


    public static final int MEDIA_INFO_STARTED_AS_NEXT = 2;

    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;

    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

    public static final int MEDIA_INFO_METADATA_UPDATE = 802;

    public static final int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

    /**
     * Message codes for PlayerHandler, which switches on the literal numbers 1 to 4, so these
     * values and its cases must change together.
     */
    private static final int MSG_GET_TIMED = 1;
    private static final int MSG_CHECK_HW_DECODING = 2;
    private static final int MSG_POSITON_TIMER_TICK = 3;
    private static final int MSG_GET_DURATION = 4;
    private static final int MSG_GET_SENCOND_M3U8_DURATION = 5;
    private boolean isTempFirstUpdate = true;

    private boolean isFirstUpdate = true;
    /**
     * Duration used by getDuration and seekTo when mVideoInfo is null; stop() resets it to 0.
     */
    int mVideoDuration = 0;

    /**
     * Reported decoding mode; set by check(), MyOnlyOnPreparedListener and PlayerHandler's message
     * 2.
     */
    public boolean isHardwareDecoding = true;
    /**
     * Picks the listener set: true installs the MyOnly* prepared and error listeners, false the
     * chaining MyOnPreparedListener and MyOnErrorListener.
     */
    boolean isOnlyHardwareDecoding = true;
    private MyOnCompletionListener myOnCompletionListener = new MyOnCompletionListener(this);

    private MyOnPreparedListener myOnPreparedListener = new MyOnPreparedListener(this);

    MyOnErrorListener myOnErrorListener = new MyOnErrorListener(this);

    private MyOnSeekCompleteListener myOnSeekCompleteListener = new MyOnSeekCompleteListener(this);
    private MyOnVideoSizeChangedListener myOnVideoSizeChangedListener = new MyOnVideoSizeChangedListener(this);

    private MyCheckHWDOnErrorListener myCheckHWDOnErrorListener = new MyCheckHWDOnErrorListener(this);

    /**
     * Read by PlayerHandler message 2: true pauses a playing player, false marks playback as
     * software decoded.
     */
    boolean isCheckHardwareDecoding = true;

    private MySeekOnPreparedListener mySeekOnPreparedListener = new MySeekOnPreparedListener(this);

    OnPreparedListener mOnPreparedListener;
    OnCompletionListener mOnCompletionListener;
    OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MyOnBufferingUpdateListener myOnBufferingUpdateListener = new MyOnBufferingUpdateListener(this);
    private MyTempOnBufferingUpdateListener myTempOnBufferingUpdateListener = new MyTempOnBufferingUpdateListener(this);
    private MySeekOnBufferingUpdateListener mySeekOnBufferingUpdateListener = new MySeekOnBufferingUpdateListener(this);
    private MyOnInfoListener myOnInfoListener = new MyOnInfoListener(this);
    private MyTempOnInfoListener myTempOnInfoListener = new MyTempOnInfoListener(this);
    private MySeekOnInfoListener mySeekOnInfoListener = new MySeekOnInfoListener(this);

    OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    OnSeekCompleteListener mOnSeekCompleteListener;
    OnErrorListener mOnErrorListener;
    OnPositionChangeListener mOnPositionChangeListener;
    OnInfoListener mOnInfoListener;
    SurfaceHolder mSurfaceHolder;

    private OnReadPacketErrorListener mOnReadPacketErrorListener;

    private OnVideoShotListener mOnVideoShotListener;

    /**
     * When true, seekTo pauses a playing player before seeking.
     */
    private boolean isSeekToNeedPause = false;

    /**
     * Whether playback was running when the last seekTo began, recorded before any pause.
     */
    private boolean isPreviousState = false;

    MediaPlayer mSeekMediaPlayer;
    private static final int MEDIA_AUDIO_PAUSE = 1000;
    private static final int MEDIA_AUDIO_STOP = 1001;
    private static final int MEDIA_AUDIO_PLAY = 1002;
    private static final int MEDIA_AUDIO_FLUSH = 1003;

    /**
     * Absolute target of a seek that crosses segments; getCurrentPosition returns it while
     * isSeekTo is set.
     */
    private int mSeekMsec = 0;
    /**
     * Offset inside the target segment that the new player seeks to once prepared; 0 means start
     * from its beginning.
     */
    int mAospSeekMsec = 0;
    /**
     * Item index whose duration, in seconds, MyOnPreparedListener converts to a seek target when a
     * transition is pending.
     */
    int prePosition = 0;
    /**
     * True between starting a segment switch and the prepared listener adopting the new player.
     */
    boolean isSeekTo = false;

    private int mMsec = 0;
    boolean isFirstGetDuration = true;

    /**
     * Last position sent to OnPositionChangeListener, so PlayerHandler only reports changes.
     */
    int mLastPostion = 0;
    /**
     * Target and request time of a delayed seek; a time of 0 means none is pending.
     */
    int mLastSeekPostion = 0;
    long mLastSeekActionTime = 0;
    OnGetTimeListener mOnGetTimeListener;
    /**
     * Created on the constructing thread, so its messages run on that thread's looper.
     */
    Handler mHandler = new PlayerHandler(this);

    /**
     * Selects the segment index directly; setQHJson and setYunPanData overwrite it with 0.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setOnReadPacketErrorListener(OnReadPacketErrorListener onReadPacketErrorListener) {
        this.mOnReadPacketErrorListener = onReadPacketErrorListener;
    }

    /**
     * The fresh player is reset so it starts in Idle, matching mStates.
     */
    public GMediaPlayer(Context context) {
        mContext = context;
        mAOSPMediaPlayer = new MediaPlayer();
        mAOSPMediaPlayer.reset();
    }

    /**
     * Records the path and clears mCountNum before the state check, so both happen even when the
     * call then throws for a non-Idle state. Platform IllegalArgument, Security and IllegalState
     * exceptions are rethrown as plain Exceptions with messages and leave mStates unchanged; an
     * IOException instead moves to Error and calls the error listener with (0, 0) without
     * throwing.
     */
    public void setDataSource(String path) throws Exception {
        videoPath = path;
        mCountNum = 0;

        if (mStates != States.Idle) {
            throw new IllegalStateException();
        }

        try {
            if (mAOSPMediaPlayer != null) {
                Logger.log("硬解setDataSource", path);
                mAOSPMediaPlayer.setDataSource(path);
            }
            mStates = States.Initialized;
            Logger.debug("mStates", "setDataSource---->" + mStates);
        } catch (IllegalArgumentException ex) {
            throw new Exception("传递的参数不合法");
        } catch (SecurityException ex) {
            throw new Exception("无法定位登录");
        } catch (IllegalStateException ex) {
            throw new Exception("当前播放状态不可以调用setDataSource方法");
        } catch (IOException ex) {
            mStates = States.Error;
            Logger.debug("mStates", "setDataSource---->" + mStates);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, 0,
                        0);
            }
        }
    }

    /**
     * Parses the JSON into mVideoInfo and picks the data source from it, always starting at
     * segment 0. Any exception, including those from setDataSource, calls the error listener with
     * (0, 0) and is rethrown as a JSON format error.
     */
    public void setQHJson(String json) throws Exception {
        mPosition = 0;
        try {
            mVideoInfo = VideoInfo.create(json);


            // Items without durations: probe each through the native library, then hand the player
            // one playlist covering all items, built per platform.
            if (mVideoInfo != null && mVideoInfo.isNoDurationVideos()) {
                long time1 = System.currentTimeMillis();
                getVideoDurationFromNative();
                long time4 = System.currentTimeMillis();
                // Whole seconds by integer division, e.g. 2500 ms gives 2.
                long spend = (time4 - time1) / 1000;
                Logger.log("获取分段花费时长=" + spend + "秒");

                List<VideoPathItem> items2 = mVideoInfo.getItems();
                if ("quanzhi".equals(DeviceInfo.getPlatform())) {
                    Logger.log("create", "全志方案");
                    String playList;
                    playList = MediaUtil.createPlayList4QuanZhi(items2, "http://", ".list");

                    // Replacing the items with one entry makes every later size() == 1 branch
                    // treat the playlist as a single video; the same is done in each platform
                    // branch.
                    VideoPathItem videoPathItem = new VideoPathItem();
                    videoPathItem.setItemPath(playList);
                    List<VideoPathItem> items3 = new ArrayList<>();
                    items3.add(videoPathItem);
                    mVideoInfo.setItems(items3);
                    this.setDataSource(playList);

                } else if ("amlogic".equals(DeviceInfo.getPlatform())) {
                    Logger.log("create", "amlogic方案");
                    String playList = MediaUtil.createPlayListWithDurations4AmSLogic(items2);
                    // The playlist is written to a fixed cache file, overwritten on each call, and
                    // served through the local HttpServer; a write failure is only printed and the
                    // URL is still used.
                    String filePath = Application.getInstance().getApplicationContext().getCacheDir().getAbsolutePath() + "/tmpfile.m3u8";
                    try (BufferedWriter bw = new BufferedWriter(new FileWriter(filePath))) {
                        bw.write(playList);
                        bw.flush();
                        bw.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String httpUrl = "http://127.0.0.1:" + HttpServer.getInstance().getLocalPort() + "/?fileStream=" + filePath;
                    VideoPathItem videoPathItem = new VideoPathItem();
                    videoPathItem.setItemPath(httpUrl);
                    List<VideoPathItem> items3 = new ArrayList<>();
                    items3.add(videoPathItem);
                    mVideoInfo.setItems(items3);
                    this.setDataSource(httpUrl);

                } else if ("rockchip".equals(DeviceInfo.getPlatform()) || "hisi".equals(DeviceInfo.getPlatform())) {
                    Logger.log("create", "瑞芯微或海斯方案");
                    String playList = MediaUtil.createPlayListWithDurations4Rockchip(items2);
                    String filePath = Application.getInstance().getApplicationContext().getCacheDir().getAbsolutePath() + "/tmpfile.m3u8";
                    try (BufferedWriter bw = new BufferedWriter(new FileWriter(filePath))) {
                        bw.write(playList);
                        bw.flush();
                        bw.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String httpUrl = "http://127.0.0.1:" + HttpServer.getInstance().getLocalPort() + "/?fileStream=" + filePath;
                    VideoPathItem videoPathItem = new VideoPathItem();
                    videoPathItem.setItemPath(httpUrl);
                    List<VideoPathItem> items3 = new ArrayList<>();
                    items3.add(videoPathItem);
                    mVideoInfo.setItems(items3);
                    this.setDataSource(httpUrl);
                }
            } else if (this.mVideoInfo != null) {
                // With durations present, the player gets the path of item mPosition, which was
                // just reset to 0, and the user agent is kept.
                this.mUserAgent = this.mVideoInfo.getUser_agent();
                setDataSource(mVideoInfo.getItems().get(mPosition).getItemPath());
            }
        } catch (Exception ex) {
            if (this.mOnErrorListener != null) {
                this.mOnErrorListener.onError(this, 0, 0);
            }
            throw new Exception("json的数据格式不正确");
        }
    }

    /**
     * Fills each item's duration from the native probe and sums them into the total; also run by
     * PlayerHandler message 4. getFileDuration returns milliseconds, stored here as whole seconds:
     * 95500 ms becomes 95. Items with a null or empty path are skipped and keep their old
     * duration, the total is written only when positive, and without the native library nothing
     * changes. The probe runs synchronously on the calling thread, once per item.
     */
    final void getVideoDurationFromNative() {
        if (libLoaded) {
            int duration = 0;
            List<VideoPathItem> items1 = mVideoInfo.getItems();
            int size = items1.size();
            for (int i = 0; i < size; i++) {
                VideoPathItem videoPathItem = items1.get(i);
                if (videoPathItem != null) {
                    String item_path = videoPathItem.getItemPath();
                    if (!TextUtils.isEmpty(item_path)) {
                        int item_duration = getFileDuration(item_path) / 1000;
                        mVideoInfo.getItems().get(i).setItemDuration(item_duration);
                        videoPathItem.setItemDuration(item_duration);
                        duration += item_duration;
                    }
                }
            }

            if (duration > 0) {
                mVideoInfo.setDuration(duration);
            }
            Logger.debug(TAG, "利用软解获取视频总时长为：" + duration);


        }
    }

    /**
     * Plays a single path through setDataSource, resetting the segment index to 0 first.
     */
    public void setYunPanData(String path) throws Exception {
        mPosition = 0;
        setDataSource(path);


    }

    /**
     * Preloads item mPosition + 1 into a new mpTemp and prepares it asynchronously, with the
     * listener set chosen by isOnlyHardwareDecoding. With 3 items and mPosition 1 it loads item 2;
     * at mPosition 2 or with no mVideoInfo it does nothing. Setup exceptions only set
     * isSetNextError, which is acted on when the current segment completes.
     */
    final void setNextDataResource() {
        if (mVideoInfo != null) {
            if (mPosition < mVideoInfo.getItems().size() - 1) {
                Logger.debug("setNextDataResource()", "DataSource:" + mVideoInfo.getItems().get(mPosition + 1).getItemPath() + "结束");
                mpTemp = new MediaPlayer();
                mpTemp.reset();
                isTempFirstUpdate = true;
                try {
                    mpTemp.setDataSource(mVideoInfo.getItems().get(mPosition + 1).getItemPath());
                    if (isOnlyHardwareDecoding) {
                        mpTemp.setOnPreparedListener(myOnlyOnPreparedListener);
                    } else {
                        mpTemp.setOnPreparedListener(myOnPreparedListener);
                    }
                    mpTemp.setOnCompletionListener(myOnCompletionListener);

                    if (isOnlyHardwareDecoding) {
                        mpTemp.setOnErrorListener(myOnlyOnErrorListener);
                    } else {
                        mpTemp.setOnErrorListener(myOnErrorListener);
                    }
                    // Buffering and info from the preloading player go to the Temp listeners,
                    // separate from the main player's.
                    mpTemp.setOnBufferingUpdateListener(myTempOnBufferingUpdateListener);
                    mpTemp.setOnInfoListener(myTempOnInfoListener);
                    mpTemp.setOnSeekCompleteListener(myOnSeekCompleteListener);
                    mpTemp.prepareAsync();
                } catch (IllegalStateException e) {
                    isSetNextError = true;
                } catch (IllegalArgumentException e) {
                    isSetNextError = true;
                } catch (SecurityException e) {
                    isSetNextError = true;
                } catch (IOException e) {
                    isSetNextError = true;
                }
            }
        }
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        mOnBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        mOnSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    /**
     * Each call posts another timerRunnable run 800 ms later; release removes pending runs.
     */
    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        mOnPositionChangeListener = listener;
        timerHandler.postDelayed(timerRunnable, 800);
    }

    /**
     * Allowed only from Initialized or Stopped, and clears the position-report and delayed-seek
     * tracking. Listeners are installed and the player prepared only when isOnlyHardwareDecoding
     * is set and a player exists; otherwise it returns without preparing. mStates is not changed
     * here: MyOnlyOnPreparedListener moves it to Prepared.
     */
    public void prepareAsync() throws Exception {
        // Lets the first prepared callback compute the duration again for this source.
        isFirstGetDuration = true;
        Logger.debug("mStates", "prepareAsync()---->" + mStates);
        if (mStates != States.Initialized && mStates != States.Stopped) {
            throw new IllegalStateException();
        }
        mLastPostion = 0;
        mLastSeekPostion = 0;
        mLastSeekActionTime = 0;
        if (isOnlyHardwareDecoding && mAOSPMediaPlayer != null) {
            mAOSPMediaPlayer.setOnPreparedListener(myOnlyOnPreparedListener);
            mAOSPMediaPlayer.setOnErrorListener(myOnlyOnErrorListener);
            mAOSPMediaPlayer.setOnCompletionListener(myOnCompletionListener);
            mAOSPMediaPlayer.setOnBufferingUpdateListener(myOnBufferingUpdateListener);
            mAOSPMediaPlayer.setOnInfoListener(myOnInfoListener);
            mAOSPMediaPlayer.setOnSeekCompleteListener(myOnSeekCompleteListener);
            mAOSPMediaPlayer.setOnVideoSizeChangedListener(myOnVideoSizeChangedListener);
            try {
                mAOSPMediaPlayer.prepareAsync();
            } catch (IllegalStateException ex) {
                throw new Exception("当前播放状态不允许调用MediaPlayer对象的preparedAsync()方法");

            }
        }
    }

    /**
     * For a single item, reads the item path as an M3U8 playlist to get its duration, falling back
     * to the player's getDuration when that yields no VideoInfo, then posts MSG_GET_TIMED so
     * PlayerHandler reports the result. With more items it does nothing.
     */
    private void getItemVideoDuration4SeconM3u8() {
        int size = mVideoInfo.getItems().size();
        if (size == 1) {
            Logger.debug("getItemVideoDuration4SeconM3u8()-----", "视频数为: " + size);
            List<VideoPathItem> items = mVideoInfo.getItems();
            if (items != null) {
                VideoPathItem videoPathItem = items.get(0);
                if (videoPathItem != null) {
                    Logger.log("videoPathItem.getItemPath()=" + videoPathItem.getItemPath());
                    VideoInfo videoInfo = VideoInfo.createByM3U8(videoPathItem.getItemPath(), mContext);

                    if (videoInfo == null) {
                        videoPathItem.setItemDuration(mAOSPMediaPlayer.getDuration());
                        mVideoInfo.setDuration(mAOSPMediaPlayer.getDuration());
                    } else {
                        Logger.debug("getItemVideoDuration4SeconM3u8()-----", "" + videoInfo.getDuration());
                        videoPathItem.setItemDuration(videoInfo.getDuration());
                        mVideoInfo.setDuration(videoInfo.getDuration());
                    }
                }
            }
            mHandler.sendEmptyMessage(MSG_GET_TIMED);
        }
    }

    /**
     * Settles the total duration after prepare and posts MSG_GET_TIMED, whose handler notifies
     * OnGetTimeListener or retries while the total is still 0. For one item the item duration
     * fills a zero total, then the player's own duration replaces it when positive; for several
     * items the JSON total is kept. Does nothing without a player.
     */
    final void setVideoDuration() {
        if (mAOSPMediaPlayer != null) {
            int size = mVideoInfo.getItems().size();
            if (size == 1) {
                Logger.debug(TAG, "setVideoDuration视频数为: " + size);
                List<VideoPathItem> items = mVideoInfo.getItems();
                if (items != null) {
                    VideoPathItem videoPathItem = items.get(0);
                    if (videoPathItem != null) {
                        if (mVideoInfo.getDuration() == 0) {
                            mVideoInfo.setDuration(videoPathItem.getItemDuration());
                        }

                        if (mAOSPMediaPlayer.getDuration() > 0)
                            mVideoInfo.setDuration(mAOSPMediaPlayer.getDuration());
                    }
                }
            } else {
                Logger.debug(TAG, "setVideoDuration视频数为: " + mVideoInfo.getItems().size());
                if (mVideoInfo.getDuration() > 0) {
                    Logger.debug(TAG, "服务器返回时长： " + mVideoInfo.getDuration());
                    mVideoInfo.setDuration(mVideoInfo.getDuration());
                }
            }
            mHandler.sendEmptyMessage(MSG_GET_TIMED);
        }
    }

    /**
     * Marks the source prepared and notifies the app listener. numTpye 1 and 2 set
     * isHardwareDecoding; other values leave it. With a player present mCountNum rises by 2 per
     * call, so after setDataSource reset it to 0 the first call makes it 2 and
     * MyOnPreparedListener's mCountNum < 2 guard skips later ones. The else branch runs only when
     * mAOSPMediaPlayer is null.
     */
    final synchronized void check(int numTpye) {

        mCountNum++;
        switch (numTpye) {
            case 1:
                isHardwareDecoding = true;
                break;
            case 2:
                isHardwareDecoding = false;
                break;

        }
        if (mAOSPMediaPlayer != null) {
            mCountNum++;
            if (mSurfaceHolder != null) {
                mAOSPMediaPlayer.setDisplay(mSurfaceHolder);
            }
            // Duration is computed on the first call per prepareAsync only.
            if (isFirstGetDuration) {
                isFirstGetDuration = false;
                setVideoDuration();
            }
            mStates = States.Prepared;
            Logger.debug("mStates", "check-----" + mStates);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(this);
            }

        } else {
            if (mCountNum == 2 && mStates != States.Error) {
                if (mSurfaceHolder != null) {
                    setDisplay(mSurfaceHolder);
                }
                if (isFirstGetDuration) {
                    isFirstGetDuration = false;
                    setVideoDuration();
                }
                if (mAOSPMediaPlayer != null) {
                    mAOSPMediaPlayer.reset();
                }
                mStates = States.Prepared;
                Logger.debug("mStates", "check----->" + mStates);
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(this);
                }

            }

        }

    }

    /**
     * The holder is kept even without a player so segment switches can reattach it to the new
     * player.
     */
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;

        if (mAOSPMediaPlayer != null) {
            Logger.debug("GMediaPlayer", "begin setDisPlay");
            mAOSPMediaPlayer.setDisplay(sh);
            Logger.debug("GMediaPlayer", "end setDisPlay");
        }
    }

    /**
     * Acts only on a change; the screen stays on only while this flag and the flag from stayAwake
     * are both true.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Logger.warn(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * Acquires or releases mWakeLock only when one is set and its held state differs, then
     * recomputes keep-screen-on.
     */
    private void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    /**
     * Returns 0 in Error or End, or when no player exists.
     */
    public int getVideoWidth() {
        if (mStates == States.Idle || mStates == States.Initialized
                || mStates == States.Prepared
                || mStates == States.Started || mStates == States.Paused
                || mStates == States.Stopped
                || mStates == States.PlaybackCompleted) {
            if (mAOSPMediaPlayer != null)
                return mAOSPMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (mStates == States.Idle || mStates == States.Initialized
                || mStates == States.Prepared
                || mStates == States.Started || mStates == States.Paused
                || mStates == States.Stopped
                || mStates == States.PlaybackCompleted) {
            if (mAOSPMediaPlayer != null)
                return mAOSPMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * False in Error or End; an exception from the player, such as a NullPointerException when
     * none exists, is logged and also gives false.
     */
    public boolean isPlaying() {
        boolean ret = false;
        if (mStates == States.Idle || mStates == States.Initialized
                || mStates == States.Prepared
                || mStates == States.Started || mStates == States.Paused
                || mStates == States.Stopped
                || mStates == States.PlaybackCompleted) {
            try {
                ret = mAOSPMediaPlayer.isPlaying();
            } catch (Exception ex) {
                Logger.log(TAG, ex.getMessage(), ex);
            }
        }
        return ret;
    }

    /**
     * Replaces the current player with mp: stops and releases the old one, starts mp, reattaches
     * the surface and seeks to mAospSeekMsec, printing any seek failure. Does nothing when there
     * is no current player.
     */
    final void afterMutiSeek(MediaPlayer mp) {
        if (mAOSPMediaPlayer != null) {
            mAOSPMediaPlayer.stop();
            mAOSPMediaPlayer.release();
            mAOSPMediaPlayer = mp;
            mAOSPMediaPlayer.start();
            setDisplay(mSurfaceHolder);
            try {
                mAOSPMediaPlayer.seekTo(mAospSeekMsec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSeekToNeedPause(boolean isNeedPause) {
        isSeekToNeedPause = isNeedPause;
    }

    public boolean getSeekToNeedPause() {
        return isSeekToNeedPause;
    }

    /**
     * Loads item mPosition, already set to the seek target by seekTo, into the new
     * mSeekMediaPlayer. Setup exceptions are printed and reported as an error.
     */
    final void setSeekNextDataSource() {


        try {
            mSeekMediaPlayer.setDataSource(mVideoInfo.getItems().get(mPosition).getItemPath());
            mSeekMediaPlayer.setOnPreparedListener(mySeekOnPreparedListener);
            // The MyOnly error listener is used here whatever isOnlyHardwareDecoding says.
            mSeekMediaPlayer.setOnErrorListener(myOnlyOnErrorListener);
            mSeekMediaPlayer.setOnSeekCompleteListener(myOnSeekCompleteListener);
            mSeekMediaPlayer.setOnInfoListener(mySeekOnInfoListener);
            mSeekMediaPlayer.setOnCompletionListener(myOnCompletionListener);
            mSeekMediaPlayer.setOnBufferingUpdateListener(mySeekOnBufferingUpdateListener);
            mSeekMediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            onSeekSourceError(e);
        } catch (SecurityException e) {
            onSeekSourceError(e);
        } catch (IllegalStateException e) {
            onSeekSourceError(e);
        } catch (IOException e) {
            onSeekSourceError(e);
        }


    }

    /**
     * Clearing isSeekTo makes getCurrentPosition stop reporting the pending target; the state
     * becomes Error and the app listener gets (0, 0).
     */
    private void onSeekSourceError(Exception e) {
        e.printStackTrace();
        isSeekTo = false;
        mStates = States.Error;
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(this, 0, 0);
        }
    }

    /**
     * Maps an absolute position to a segment and seeks there; other states are ignored without
     * error. Without mVideoInfo the bound is mVideoDuration, inclusive; with one item it is the
     * total, exclusive; past either it throws. With several items it looks for the segment whose
     * cumulative range holds msec, and throws if the cumulative time up to the current segment is
     * still 0.
     */
    public void seekTo(int msec) throws Exception {
        if (mStates == States.Prepared || mStates == States.Started
                || mStates == States.Paused
                || mStates == States.PlaybackCompleted) {
            Logger.debug("mStates", "seekTO-----" + mStates + " target msec:" + msec);
            // Captured before the optional pause so it reflects the state the caller saw.
            isPreviousState = isPlaying();
            if (isSeekToNeedPause && isPlaying()) {
                Logger.debug(TAG, "跳转前先执行Pause");
                pause();
                Logger.debug(TAG, "执行完Pause");
            }
            if (mVideoInfo == null) {
                if (msec <= mVideoDuration) {
                    Logger.debug(TAG, "seekTo>>>>" + msec);
                    mAOSPMediaPlayer.seekTo(msec);
                } else {
                    throw new Exception("您传入的seekTo时间不正确，超过视频的长度！");
                }

            } else {
                if (mVideoInfo.getItems().size() == 1) {
                    if (msec < mVideoInfo.getDuration()) {
                        Logger.log("mVideoItem.getItems().size() == 1 seekto()");
                        mAOSPMediaPlayer.seekTo(msec);
                    } else {
                        throw new Exception("您传入的seekTo时间不正确，超过视频的长度！");
                    }
                } else {
                    // Example with item durations 100, 200 and 300 and msec 250: i = 0 covers 0 to
                    // 100, i = 1 covers 100 to 300 and matches, giving an in-segment offset of
                    // 150. A target beyond the last cumulative bound matches no segment, and the
                    // loop ends without seeking.
                    for (int i = 0; i < mVideoInfo.getItems().size(); i++) {
                        int allDuration = getCurrentTime(mPosition);
                        if (allDuration != 0) {
                            if (mVideoInfo.getItems().size() == 1) {
                                if (msec < getCurrentTime(mPosition)) {
                                    Logger.log("mVideoItem.getItems().size() == 1 seekto()");
                                    mAOSPMediaPlayer.seekTo(msec);
                                } else {
                                    throw new Exception("您传入的seekTo时间不正确，超过视频的长度！");
                                }
                                break;
                            } else {
                                if ((msec >= getCurrentTime(i - 1)) && (msec <= getCurrentTime(i))) {

                                    // Same segment: seek the current player to the offset
                                    // directly.
                                    if (mPosition == i) {
                                        mAOSPMediaPlayer.seekTo(msec
                                                - getCurrentTime(i - 1));
                                        break;
                                    } else {
                                        Logger.debug(TAG, "seekTo到 ： " + i);
                                        // Another segment: record the absolute and in-segment
                                        // targets, make i current, pause the playing player and
                                        // load item i into a fresh mSeekMediaPlayer, whose
                                        // prepared listener completes the switch.
                                        isSeekTo = true;
                                        mSeekMsec = msec;
                                        mAospSeekMsec = msec - getCurrentTime(i - 1);
                                        mPosition = i;
                                        mAOSPMediaPlayer.pause();
                                        // An earlier seek player is released unless it has already
                                        // become the current one.
                                        if (mSeekMediaPlayer != null && mSeekMediaPlayer != mAOSPMediaPlayer) {
                                            mSeekMediaPlayer.release();
                                        }
                                        mSeekMediaPlayer = new MediaPlayer();

                                        setSeekNextDataSource();
                                        break;

                                    }
                                }

                            }

                        } else {
                            throw new Exception("当前仍未获取到视频时间，此方法不可调用！");
                        }
                    }

                }
            }

        }
    }

    /**
     * While a segment switch is pending the recorded target is returned; otherwise it is the sum
     * of earlier segment durations plus the player's position, e.g. at mPosition 2 with durations
     * 100 and 200, 300 plus the player position. Returns 0 outside Prepared, Started and Paused.
     */
    public int getCurrentPosition() {
        if (mStates == States.Started || mStates == States.Paused
                || mStates == States.Prepared) {

            int msec;
            if (isSeekTo) {
                return mSeekMsec;
            }
            if (mPosition > 0) {

                msec = getCurrentTime(mPosition - 1)
                        + mAOSPMediaPlayer.getCurrentPosition();
            } else {
                msec = mAOSPMediaPlayer.getCurrentPosition();
            }

            return msec;
        }
        return 0;
    }

    /**
     * Cumulative duration of items 0 to Position inclusive, e.g. durations 100 and 200 give 300
     * for Position 1. -1 and indexes past the end give 0, which seekTo uses as the start of
     * segment 0.
     */
    private int getCurrentTime(int Position) {
        if (Position != -1) {
            if (Position < mVideoInfo.getItems().size()) {
                int currentTime = 0;
                for (int i = Position; i >= 0; i--) {
                    currentTime = currentTime + mVideoInfo.getItems().get(i).getItemDuration();
                }
                return currentTime;
            }
        }
        return 0;
    }

    /**
     * Total from mVideoInfo when present, else mVideoDuration.
     */
    public int getDuration() {

        if (mVideoInfo == null) {
            return mVideoDuration;
        } else {
            return mVideoInfo.getDuration();
        }

    }

    /**
     * Parses the first line of str as an int; a non-numeric first line throws
     * NumberFormatException, and null gives 0.
     */
    private int getItemVideoDuration(String str) {
        if (str != null) {
            String[] durations = str.split("\n");
            if (durations != null) {
                return Integer.parseInt(durations[0]);
            }
        }
        return 0;
    }

    /**
     * Only records the target and time; PlayerHandler's position tick performs the seek once more
     * than 1000 ms pass without another call, so repeated calls collapse into the last one.
     */
    public void delaySeekTo(int msec) {
        mLastSeekPostion = msec;
        mLastSeekActionTime = System.currentTimeMillis();
    }

    /**
     * Cancels pending duration messages so no OnGetTimeListener callback or native probe runs
     * later from them.
     */
    public void removeGetDurationHandler() {
        mHandler.removeMessages(MSG_GET_DURATION);
        mHandler.removeMessages(MSG_GET_TIMED);
        mHandler.removeMessages(MSG_GET_SENCOND_M3U8_DURATION);
    }

    /**
     * Replaces any pending MSG_GET_SENCOND_M3U8_DURATION with one due 10 ms later.
     */
    public void sendSecondM3U8DurationHandler() {
        mHandler.removeMessages(MSG_GET_SENCOND_M3U8_DURATION);
        mHandler.sendEmptyMessageDelayed(MSG_GET_SENCOND_M3U8_DURATION, 10);
    }

    public void setOnGetTimeListener(OnGetTimeListener onGetTimeListener) {
        mOnGetTimeListener = onGetTimeListener;
    }

    /**
     * Allowed from Idle too; mStates becomes Started even when no player exists.
     */
    public void start() {
        Logger.debug("mStates", "start()-----111111");
        if (mStates == States.Prepared || mStates == States.Started
                || mStates == States.Paused || mStates == States.PlaybackCompleted
                || mStates == States.Idle) {
            stayAwake(true);
            Logger.debug("mStates", "start()-----" + mStates);
            mStates = States.Started;

            if (mAOSPMediaPlayer != null) {
                mAOSPMediaPlayer.start();
            }
        }

    }

    /**
     * Runs in any state; a failure from the player's stop is only printed and mStates still
     * becomes Stopped, which prepareAsync accepts.
     */
    public void stop() {
        mVideoDuration = 0;
        stayAwake(false);
        if (mAOSPMediaPlayer != null) {
            try {
                mAOSPMediaPlayer.stop();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mStates = States.Stopped;
        Logger.debug("mStates", "stop()-----" + mStates);
    }

    public boolean isPause() {
        return mStates == States.Paused;
    }

    /**
     * mStates becomes Paused even when the player's pause throws, since both exception kinds are
     * only logged.
     */
    public void pause() {

        if (mStates == States.Started || mStates == States.Paused
                || mStates == States.PlaybackCompleted) {
            stayAwake(false);
            if (mAOSPMediaPlayer != null) {
                try {
                    mAOSPMediaPlayer.pause();
                } catch (IllegalStateException e) {
                    Logger.debug(TAG, "IllegalStateException ..." + e.getMessage());
                } catch (Exception e) {

                    Logger.debug(TAG, "Exception mAOSPMediaPlayer.pause()");
                }
            }
            mStates = States.Paused;
            Logger.debug("mStates", "pause()-----" + mStates);
        }
    }

    /**
     * Releases the preload and seek players only when they are distinct objects from the current
     * one, because segment swaps make these fields refer to the same player, so each player object
     * is released once. Ends in End, which reset() rejects.
     */
    public void release() {
        stayAwake(false);
        mSurfaceHolder = null;
        if (mpTemp != null && mpTemp != mAOSPMediaPlayer) {
            mpTemp.release();
        }
        if (mSeekMediaPlayer != null && mSeekMediaPlayer != mAOSPMediaPlayer && mSeekMediaPlayer != mpTemp) {
            mSeekMediaPlayer.release();
        }
        mpTemp = null;
        mSeekMediaPlayer = null;
        if (mAOSPMediaPlayer != null) {
            mAOSPMediaPlayer.release();
        }
        mAOSPMediaPlayer = null;
        timerHandler.removeCallbacks(timerRunnable);
        mStates = States.End;
        Logger.debug("mStates", "release()-----" + mStates);

    }

    /**
     * Allowed from every state but End; End throws.
     */
    public void reset() {
        if (mStates == States.Idle || mStates == States.Initialized
                || mStates == States.Prepared
                || mStates == States.Started || mStates == States.Paused
                || mStates == States.Stopped
                || mStates == States.PlaybackCompleted || mStates == States.Error) {
            stayAwake(false);
            if (mAOSPMediaPlayer != null) {
                mAOSPMediaPlayer.reset();
            }
            mStates = States.Idle;

            Logger.debug("mStates", "reset()-----" + mStates);
        } else {
            throw new IllegalStateException();
        }
    }


    public void setOnErrorListener(OnErrorListener errorListener) {
        mOnErrorListener = errorListener;
    }

    public void setOnInfoListener(OnInfoListener infoListener) {
        mOnInfoListener = infoListener;
    }

    public String getParameterString(String param) {
        return param;
    }

    public void setOnVideoShotListener(OnVideoShotListener onVideoShotListener) {
        mOnVideoShotListener = onVideoShotListener;
    }

    // Reads a media file's duration in milliseconds through the native omxcc library.
    private native int getFileDuration(String path);

    public interface OnPreparedListener {
        void onPrepared(GMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(GMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(GMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(GMediaPlayer mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(GMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(GMediaPlayer mp, int width, int height);
    }

    public interface OnPositionChangeListener {
        void onPlayPositionChanged(GMediaPlayer mp, int position);
    }

    public interface OnGetTimeListener {
        void onGetTime();
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(GMediaPlayer mp, int percent);
    }

    public interface OnReadPacketErrorListener {
    }

    public interface OnVideoShotListener {
    }
}
