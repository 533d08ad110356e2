/*
 * Looks up a value by the name argument through UnionPhoneGetPKValue on a new UnionMobile client,
 * and writes it into the ETF body field whose name comes from the value argument.
 */
package com.brinofen.mca.atc;

import UnionTech.JavaEsscAPI.UnionMobile;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

public class GetPKValue {
	/**
	 * args: name, value
	 */
	public int execute(HiATLParam args, HiMessageContext ctx)
			throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		String pkName = HiArgUtils.getStringNotNull(args, "name");
		// The value argument holds the destination field name, not data.
		String ETFName = HiArgUtils.getStringNotNull(args, "value");
		String value = null;
		UnionMobile mobileAPI = new UnionMobile(PubVariable.IP, PubVariable.PORT,
				PubVariable.TIMEOUT,PubVariable.APPCODE);
		try {
			value = mobileAPI.UnionPhoneGetPKValue(pkName);

		} catch (Exception e) {

			if (log.isInfoEnabled()) {
				log.info("get pkvalue error:[" + e.getMessage() + "]");
			}
			return -1;
		}

		// A null result counts as a failure, so the field is set only on success.
		if (value == null)
			return -1;
		msg.getETFBody().setChildValue(ETFName, value);

		return 0;
	}

}
