/*
 * One Wi-Fi network seen by the camera; setCamWifi sends its auth and encrypt codes back
 * unchanged.
 */
package com.solbevex.jsonbean;

import java.io.Serializable;

/**
 * 摄像机扫描到的wifi
 */
public class CamSearchedWifiInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ssid;
	public int rssi;
	public int auth;
	public int encrypt;
}
