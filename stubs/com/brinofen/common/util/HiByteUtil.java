// Stand-in for the platform's byte helper.
package com.brinofen.common.util;

public class HiByteUtil {
	public static String byteArrayToHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
