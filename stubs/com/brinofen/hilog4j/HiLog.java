// Stand-in for the platform's log: one logger for every message.
package com.brinofen.hilog4j;

import com.brinofen.message.HiMessage;

public class HiLog {
	private static final Logger LOGGER = new Logger();

	public static Logger getLogger(HiMessage msg) {
		return LOGGER;
	}
}
