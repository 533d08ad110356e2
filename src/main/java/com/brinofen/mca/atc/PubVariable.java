/*
 * Reads the security module's connection settings once, at class load, from hsm.* properties,
 * falling back to defaults.
 */
package com.brinofen.mca.atc;

/**
 * the security module's address, from system properties
 */
public class PubVariable {
	public static final String IP = System.getProperty("hsm.ip", "127.0.0.1");
	/**
	 * Integer.getInteger also uses the default when the property is not a valid integer.
	 */
	public static final int PORT = Integer.getInteger("hsm.port", 8000);
	public static final int TIMEOUT = Integer.getInteger("hsm.timeout", 30);
	public static final String APPCODE = System.getProperty("hsm.appcode", "");
}
