/*
 * Tells the user which wifi the phone is on, or that wifi is off, before the camera search.
 * initWidget builds the tip from NetUtils, and onClick routes the buttons. The "back" extra
 * decides where home-back leads, and the guide type together with the size of
 * MainActivity.camSearchList decides whether the search pages are skipped.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbevex.internet.NetUtils;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

/**
 * guide user to open the wifi and connect the current wifi 
 * @ClassName CamAddGuideStep2 
 * @Description Tells the user which wifi the phone is connected to, or that wifi is off
 */
public class CamAddGuideStep2 extends Activity{
	TextView tvTitle , tvGuide ;
	int guideType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_1);
		// If the extra is missing, the default is 0, which picks the first title and allows the
		// single-camera shortcut.
		guideType = getIntent().getIntExtra("guide", 0);
		initWidget();
	}
	private void initWidget(){
		tvTitle = (TextView)findViewById(R.id.guide_title);
		tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);
		tvGuide = (TextView)findViewById(R.id.guide_text);
		boolean isWifiCon = NetUtils.isWifiConn(CamAddGuideStep2.this);
		if(isWifiCon){
			// The SSID is placed between two string resources to form one sentence.
			String tx = getString(R.string.wifi_check_con_tip) + NetUtils.getCurWifiSSID(CamAddGuideStep2.this) + getString(R.string.wifi_same_tip);
			tvGuide.setText(tx);
		}else{
			tvGuide.setText(getString(R.string.wifi_check_discon_tip));
		}
	}
	public void onClick(View v){
		// miss is true only when the extras exist and "back" equals "back_dimss"; it sends
		// home-back to MainActivity instead of CamAddWaysActivity.
		boolean miss = false ;
		Bundle b = getIntent().getExtras();
		if(b != null ){
			String str = b.getString("back");
			if(str != null && str.equals("back_dimss")){
				miss = true ;
			}
		}
		switch (v.getId()) {
		case R.id.guide_home_back:
			if(miss){
				CamUtils.startActivity(this, MainActivity.class,null);
			}else{
				CamUtils.startActivity(this, CamAddWaysActivity.class,null);
			}
			break;
		case R.id.btn_last_step:
			finish();
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.btn_next_step:
			Class<?> nextClass ;
			MyLog.p(b);
			// The page can be opened without extras, so a new bundle is made to carry
			// searched_info onward.
			if(b == null){
				b = new Bundle();
			}
			// a single searched camera skips the search and list pages
			if(guideType == 0 && MainActivity.camSearchList.size() == 1){
				nextClass = CamAddGuideStep5.class;
				b.putSerializable("searched_info", MainActivity.camSearchList.get(0));
			}else{
				// Any other guide type, or zero or several searched cameras (for example guideType
				// 0 with three cameras), goes to CamAddGuideStep3 to wait and then pick from the
				// list.
				nextClass = CamAddGuideStep3.class;
			}
			CamUtils.startActivity(this, nextClass, b);
			break;
		case R.id.btn_wifiset:
			String action;
			// Above API 14 the general settings screen opens; otherwise it is the wireless
			// settings screen. This page is finished either way.
			if(Build.VERSION.SDK_INT>14){
				action = android.provider.Settings.ACTION_SETTINGS;
			}else{
				action = android.provider.Settings.ACTION_WIRELESS_SETTINGS;
			}
			startActivity(new Intent(action));
			CamUtils.activityLaunchAnim(this);
			finish();
			break;
		default:
			break;
		}
	}
	
}
