/*
 * Lists running app processes in a grid, lets the user mark apps to keep, and has CleanManager
 * clean the rest while a ball view shows progress. onCreate wires the views and manager, reads the
 * launch extras, sends a stats request, loads the stored ignore list, runs ScanTask to fill the
 * grid, and then either starts a manager scan or shows the nothing-to-clean state. Manager
 * callbacks switch the action button between its clean and toast listeners. onUpdate posts a
 * ProgressInfo that ProcessV2Handler turns into onCleanDone and a broadcast. Selections are saved
 * locally on pause and uploaded on destroy.
 */
package com.qihoo.tvstore.opti.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.config.CpflStore;
import com.qihoo.tvstore.index.MainActivity;
import com.qihoo.tvstore.opti.CleanManager;
import com.qihoo.tvstore.opti.CleanProgressListener;
import com.qihoo.tvstore.opti.clean.process.ProcessInfo;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.RequestParams;
import org.seldefen.lib.http.client.HttpRequest;
import org.apache.http.message.BasicNameValuePair;

public class OptiProcessActivityV2 extends Activity implements CleanProgressListener {
    /**
     * Message code that ProcessV2Handler matches to receive a ProgressInfo once cleaning has
     * finished.
     */
    static final int MSG_CLEAN_DONE = 1;
    /**
     * Local store for the ignore list, created lazily by whichever of loadIgnoreList or
     * saveIgnoreList runs first.
     */
    private CpflStore mIgnoreStore;
    private CleanManager mManager;
    ProcessAdapter mAdapter;
    private TextView mActionButton;
    private GridView mProcessList;
    private ProcessBallView mBallView;
    /**
     * Package names the user keeps from cleaning. The list is loaded before ScanTask starts so the
     * task can preselect items, and computeIgnoreList rebuilds it from the adapter selections.
     */
    List<String> mIgnoredList;
    /**
     * Stat mode placed in the stats URL: 3 when the free-memory percent is computed here, 1 when
     * it comes from the intent.
     */
    private int mMode = 1;
    /**
     * Time the clean started; onUpdate uses it to hold the result until at least 3 s have passed.
     */
    private long startTime = 0;
    /**
     * Free-memory percent at launch; it caps the ball progress and is the baseline for the
     * cleaned-percent figures.
     */
    private int mPercent;

    private Handler mHandler = new ProcessV2Handler(this);

    private View.OnClickListener mCleanListener = new CleanClickListener(this);

