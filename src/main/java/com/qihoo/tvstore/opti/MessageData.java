/*
 * Carries one scanner event's type code, name, count, index and size in Message.obj; the listener
 * passes -1 for fields an event lacks.
 */
package com.qihoo.tvstore.opti;

class MessageData {
	public int code;
	public String name;
	public int count;
	public int index;
	public long size;

	final OptimizeManager manager;

	public MessageData(OptimizeManager optimizeManager,int code, String name, int count, int index, long size) {
		this.manager=optimizeManager;
		this.code =code; this.name = name; 
		this.count = count;
		this.index = index;
		this.size = size;
	}
}
