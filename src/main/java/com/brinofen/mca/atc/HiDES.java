/*
 * Reads srcVal, key, dstFld and flag, passes srcVal and the key to either strToDes or desToStr on
 * a new DES object, and writes the result into the ETF field named by dstFld, always returning 0.
 */
package com.brinofen.mca.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

public class HiDES {

	public int execute(HiATLParam args, HiMessageContext ctx) throws HiException {
        HiMessage msg = ctx.getCurrentMsg();
        String srcVal = HiArgUtils.getStringNotNull(args, "srcVal");
        String dstFld = HiArgUtils.getStringNotNull(args, "dstFld");
        String key = HiArgUtils.getStringNotNull(args, "key");
        String flag = HiArgUtils.getStringNotNull(args, "flag");
        String str = null;
        DES des = new DES();
        // flag "1" encrypts, anything else decrypts
        if(flag.equals("1")){
            str = des.strToDes(srcVal,key);
        }else{
            str = des.desToStr(srcVal,key);
        }
        // Whatever the DES method returns is stored with no null check.
        msg.getETFBody().setChildValue(dstFld, str); 

        return 0;
    }
	
}
