/*
 * Holds startup helpers and process-wide static state for the store app. getVersionName caches the
 * installed version name and code of the com.qihoo.tvstore package. recordVersionAndCid saves that
 * version and the channel id to preferences, first deleting two image files when the stored
 * version starts with "1.1.2" and is lower. initFirstRun sends an activation GET until
 * ActivateCallback sets the "activate" flag. getChannel reads the channel id from a private copy
 * of cid.dat, or on first run from the bundled asset, which it copies. getLocalChannel always
 * reads the asset. Both cache their result in static fields.
 */
package org.seldefen.lib.startup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.service.WebService;
import com.qihoo.tvstore.utils.CommonParams;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;

import org.seldefen.lib.HttpClient;
import org.seldefen.lib.http.client.HttpRequest;

public class ChannelUtil
{
  public static boolean debugEnabled = false;
  public static boolean installEnabled = true;
  public static boolean checkEnabled = true;
  public static String versionName;
  public static int versionCode;
  public static boolean webServiceDisabled = false;
  public static boolean socketServerRunning = false;
  public static int intervalMinutes = 240;
  /**
   * -1 means "not read yet". It stays -1 when reading or parsing fails, so the next call retries.
   */
  public static int cachedCid = -1;
  public static int cachedAssetCid = -1;

  public static String getVersionName(Context context)
  {
    // Cached only after a successful lookup. If the package is not found, the method returns null
    // and looks it up again next time.
    if (!TextUtils.isEmpty(versionName))
      return versionName;
    PackageManager localPackageManager = context.getPackageManager();
    try
    {
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo("com.qihoo.tvstore", 16384);
      versionName = localPackageInfo.versionName;
      versionCode = localPackageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    return versionName;
  }

  public static void recordVersionAndCid(Context context)
  {
    String str = PrefsHelper.getString2(context, PrefsHelper.softVersionKey);
    if ((getVersionName(context).compareTo(str) > 0) && (!TextUtils.isEmpty(str)) && (str.startsWith("1.1.2")))
    {
      // Upgrading from a 1.1.2 build: remove the image files it left behind
      try
      {
        File localFile1 = context.getFileStreamPath("welcome_bg.jpg");
        File localFile2 = context.getFileStreamPath("app_des.png");
        if (localFile1.exists())
          localFile1.delete();
        if (localFile2.exists())
          localFile2.delete();
      }
      catch (Exception localException)
      {
      }
    }
    // Stored after the cleanup, so the next launch compares against this version. A failed channel
    // read is saved as "-1".
    PrefsHelper.putString(context, PrefsHelper.softVersionKey, getVersionName(context));
    PrefsHelper.putString(context, PrefsHelper.softCidKey, getChannel(context) + "");
  }

  public static void init(Context context)
  {
    if (webServiceDisabled)
      return;
    // Skips starting WebService entirely when webServiceDisabled is set.
    context.startService(new Intent(context, WebService.class));
  }

  public static void initFirstRun(Context context)
  {
    HttpClient localHttpClient;
    // Until ActivateCallback fires, each call sends another request, so repeated calls before a
    // response can send duplicates.
    if (!PrefsHelper.getBoolean2(context, "activate", false))
    {
      localHttpClient = new HttpClient();
      HttpRequest.HttpMethod localHttpMethod = HttpRequest.HttpMethod.GET;
      // The common params string is appended directly to activateUrl, with no separator added
      // here.
      StringBuilder localStringBuilder = new StringBuilder(String.valueOf(ApiUrls.activateUrl)).append(CommonParams.getCommonParams(context));
      localHttpClient.send(localHttpMethod, localStringBuilder.toString(), new ActivateCallback(context));
    }
  }

  public static int getChannel(Context context)
  {
    if (cachedCid < 0)
    {
      AssetManager localAssetManager = context.getAssets();
      DataInputStream localDataInputStream = null;
      OutputStream localOutputStream = null;
      try
      {
        String str;
        // Once the private copy exists it wins, so the asset is read only on the first successful
        // run.
        if (new File(context.getFilesDir(), "cid.dat").exists())
        {
          localDataInputStream = new DataInputStream(context.openFileInput("cid.dat"));
          str = localDataInputStream.readLine();
        }
        else
        {
          // First run: take the cid from the assets and keep a copy in the files dir
          localDataInputStream = new DataInputStream(localAssetManager.open("cid.dat"));
          str = localDataInputStream.readLine();
          // Also fills cachedAssetCid, so a later getLocalChannel call skips reading the asset.
          cachedAssetCid = Integer.parseInt(str.trim());
          localOutputStream = context.openFileOutput("cid.dat", 0);
          // Writes the line without a newline; readLine on later runs still returns it whole.
          localOutputStream.write(str.getBytes());
          localOutputStream.flush();
        }
        // If the file is empty, readLine returns null and trim throws. That exception, like a
        // parse failure, is swallowed and leaves cachedCid at -1.
        cachedCid = Integer.parseInt(str.trim());
      }
      catch (Exception localException)
      {
      }
      finally
      {
        try
        {
          if (localDataInputStream != null)
            localDataInputStream.close();
          if (localOutputStream != null)
            localOutputStream.close();
        }
        catch (Exception localException1)
        {
        }
      }
    }
    return cachedCid;
  }

  public static int getLocalChannel(Context context)
  {
    if (cachedAssetCid < 0)
    {
      AssetManager localAssetManager = context.getAssets();
      DataInputStream localDataInputStream = null;
      try
      {
        localDataInputStream = new DataInputStream(localAssetManager.open("cid.dat"));
        // Reads only the bundled asset and ignores the private copy that getChannel may use.
        cachedAssetCid = Integer.parseInt(localDataInputStream.readLine().trim());
      }
      catch (Exception localException)
      {
      }
      finally
      {
        if (localDataInputStream != null)
        {
          try
          {
            localDataInputStream.close();
          }
          catch (Exception localException1)
          {
          }
        }
      }
    }
    return cachedAssetCid;
  }
}
