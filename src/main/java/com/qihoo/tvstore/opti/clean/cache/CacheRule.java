/*
 * Holds one cleaning rule parsed from a text line, plus the size and state that the cache scan
 * stores on it.
 */
package com.qihoo.tvstore.opti.clean.cache;

import android.text.TextUtils;

public class CacheRule {

	public String[] packageNames = null;
	public String name = null;
	public String[] directories = null;

	public int state;
	public long size;

	/**
	 * 多条件间用';'(分号)区分. 1.软件名称 2.扫描目录(不带sdcard，多个目录用|分开) 3.包名列表(多个包名用|分开)
	 */

	public CacheRule(String line) {
		packageNames = null;
		name = null;
		directories = null;

		boolean ok = true;
		if (line != null) {

			// Example: "app;dir1|dir2;pkg.one|pkg.two" gives the name app, directories dir1 and
			// dir2, and two package names. Any other field count or an empty field leaves all
			// three fields null, as does a null line.
			String[] rules = line.split(";");
			if (rules.length == 3) {
				if (!TextUtils.isEmpty(rules[0]) && !TextUtils.isEmpty(rules[1]) && !TextUtils.isEmpty(rules[2])) {
					try {
						this.name = rules[0];
						this.directories = rules[1].split("\\|");
						this.packageNames = rules[2].split("\\|");
					} catch (Exception e) {
						e.printStackTrace();
						ok = false;
					}
				} else {
					ok = false;
				}
			} else {
				ok = false;
			}

			if (!ok) {
				this.name = null;
				this.packageNames = null;
				this.directories = null;
			}
		}
	}

}
