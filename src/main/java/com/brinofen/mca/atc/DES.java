/*
 * Converts text to and from DES ciphertext written as hex. strToDes encrypts the text's
 * default-charset bytes and hex-encodes them, and desToStr parses the hex back into bytes and
 * decrypts them. Both go through crypt, which builds the cipher each time it is called.
 */
package com.brinofen.mca.atc;

import com.brinofen.common.util.HiByteUtil;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {
	public String strToDes(String text, String key) {
		return HiByteUtil.byteArrayToHex(crypt(Cipher.ENCRYPT_MODE, text.getBytes(), key));
	}

	public String desToStr(String hex, String key) {
		// Each byte takes two hex digits, so integer division drops an odd last digit; a string of
		// 17 digits gives 8 bytes.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return new String(crypt(Cipher.DECRYPT_MODE, data, key));
	}

	// DES, ECB, PKCS5 padding, under the key's first 8 bytes
	private static byte[] crypt(int mode, byte[] data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// key.getBytes() must give at least 8 bytes, or SecretKeySpec throws
			// IllegalArgumentException; bytes after the eighth are ignored.
			cipher.init(mode, new SecretKeySpec(key.getBytes(), 0, 8, "DES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// A checked failure, such as bad padding when decrypting under the wrong key, comes
			// out unchecked and keeps only its message text.
			throw new RuntimeException(e.toString());
		}
	}
}
