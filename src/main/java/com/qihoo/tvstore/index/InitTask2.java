/*
 * Runs WelcomeStarter.startApp on an AsyncTask background thread; the task has no parameters,
 * progress or result, so it returns null.
 */
package com.qihoo.tvstore.index;

import android.os.AsyncTask;

class InitTask2 extends AsyncTask<Void, Void, Void> {
    final WelcomeStarter owner;

    InitTask2(WelcomeStarter owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInit(params);
    }

    protected Void runInit(Void... params) {
        owner.startApp();
        return null;
    }
}
