/*
 * Builds a GBK-declared XML string from five ETF body fields, hashes its GBK bytes with MD5, and
 * writes the hex digest into the field named by the dstFld argument. execute gathers the fields,
 * signMD5 handles the encoding and hex conversion, and the static digestBytes lazily creates one
 * MessageDigest that all instances share under the class lock.
 */
package com.brinofen.mca.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.common.util.HiByteUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HiAspMD5Sign {
    /**
     * Set on every execute call and read by signMD5, so signMD5 relies on execute having run first
     * on this instance.
     */
    private Logger _log;
	private static MessageDigest md5;

	public HiAspMD5Sign() {
	}

	public int execute(HiATLParam args, HiMessageContext ctx)
			throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		_log = HiLog.getLogger(ctx.getCurrentMsg());
		String dstFld = HiArgUtils.getStringNotNull(args, "dstFld");
		// 报文体内容
        String txn_cd = msg.getETFBody().getChildValue("TXN_CD");
        String gameName = msg.getETFBody().getChildValue("GAMENAME");
        String number = msg.getETFBody().getChildValue("NUMBER");
        String bonusCode = msg.getETFBody().getChildValue("BONUSCODE");
        String mobile = msg.getETFBody().getChildValue("MBL_NO");
		// The element order and exact text decide the digest; if getChildValue returns null,
		// string concatenation inserts the four letters null.
		String signval = "<?xml version=\"1.0\" encoding=\"GBK\"?><root>" 
               +"<txn_cd>" + txn_cd  + "</txn_cd>"
			   +"<gameName>" + gameName  + "</gameName>"
			   +"<number>" + number  + "</number>"
			   +"<bonusCode>" + bonusCode  +"</bonusCode>"
			   +"<mobile>" + mobile  + "</mobile>"
               +"</root>";
		
		if (_log.isInfoEnabled()) {
            _log.info("signval: " + signval);
        }
		String retval = signMD5(signval);
		msg.getETFBody().setChildValue(dstFld, retval);
		return 0;
	}

	/**
	 * Encodes with GBK to match the encoding named in the XML declaration; an unsupported charset
	 * is rethrown unchecked.
	 */
	private String signMD5(String srcVal) {
		   byte[] data;
	        try {
	            data = srcVal.getBytes("gbk");
	        } catch (UnsupportedEncodingException x) {
	            throw new RuntimeException(x.toString());
	        }
	        if (data == null) 
	            return null;
	        if (_log.isInfoEnabled()) {
	         _log.info("MD5 ENC:[" + HiByteUtil.byteArrayToHex(digestBytes(data)) + "]");
	        }

	        return HiByteUtil.byteArrayToHex(digestBytes(data));// md5sum

	}

	/**
	 * synchronized is needed because a MessageDigest instance is not thread-safe; digest(data)
	 * resets it after each use, so the shared instance can be reused by the next call.
	 */
	public static final synchronized byte[] digestBytes(byte[] data) throws RuntimeException {
		if (md5 == null)
			try {
				md5 = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException(e.toString());
			}
		return md5.digest(data);
	}
}
