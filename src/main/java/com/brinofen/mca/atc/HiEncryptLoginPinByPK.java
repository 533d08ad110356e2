/*
 * Passes the Log_Pin and Der_Pk arguments to UnionEncPin.EncryptLoginPinByPK and stores the
 * returned string in the ETF body field named by Dst_Fld, always returning 0.
 */
package com.brinofen.mca.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiMessageContext;

import org.apache.commons.lang.StringUtils;

import union.mobile.api.UnionEncPin;

public class HiEncryptLoginPinByPK {
    public int execute(HiATLParam args, HiMessageContext ctx) throws HiException {

		String logPin = HiArgUtils.getStringNotNull(args, "Log_Pin");
		String derPK = HiArgUtils.getStringNotNull(args, "Der_Pk");
		// An absent or empty Dst_Fld falls back to a field literally named Dst_Fld.
		String dstFld = StringUtils.defaultIfEmpty((String) args.get("Dst_Fld"), "Dst_Fld");
		
		UnionEncPin encPin = new UnionEncPin();
		String cipherLoginPin = encPin.EncryptLoginPinByPK(logPin, derPK);
		ctx.getCurrentMsg().getETFBody().setChildValue(dstFld, cipherLoginPin);
        
        return 0;
    }
}
