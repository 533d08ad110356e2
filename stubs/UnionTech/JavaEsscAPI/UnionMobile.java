// Stand-in for the hardware security module's client: no network, its keys kept
// in static maps for as long as the JVM runs.
package UnionTech.JavaEsscAPI;

import com.brinofen.common.util.HiByteUtil;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnionMobile {
	private static final Map<String, String> WORKING_KEYS = new ConcurrentHashMap<String, String>();
	private static final Map<String, KeyPair> KEY_PAIRS = new HashMap<String, KeyPair>();
	private static final SecureRandom RANDOM = new SecureRandom();

	public UnionMobile(String ip, int port, int timeout, String appCode) {
	}

	public String UnionPhoneGenerateWK(String kekBuf, String phoneNum, String vkIndex) {
		byte[] key = new byte[16];
		RANDOM.nextBytes(key);
		String value = HiByteUtil.byteArrayToHex(key);
		WORKING_KEYS.put(phoneNum, value);
		return value;
	}

	public int UnionPhoneDelWk(String phoneNum) {
		return WORKING_KEYS.remove(phoneNum) == null ? -1 : 0;
	}

	public String UnionPhoneGetPKValue(String name) throws GeneralSecurityException {
		synchronized (KEY_PAIRS) {
			KeyPair pair = KEY_PAIRS.get(name);
			if (pair == null) {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				pair = generator.generateKeyPair();
				KEY_PAIRS.put(name, pair);
			}
			return HiByteUtil.byteArrayToHex(pair.getPublic().getEncoded());
		}
	}
}
