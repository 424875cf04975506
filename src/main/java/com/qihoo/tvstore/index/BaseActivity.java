package com.qihoo.tvstore.index;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.tvstore.app.ActivityStack;

/**
 * Base of the app's screens: each one is on the ActivityStack from its creation to its
 * destruction.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}
}
