/*
 * Stores and reads device settings as static methods on the shared "sp_config" preferences file,
 * reached through Application.getInstance(), so the application instance must exist before any
 * call. Each setter opens an editor, writes one key and calls commit, which writes synchronously;
 * its boolean result is ignored. Getters fall back to fixed defaults when a key was never written:
 * an empty string for the IMEI and MAC, 0 for the proportion, and "default" for the play CPU. A
 * setter and its getter work together only through the shared key name, so both must change
 * together.
 */
package com.melnedor.tvbox.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnedor.tvbox.system.Application;

/** 配置数据 */
public class ConfigStore {
	/**保存 硬件唯一标示*/
	public static void setImei(String imei) {
		SharedPreferences share = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();//取得编辑器
		editor.putString("config_imei", imei);//向编辑器中加入参数
		editor.commit();//保存数据
	}

	/**得到 硬件唯一标示*/
	public static String getImei() {
		SharedPreferences share = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		return share.getString("config_imei", "");
	}

	/**保存 Mac地址*/
	public static void setMac(String mac) {
		SharedPreferences share = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();//取得编辑器
		editor.putString("config_mac", mac);//向编辑器中加入参数
		editor.commit();//保存数据
	}

	/**得到 Mac地址*/
	public static String getMac() {
		SharedPreferences share = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		return share.getString("config_mac", "");
	}

	/**保存 画面比例*/
	public static void setProportion(int proportion) {
		SharedPreferences share = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();//取得编辑器
		editor.putInt("config_proportion", proportion);//向编辑器中加入参数
		editor.commit();//保存数据
	}

	/**得到 画面比例*/
	public static int getProportion() {
		SharedPreferences share = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		return share.getInt("config_proportion", 0);
	}

	/**保存 PLAYCPU*/
	public static void setPlayCpu(String playcpu) {
		SharedPreferences share = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();//取得编辑器
		editor.putString("config_play_cpu", playcpu);//向编辑器中加入参数
		editor.commit();//保存数据
	}

	/**得到 PLAYCPU*/
	public static String getPlayCpu() {
		SharedPreferences share = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		return share.getString("config_play_cpu", "default");
	}
}
