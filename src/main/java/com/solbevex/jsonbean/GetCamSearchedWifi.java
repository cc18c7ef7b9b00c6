/*
 * Gson target for the camera's Wi-Fi scan reply: a status code and an access point list.
 */
package com.solbevex.jsonbean;

import java.util.List;

public class GetCamSearchedWifi {
	public int error;
	public List<CamSearchedWifiInfo> ap;
}
