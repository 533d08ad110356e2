// Stand-in for the platform's batch format: an import moves its items from the head item "PlainText"
// (a HiXmlETF, or a HiByteBuffer of values split at '|') into the ETF body, an export the other way.
package com.brinofen.atc.bat;

import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;
import com.brinofen.message.HiXmlETF;
import com.brinofen.util.HiByteBuffer;

import org.apache.commons.lang.StringUtils;

public class HiBatchProcess {
	private final boolean isImport;
	private final String[] items;

	public HiBatchProcess(boolean isImport, String... items) {
		this.isImport = isImport;
		this.items = items;
	}

	public HiBatchProcess getDataNode() {
		return this;
	}

	public void process(HiMessageContext ctx) {
		HiMessage msg = ctx.getCurrentMsg();
		HiXmlETF body = msg.getETFBody();
		Object plainText = msg.getObjectHeadItem("PlainText");
		if (plainText instanceof HiByteBuffer) {
			String[] values = plainText.toString().split("\\|", -1);
			for (int i = 0; i < items.length && i < values.length; i++)
				body.setChildValue(items[i], values[i]);
			return;
		}
		HiXmlETF xml = (HiXmlETF) plainText;
		for (String item : items) {
			if (!isImport)
				xml.setChildValue(item, StringUtils.defaultString(body.getChildValue(item)));
			else if (xml.getChildValue(item) != null)
				body.setChildValue(item, xml.getChildValue(item));
		}
	}
}
