package com.qihoo.tvstore.conf.service;

import android.os.AsyncTask;

import com.qihoo.tvstore.update.UpdateManager;

/**
 * Asks the server for the config file list off the main thread; UpdateManager downloads the
 * changed files and stops the service when the last one has ended.
 */
class ConfUpdateTask extends AsyncTask<Void, Void, Void> {
	final ConfService service;

	ConfUpdateTask(ConfService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		new UpdateManager(service).checkUpdate(service);
		return null;
	}
}
