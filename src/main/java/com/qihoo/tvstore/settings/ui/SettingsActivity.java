package com.qihoo.tvstore.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.ui.support.SettingsItem;

/**
 * One switch row per helper setting: "auto_helper" (boot helper, on by default) and
 * "auto_desktop_helper" (desktop helper on the home key, off by default). A click flips it.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	private SettingsItem autoHelperItem;
	private SettingsItem desktopHelperItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		autoHelperItem = (SettingsItem) findViewById(R.id.settings_auto_helper);
		desktopHelperItem = (SettingsItem) findViewById(R.id.settings_auto_desktop_helper);
		autoHelperItem.setOnClickListener(this);
		desktopHelperItem.setOnClickListener(this);
		refresh();
	}

	private void refresh() {
		bind(autoHelperItem, R.string.settings_auto_helper, PrefsHelper.getBoolean2(this, "auto_helper", true));
		bind(desktopHelperItem, R.string.settings_auto_desktop_helper,
				PrefsHelper.getBoolean2(this, "auto_desktop_helper", false));
	}

	private void bind(SettingsItem item, int titleRes, boolean on) {
		item.bind(R.drawable.settings_icon, titleRes, on ? R.drawable.settings_on : R.drawable.settings_off,
				getString(on ? R.string.settings_on : R.string.settings_off), "");
	}

	@Override
	public void onClick(View v) {
		if (v == autoHelperItem) {
			PrefsHelper.putBoolean(this, "auto_helper", !PrefsHelper.getBoolean2(this, "auto_helper", true));
		} else if (v == desktopHelperItem) {
			PrefsHelper.putBoolean(this, "auto_desktop_helper",
					!PrefsHelper.getBoolean2(this, "auto_desktop_helper", false));
		}
		refresh();
	}
}
