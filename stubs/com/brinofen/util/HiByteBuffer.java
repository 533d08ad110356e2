// Stand-in for the platform's byte buffer.
package com.brinofen.util;

import java.io.ByteArrayOutputStream;

public class HiByteBuffer {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public void append(byte[] data) {
		bytes.write(data, 0, data.length);
	}

	public String toString() {
		return bytes.toString();
	}
}
