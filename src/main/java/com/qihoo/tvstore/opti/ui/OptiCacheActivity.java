/*
 * Runs a cleaning pass through CleanController and shows its progress and result across four rows.
 * onCreate reads the size_type extra, binds views, creates the controller with this activity as
 * its CleanListener, reports the page visit and then starts. The controller's callbacks pick a row
 * by type code (1 apk row, 0 cache row, 2 trash row, 3 process row) to change its icon or size
 * text, start and stop the spinning progress ring, and finally show the result panel. sizeThisTime
 * sums the item sizes of the current pass, and cleanedSize keeps the last cleanable size, which
 * onStop broadcasts when size_type was supplied. Timed handler messages with codes 4 and 5 drive
 * the later steps.
 */
package com.qihoo.tvstore.opti.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.opti.CleanController;
import com.qihoo.tvstore.opti.CleanListener;
import com.qihoo.tvstore.opti.CleanManager;
import com.qihoo.tvstore.opti.CleanPrefs;
import com.qihoo.tvstore.tools.FileUtils;
import com.qihoo.tvstore.util.ApiRequest;
import com.qihoo.tvstore.util.ToastUtil;

public class OptiCacheActivity extends BaseActivity implements CleanListener {
    /**
     * CacheHandler is given this activity; messages 4 and 5 are posted to it with delays.
     */
    private Handler handler = new CacheHandler(this);
    private CleanController presenter;
    private Intent launchIntent;
    private View dialogView;
    private ImageView apkIcon;
    private ImageView cacheIcon;
    private ImageView trashIcon;
    private ImageView processIcon;
    private TextView apkState;
    private TextView cacheState;
    private TextView trashState;
    private TextView processState;
    private TextView cleanSizeText;
    private TextView accumulateSizeText;
    private View resultLayout;
    private View cleaningLayout;
    private View progressView;
    private long sizeThisTime;
    /**
     * Taken from presenter.getCleanableSize in onSizeUpdated, zeroed in onFinish, and sent in the
     * onStop broadcast.
     */
    private long cleanedSize = 0;
    /**
     * Stays -1 when the launching intent has no size_type extra, which turns off the onStop
     * broadcast.
     */
    private int sizeType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readSizeType();
        setContentView(R.layout.opti_cache_layout);
        bindViews();
        // The controller must exist before startClean, which calls isCleanDue and stop on it.
        initPresenter();
        reportEntry();
        startClean();
    }

    private void reportEntry() {
        if (launchIntent == null) {
            launchIntent = getIntent();
        }
        // Stays 2 only when there is no intent; a missing isExternalCall extra defaults to true
        // and gives 4.
        int entryType = 2;
        if (launchIntent != null) {
            boolean isExternal = launchIntent.getBooleanExtra("isExternalCall", true);
            entryType = isExternal ? 4 : 2;
        }
        ApiRequest.requestPage(this, entryType);
    }

    private void startClean() {
        // When isCleanDue is true, message 4 is sent at once and the controller is stopped.
        // Otherwise message 4 follows after 200 ms, the result panel is reset to the no-data
        // state, and message 5 follows after 1200 ms.
        if (presenter.isCleanDue()) {
            handler.sendEmptyMessage(4);
            presenter.stop();
        } else {
            handler.sendEmptyMessageDelayed(4, 200);
            resetProgressState();
            handler.sendEmptyMessageDelayed(5, 1200);
        }
    }

    private void initPresenter() {
        // Guarded so that a repeated call keeps the same controller and does not register the
        // listener twice.
        if (presenter == null) {
            presenter = new CleanController(this);
            presenter.setListener(this);
        }
    }

    private void bindViews() {
        dialogView = findViewById(R.id.opti_cache_dialog);
        apkIcon = (ImageView)findViewById(R.id.img_clean_apk);
        cacheIcon = (ImageView)findViewById(R.id.img_clean_cache);
        trashIcon = (ImageView)findViewById(R.id.img_clean_trash);
        processIcon = (ImageView)findViewById(R.id.img_clean_process);
        apkState = (TextView)findViewById(R.id.tv_clean_apk_state);
        cacheState = (TextView)findViewById(R.id.tv_clean_cache_state);
        trashState = (TextView)findViewById(R.id.tv_clean_trash_state);
        processState = (TextView)findViewById(R.id.tv_clean_process_state);
        resultLayout = findViewById(R.id.lay_clean_result);
        cleaningLayout = findViewById(R.id.lay_cleanning);
        cleanSizeText = (TextView)findViewById(R.id.tv_clean_size_this_time);
        accumulateSizeText = (TextView)findViewById(R.id.tv_clean_accumulate_size);
        progressView = findViewById(R.id.opti_cache_progress_view);
    }

    @Override
    public void onCleanStart() {
        // sizeThisTime sums the sizes from onItemProgress. onSizeUpdated treats a zero sum as nothing
        // found.
        sizeThisTime = 0;
        startProgressRotate();
        resetSizeTexts();
    }

    @Override
    public void onItemCleaned(int type) {
        if (type == 1) {
            showAnimatedIn(apkIcon);
        } else if (type == 0) {
            showAnimatedIn(cacheIcon);
        } else if (type == 2) {
            showAnimatedIn(trashIcon);
        } else if (type == 3){
            showAnimatedIn(processIcon);
        }
    }

    @Override
    public void onProgress(int type, long totalSize) {
        if (type == 1) {
            apkState.setText(FileUtils.formatFileSize(this, totalSize));
        } else if (type == 0) {
            cacheState.setText(FileUtils.formatFileSize(this, totalSize));
        } else if (type == 2) {
            trashState.setText(FileUtils.formatFileSize(this, totalSize));
        } else if (type == 3) {
            processState.setText(FileUtils.formatFileSize(this, totalSize));
        }
    }

    @Override
    public void onItemProgress(int type, long dirSize) {
        // Added before the type check, so sizes with unknown type codes still count toward
        // sizeThisTime.
        sizeThisTime += dirSize;
        if (type == 1) {
            apkIcon.setImageResource(R.drawable.ic_clean_state_ok);
        } else if (type == 0) {
            cacheIcon.setImageResource(R.drawable.ic_clean_state_ok);
        } else if (type == 2) {
            trashIcon.setImageResource(R.drawable.ic_clean_state_ok);
        } else if (type == 3) {
            processIcon.setImageResource(R.drawable.ic_clean_state_ok);
        }
    }

    @Override
    public void onSizeUpdated(long totalSize) {
        // The ring stops here only while the controller is running; the zero case below stops it
        // in any case.
        if (!presenter.isStopped()) {
            stopProgressRotate();
        }
        // A zero sum means nothing was found, so the no-data result is shown and message 5 follows
        // after 1200 ms; cleanedSize is still read from the controller afterwards.
        if (sizeThisTime == 0) {
            resetProgressState();
            stopProgressRotate();
            handler.sendEmptyMessageDelayed(5, 1200);
        }
        cleanedSize = presenter.getCleanableSize();
    }

    @Override
    public void onFinish() {
        // Only the apk, cache and trash rows get the warning icon; the process row keeps its icon.
        cleanedSize = 0;
        apkIcon.setImageResource(R.drawable.ic_clean_state_warning);
        cacheIcon.setImageResource(R.drawable.ic_clean_state_warning);
        trashIcon.setImageResource(R.drawable.ic_clean_state_warning);
        if (!presenter.isStopped()) {
            startProgressRotate();
        }
    }

    @Override
    public void onItemStart(int type) {
        if (type == 1) {
            showAnimatedIn(apkIcon);
        } else if (type == 0) {
            showAnimatedIn(cacheIcon);
        } else if (type == 2) {
            showAnimatedIn(trashIcon);
        } else if (type == 3){
            showAnimatedIn(processIcon);
        }
    }

    @Override
    public void onItemDone(int type, long totalSize) {
        if (type == 1) {
            apkState.setText(FileUtils.formatFileSize(this, totalSize));
        } else if (type == 0) {
            cacheState.setText(FileUtils.formatFileSize(this, totalSize));
        } else if (type == 2) {
            trashState.setText(FileUtils.formatFileSize(this, totalSize));
        } else if (type == 3) {
            processState.setText(FileUtils.formatFileSize(this, totalSize));
        }
    }

    @Override
    public void onItemFailed(int type, long totalSize) {
        if (type == 1) {
            apkIcon.setImageResource(R.drawable.ic_clean_state_ok);
            apkState.setText(R.string.clean_state_finish);
        } else if (type == 0) {
            cacheIcon.setImageResource(R.drawable.ic_clean_state_ok);
            cacheState.setText(R.string.clean_state_finish);
        } else if (type == 2) {
            trashIcon.setImageResource(R.drawable.ic_clean_state_ok);
            trashState.setText(R.string.clean_state_finish);
        } else if (type == 3) {
            processIcon.setImageResource(R.drawable.ic_clean_state_ok);
            processState.setText(R.string.clean_state_finish);
        }
    }

    @Override
    public void onTotalSize(long cleanedSize) {
        // showCleanSize also adds cleanedSize to the stored total, so each call of onTotalSize
        // raises that total once. The finish time is saved and message 5 follows after 1200 ms.
        showCleanSize(cleanedSize);
        stopProgressRotate();
        showResultPanel(true);
        CleanManager.getInstance(this).setLastUpdate(System.currentTimeMillis());
        handler.sendEmptyMessageDelayed(5, 1200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sent on every onStop, so an activity stopped more than once broadcasts each time with
        // the current cleanedSize.
        if (sizeType != -1) {
            Intent intent = new Intent("action_clean_size");
            intent.putExtra("size_type", sizeType);
            intent.putExtra("clean_size", cleanedSize);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the scan as done whenever the screen is destroyed, whether or not cleaning
        // finished.
        presenter.onScanDone(true);
    }

    private void readSizeType() {
        Intent intent = getIntent();
        // -1 is the default when the extra is absent.
        sizeType = intent.getIntExtra("size_type", -1);
    }

    /**
     * needAnim is false when resetProgressState shows the panel in its no-data state.
     */
    private void showResultPanel(boolean needAnim) {
        resultLayout.setVisibility(View.VISIBLE);
        if (needAnim) {
            showAnimatedIn(resultLayout);
        }
        cleaningLayout.setVisibility(View.GONE);
    }

    private void showCleanSize(long cleanedSize) {
        SpannableStringBuilder cleanSizeStr = ToastUtil.highlightStringsSized(this,
                R.string.this_time_clean_size, R.color.color_ffff66, R.dimen.dp_20,
                new String[]{FileUtils.formatFileSize(this, cleanedSize)});
        cleanSizeText.setText(cleanSizeStr);
        // Read, add, write back: with 10 MB stored and 5 MB cleaned, 15 MB is saved and shown.
        long accumulatedSize = CleanPrefs.getAccumulatedSize(this);
        accumulatedSize += cleanedSize;
        CleanPrefs.setAccumulatedSize(this, accumulatedSize);
        SpannableStringBuilder accumulatedSizeStr = ToastUtil.highlightStringsSized(this,
                R.string.accumulated_clean_size, R.color.color_ffff66, R.dimen.dp_20,
                new String[]{FileUtils.formatFileSize(this, accumulatedSize)});
        accumulateSizeText.setText(accumulatedSizeStr);
    }

    private void resetProgressState() {
        sizeThisTime = 0;
        cleanSizeText.setText(R.string.clean_oper_no_data);
        // The no-data state hides the accumulated line and shows the result panel without
        // animation.
        accumulateSizeText.setVisibility(View.GONE);
        showResultPanel(false);
    }

    private void resetSizeTexts() {
        processState.setText(FileUtils.formatFileSize(this, 0));
        apkState.setText(FileUtils.formatFileSize(this, 0));
        cacheState.setText(FileUtils.formatFileSize(this, 0));
        trashState.setText(FileUtils.formatFileSize(this, 0));
    }

    /**
     * Overload chosen for the ImageView row icons. It swaps in the state drawable and starts it as
     * a frame animation; the ClassCastException is ignored when that drawable is not an
     * AnimationDrawable.
     */
    private void showAnimatedIn(ImageView view) {
        if (view != null) {
            view.setImageResource(R.drawable.ic_clean_state_more);
            try {
                AnimationDrawable drawable = (AnimationDrawable)view.getDrawable();
                drawable.start();
            } catch (ClassCastException e) {
            }
        }
    }

    /**
     * Overload chosen for plain View arguments such as resultLayout; it attaches the entry
     * animation with an overshoot tension of 2.0.
     */
    private void showAnimatedIn(View view) {
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.opti_process_activity_in);
            animation.setInterpolator(new OvershootInterpolator(2.0f));
            view.setAnimation(animation);
        }
    }

    private void startProgressRotate() {
        // The inner view is looked up on each call and nothing happens if it is missing; the 1500
        // ms duration replaces whatever the animation resource sets.
        View innerView = progressView.findViewById(R.id.progress_view_inner);
        if (innerView != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.opti_process_rotate);
            animation.setDuration(1500);
            innerView.startAnimation(animation);
        }
    }

    private void stopProgressRotate() {
        // Clearing the animation stops the rotation wherever it is; calling this when nothing is
        // spinning has no effect.
        View innerView = progressView.findViewById(R.id.progress_view_inner);
        if (innerView != null) {
            innerView.clearAnimation();
        }
    }

    /**
     * The dialog is made visible before the entry animation is attached, so it animates in from
     * its first frame.
     */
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
        // CacheAnimListener is given this activity and receives the exit animation's events.
        animation.setAnimationListener(new CacheAnimListener(this));
        if (dialogView != null) {
            dialogView.setAnimation(animation);
            dialogView.setVisibility(View.GONE);
        }
    }
}
