/*
 * Serializable pair of strings carried in the version reply's data and passed to the update screen
 * in a Bundle.
 */
package com.solbevex.jsonbean;

import java.io.Serializable;

public class ApkVersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String html;
	public String bin;
}
