/*
 * Two-string record for a login reply: a session id and a result text.
 */
package com.solbevex.jsonbean;

public class LoginResult {
	public String sid;
	public String result;
}
