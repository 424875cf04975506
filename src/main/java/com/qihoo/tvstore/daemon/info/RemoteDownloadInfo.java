/*
 * Plain record of four strings plus int state and versionCode, with no behavior.
 */
package com.qihoo.tvstore.daemon.info;

public class RemoteDownloadInfo {

	public String id;
	public String packageName;
	public String packageLogo;
	public String fileName;

	public int state;
	public int versionCode;

}
