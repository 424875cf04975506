/*
 * Lists apps in a three-column grid and uninstalls them one at a time. Loading runs in a
 * LoadAppsTask started from onCreate, and refresh then redraws the grid, the empty view and the
 * button. forbidItem records the chosen app in selectedList, animates it out of the grid toward
 * the uninstall button and passes its package name to SystemAppUninstaller with an
 * UninstallCallback. Each step needs super mode: onCreate shows either the super-mode prompt or
 * the uninstall hint, and the super-mode result arrives in onActivityResult under request code
 * 100.
 */
package com.qihoo.tvstore.appuninstallsystem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.appmanager.info.AppInfo;
import com.qihoo.tvstore.dialog.BaseFactoryDialog;
import com.qihoo.tvstore.dialog.ForbidAppDialog;
import com.qihoo.tvstore.dialog.SuperModeResultDialog;
import com.qihoo.tvstore.root.supermode.SuperModeHelper;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.utils.AnimUtils;
import com.qihoo.tvstore.util.ThreadUtils;
import com.qihoo.tvstore.utils.ToastUtils;
import com.qihoo.tvstore.utils.ViewUtils;
import com.qihoo.tvstore.ui.support.EmptyView;
import com.qihoo.tvstore.ui.support.LoadingView;
import com.qihoo.tvstore.widget.CustomRecyclerView;
import com.qihoo.tvstore.widget.FlyToAnimator;
import com.qihoo.tvstore.widget.TvGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 卸载系统应用
 * </p>
 * 
 */
public class UninstallSystemAppManagerActivity extends BaseActivity {

    private static final String TAG = UninstallSystemAppManagerActivity.class.getSimpleName();

    /** 卸载按钮 */
    private LinearLayout forbidLayout;
    /** 卸载按控件 */
    private TextView forbidTextView;
    /** 卸载按钮图片 */
    private ImageView forbidImageView;
    /** 上下文 */
    Context appContext;
    /** 标题 */
    public TextView titleView;
    /** 列表控件 */
    public CustomRecyclerView recyclerView;
    /** 布局管理器 */
    private TvGridLayoutManager layoutManager;
    /** 适配器 */
    UninstallAppAdapter adapter;
    /** 数据集合 */
    List<AppInfo> appList;
    /** 被选中需要卸载的数据集合 */
    List<AppInfo> selectedList;
    /** 加载中控件 */
    LoadingView loadingView;
    /** 空控件 */
    private EmptyView emptyView;
    /** 禁用小动画 */
    private FlyToAnimator flyAnimator;
    /** 提示对话框 */
    BaseFactoryDialog hintDialog;
    /** 超级模式提示框 */
    BaseFactoryDialog confirmDialog;
    /** 超级模式结果对话框 */
    private SuperModeResultDialog resultDialog;
    /** 卸载框 */
    private ForbidAppDialog forbidDialog;

    /**
     * Receives message 3 from removeApp, which posts it 700 ms after each removal.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new RefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_run_layout);
        ViewUtils.adjustLayout(findViewById(R.id.auto_run_list_layout_root));
        appContext = getApplicationContext();

        titleView = (TextView) findViewById(R.id.list_title);
        titleView.setText(getString(R.string.system_app_uninstall));
        findViewById(R.id.list_sub_title).setVisibility(View.GONE);

        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHorizontalFadingEdgeEnabled(false);
        // Three columns, with equal horizontal and vertical spacing of 100 units scaled for the
        // screen by ViewUtils.
        layoutManager = new TvGridLayoutManager(this, 3);
        int width = ViewUtils.scaleSize(100);
        layoutManager.setItemSpacing(width, width);
        layoutManager.setStartOffset(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The item animator plays each removal toward the target point that computeFlyPoint sets
        // just before the item is removed, and each removal lasts 300 ms.
        flyAnimator = new FlyToAnimator();
        flyAnimator.setOrigin(ViewUtils.getFlyOrigin());
        recyclerView.setItemAnimator(flyAnimator);
        recyclerView.getItemAnimator().setRemoveDuration(300L);

        findViewById(R.id.onekey_opti_layout).setVisibility(View.GONE);
        forbidLayout = (LinearLayout) findViewById(R.id.forbid_opti_layout);
        forbidLayout.setOnClickListener(clickListener);
        ViewUtils.setupFocusView(appContext, forbidLayout);
        forbidTextView = (TextView) findViewById(R.id.forbid_opti_textview);
        forbidImageView = (ImageView) findViewById(R.id.forbid_opti_imageview);

        loadingView = (LoadingView) findViewById(R.id.loading);
        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setEmptyText(getString(R.string.forbid_system_app_empty_text));

        appList = new ArrayList<AppInfo>();
        selectedList = new ArrayList<AppInfo>();
        adapter = new UninstallAppAdapter(this);
        adapter.setData(appList);
        recyclerView.setAdapter(adapter);

        // selectedList is still empty here, so the button starts with a count of 0 in its grey,
        // disabled look.
        updateForbidButton();

        // Only one of the two dialogs is shown, and loading starts either way, so the list fills
        // behind the dialog.
        if (!SuperModeHelper.isSuperMode()) {
            showSuperModeDialog();
        } else {
            showUninstallDialog();
        }
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // LoadAppsTask gets this activity and runs off the main thread on the executor from
        // ThreadUtils.
        new LoadAppsTask(this).executeOnExecutor(ThreadUtils.getExecutor(1));
    }

    /**
     * 刷新ui
     */
    final void refresh() {
        // updateEmptyView reads adapter.getItemCount, so it is only called once the adapter
        // exists; the button is updated in either case.
        if (adapter != null) {
            updateEmptyView();
            adapter.notifyDataSetChanged();
        }
        updateForbidButton();
    }

