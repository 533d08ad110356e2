// Stand-in for the platform's message: head items by name and an ETF body.
package com.brinofen.message;

import java.util.HashMap;
import java.util.Map;

public class HiMessage {
	private final Map<String, Object> headItems;
	private final HiXmlETF body;

	public HiMessage() {
		headItems = new HashMap<String, Object>();
		body = new HiXmlETF();
	}

	// a copy of the head items over the same body
	public HiMessage(HiMessage msg) {
		headItems = new HashMap<String, Object>(msg.headItems);
		body = msg.body;
	}

	public HiXmlETF getETFBody() {
		return body;
	}

	public void setHeadItem(String name, Object value) {
		headItems.put(name, value);
	}

	public Object getObjectHeadItem(String name) {
		return headItems.get(name);
	}
}
