package com.qihoo.tvstore.tools.shell;

/**
 * Told about a Command's run: started, succeeded, failed (the tool reported a failure), or could
 * not be run.
 */
public interface CommandCallback {

	void onStart();

	void onSuccess();

	void onFailure();

	void onError();
}
