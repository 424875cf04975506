/*
 * Formats a count and items as one line, cached after the first call: count 3 with items a, b
 * gives "3: a, b\n"; count 0 drops the prefix.
 */
package com.qihoo.tvstore.videoacceleration;

public final class ItemSummary {
	int count;
	String text;
	String[] items;

	@Override
	public String toString() {
		if (text == null) {
			StringBuilder builder = new StringBuilder();

			if (count > 0) {
				builder.append(count).append(": ");
			}

			for (int i = 0; i < items.length; i++) {
				if (i != 0) {
					builder.append(", ");
				}

				builder.append(items[i]);
			}

			builder.append("\n");

			text = builder.toString();
		}

		return text;
	}
}