    /**
     * 更新空控件
     */
    private void updateEmptyView() {
        // The empty view shows only when the adapter has no items, for example after the last app
        // has been removed.
        if (emptyView != null && adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新卸载按钮
     */
    final void updateForbidButton() {
        if (selectedList != null) {
            // The count drives the colour and icon, and it is also the number formatted into the
            // HTML button text.
            updateForbidStyle(selectedList.size());
            forbidTextView.setText(Html.fromHtml(getString(
                    R.string.auto_run_root_forbid, selectedList.size())));
        }
    }

    /**
     * 在没有选择卸载的适合，按钮要出于禁用状态
     * 
     * @param size 卸载选择的个数
     */
    private void updateForbidStyle(int size) {
        // Any selection turns the button white with the normal icon; zero selections give grey
        // text and the disabled icon.
        if (size > 0) {
            forbidTextView.setTextColor(getResources().getColor(R.color.white));
            forbidImageView.setImageResource(R.drawable.forbid_icon);
        } else {
            forbidTextView
                    .setTextColor(getResources().getColor(R.color.color_999999));
            forbidImageView.setImageResource(R.drawable.forbid_disable_icon);
        }
    }

    /**
     * 显示卸载框
     */
    final void showForbidDialog() {
        if (isFinishing()) {
            return;
        }
        // There is nothing to confirm when no app has been selected.
        if (selectedList == null || selectedList.size() == 0) {
            return;
        }
        // One dialog instance is reused, and later calls only swap in the current selection.
        if (forbidDialog == null) {
            forbidDialog = new ForbidAppDialog(this, selectedList);
        } else {
            forbidDialog.setApps(selectedList);
        }
        // The listener and title are set again on every call, so a reused dialog still reports to
        // this activity.
        forbidDialog.setOnConfirmListener(new ForbidConfirmListener(this));
        forbidDialog.titleView.setText(getString(R.string.forbid_system_app_dialog_title_text));
        if (!forbidDialog.isShowing()) {
            forbidDialog.show();
        }
        forbidDialog.setOnDismissListener(new ForbidDialogDismissListener(this));
    }

    /**
     * 卸载提示框
     */
    final void showUninstallDialog() {
        if (isFinishing()) {
            return;
        }
        if (hintDialog == null) {
            hintDialog = new BaseFactoryDialog(this);
        }
        // The dialog has a single OK button: the right button is hidden and HintOkClickListener
        // handles the left one.
        hintDialog.desc1.setText(getResources().getString(R.string.app_uninstall_dialog_hint));
        hintDialog.rightButton.setVisibility(View.GONE);
        hintDialog.leftButton.setText(getResources().getString(R.string.ok));
        hintDialog.leftButton.setOnClickListener(new HintOkClickListener(this));
        if (!hintDialog.isShowing()) {
            hintDialog.show();
        }
    }

    /**
     * 显示超级模式dialog
     */
    public void showSuperModeDialog() {
        if (isFinishing()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new BaseFactoryDialog(this);
        }
        // The left button confirms and the right button cancels, and both listeners are set on
        // each call, even when the dialog is reused.
        confirmDialog.leftButton.setOnClickListener(new SuperModeConfirmClickListener(this));
        confirmDialog.rightButton.setOnClickListener(new SuperModeCancelClickListener(this));
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100, the super-mode request, is handled; other results are ignored.
        if (requestCode == 100) {
            showResultDialog(resultCode);
        }
    }

    /**
     * 显示超级模式是否开启成功
     * 
     * @param resultCode
     */
    private void showResultDialog(int resultCode) {
        if (isFinishing()) {
            return;
        }
        if (resultDialog == null) {
            resultDialog = new SuperModeResultDialog(this);
        }
        // A code of 20 reports success and 21 reports failure; any other code closes the screen
        // without a dialog.
        if (resultCode == 20) {
            resultDialog.messageView.setText(getString(R.string.super_mode_success));
        } else if (resultCode == 21) {
            resultDialog.messageView.setText(getString(R.string.super_mode_failure));
        } else {
            finish();
            return;
        }
        if (!resultDialog.isShowing()) {
            resultDialog.show();
        }
        resultDialog.setOnDismissListener(new ResultDialogDismissListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both shared lists once the activity is destroyed.
        if (appList != null) {
            appList.clear();
        }
        if (selectedList != null) {
            selectedList.clear();
        }
    }

    /**
     * <p>
     * 设置控件的点击事件
     * </p>
     */
    private View.OnClickListener clickListener = new ForbidClickListener(this);

    /**
     * 禁用某个应用
     * 
     * @param v
     * @param position
     */
    final void forbidItem(View v, final int position) {
        // Without super mode nothing is removed, and a short toast says so.
        if (!SuperModeHelper.isSuperMode()) {
            ToastUtils.showToast(TvApplication.appContext,
                    TvApplication.appContext.getString(R.string.super_mode_unhave),
                    android.widget.Toast.LENGTH_SHORT);
            return;
        }
        if (appList == null || appList.size() == 0) {
            return;
        }
        // The app is added to selectedList before its removal, so later button updates count it.
        AppInfo appInfo = appList.get(position);
        if (appInfo != null && selectedList != null) {
            selectedList.add(appInfo);
        }
        // The tile leaves the grid before the uninstall starts, and the outcome is reported to
        // UninstallCallback.
        removeApp(position);
        SystemAppUninstaller.uninstall(false, appInfo.getPackageName(), new UninstallCallback(this));
    }
    
    /**
     * 从列表中删除该应用
     * 
     * @param position 删除的位置
     */
    private void removeApp(int position) {
        // The fly target must be set before notifyItemRemoved, so the animator flies this item to
        // the button.
        computeFlyPoint();
        if (appList != null) {
            // appList is the list given to the adapter through setData; the removal is announced
            // at the position, then the entry is taken out.
            adapter.notifyItemRemoved(position);
            appList.remove(position);
        }
        // Dropping a pending message 3 first means several removals within 700 ms lead to one
        // message, sent 700 ms after the last one.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 700L);
    }
    

    /**
     * 计算飞行点
     */
    private void computeFlyPoint() {
        if (flyAnimator != null) {
            float startX = recyclerView.getX();
            float startY = recyclerView.getY();
            float endX = forbidLayout.getX();
            float endY = forbidLayout.getY();
            // This is the centre of the button as an offset from the list's position. For example,
            // a list at (100, 200) and a button at (700, 900) sized 200 x 80 give x = 600 + 100 =
            // 700 and y = 700 + 40 = 740.
            final int x = (int) (endX - startX) + forbidLayout.getWidth() / 2;
            final int y = (int) (endY - startY) + forbidLayout.getHeight() / 2;
            Point point = new Point();
            point.x = x;
            point.y = y;
            flyAnimator.setTargetPoint(point);
        }
    }

    /**
     * 刷新空控件和卸载按钮
     */
    final void refreshAfterForbid() {
        // After the empty view and count are updated, the button bounces to 1.2 times its size
        // over 300 ms.
        updateEmptyView();
        updateForbidButton();
        AnimUtils.scaleBounce(forbidLayout, 1.2f, 300L);
    }
    
}
