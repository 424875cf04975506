/*
 * Shows the video acceleration screen: today's and total accelerated time as hours rounded to half
 * hours, and an on or off state read from the video_accelerate_switch preference. refreshState
 * reads the time totals that AccelerationManager.accumulateTime writes and switches between two
 * layouts, button texts and logos by that flag. setAccelerating writes the same preference that
 * gates video acceleration and time accumulation in AccelerationManager. The view slides in with
 * an overshoot animation on create and gets an exit animation in onDestroy.
 */
package com.qihoo.tvstore.videoacceleration;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.opti.ui.TensionInterpolator;
import com.qihoo.tvstore.preferences.PrefsHelper;

public class VideoAccelerationActivity extends BaseActivity {

	private static final String TAG = VideoAccelerationActivity.class.getName();

	private View acceleratorView;
	private TextView tipText1;
	private TextView tipText2;
	private TextView tipText2Extra;
	private Button operationButton;
	private LinearLayout tipLayout;
	private ImageView logoView;
	private TextView timeView;
	private TextView totalTimeView;
	private LinearLayout timeCountLayout;

	/**
	 * Copy of the switch, set at each refreshState call.
	 */
	boolean accelerating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_acceleration_layout);

		initViews();
		startEnterAnimation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshOnResume();
	}

	private void initViews() {
		this.acceleratorView = findViewById(R.id.video_acceleration_view);
		this.tipLayout = (LinearLayout) findViewById(R.id.lay_video_tip);
		this.tipText1 = (TextView) findViewById(R.id.video_tip_text1);
		this.tipText2 = (TextView) findViewById(R.id.video_tip_text2);
		this.tipText2Extra = (TextView) findViewById(R.id.video_tip_text2_2);
		this.operationButton = (Button) findViewById(R.id.btn_video_operation);
		this.logoView = (ImageView) findViewById(R.id.video_logo);
		this.timeView = (TextView) findViewById(R.id.video_time);
		this.totalTimeView = (TextView) findViewById(R.id.video_total_time);
		this.timeCountLayout = (LinearLayout) findViewById(R.id.lay_time_count);

		// Must follow the findViewById calls, because refreshState writes to those views.
		refreshState();
		operationButton.setFocusable(true);
		operationButton.setOnClickListener(new ToggleClickListener(this));

	}

	final void refreshState() {
		// For example 90 minutes show as 1.5 hours and 91 minutes as 2.
		this.timeView.setText(formatHours(todayMinutes()));
		this.totalTimeView.setText(formatHours(totalMinutes()));

		// Both branches set the same views, so calling this again after the switch changes fully
		// redraws the state.
		accelerating = isAccelerating();
		if (accelerating) {
			tipLayout.setVisibility(View.VISIBLE);
			this.tipText1.setVisibility(View.GONE);
			this.tipText2.setVisibility(View.GONE);
			this.tipText2Extra.setVisibility(View.VISIBLE);
			operationButton.setText(getResources().getString(R.string.video_acceleration_close));
			logoView.setImageDrawable(getResources().getDrawable(R.drawable.video_acceleration_on));
			timeCountLayout.setVisibility(View.VISIBLE);
		} else {
			tipLayout.setVisibility(View.GONE);
			this.tipText1.setVisibility(View.VISIBLE);
			tipText2Extra.setVisibility(View.GONE);
			this.tipText2.setVisibility(View.VISIBLE);
			operationButton.setText(getResources().getString(R.string.video_acceleration_open));
			logoView.setImageDrawable(getResources().getDrawable(R.drawable.video_acceleration));
			timeCountLayout.setVisibility(View.GONE);
		}
	}

	// rounds minutes up to the next half hour
	private String formatHours(Long minutes) {
		long h = minutes / 60;
		long l = minutes % 60;

		// Trace: 120 minutes gives h 2, l 0 and shows 2; 150 gives l 30 and shows 2.5; 151 gives l
		// 31 and shows 3.
		if (l == 0) {
			return String.valueOf(h) + "小时";
		} else if (l <= 30) {
			return String.valueOf(h) + ".5" + "小时";
		} else {
			return String.valueOf(h + 1) + "小时";
		}
	}

	private long todayMinutes() {
		// Reads the undated copy; integer division truncates, so 119999 ms counts as 1 minute.
		long minutes = PrefsHelper.getLong(this, "today_video_acceleration_total_time", 0L);
		minutes = minutes / (1000 * 60);
		return minutes;
	}

	private long totalMinutes() {
		long minutes = PrefsHelper.getLong(this, "video_acceleration_total_time", 0L);
		minutes = minutes / (1000 * 60);
		return minutes;
	}

	public boolean isAccelerating() {
		// Defaults to on when the preference was never written, the same default
		// AccelerationManager uses.
		return PrefsHelper.getBoolean2(this, "video_accelerate_switch", true);
	}

	public void setAccelerating(boolean accelerating) {
		// Takes effect at the next app switch in onAppSwitch and the next time tick in
		// accumulateTime, which read this key.
		PrefsHelper.putBoolean(this, "video_accelerate_switch", accelerating);
	}

	private void refreshOnResume() {
		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		startExitAnimation();
	}

	private void startEnterAnimation() {
		Animation anim = AnimationUtils
				.loadAnimation(VideoAccelerationActivity.this, R.anim.video_acceleration_activity_in);
		// Tension 2 makes the view pass its end position before settling back.
		anim.setInterpolator(new OvershootInterpolator(2));
		if (acceleratorView != null) {
			acceleratorView.setVisibility(View.VISIBLE);
			acceleratorView.setAnimation(anim);
		}
	}

	private void startExitAnimation() {
		Animation anim = AnimationUtils
				.loadAnimation(VideoAccelerationActivity.this, R.anim.video_acceleration_activity_out);
		anim.setInterpolator(new TensionInterpolator(2));
		if (acceleratorView != null) {
			acceleratorView.setAnimation(anim);
			acceleratorView.setVisibility(View.GONE);
		}
	}

}
