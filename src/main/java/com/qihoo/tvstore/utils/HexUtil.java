/*
 * Converts hexadecimal text to bytes, two digits per byte, with the high digit first.
 */
package com.qihoo.tvstore.utils;

/**
 * 16进制处理相关.
 * 
 */
public class HexUtil {

	/**
	 * 十六进制转为字节数组.
	 * 
	 * @param hexStr
	 *            16进制字符串
	 * @return 返回一个字节数组，该字节数组的字节个数是16进制字符个数的一半。
	 * */
	public static byte[] hexToBytes(String hexStr) {
		byte[] bytes = null;
		if (hexStr != null) {
			int length = hexStr.length();
			bytes = new byte[length / 2];
			for (int i = 0; i < length; i += 2) {
				// For "3F": (3 << 4) | 15 = 63. An odd-length string throws when charAt(i + 1)
				// runs past the end.
				bytes[i / 2] = (byte) ((hexDigitValue(hexStr.charAt(i)) << 4) | hexDigitValue(hexStr.charAt(i + 1)));
			}
		}
		return bytes;
	}

	/**
	 * 计算十六进制字符的值.
	 * 
	 * @param ch
	 *            十六进制数（0-9，a-f，A-F）
	 * @return 返回十六进制字符的值
	 * */
	static int hexDigitValue(char ch) {
		int value;
		// The three ranges are ASCII '0'-'9', 'A'-'F' and 'a'-'f'; for 'c' (0x63): 0x63 - 0x61 +
		// 10 = 12.
		if (ch >= 0x30 && ch <= 0x39) {
			value = ch - (byte) 0x30;
		} else if (ch >= 0x41 && ch <= 0x46) {
			value = ch - (byte) 0x41 + 10;
		} else if (ch >= 0x61 && ch <= 0x66) {
			value = ch - (byte) 0x61 + 10;
		} else {
			throw new RuntimeException("invalid hex char '" + ch + "'");
		}
		return value;
	}
}
