/*
 * Runs each component end to end. A Jetty server hosting HiFlowServer is started once before all
 * the tests and stopped once after them. Each test posts flow text and checks the plain-text
 * answer, which lists each component's return value, or its exception and then stops, and ends
 * with the message body's XML. Each request runs on a new message, while key state held by the
 * security module client persists from one request to the next.
 */
package com.brinofen.mca.atc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinofen.hilib.HiATLParam;
import com.brinofen.host.HiFlowServer;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import javax.crypto.Cipher;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.TypeUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// each component as the host runs it: a flow posted to HiFlowServer
public class HiAtcTest {
	private static Server server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets Jetty choose a free port, and post reads the actual port back from getURI.
		server = new Server(0);
		server.setHandler(new HiFlowServer());
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Enabling output makes the request a POST that carries the flow as its UTF-8 body; only the
	 * first header name and value pair is sent.
	 */
	private static String post(String flow, String... header) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + server.getURI().getPort()).openConnection();
		conn.setDoOutput(true);
		if (header.length > 0)
			conn.setRequestProperty(header[0], header[1]);
		conn.getOutputStream().write(flow.getBytes("UTF-8"));
		// The \A delimiter matches only at the start of the input, so next() returns the whole
		// response as one token.
		return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	private static String field(String answer, String name) {
		// The reluctant group takes the first element with that name on a single line. An element
		// written as <N></N> gives the empty string, and a missing element fails the test with the
		// whole answer as its message.
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(answer);
		assertTrue(answer, m.find());
		return m.group(1);
	}

	@Test
	public void desEncryptsAndDecrypts() throws Exception {
		// In this pair of calls, flag=1 encrypts and flag=0 decrypts the result back under the
		// same 8-byte key.
		String cipher = field(post("HiDES srcVal=hello dstFld=C key=12345678 flag=1"), "C");
		assertEquals("ba16c6a0257125af", cipher);
		assertEquals("hello", field(post("HiDES srcVal=" + cipher + " dstFld=P key=12345678 flag=0"), "P"));
	}

	@Test
	public void importSignExport() throws Exception {
		// Three components run on one message: import with format REQ, sign into SIGN, then export
		// with format RSP. The expected OUT_DAT holds only RSP's items TXN_CD, MBL_NO and SIGN,
		// escaped as text inside the body XML.
		String answer = post("HiData2ETF FormatName=REQ SrcVal=<ROOT><TXN_CD>T01</TXN_CD><GAMENAME>SSQ</GAMENAME>"
				+ "<NUMBER>0102</NUMBER><BONUSCODE>B9</BONUSCODE><MBL_NO>13800138000</MBL_NO></ROOT>\n"
				+ "HiAspMD5Sign dstFld=SIGN\nHiETF2XML FormatName=RSP\n");
		assertTrue(answer, answer.startsWith("HiData2ETF=0\nHiAspMD5Sign=0\nHiETF2XML=0\n"));
		// md5sum of the GBK sign text
		String sign = "185820fbd41df05edc933149c48a64a3";
		assertEquals(sign, field(answer, "SIGN"));
		assertEquals("&lt;ROOT&gt;&lt;TXN_CD&gt;T01&lt;/TXN_CD&gt;&lt;MBL_NO&gt;13800138000&lt;/MBL_NO&gt;&lt;SIGN&gt;"
				+ sign + "&lt;/SIGN&gt;&lt;/ROOT&gt;", field(answer, "OUT_DAT"));
	}

	@Test
	public void signsOnManyThreadsAtOnce() {
		byte[][] data = { "one".getBytes(), "two".getBytes() };
		byte[][] sums = { HiAspMD5Sign.digestBytes(data[0]), HiAspMD5Sign.digestBytes(data[1]) };
		// Digests two inputs 100000 times on the common fork-join pool and compares each result
		// with sums computed up front, so any state shared between concurrent calls would show up
		// as a mismatch.
		assertTrue(IntStream.range(0, 100000).parallel()
				.allMatch(i -> Arrays.equals(sums[i % 2], HiAspMD5Sign.digestBytes(data[i % 2]))));
	}

	@Test
	public void importDelimitedText() throws Exception {
		// SrcTyp=1 gives '|'-separated text mapped in REQ's item order. The empty middle value
		// still produces a GAMENAME element.
		String answer = post("HiData2ETF FormatName=REQ SrcTyp=1 SrcVal=T01||0102");
		assertEquals("T01", field(answer, "TXN_CD"));
		assertEquals("", field(answer, "GAMENAME"));
		assertEquals("0102", field(answer, "NUMBER"));
	}

	@Test
	public void errorsStopTheFlow() throws Exception {
		// The first line has no flag, so it fails with 220026, the second HiDES never runs, and
		// the body stays an empty <ROOT/>.
		assertTrue(post("HiDES srcVal=x dstFld=D key=12345678\nHiDES").startsWith(
				"HiDES: com.brinofen.exception.HiException: 220026 flag\n<ROOT/>"));
		// SrcVal here is unclosed XML, so the import fails while parsing it.
		assertTrue(post("HiData2ETF FormatName=REQ SrcVal=<ROOT>").startsWith(
				"HiData2ETF: com.brinofen.exception.HiException: 格式化XML数据失败:"));
		// An unknown format name fails with 220204 on both import and export.
		assertTrue(post("HiData2ETF FormatName=NONE SrcVal=<ROOT/>").startsWith(
				"HiData2ETF: com.brinofen.exception.HiException: 220204 NONE"));
		assertTrue(post("HiETF2XML FormatName=NONE").startsWith(
				"HiETF2XML: com.brinofen.exception.HiException: 220204 NONE"));
	}

	@Test
	public void securityModuleKeys() throws Exception {
		String answer = post("GetGenerateWK kekBuf=K phoneNum=139 vkIndex=1 DstFld=WK\nGetPKValue name=A value=PK");
		// 32 hex digits means a 16-byte working key.
		assertTrue(field(answer, "WK").matches("[0-9a-f]{32}"));
		assertTrue(field(answer, "PK").startsWith("30819f300d06092a864886f70d010101"));
		// A second request for the same name must return the same public key, so the key pair
		// outlives a single request.
		assertEquals(field(answer, "PK"), field(post("GetPKValue name=A value=PK"), "PK"));
		// The first delete removes the key generated above and returns 0, and the second finds
		// none and returns -1.
		assertTrue(post("DelGenerateWK phoneNum=139\nDelGenerateWK phoneNum=139")
				.startsWith("DelGenerateWK=0\nDelGenerateWK=-1\n"));
	}

	@Test
	public void pinsEncryptedUnderPublicKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		// The component takes the public key as hex of its X.509 DER encoding, which is what
		// getEncoded returns.
		String derPK = TypeUtil.toHexString(pair.getPublic().getEncoded());
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());

		String login = field(post("HiEncryptLoginPinByPK Log_Pin=123456 Dst_Fld=LOGIN Der_Pk=" + derPK), "LOGIN");
		assertEquals("123456", new String(cipher.doFinal(TypeUtil.fromHexString(login))));
		// Mbl_No 13800138000 without its last digit, padded to 12 digits, gives 001380013800,
		// which is the account part of the xor noted below.
		String pay = field(post("HiEncryptPayPinPK Pay_Pin=123456 Mbl_No=13800138000 Dst_Fld=PAY Der_Pk=" + derPK), "PAY");
		// 06123456FFFFFFFF xor 0000001380013800
		assertEquals("061234457ffec7ff", TypeUtil.toHexString(cipher.doFinal(TypeUtil.fromHexString(pay))).toLowerCase());
	}

	@Test
	public void requestHeader() throws Exception {
		// Only X-Trace is sent, so the lookup for X-None stores an empty value instead of failing.
		String answer = post("HiGetRequestHeader HName=X-Trace ETFName=T\nHiGetRequestHeader HName=X-None ETFName=N",
				"X-Trace", "t-42");
		assertEquals("t-42", field(answer, "T"));
		assertEquals("", field(answer, "N"));

		HiMessageContext ctx = new HiMessageContext();
		ctx.setCurrentMsg(new HiMessage());
		HiATLParam args = new HiATLParam();
		args.put("HName", "X-Trace");
		args.put("ETFName", "T");
		// Called directly, with no _WEB_REQUEST head item of the kind HiFlowServer sets, the
		// component returns -1.
		assertEquals(-1, new HiGetRequestHeader().execute(args, ctx));
	}
}
