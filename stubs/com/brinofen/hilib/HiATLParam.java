// Stand-in for the platform: a component's arguments by name, put in by the host.
package com.brinofen.hilib;

import java.util.HashMap;

public class HiATLParam extends HashMap<String, Object> {
}
