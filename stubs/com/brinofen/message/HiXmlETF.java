// Stand-in for the platform's message body: a tree over a dom4j element.
package com.brinofen.message;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class HiXmlETF {
	private final Element node;

	public HiXmlETF() {
		this(DocumentHelper.createDocument().addElement("ROOT"));
	}

	public HiXmlETF(Element node) {
		this.node = node;
	}

	public Element getNode() {
		return node;
	}

	public String getChildValue(String name) {
		Element child = node.element(name);
		return child == null ? null : child.getText();
	}

	public void setChildValue(String name, String value) {
		Element child = node.element(name);
		if (child == null)
			child = node.addElement(name);
		child.setText(value);
	}
}
