/*
 * Holder for RemoteApkInfo and RemoteDownloadInfo lists plus an int total.
 */
package com.qihoo.tvstore.daemon.info;

import java.util.ArrayList;
import java.util.List;

public class OpenApkInfo {

	public ArrayList<RemoteApkInfo> data;
	public List<RemoteDownloadInfo> downloadList;
	public int total;
}
