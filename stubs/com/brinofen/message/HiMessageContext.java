// Stand-in for the platform's message context: the current message and the host's properties.
package com.brinofen.message;

import java.util.HashMap;
import java.util.Map;

public class HiMessageContext {
	private HiMessage currentMsg;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public HiMessage getCurrentMsg() {
		return currentMsg;
	}

	public void setCurrentMsg(HiMessage msg) {
		currentMsg = msg;
	}

	public Object getProperty(String category, String name) {
		return properties.get(category + "." + name);
	}

	public void setProperty(String category, String name, Object value) {
		properties.put(category + "." + name, value);
	}
}
