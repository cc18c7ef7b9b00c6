/*
 * Gson target for the version check reply; VersionInfoActivity treats error 1 as a newer build
 * described in data.
 */
package com.solbevex.jsonbean;

public class GetApkNewVersionResult {
	public int error;
	public ApkVersionInfo data;
}
