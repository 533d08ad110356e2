// Stand-in for the platform's argument helper.
package com.brinofen.atc.common;

import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;

public class HiArgUtils {
	public static String getStringNotNull(HiATLParam args, String name)
			throws HiException {
		Object value = args.get(name);
		if (value == null || value.toString().length() == 0)
			throw new HiException("220026", name);
		return value.toString();
	}
}
