/*
 * Connects to one camera from MainActivity.cameraList, chosen by the "position" extra, shows the
 * progress, and then opens the screen named by the "intent" extra. onCreate attaches this activity
 * as the camera's listener, and 500 ms later the handler starts the connection. cameraMsg passes
 * each camera message to the handler, where statusChange updates the tip text or shows the failure
 * panel with a retry button. On CONNECTED it posts CONNECT_OK, so connectedAction opens the next
 * screen and finishes. Leaving by the back arrow or the back key goes through exitActivity, which
 * detaches the listener and stops the connection.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevex.camlib.CamMsgListener;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.internet.NetUtils;
import com.solbevex.utils.CamUtils;

@SuppressLint("NewApi")

public class CamConnectingActivity extends Activity implements CamMsgListener {

	static int count = 0;

	TextView connectTip,connectFailTip;
	Button recon;
	ImageView back;
	Ipcamera cam;
	RelativeLayout dialogLayout;
	
	int desIntent, camPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connecting);
		
		desIntent = getIntent().getExtras().getInt("intent");
		camPos = getIntent().getExtras().getInt("position");
		cam = MainActivity.cameraList.get(camPos);
		cam.attachListener(this);
		
		System.out.println("cam = " + cam);
		
		initWidget();
		
		handler.sendEmptyMessageDelayed(CONNECT, 500);
	}
	
	/**
	 * These codes stay clear of CAMERA_STATUS_CHANGED, which carries camera status forwarded from cameraMsg.
	 */
	public final int CONNECT = 400, CONNECT_OK = 401;

	/**
	 * The handler is created with the activity on the main thread, so every message is handled on
	 * that thread and may update the views. This includes the messages forwarded by cameraMsg.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Ipcamera.CAMERA_STATUS_CHANGED:
				statusChange(msg);
				break;
			case CONNECT:
				// These are the same startConnect arguments that the retry button uses.
				cam.startConnect(false, 1);
				break;
			case CONNECT_OK:
				connectedAction();
				break;
			}
		}
	};
	
	private void initWidget(){
		connectTip = (TextView) findViewById(R.id.tip);
		connectFailTip = (TextView) findViewById(R.id.connecting_fail_tip);
		connectFailTip.setVisibility(View.GONE);
		recon = (Button) findViewById(R.id.btn_recon);
		recon.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.connect_title_back);
		dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
	}
	
	private void connectedAction(){
		Class<?> des = null;
		switch(desIntent){
		// Any other value leaves des null.
		case CamListActivity.CAM_OPEN_ID:
			// a camera with pan/tilt opens the screen with the PTZ panel
			des = cam.props != null && cam.props.ptz != 0 ? VideoActivity1_2.class : VideoActivity1.class;
			break;
		case CamListActivity.CAM_SET_ID:
			
			des = MyWebView.class;
			break;
		case CamListActivity.CAM_GUARD_ID:
			
			des = MyWebView.class;
			break;
		case CamListActivity.CAM_TF_VIDEO_ID:
			des = TFCardActivity.class;
			break;
		}
		
		// This screen's own extras are passed on, so the next screen also receives "position" and
		// "intent".
		CamUtils.startActivity(this, des, getIntent().getExtras());
		finish();
	}

	private void statusChange(Message msg) {
		// arg1 is the status. STOP, P2P_FAIL and CONNECT_FAIL are failures carrying a negative
		// error code in arg2.
		if(msg.arg1 == Ipcamera.P2P_CONNECTING){
			connectTip.setText(getString(R.string.p2pconnecting_status));
		}else if (msg.arg1 == Ipcamera.CONNECTED) {
			connectTip.setText(getString(R.string.connected_status));
			handler.sendEmptyMessage(CONNECT_OK);
		}else if (msg.arg1 == Ipcamera.VERIFYING) {
			connectTip.setText(getString(R.string.verifying_status));
		}else if (msg.arg1 == Ipcamera.CONNCTING) {
			connectTip.setText(getString(R.string.connecting_status));
		}else if (msg.arg1 == Ipcamera.STOP) {
			dialogLayout.setVisibility(View.GONE);
			connectFailTip.setVisibility(View.VISIBLE);
			recon.setVisibility(View.VISIBLE);
			// The error list depends on the camera's mode: p2perrors for a P2P camera and errors
			// otherwise. An arg2 of -3 picks entry 3, and an arg2 of -20 is beyond 14 and falls
			// back to entry 10.
			if(cam.mode == Ipcamera.NET_P2P){
				if(-msg.arg2 > 14){
					connectFailTip.setText(getString(R.string.connecting_fail_tip)+getResources().getStringArray(R.array.p2perrors)[10]);
				}else{
					connectFailTip.setText(getString(R.string.connecting_fail_tip)+getResources().getStringArray(R.array.p2perrors)[-msg.arg2]);
				}
			}else{
				if(-msg.arg2 > 14){
					connectFailTip.setText(getString(R.string.connecting_fail_tip)+getResources().getStringArray(R.array.errors)[10]);
				}else{
					connectFailTip.setText(getString(R.string.connecting_fail_tip)+getResources().getStringArray(R.array.errors)[-msg.arg2]);
				}
			}
		}else if (msg.arg1 == Ipcamera.P2P_FAIL) {
			dialogLayout.setVisibility(View.GONE);
			connectFailTip.setVisibility(View.VISIBLE);
			recon.setVisibility(View.VISIBLE);
			// codes beyond -14 fall back to entry 10, as for STOP
			connectFailTip.setText(getString(R.string.p2p_connecting_fail_tip)+getResources().getStringArray(R.array.p2perrors)[-msg.arg2 > 14 ? 10 : -msg.arg2]);
		}else if (msg.arg1 == Ipcamera.CONNECT_FAIL) {
			dialogLayout.setVisibility(View.GONE);
			connectFailTip.setVisibility(View.VISIBLE);
			recon.setVisibility(View.VISIBLE);
			String[] errors = getResources().getStringArray(R.array.errors);
			// Here the bound is the length of errors instead of 14, so any code past the end of
			// the array falls back to entry 10.
			connectFailTip.setText(getString(R.string.connecting_fail_tip)+errors[-msg.arg2 >= errors.length ? 10 : -msg.arg2]);
		}else if (msg.arg1 == Ipcamera.P2P_CONNECTING) {
			connectTip.setText(getString(R.string.p2pconnecting_status));
		}
	}
	
	public void onClick(View v){
		switch(v.getId()){
		case R.id.connect_title_back:
			exitActivity();
			break;
		case R.id.btn_recon:
			// NETWORK_NONE from getNetworkType means no network. Before retrying, the current attempt is
			// stopped and the progress layout is shown again.
			if(NetUtils.getNetworkType(this) != MainActivity.NETWORK_NONE){				
				cam.stopConnect();
				dialogLayout.setVisibility(View.VISIBLE);
				connectFailTip.setVisibility(View.GONE);
				recon.setVisibility(View.GONE);
				cam.startConnect(false, 1);
			}else{
				CamUtils.showShortToast(this, getString(R.string.no_network));
			}
			break;
		}
	}
	
	private void exitActivity(){
		cam.detachListener();
		// the first attempt may still be waiting in the handler
		handler.removeMessages(CONNECT);
		cam.stopConnect();
		
		finish();
	}

	@Override
	public void cameraMsg(Message msg) {
		
		// The message is forwarded unchanged, and the handler reads its what, arg1 and arg2.
		handler.sendMessage(msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key also goes through exitActivity, so the connection is stopped; super still
		// handles the key afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
