/*
 * Decrypts hex-encoded DES text. decrypt hashes the key string with the shared MessageDigest and
 * uses the hash as DES key material. It then decodes the hex input and decrypts it. decryptStream
 * reads a whole stream as UTF-8 text, decrypts it with the class's static key and trims the
 * result.
 */
package com.qihoo.tvstore.util;

import com.qihoo.tvstore.utils.HexUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtil {
	private static MessageDigest digest = null;
	static {
		try {
			digest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * digest() also resets the digest for the next call. The result is null when no digest was
	 * created, and that makes DESKeySpec throw inside decrypt.
	 */
	private static byte[] digestBytes(byte[] b) {
		byte[] result = null;
		if (digest != null) {
			digest.update(b);
			result = digest.digest();
		}
		return result;
	}

	private static String key = "";
	static {
		key += "";
		key = key.substring(5, key.length() - 5);
	}

	public static String decryptStream(InputStream stream, String tKey) {
		String strRetValue = null;
		StringBuffer sb = new StringBuffer();
		try {
			byte[] byRet = new byte[64];
			int byteNum = 0;
			// Reads in 64-byte chunks until read returns -1. Hex text is single-byte, so chunk
			// boundaries never split a character.
			while ((byteNum = stream.read(byRet)) >= 0) {
				sb.append(new String(byRet, 0, byteNum, "utf-8"));
			}
			// trim removes leading and trailing whitespace and control characters from the
			// decrypted text.
			strRetValue = CryptoUtil.decrypt(sb.toString(), key).trim();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			try {
				// The stream is closed in every case, so callers must not use it afterwards.
				stream.close();
			} catch (java.io.IOException e3) {
				e3.printStackTrace();
			}
		}
		return strRetValue;
	}

	/**
	 * Any failure, such as bad hex, a wrong key or a null digest, returns the initial empty strRet
	 * instead of throwing.
	 */
	public static String decrypt(String strValue, String sKey) {
		String strRet = "";
		try {
			SecureRandom sr = new SecureRandom();
			byte[] rawKeyData = sKey.getBytes();
			// DESKeySpec takes only the first 8 bytes of the hash as the DES key.
			DESKeySpec deskp = new DESKeySpec(digestBytes(rawKeyData));
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey key = skf.generateSecret(deskp);
			// A bare "DES" transformation uses the provider's default mode and padding, which must
			// match those used to encrypt the data.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key, sr);

			byte[] abyte = HexUtil.hexToBytes(strValue);
			abyte = cipher.doFinal(abyte);
			// new String decodes the plaintext with the platform default charset.
			strRet = new String(abyte);
		} catch (Exception e) {
		}
		return strRet;
	}
}
