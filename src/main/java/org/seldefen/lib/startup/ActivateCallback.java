/*
 * Handles the activation request's response by setting the "activate" preference on success and on
 * failure alike. initFirstRun reads that flag, so once any outcome arrives it stops sending
 * further activation requests.
 */
package org.seldefen.lib.startup;

import android.content.Context;

import com.qihoo.tvstore.preferences.PrefsHelper;

import org.seldefen.lib.http.HttpResponse2;
import org.seldefen.lib.http.callback.HttpCallback;
import org.seldefen.lib.http.exception.HttpException;

class ActivateCallback extends HttpCallback<String>
{
  private final Context context;

  ActivateCallback(Context context1)
  {
    context = context1;
  }

  @Override
  public void onSuccess(HttpResponse2<String> responseInfo)
  {
    PrefsHelper.putBoolean(context, "activate", true);
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    PrefsHelper.putBoolean(context, "activate", true);
  }
}
