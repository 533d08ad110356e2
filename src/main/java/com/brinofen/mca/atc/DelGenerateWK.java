/*
 * Reads the phoneNum argument, asks a UnionMobile client built from the PubVariable connection
 * settings to run UnionPhoneDelWk for it, and reduces the outcome to 0 or -1: any exception or
 * nonzero return code yields -1.
 */
package com.brinofen.mca.atc;

import UnionTech.JavaEsscAPI.UnionMobile;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessageContext;

public class DelGenerateWK {
	/**
	 * args: phoneNum
	 */
	public int execute(HiATLParam args, HiMessageContext ctx)
			throws HiException {
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());

		String phoneNum = HiArgUtils.getStringNotNull(args, "phoneNum");
		
		int ret = 0;
		UnionMobile mobileAPI = new UnionMobile(PubVariable.IP, PubVariable.PORT,
				PubVariable.TIMEOUT, PubVariable.APPCODE);
		try {
			
				ret = mobileAPI.UnionPhoneDelWk(phoneNum);
			
		} catch (Exception e) {

			if (log.isInfoEnabled()) {
				log.info("error:[" + e.getMessage() + "]");
			}
			return -1;
		}

		// Only a return code of exactly 0 counts as success, and every other code becomes -1, so
		// callers never see the remote value.
		if (ret != 0)
			return -1;
		return 0;
	}

}
