/*
 * Offers the ways to add a camera and opens the screen for the button tapped, with a bundle that
 * tells that screen which flow to run.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solbevex.utils.CamUtils;
import com.zennora.config.CameraAPSearchctivity;

public class CamAddWaysActivity extends Activity {
	
	/**
	 * Sentinels for next: INIT_VALUE sends no bundle and MANUAL_ADD sends munual_add true. Any
	 * other value is sent as the "guide" int: 2 for the LAN guide, 1 for WPS and 0 for the AP
	 * search.
	 */
	private final int INIT_VALUE = -2;
	private final int MANUAL_ADD = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addways);
	}
	
	public void onClick(View v){
		Class<?> des = null;
		Bundle b = null;
		int next = INIT_VALUE;
		switch(v.getId()){
		case R.id.title_back:
			finish();
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.btn_quick_scan:
			des = QrcodeReaderActivity.class;
			break;
		case R.id.btn_quick_search:
			des = CamSearchingActivity.class;
			break;
		case R.id.btn_quick_manual:
			des = CamAddSaveActivity.class;
			next = MANUAL_ADD;
			break;
		case R.id.btn_guide_lan:
			des = CamAddGuideStep1.class;
			next = 2;
			break;
		case R.id.btn_guide_wps:
			des = CamAddGuideStep1.class;
			next = 1;
			break;
		case R.id.btn_guide_ap:
			des = CameraAPSearchctivity.class;
			next = 0;
			break;
		}
		// des stays null for the back button and for any other view, so nothing is started.
		if(des != null){
			if(next != INIT_VALUE){
				b = new Bundle();
				if(next == MANUAL_ADD){
					b.putBoolean("munual_add", true);
				}else{
					b.putInt("guide", next);
				}
			}
			CamUtils.startActivity(this, des, b);
		}
	}

}