    private View.OnClickListener mToastListener = new ToastClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opti_process_layout_v2);
        // Order matters: initManager must run before readIntentExtras, which calls
        // mManager.computeProgress. loadIgnoreList must run before startScan and checkCleanState
        // so that both ScanTask and startBoost see the stored list.
        initViews();
        //初始化管理
        initManager();
        //初始化参数
        readIntentExtras();
        //提交数据
        fetchPageData();
        //加载忽略列表
        loadIgnoreList();
        //开始扫描
        startScan();
        //检查状态
        checkCleanState();
    }

    @Override
    protected void onDestroy() {
        // onPause has already folded the grid selections into mIgnoredList, so the upload sends
        // the latest choices before the manager listener is cleared.
        super.onDestroy();
        //提交忽略列表
        uploadIgnoreList();
        //取消监听
        mManager.clearListener();
    }
    @Override
    protected void onPause() {
        super.onPause();
        saveIgnoreList();
    }
    @Override
    public void onResult(int items, List<ProcessInfo> infos, int percent) {
        // The item count is passed as the cleanable size, so zero falls back to the good state.
        showCleanable(items, percent);
    }

    @Override
    public void onUpdate(int percent, int freeSize) {
        ProgressInfo info = new ProgressInfo();
        info.percent = percent;
        // remaining is mPercent minus freeSize: for example, mPercent 40 and freeSize 15 give 25.
        // ProcessV2Handler passes percent as onCleanDone's freeMem and remaining as its percent.
        info.remaining = mPercent - freeSize;
        Message obtainMessage = mHandler.obtainMessage(MSG_CLEAN_DONE);
        obtainMessage.obj = info;
        long curr = System.currentTimeMillis();
        long duration = curr - startTime;
        // Holds the result until at least 3 s after cleanProcesses stamped startTime. An update
        // arriving 1200 ms after the start is posted 1800 ms later; one arriving after 3 s or more
        // is sent at once.
        long timeDelay = 0;
        if(duration < 3 * 1000) {
            timeDelay = 3 * 1000 - duration;
        }
        mHandler.sendMessageDelayed(obtainMessage, timeDelay);
    }

    @Override
    public void onReleaseStart() {
        showGoodState();
    }

    private void initViews() {
        mActionButton = (TextView) findViewById(R.id.btn_opti_process);
        FrameLayout ballContainer = (FrameLayout) findViewById(R.id.opti_progress_view_parent);
        // The ball view is built in code and added at a square 180dp size; showResultLayer later
        // moves this same instance.
        mBallView = new ProcessBallView(this, R.layout.opti_process_ball);
        mBallView.setV2Mode(true);
        int ballSize = getResources().getDimensionPixelSize(R.dimen.dp_180);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ballSize, ballSize);
        ballContainer.addView(mBallView, params);
        mProcessList = (GridView) findViewById(R.id.process_list);
        mAdapter = new ProcessAdapter(this);
        mProcessList.setAdapter(mAdapter);
    }

    private void initManager() {
        mManager = CleanManager.getInstance(this);
    }
    private void checkCleanState() {
        // A ready manager starts the boost scan, whose onResult enables cleaning. Otherwise the
        // button shows the good state and its toast.
        if (mManager.isReady()) {
            startBoost();
        } else {
            showGoodState();
        }
    }
    private void startScan() {
        // The activity is passed both as owner and as context; the task fills mAdapter when it
        // finishes.
        ScanTask task = new ScanTask(this, this);
        task.execute();
    }

    private void startBoost() {
        // The listener is registered before scanning so onResult reaches this activity. The stored
        // list is passed under the same "Ign" key that cleanProcesses uses.
        registerManagerListener();
        List<String> ignoredList =  mIgnoredList;
        mManager.addIgnored("Ign", ignoredList);
        mManager.startScan();
    }

    private void fetchPageData() {
        HttpClient client = new HttpClient();
        // The GET is sent with a cache expiry of 0 and no callback, so its response is not read
        // here.
        client.setCacheExpiry(0L);
        String url = String.format(ApiUrls.STAT_URL_FORMAT, mMode) +"&"+CommonParams.getCommonParams(this);
        client.send(HttpRequest.HttpMethod.GET,url, null);
    }
    private void uploadIgnoreList() {
        // Nothing is sent for a null or empty list.
        if (mIgnoredList == null || mIgnoredList.size() == 0) {
            return;
        }
        // The list is sent as a JSON array in the form field "ignore". The URL appends the common
        // parameters and the URL-encoded device model.
        String ingoreInfo = new Gson().toJson(mIgnoredList);
        RequestParams params = new RequestParams();
        params.addParameter(new BasicNameValuePair("ignore", ingoreInfo));
        HttpClient client = new HttpClient();
        StringBuilder sb = new StringBuilder(ApiUrls.IGNORE_UPLOAD_URL);
        sb.append(CommonParams.getCommonParams(this));
        sb.append("&model=");
        sb.append(Uri.encode(Build.MODEL));
        String url = sb.toString();
        client.send(HttpRequest.HttpMethod.POST, url, params, new FetchCallback(this));
    }
    private void loadIgnoreList(){
        if ( mIgnoreStore == null) {
            mIgnoreStore = new CpflStore(this);
        }
        // readList's result replaces mIgnoredList outright.
        mIgnoredList = mIgnoreStore.readList();
    }
    private void saveIgnoreList() {
        if ( mIgnoreStore == null) {
            mIgnoreStore = new CpflStore(this);
        }
        // Folds the current grid selections into the list before saving, so unselecting an app
        // drops it from storage.
        mIgnoredList = computeIgnoreList();
        mIgnoreStore.saveList(mIgnoredList);
    }

    final void cleanProcesses() {
        // The listener is set and the latest selections are passed as ignored before finishClean.
        // startTime is stamped just before finishClean so onUpdate can enforce the 3 s minimum.
        registerManagerListener();
        List<String> appIgnored = computeIgnoreList();
        mManager.addIgnored("Ign", appIgnored);
        startCleanAnim();
        startTime = System.currentTimeMillis();
        mManager.finishClean();
    }

    private List<String> computeIgnoreList(){
        // Edits mIgnoredList in place when it exists: selected packages are added once, unselected
        // ones are removed, and items without a package name are skipped. Packages not shown in
        // the grid stay in the list. Example: [a, b] with a unselected and c selected in the grid
        // becomes [b, c].
        List<String> ignored = mIgnoredList;
        List<ProcessInfo> items = mAdapter.getItems();
        // Until ScanTask has delivered items, the list is returned unchanged, and it may be null.
        if(items == null){
            return  mIgnoredList;
        }
        if(ignored == null){
            ignored = new ArrayList<>();
        }
        for (ProcessInfo info : items) {
            if(TextUtils.isEmpty(info.packageName)){
                continue;
            }
            if(info.selected){
                if(!ignored.contains(info.packageName)){
                    ignored.add(info.packageName);
                }
            } else {
                if(ignored.contains(info.packageName)){
                    ignored.remove(info.packageName);
                }
            }
        }
        mIgnoredList = ignored;
        return mIgnoredList;
    }

    private void registerManagerListener() {
        // Skips setListener when the listener is already this activity, since both startBoost and
        // cleanProcesses call this method.
        if (mManager.getListener() != this) {
            mManager.setListener(this);
        }
    }

    private void showGoodState() {
        mActionButton.setText(R.string.opti_process_good);
        // After this, a click only shows the toast from ToastClickListener.
        mActionButton.setOnClickListener(mToastListener);
    }

    private void showCleanable(int fromTag, int percent) {
        mActionButton.setOnClickListener(mCleanListener);
        showCleanableSize(fromTag);
    }

    final void onCleanDone(int freeMem, int percent) {
        // Stops the halo, clamps the ball to the given percent, removes the button and shows the
        // result layer.
        mBallView.stopHaloAnimation();
        setBallProgress(percent);
        mActionButton.setOnClickListener(null);
        mActionButton.setVisibility(View.GONE);
        showResultLayer(freeMem, percent);
    }
    //旋转清理动画
    private void startCleanAnim() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.opti_process_rotate);
        // The linear interpolator keeps the halo rotating at an even speed.
        anim.setInterpolator(this, android.R.anim.linear_interpolator);
        mBallView.startHaloAnimation(anim);
        mActionButton.setText(R.string.opti_process_cleanning);
    }
    void broadcastFreeMemPercent(int percent) {
        // Clears MainActivity.needsRefresh and broadcasts the same refresh action that
        // ProcessHandler case 1 sends, with the percent in the freeMemPercent extra.
        MainActivity.needsRefresh = false;
        Intent intent = new Intent("com.qihoo.tvstore.receiver.MainManagerReceiver.action.REFRESH_FREE_MEM_PERCENT");
        intent.putExtra("freeMemPercent", percent);
        sendBroadcast(intent);
    }
    private void showCleanableSize(long cleanSize) {
        // Zero shows the good state; any other value puts the formatted size in the button text.
        if(cleanSize == 0) {
            showGoodState();
        } else {
            String text = getString(R.string.opti_process_can_clean_tips, CommonParams.formatSize(cleanSize));
            mActionButton.setText(text);
        }
    }
    private void readIntentExtras() {
        Intent intent = getIntent();
        // When isNeedGetFreeMemPercent is missing or true, the manager computes the percent and
        // mode 3 is used. When it is false, the FreeMemPercent extra is used with mode 1.
        boolean manual = intent.getBooleanExtra("isNeedGetFreeMemPercent", true);
        mPercent = intent.getIntExtra("FreeMemPercent", 0);
        int freeSize = intent.getIntExtra("FreeSize", 0);
        int percent = 0;
        if(manual) {
            mMode = 3;
            percent = mManager.computeProgress(false);
            // mPercent is overwritten here, so the computed value caps setBallProgress and is the
            // baseline for onUpdate and showResultLayer.
            mPercent = percent;
        } else {
            mMode = 1;
            percent = mPercent;
        }
        setBallProgress(percent);
        showCleanableSize(freeSize);
    }
    private void setBallProgress(int percent) {
        // Clamps to at least 10 and then to at most mPercent, so the cap wins. With mPercent 40, 5
        // becomes 10 and 55 becomes 40; with mPercent 8, 5 becomes 8.
        if(percent < 10) {
            percent = 10;
        }
        if(percent > mPercent){
            percent = mPercent;
        }
        mBallView.setFreeMemPercent(percent);
    }
    private void showResultLayer(long freeMem, int freePercent) {
        // The cleaned share is mPercent minus freePercent, raised to at least 1. For example, 40
        // and 25 show 15%, while 40 and 45 show 1%.
        int clean = mPercent - freePercent;
        if(clean <= 0){
            clean = 1;
        }
        final View layer = findViewById(R.id.result_layer);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.opti_process_activity_in);
        OvershootInterpolator interpolator = new OvershootInterpolator(2f);
        anim.setInterpolator(interpolator);
        layer.setAnimation(anim);
        TextView text = (TextView) findViewById(R.id.result_text);
        text.setText(ToastUtil.highlightStrings(this, R.string.opti_process_ball_release_title, R.color.yellow, new String[]{CommonParams.formatSize(freeMem), clean+"%"}));
        FrameLayout ballContainer = (FrameLayout) findViewById(R.id.opti_progress_view_parent);
        ballContainer.removeView(mBallView);
        // The ball is added to the result container only when the removal has left it without a
        // parent.
        if(mBallView.getParent() == null) {
            ballContainer = (FrameLayout) findViewById(R.id.opti_ball_result_cantainer);
            int ballSize = getResources().getDimensionPixelSize(R.dimen.dp_180);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ballSize, ballSize);
            ballContainer.addView(mBallView, params);
        }
        // Showing the animated layer and hiding the list, divider and progress area switches the
        // screen into its result state.
        layer.setVisibility(View.VISIBLE);
        findViewById(R.id.opti_process_scroll_parent).setVisibility(View.GONE);
        findViewById(R.id.vertical_divider).setVisibility(View.GONE);
        findViewById(R.id.opti_progress_area).setVisibility(View.GONE);
    }

}
