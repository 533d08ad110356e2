// Stand-in for the platform's configuration node: its children by name.
package com.brinofen.engine.invoke.load;

import java.util.HashMap;
import java.util.Map;

public class HiDelegate {
	private final Map<String, Object> childs = new HashMap<String, Object>();

	public Map<String, Object> getChildsMap() {
		return childs;
	}
}
