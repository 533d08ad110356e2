/*
 * Passes the Pay_Pin, Mbl_No and Der_Pk arguments to UnionEncPin.EncryptPin01ByPK and writes the
 * returned string into the ETF body field named by Dst_Fld, returning 0 whenever no exception
 * escapes.
 */
package com.brinofen.mca.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiMessageContext;

import org.apache.commons.lang.StringUtils;

import union.mobile.api.UnionEncPin;

public class HiEncryptPayPinPK {
    public int execute(HiATLParam args, HiMessageContext ctx) throws HiException {

		String payPin = HiArgUtils.getStringNotNull(args, "Pay_Pin");
		String mblNo = HiArgUtils.getStringNotNull(args, "Mbl_No");
		String derPK = HiArgUtils.getStringNotNull(args, "Der_Pk");
		// An empty or missing Dst_Fld means the result lands in a field literally called Dst_Fld.
		String dstFld = StringUtils.defaultIfEmpty((String) args.get("Dst_Fld"), "Dst_Fld");
		
		UnionEncPin encPin = new UnionEncPin();
		String cipherPayPin = encPin.EncryptPin01ByPK(payPin, mblNo, derPK);
		ctx.getCurrentMsg().getETFBody().setChildValue(dstFld, cipherPayPin);
        
        return 0;
    }
}
