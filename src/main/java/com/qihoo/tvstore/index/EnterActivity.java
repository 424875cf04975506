package com.qihoo.tvstore.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.utils.ToastUtils;

/**
 * Launch entry with no screen of its own: it either finishes at once or forwards its own intent to
 * WelcomeActivity once the launch checks pass.
 */
public class EnterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (shouldSkip()) {
        	finish();
        } else {
	        setVisible(false);
	        
	        // A true result from the launch gate ends startup here, before the welcome screen
	        // opens.
	        if (CommonParams.checkLaunchGate(this, true)) {
	        	finish();
	        } else {
		        try {
		            // 标记不符时终止启动
		            byte[] buf = CommonParams.readMarker(this);
		            // A null marker passes. Only a marker whose second byte differs from 0xcd
		            // aborts, by throwing the Error caught below.
		            if ((buf != null) && (buf[1] != (byte) 0xcd)) {
		                throw new Error();
		            }
		        } catch (Error e) {
		            e.printStackTrace();
		            ToastUtils.showToastRes(this, R.string.running_error, Toast.LENGTH_SHORT);
		            finish();
		            return;
		        }
		        
		        // Reuses the launching intent so its extras reach WelcomeActivity.
		        Intent intent = getIntent();
		        if (intent == null) {
		        	intent = new Intent();
		        }
		
		        intent.setClass(this, WelcomeActivity.class);
		        // Clears only the reset-task flag and keeps every other flag of the launch.
		        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		        startActivity(intent);
		        finish();
	        }
        }
    }
    
    private boolean shouldSkip() {
    	return false;
    }
}
