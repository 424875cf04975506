/*
 * Holds two integer resource identifiers, both fixed once in a static initializer.
 */
package com.melnedor.tvbox;

public final class ResourceIds {
	public static final int firstResId;
	public static final int secondResId;
	static {
		firstResId = 2131099648;
		secondResId =  2131099658;
	}
}
