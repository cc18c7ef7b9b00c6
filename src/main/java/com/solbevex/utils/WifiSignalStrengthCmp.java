/*
 * Orders camera-scanned Wi-Fi networks by rssi, strongest first.
 */
package com.solbevex.utils;

import com.solbevex.jsonbean.CamSearchedWifiInfo;

import java.util.Comparator;

/**
 * 按信号强度排序，强的在前
 */
public class WifiSignalStrengthCmp implements Comparator<CamSearchedWifiInfo> {
	@Override
	public int compare(CamSearchedWifiInfo w1, CamSearchedWifiInfo w2) {
		// rssi -40 against -70 gives -70 - (-40) = -30, a negative result, so the -40 network
		// sorts first.
		return w2.rssi - w1.rssi;
	}
}
