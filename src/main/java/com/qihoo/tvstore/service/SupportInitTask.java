package com.qihoo.tvstore.service;

import android.os.AsyncTask;

/**
 * Binds the helper apps that are installed: the safety app's support service and the EPG app's.
 */
class SupportInitTask extends AsyncTask<Void, Void, Void> {
	final SupportService service;

	SupportInitTask(SupportService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SupportService.checkSafeService(service, "com.qihoo.tvsafe");
		service.bindEpgService();
		return null;
	}
}
