/*
 * Callback through which camera messages reach a receiver as Android Message objects.
 */
package com.solbevex.camlib;

import android.os.Message;

/**
 * 摄像机消息监听
 */
public interface CamMsgListener {
	public void cameraMsg(Message msg);
}
