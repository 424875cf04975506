/*
 * Decrypts hex-encoded DES text read from a stream. readDecrypted gathers the stream into a string
 * and passes it to decryptDes, which builds a DES key from the digest of a key seed. Both static
 * blocks run at class load, so the digest instance and the seed exist before any call, and the one
 * digest instance is reused for every key.
 */
package com.qihoo.tvstore.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密解密相关操作.
 * 
 */
public class CryptoUtil {

	/** 消息摘要算法 */
	private static MessageDigest messageDigest;

	static {
		try {
			// If the algorithm is not found, messageDigest stays null and hash then returns null.
			messageDigest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	private static String keySeed;

	static {
		keySeed = "";

		keySeed += "";
		keySeed = keySeed.substring(5, keySeed.length() - 5);
	}

	/**
	 * 消息摘要.
	 * 
	 * @param input
	 *            输入数据
	 * @return 返回对应的摘要
	 * */
	private static byte[] hash(byte[] input) {
		byte[] md = null;
		if (messageDigest != null) {
			messageDigest.update(input);
			// digest() also resets the shared instance, so the next update starts a fresh hash.
			md = messageDigest.digest();
		}
		return md;
	}

	/**
	 * 从输入流中读取字符串并解密.
	 * 
	 * @param is
	 *            输入流
	 * @return 返回解密后的字符串
	 * */
	public static String readDecrypted(InputStream is, String encoding) {
		String decrypted = null;
		StringBuffer sb = new StringBuffer();
		try {
			byte[] bytes = new byte[64];
			for (int read; (read = is.read(bytes)) >= 0;) {
				sb.append(new String(bytes, 0, read, "utf-8"));
			}
			// A read error leaves the result null, while decryptDes itself returns an empty string
			// when decryption fails; the finally block closes the stream in every case.
			decrypted = decryptDes(sb.toString(), keySeed).trim();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return decrypted;
	}

	/**
	 * DES解密.
	 * 
	 * @param encrypted
	 *            16进制表示的加密字符串
	 * @param keySeed
	 *            密钥种子
	 * @return 返回解密后的字符串
	 * */
	public static String decryptDes(String encrypted, String keySeed) {
		String decrypted = "";
		try {
			SecureRandom random = new SecureRandom();
			// DESKeySpec uses only the first eight bytes of the digest; a null or shorter digest
			// throws, and the catch below turns that into an empty result.
			DESKeySpec dks = new DESKeySpec(hash(keySeed.getBytes()));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key, random);
			// The plaintext bytes become a String in the platform default charset.
			decrypted = new String(cipher.doFinal(HexUtil.hexToBytes(encrypted)));
		} catch (Exception e) {
			// ignore
		}
		return decrypted;
	}
}
