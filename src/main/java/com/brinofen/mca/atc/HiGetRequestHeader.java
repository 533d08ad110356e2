/*
 * Copies one HTTP request header, named by HName, into the ETF body field named by ETFName, using
 * the servlet request stored in the message head under _WEB_REQUEST.
 */
package com.brinofen.mca.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import javax.servlet.http.HttpServletRequest;

public class HiGetRequestHeader
{
   public HiGetRequestHeader()
   {
   }

   public int execute(HiATLParam args, HiMessageContext ctx)
      throws HiException
   {
      HiMessage msg = ctx.getCurrentMsg();
      Logger log = HiLog.getLogger(ctx.getCurrentMsg());
      if(log.isErrorEnabled())
         log.error("msg", msg);
      String hname = HiArgUtils.getStringNotNull(args, "HName");
      String etfname = HiArgUtils.getStringNotNull(args, "ETFName");
      HttpServletRequest request = (HttpServletRequest)msg.getObjectHeadItem("_WEB_REQUEST");
      // Without a stored request, -1 is returned and the field is left unset.
      if(request == null)
         return -1;
      String value = request.getHeader(hname);
      // A missing header is stored as an empty string, so the field is always set once a request
      // exists.
      if(value == null)
         value = "";
      if(log.isErrorEnabled())
         log.error("etfname", value);
      msg.getETFBody().setChildValue(etfname, value);
      return 0;
   }
}
