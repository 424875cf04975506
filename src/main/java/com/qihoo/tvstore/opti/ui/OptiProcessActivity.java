/*
 * Frees memory held by running processes through the shared CleanManager and animates the result
 * with a memory ball and a list of process rows. onCreate binds the views, adds a ProcessBallView,
 * obtains CleanManager with the CpflStore package list as ignored, and then refreshCleanState
 * chooses a path. When the cleaner is ready, this activity registers as its listener and either
 * scans now (the default for isNeedGetFreeMemPercent) or shows results from an earlier scan;
 * otherwise a no-need message is shown. On both ready paths, addAppItems builds the rows, calls
 * finishClean, and starts the ProgressRunnable and BallRunnable threads. Later steps run as
 * ProcessHandler messages. Fields without private are package-visible and written by this class's
 * callbacks.
 */
package com.qihoo.tvstore.opti.ui;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.CpflStore;
import com.qihoo.tvstore.opti.CleanManager;
import com.qihoo.tvstore.opti.CleanProgressListener;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;
import com.qihoo.tvstore.util.ApiRequest;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OptiProcessActivity extends Activity implements CleanProgressListener {
    private CleanManager processCleaner;
    ViewGroup appListContainer = null;
    /**
     * ProcessHandler is given this activity; messages 1, 4, 6, 8 and 10 are posted to it from the
     * methods here.
     */
    Handler handler = new ProcessHandler(this);

    private RelativeLayout dialogView;
    private RelativeLayout dialogBall;
    private ProcessBallView ballView;
    private TextView titleText;
    private TextView appListTitleText;
    private LayoutInflater inflater;
    private Intent launchIntent;
    List<View> itemViews;
    private int processCount;
    /**
     * Ball percentage after release, set by setProgress, onReleaseStart and loadCleanResult.
     */
    int remainingPercent;
    long freedSize;
    /**
     * Baseline percentage taken from the intent or from computeProgress; setProgress uses it as an
     * upper bound and calcItemDelay derives the row delay from it.
     */
    int freeMemPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opti_process_layout);
        bindViews();
        initProcessCleaner();
        refreshCleanState();
    }

    private void refreshCleanState() {
        if (processCleaner != null) {
            // When not ready, startCleanFlow(false) still sets the ball and reports the page.
            // showNoNeedResult then overrides the texts and posts messages 4, 10 and 6 at 200,
            // 2000 and 2800 ms.
            boolean ready = processCleaner.isReady();
            if (ready) {
                registerCleanListener();
                startCleanFlow(ready);
            } else {
                startCleanFlow(ready);
                showNoNeedResult();
            }
        }
    }

    private void showNoNeedResult() {
        if (titleText != null) {
            titleText.setText(R.string.main_app_opti_process);
        }
        if (appListTitleText != null) {
            appListTitleText.setText(R.string.opti_process_no_need_clear);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(4, 200);
            handler.sendEmptyMessageDelayed(10, 2000);
            handler.sendEmptyMessageDelayed(6, 2800);
        }
    }

    final void animateTitleIn() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.opti_process_text_title_in);
        animation.setInterpolator(this, android.R.anim.overshoot_interpolator);
        if (appListTitleText != null) {
            appListTitleText.setAnimation(animation);
        }
    }

    final void showDialogIn() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.opti_process_activity_in);
        animation.setInterpolator(new OvershootInterpolator(2.0f));
        if (dialogView != null) {
            dialogView.setVisibility(View.VISIBLE);
            dialogView.setAnimation(animation);
        }
    }

    final void hideDialogOut() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.opti_process_activity_out);
        animation.setInterpolator(new TensionInterpolator(2.0f));
        if (dialogView != null) {
            dialogView.setAnimation(animation);
            dialogView.setVisibility(View.GONE);
        }
    }

    final void sendFinishMessage() {
        if (handler != null) {
            handler.sendEmptyMessage(8);
        }
    }

    private void startReleaseThread(int count) {
        Thread thread = new Thread(new ProgressRunnable(this, count));
        thread.start();
    }

    private void startCleanFlow(boolean ready) {
        // Stays 1 when there is no intent; the scan path reports 3.
        int type = 1;
        if (launchIntent == null) {
            launchIntent = getIntent();
        }
        if (launchIntent != null) {
            boolean isNeeded = launchIntent.getBooleanExtra("isNeedGetFreeMemPercent", true);
            // Defaults to 0. On the scan path it is overwritten by scanProcesses; on the other
            // path it is recomputed only when it is 0.
            freeMemPercent = launchIntent.getIntExtra("FreeMemPercent", 0);
            if (isNeeded) {
                scanProcesses();
                if (ready) {
                    startBallRotate();
                    startCleanerTask();
                }
                type = 3;
            } else {
                // e.g. an intent with FreeMemPercent 0 makes this call computeProgress(false),
                // while 40 is used as given.
                if (freeMemPercent == 0&& processCleaner != null) {
                    freeMemPercent = processCleaner.computeProgress(false);
                }
                updateBall(freeMemPercent);
                if (ready) {
                    loadCleanResult();
                }
                type = 1;
            }
        }
        ApiRequest.requestPage(this, type);
    }

    private void loadCleanResult() {
        if (processCleaner != null) {
            // Without a finished scan or with a zero count, the no-need message replaces the list.
            if (processCleaner.isScanned()) {
                freedSize = processCleaner.getCleanableSize();
                processCount = processCleaner.getProgress();
                if (processCount > 0) {
                    // e.g. freeMemPercent 60 and a count of 5 give 55.
                    remainingPercent = freeMemPercent - processCount;
                    addAppItems(processCleaner.getItems());
                    startBallRotate();
                } else {
                    showNoNeedResult();
                }
            } else {
                showNoNeedResult();
            }
        }
    }

    private void scanProcesses() {
        int percent = 0;
        if (processCleaner != null) {
            percent = processCleaner.computeProgress(false);
            freeMemPercent = percent;
        }
        updateBall(percent);
    }

    final void updateBall(int percent) {
        if (ballView != null) {
            ballView.setFreeMemPercent(percent);
        }
    }

    private void registerCleanListener() {
        if (processCleaner != null) {
            processCleaner.setListener(this);
    	}
    }

    private void initProcessCleaner() {
        if (processCleaner == null) {
            processCleaner = CleanManager.getInstance(this);
            // Packages read from CpflStore are handed to the cleaner under the key "Ign".
            List<String> allowedPackages = new CpflStore(this).readList();
            processCleaner.addIgnored("Ign", allowedPackages);
        }
    }

    private void bindViews() {
        dialogView = (RelativeLayout) findViewById(R.id.opti_process_dialog);
        dialogBall = (RelativeLayout) findViewById(R.id.opti_process_dialog_ball);
        titleText = (TextView) findViewById(R.id.opti_process_dialog_title);
        appListTitleText = (TextView) findViewById(R.id.opti_process_dialog_app_list_title);
        // The ball is built in code and added to dialogBall as a 220 dp square.
        ballView = new ProcessBallView(this, R.layout.opti_process_ball);
        
        final Resources resources = getResources();
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.dp_220),
                resources.getDimensionPixelSize(R.dimen.dp_220));
        dialogBall.addView(ballView, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity so that later callbacks from the cleaner do not reach a destroyed
        // screen.
        processCleaner.setListener(null);
    }

    private void startCleanerTask() {
        // Reached only on the scan path when the cleaner is ready.
        if (processCleaner != null) {
            // Scan only: onResult -> addAppItems runs finishClean once.
            processCleaner.startScan();
        }
    }

    private void startBallRotate() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.opti_process_rotate);
        // A linear interpolator keeps the halo rotating at a steady speed.
        animation.setInterpolator(this, android.R.anim.linear_interpolator);
        if (ballView != null) {
            ballView.setHaloVisibility(View.VISIBLE);
            ballView.startHaloAnimation(animation);
        }
    }

    final void stopBall() {
        if (ballView != null) {
            ballView.setHaloVisibility(View.GONE);
            ballView.stopHaloAnimation();
        }
    }

    final void showReleaseText(long remainSize, int percent) {
        SpannableStringBuilder textBuilder = buildReleaseText(remainSize, percent);
        // When getResources() returns null the builder is null and the current text is kept.
        if (textBuilder != null && appListTitleText != null) {
            appListTitleText.setText(textBuilder);
        }
    }

    final void showNoNeedText() {
        if (appListTitleText != null) {
            appListTitleText.setText(R.string.opti_process_no_need_clear);
        }
    }

    private SpannableStringBuilder buildReleaseText(long remainSize, int percent) {
        String cleanedMemory = formatSize(remainSize);
        // e.g. a baseline of 60 and a current value of 45 show "15%".
        int releasedPercent = freeMemPercent - percent;
        SpannableStringBuilder spannableStringBuilder = null;
        if (getResources() != null) {
            spannableStringBuilder = ToastUtil.highlightStrings(this,
                    R.string.opti_process_ball_release_title, R.color.yellow, new String[]{
                            cleanedMemory, releasedPercent + "%"
                    });
        }
        return spannableStringBuilder;
    }

    public View getItemView(int pos, View view, List<ProcessInfo> appInfos) {
        ListItemHolder holder = null;
        // addAppItems always passes null, so each row is inflated fresh; a reused view takes its
        // holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.opti_process_listview_item_appinfo, null);
            holder = new ListItemHolder(this);
            holder.icon = (ImageView)view.findViewById(R.id.opti_process_lv_item_app_icon);
            holder.nameView = (TextView)view.findViewById(R.id.opti_process_lv_item_app_name);
            holder.sizeView = (TextView)view.findViewById(R.id.opti_process_lv_item_app_size);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }
        if (appInfos != null) {
            // pos must be a valid index into appInfos.
            ProcessInfo appInfo = appInfos.get(pos);
            holder.icon.setImageDrawable(appInfo.icon);
            holder.nameView.setText(appInfo.label);
            holder.sizeView.setText(formatSize(appInfo.memorySize));
        }
        return view;
    }

    /**
     * Integer division drops the remainder, e.g. 1500 bytes becomes 1 KB.
     */
    private String formatSize(long size) {
        // Sizes here are bytes; formatSize takes KB.
        return CommonParams.formatSize(size / 1024);
    }

    private void addAppListContainer() {
        // A new container is created and appended to the parent on every call, so a second
        // addAppItems adds a second list.
        appListContainer = new LinearLayout(this);
        appListContainer.setClipChildren(false);
        if (appListContainer instanceof LinearLayout) {
            ((LinearLayout) appListContainer).setOrientation(LinearLayout.VERTICAL);
        }
        LayoutTransition layoutTransition = new LayoutTransition();
        // Rows that shift after a removal wait 100 ms and then move over 100 ms.
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 100);
        layoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 100);
        AnimatorSet setRight = new AnimatorSet();
        // LayoutTransition applies the DISAPPEARING animator to each removed row, replacing the
        // target given here; a removed row fades out while sliding 400 px to the right over 300
        // ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "translationX", 0f, 400f);
        setRight.playTogether(alpha, translationX);
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 300);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, setRight);
        appListContainer.setLayoutTransition(layoutTransition);
        ViewGroup parent = (ViewGroup)findViewById(R.id.opti_process_dialog_app_list_parent);
        parent.addView(appListContainer);
        parent.setClipChildren(false);
    }

    private int calcItemDelay(int itemCount) {
        // Integer arithmetic, e.g. 4 rows with freeMemPercent 60 give 4*250/(12+1) = 76 ms, and
        // with 0 give 1000 ms.
        return itemCount * 250 / (freeMemPercent / 5 + 1);
    }

    @Override
    public void onResult(int freed, List<ProcessInfo> processes, int remaining) {
        // Rows are added before the percentages are set.
        addAppItems(processes);
        // e.g. freeMemPercent 60 and remaining 15 ask for 45; a zero remaining asks for the full
        // 60, and setProgress clamps both.
        if (remaining > 0) {
            setProgress(freed, freeMemPercent - remaining);
        } else {
            setProgress(freed, freeMemPercent);
        }
    }

    @Override
    public void onUpdate(int pos, int total) {
        // not implemented
    }

    private void addAppItems(List<ProcessInfo> appInfos) {
        // A null list does nothing at all: finishClean is not called and no threads start.
        if (appInfos != null) {
        	if(processCleaner != null) {
        		processCleaner.finishClean();
        	}
            itemViews = new ArrayList<View>();
            inflater = LayoutInflater.from(this);
            addAppListContainer();
            for (int i = 0; i < appInfos.size(); i++) {
                View item = getItemView(i, null, appInfos);
                itemViews.add(item);
                appListContainer.addView(item);
            }
            int invertalTime = calcItemDelay(itemViews.size());
            // Math.abs makes the delay non-negative before it is passed to ProgressRunnable.
            startReleaseThread(Math.abs(invertalTime));
            startItemThread();
        }
    }

    private void startItemThread() {
        Thread thread = new Thread(new BallRunnable(this));
        thread.start();
    }

    @Override
    public void onReleaseStart() {
        // The ball restarts from the baseline when the release begins.
        remainingPercent = freeMemPercent;
    }

    private void setProgress(int freeSize, int percent) {
        // Values above the baseline are clamped, e.g. 70 with a baseline of 60 becomes 60.
        if (percent >= freeMemPercent) {
            percent = freeMemPercent;
            remainingPercent = freeMemPercent;
        } else {
            remainingPercent = percent;
        }
        // The int size widens to the long field without change.
        freedSize = freeSize;
    }

    final void sendDelayedMessage() {
        if (handler != null) {
            // Message 1 follows after 1200 ms.
            handler.sendEmptyMessageDelayed(1, 1200);
        }
    }
}
