/*
 * Plain holder for one config file entry: its name, md5 and link.
 */
package com.qihoo.tvstore.conf.info;

public class ConfDataFile {

	public String name;
	public String md5;
	public String link;

	@Override
	public String toString() {
		return "ConfDataFile [name=" + name + ", md5=" + md5 + ", link="
				+ link + "]";
	}

}
