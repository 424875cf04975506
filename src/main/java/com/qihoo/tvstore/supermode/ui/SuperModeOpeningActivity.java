/*
 * Shows a splash screen with an endlessly spinning image while startup work runs in the
 * background. onCreate resets startedCount and doneCount, registers StartCallback on the
 * super-mode helper and DoneCallback on ServiceManager, and starts ServiceManager with the
 * application context. It then launches OpeningRunnable on a new thread. Each of these receives
 * the activity, as does the handler's OpeningHandlerCallback. onStop finishes the activity, so
 * leaving the screen ends it.
 */
package com.qihoo.tvstore.supermode.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.core.ServiceManager;
import com.qihoo.tvstore.core.helper.TvAppHelper;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.index.TvApplication;
import com.qihoo.tvstore.util.ApiRequest;
import com.qihoo.tvstore.utils.ViewUtils;

/**
 * Super mode started flash activity
 */
public class SuperModeOpeningActivity extends BaseActivity {

	private static final String TAG = SuperModeOpeningActivity.class.getSimpleName();
	
	private ImageView openingImage;
	private ImageView iconImage;
	
	TvAppHelper superModeHelper;
	
	/**
	 * Both counters are reset in onCreate before any callback that receives this activity is
	 * registered.
	 */
	int startedCount = 0;
	int doneCount = 0;
	
	Handler handler = new Handler(new OpeningHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supermode_opening_activity);
		ViewUtils.adjustLayout(findViewById(R.id.super_mode_opening_root_view));
		initViews();
		startRotation();
		
		startedCount = 0;
		doneCount = 0;
		
		ApiRequest.requestPage(this, 200);
		
		superModeHelper = TvApplication.getSuperModeHelper();
		
		// Both callbacks are registered before ServiceManager.start is called, so they are in
		// place when start runs.
		superModeHelper.setCallback(new StartCallback(this));
		
		ServiceManager.getInstance().setCallback(new DoneCallback(this));
		ServiceManager.getInstance().start(getApplicationContext());
		
		new Thread(new OpeningRunnable(this)).start();
	}

	private void initViews() {
		openingImage = (ImageView) findViewById(R.id.supermode_opening);
		iconImage = (ImageView) findViewById(R.id.supermode_icon);
		openingImage.setImageDrawable(ViewUtils.loadDrawable(this, R.drawable.super_mode_opening));
		iconImage.setImageDrawable(ViewUtils.loadDrawable(this, R.drawable.super_mode_icon));
	}

	private void startRotation() {
		// The pivot at 0.5 of the image's own width and height spins it about its center. It makes
		// one full turn every 1000 ms, repeat count -1 loops it forever, and the linear
		// interpolator keeps the speed steady.
		Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		animation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));
		openingImage.startAnimation(animation);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Once the activity is no longer visible it finishes itself. The isFinishing check skips
		// the call when it is already finishing.
		if (!this.isFinishing()) {
			this.finish();
		}
	}
	
}
