/*
 * Holds one account camera's id, alias and login; getCamList fills a list of these from the
 * server's JSON.
 */
package com.solbevex.camera;

/**
 * 帐号下的摄像机
 */
public class CameraBean {
	public String id;
	public String alias;
	public String user;
	public String pwd;
}
