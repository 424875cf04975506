/*
 * One process found by a scan: its process name, display label and memory size.
 */
package com.qihoo.tvstore.opti.model;

public class ProcessItem {

	public String processName;
	public String label;
	public int memorySize;

}
