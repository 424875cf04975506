/*
 * A vertical list of process rows, each showing an icon, a name and a formatted memory size, which
 * empties itself with an animation. Rows are added through addAppItem or addAppItems. Calling
 * setListener stores the listener and starts a background thread. After a short pause, that thread
 * sends one message per row to a main-looper handler, spaced in time, and then a final message.
 * The LayoutTransition set up in the constructors animates each row as it leaves.
 */
package com.qihoo.tvstore.opti.ui.view;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.opti.process.model.ProcessInfo;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ViewUtils;

import java.util.List;

/**
 * 加速列表
 *
 */
public class OptiProcessListView extends LinearLayout implements Runnable {

	ProcessListListener listener;

	/**
	 * Bound to the main looper, so messages sent from the background thread in run are handled on
	 * the UI thread.
	 */
	private Handler handler = new ProcessListHandler(this, Looper.getMainLooper());
	private LayoutInflater inflater;

	public OptiProcessListView(Context context) {
		super(context);
		initLayoutTransition();
	}

	public OptiProcessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutTransition();
	}

	private void initLayoutTransition() {

		inflater = LayoutInflater.from(getContext());
		// Turning off clipping lets a row slide past this layout's right edge during its exit
		// animation.
		setClipChildren(false);
		setOrientation(VERTICAL);
		LayoutTransition mTransition = new LayoutTransition();
		// Remaining rows start shifting 100 ms after a removal and take 100 ms to settle, while
		// the removed row itself gets 300 ms to fade and slide 400 pixels.
		mTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 100);
		mTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 100);

		// Removed items fade out while sliding to the right
		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha",
				1f, 0f);
		ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(this,
				"translationX", 0f, 400);
		animSet.playTogether(animatorAlpha, animatorLeft);
		mTransition.setDuration(LayoutTransition.DISAPPEARING, 300);
		mTransition.setAnimator(LayoutTransition.DISAPPEARING, animSet);

		setLayoutTransition(mTransition);

	}

	public void addAppItem(ProcessInfo item) {

		if (item != null) {
			View view = inflater.inflate(
					R.layout.opti_process_listview_item_appinfo, null);
			ImageView appIcon = (ImageView) view
					.findViewById(R.id.opti_process_lv_item_app_icon);
			TextView appName = (TextView) view
					.findViewById(R.id.opti_process_lv_item_app_name);
			TextView appSize = (TextView) view
					.findViewById(R.id.opti_process_lv_item_app_size);
			appIcon.setImageDrawable(item.icon);
			appName.setText(item.appName);
			appSize.setText(CommonParams.formatSize(item.memorySize));
			ViewUtils.scaleViewTree(view);
			addView(view);
		}

	}

	public void addAppItems(List<ProcessInfo> list) {
		if (list != null) {
			for (ProcessInfo item : list) {
				addAppItem(item);
			}
		}
	}

	public void removeFirstView() {
		View view = getChildAt(0);
		if (view != null) {
			removeView(view);
		}
	}

	public void setListener(ProcessListListener listener) {
		this.listener = listener;
		// Each call starts a new thread running run, so calling this twice sends the whole message
		// sequence twice.
		new Thread(this).start();
	}

	@Override
	public void run() {

		try {
			// An interrupt is ignored; the wait just ends early.
			Thread.sleep(700);
		} catch (InterruptedException e) {

		}

		// Ask the main thread to remove the items one by one, pausing longer after every fourth
		int count = getChildCount();
		// The child count is read once, before any message is sent, so the number of messages
		// matches the rows present at that moment.
		for (int i = 0; i < count; i++) {
			Message msg = handler.obtainMessage(7);
			// Delays: rows 0-3 wait 150 ms, row 4 waits 350, rows 5-7 wait 150, and row 8 waits
			// 350. With 6 rows, the last message goes out 700 + 5*150 + 350 = 1800 ms after the
			// thread starts.
			int sleepTime = 150;

			if (i >= 4 && i % 4 == 0) {
				sleepTime += 200;
			}

			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {

			}
			handler.sendMessage(msg);
		}

		// Message 100 follows 200 ms after the last per-row message.
		handler.sendEmptyMessageDelayed(100, 200);

	}

}
