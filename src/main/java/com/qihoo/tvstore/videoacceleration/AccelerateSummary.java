/*
 * Formats a count and names as one line, for example count 2 and names a and b give "2: a, b\n",
 * and caches it.
 */
package com.qihoo.tvstore.videoacceleration;

public final class AccelerateSummary {

	String[] names;

	int count;

	String cached;

	@Override
	public String toString() {
		// cached is never cleared, so later changes to names or count are not reflected; names
		// must be non-null.
		if (cached == null) {
			StringBuilder data = new StringBuilder();
			if (count > 0) {
				data.append(count + ": ");
			}
			for (int i = 0; i < names.length; ++i) {
				if (i != 0) {
					data.append(", ");
				}
				data.append(names[i]);
			}
			data.append("\n");
			cached = data.toString();
		}

		return cached;
	}

}
