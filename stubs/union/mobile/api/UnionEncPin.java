// Stand-in for the vendor's client-side PIN library: RSA with PKCS#1 v1.5 padding
// under a public key given as hex of its DER (X.509) encoding; answers in hex.
package union.mobile.api;

import com.brinofen.common.util.HiByteUtil;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class UnionEncPin {
	public String EncryptLoginPinByPK(String pin, String derPK) {
		return encrypt(pin.getBytes(), derPK);
	}

	// ANSI X9.8 (ISO 9564 format 0): the PIN field xor the 12 rightmost digits
	// of the account number less its last digit
	public String EncryptPin01ByPK(String pin, String mblNo, String derPK) {
		String pinField = ("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16);
		String account = "000000000000" + mblNo.substring(0, mblNo.length() - 1);
		long panField = Long.parseLong(account.substring(account.length() - 12), 16);
		long block = Long.parseLong(pinField, 16) ^ panField;
		return encrypt(ByteBuffer.allocate(8).putLong(block).array(), derPK);
	}

	private static String encrypt(byte[] data, String derPK) {
		byte[] der = new byte[derPK.length() / 2];
		for (int i = 0; i < der.length; i++)
			der[i] = (byte) Integer.parseInt(derPK.substring(2 * i, 2 * i + 2), 16);
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(der)));
			return HiByteUtil.byteArrayToHex(cipher.doFinal(data));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e.toString());
		}
	}
}
