// Stand-in for the platform's host: runs the flow in a request's body, one component a line
// ("ClassName name=value ..."), on one message that holds the request, and answers in plain text.
package com.brinofen.host;

import com.brinofen.atc.bat.HiBatchProcess;
import com.brinofen.engine.invoke.load.HiDelegate;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;

public class HiFlowServer extends AbstractHandler {
	private final HiDelegate formats = new HiDelegate();

	public HiFlowServer() {
		formats.getChildsMap().put("REQ", new HiBatchProcess(true, "TXN_CD", "GAMENAME", "NUMBER", "BONUSCODE", "MBL_NO"));
		formats.getChildsMap().put("RSP", new HiBatchProcess(false, "TXN_CD", "MBL_NO", "SIGN"));
	}

	public void handle(String target, Request baseRequest, HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		HiMessage msg = new HiMessage();
		msg.setHeadItem("_WEB_REQUEST", request);
		HiMessageContext ctx = new HiMessageContext();
		ctx.setCurrentMsg(msg);
		ctx.setProperty("CONFIGDECLARE", "BatFormat", formats);

		StringBuilder answer = new StringBuilder();
		BufferedReader flow = request.getReader();
		for (String line; (line = flow.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty())
				continue;
			try {
				HiATLParam args = new HiATLParam();
				for (int i = 1; i < words.length; i++) {
					int eq = words[i].indexOf('=');
					args.put(words[i].substring(0, eq), words[i].substring(eq + 1));
				}
				Object atc = Class.forName("com.brinofen.mca.atc." + words[0]).newInstance();
				Object ret = atc.getClass().getMethod("execute", HiATLParam.class, HiMessageContext.class)
						.invoke(atc, args, ctx);
				answer.append(words[0]).append('=').append(ret).append('\n');
			} catch (Exception e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				answer.append(words[0]).append(": ").append(cause).append('\n');
				break;
			}
		}
		answer.append(msg.getETFBody().getNode().asXML());

		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().print(answer);
		baseRequest.setHandled(true);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.setHandler(new HiFlowServer());
		server.start();
		server.join();
	}
}
