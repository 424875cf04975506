/*
 * Startup helpers that store the app version and cid in preferences, start WebService unless
 * disabled, send the activation request, and read cid from cid.dat. getCid caches cid in a static
 * field and, on its first read, copies the bundled asset into the files dir so that later reads
 * use that copy. getAssetCid reads only the bundled asset. A value of -1 means not yet read or
 * unreadable, so a failed read is tried again on the next call.
 */
package com.qihoo.tvstore.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.qihoo.tvstore.config.ApiUrls;
import com.qihoo.tvstore.preferences.PrefsHelper;
import com.qihoo.tvstore.utils.CommonParams;
import com.qihoo.tvstore.service.WebService;
import org.seldefen.lib.HttpUtils;
import org.seldefen.lib.http.client.HttpRequest.HttpMethod;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public class AppInitializer {
	public static boolean debugMode = false;
	public static boolean enabled = true;
	public static boolean webServiceDisabled = false;
	public static int defaultDpi = 240;
	public static int cid = -1;
	public static int assetCid = -1;
	
	public static void saveVersionInfo(Context context) {
		final String currentCurrentVersion = PrefsHelper.getString2(context, PrefsHelper.softVersionKey);
		if("1.1.0".compareTo(currentCurrentVersion) > 0) {
		}
		PrefsHelper.putString(context, PrefsHelper.softVersionKey, "1.1.0");
		// cid is stored as text, so this writes "-1" when cid.dat could not be read.
		PrefsHelper.putString(context, PrefsHelper.softCidKey, getCid(context) + "");
	}
	
	public static void startWebService(Context context) {
		if(!webServiceDisabled) {
			context.startService(new Intent(context, WebService.class));
		}
	}
	
	public static void sendActivation(Context context) {
		final boolean activate = PrefsHelper.getBoolean2(context, "activate", false);
		if(!activate) {
			// Sent on every call until the "activate" flag is set, and ActivateCallback sets it
			// whether the request succeeds or fails.
			new HttpUtils().send(HttpMethod.GET, ApiUrls.activateUrl + "type=tv&" + CommonParams.getCommonParams(context), new ActivateCallback(context));
		}
	}
	
	public static int getCid(Context context) {
		// cid is set only by a successful parse, so after a failure it stays -1 and the file is
		// read again on the next call.
		if(cid < 0) {
			final AssetManager assets = context.getAssets();
			DataInputStream stream = null;
			OutputStream output = null;
			try {
				// a copy in the files dir wins over the bundled asset
				final File file = new File(context.getFilesDir(), "cid.dat");
				String cidStr;
				if(file.exists()) {
					final FileInputStream input = context.openFileInput("cid.dat");
					stream = new DataInputStream(input);
					cidStr = stream.readLine();
				}else {
					stream = new DataInputStream(assets.open("cid.dat"));
					cidStr = stream.readLine();
					// assetCid is filled here too, so a later getAssetCid call skips reading the
					// asset.
					assetCid = Integer.parseInt(cidStr.trim());
					// Copies the first line without its line break into the private files dir, so
					// the next uncached read takes the file.exists branch.
					output = context.openFileOutput("cid.dat", Context.MODE_PRIVATE);
					output.write(cidStr.getBytes());
					output.flush();
				}
				// trim drops spaces around the digits. A null line at end of stream or a
				// non-number throws, the exception is swallowed, and cid stays -1.
				cid = Integer.parseInt(cidStr.trim());
			}catch(Exception e) {
				
			}finally {
				try {
					if(stream != null) {
						stream.close();
					}
					if(output != null) {
						output.close();
					}
				}catch(Exception e) {
					
				}
			}
		}
		return cid;
	}
	
	public static int getAssetCid(Context context) {
		if(assetCid < 0) {
			final AssetManager assets = context.getAssets();
			DataInputStream stream = null;
			try {
				stream = new DataInputStream(assets.open("cid.dat"));
				String cidStr;
				cidStr = stream.readLine();
				assetCid = Integer.parseInt(cidStr.trim());
			}catch(Exception e) {
				
			}finally {
				try {
					if(stream != null) {
						stream.close();
					}
				}catch(Exception e) {
					
				}
			}
		}
		return assetCid;
	}
}
