/*
 * Gates app launch: when the security check or the package signature check fails the activity
 * closes; otherwise it forwards its launching intent to WelcomeActivity and finishes itself.
 */
package com.qihoo.tvstore.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.utils.SecurityUtils;
import com.qihoo.tvstore.utils.ToastUtils;

/**
 * 
 *         入口Activity。
 * 
 */
public class AppEnterActivity extends Activity
{

	private boolean needsRedirect()
	{
		return false;
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		if (needsRedirect())
		{
			finish();
			return;
		}
		setVisible(false);
		if (SecurityUtils.shouldFinish(this, true))
		{
			finish();
		}
		else
		{
			// Abort when the package signature does not match the expected one.
			try
			{
				byte[] pk = SecurityUtils.getSignature(this);
				// A null signature skips the comparison, and only the second byte is compared.
				if (pk != null && pk[1] != (byte) 205)
				{
					throw new Error();
				}
			}
			catch (Error e)
			{
				e.printStackTrace();
				ToastUtils.showToastRes(this, R.string.running_error, Toast.LENGTH_SHORT);
				finish();
				return;
			}
			// Reusing the launch intent carries its action, data and extras through to
			// WelcomeActivity.
			Intent localIntent = getIntent();
			if (localIntent == null)
			{
				localIntent = new Intent();
			}				
			
			localIntent.setClass(this, WelcomeActivity.class);
			// The mask clears only FLAG_ACTIVITY_RESET_TASK_IF_NEEDED (0x00200000) and keeps every
			// other flag.
			localIntent.setFlags(localIntent.getFlags() & 0xffdfffff);
			startActivity(localIntent);
			finish();
		}
	}
}
