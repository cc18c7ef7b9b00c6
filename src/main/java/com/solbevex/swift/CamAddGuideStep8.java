/*
 * Sends the chosen network and its password to the camera once, on a worker thread started in
 * onCreate, and then waits for the user to move on. The result of setCamWifi is not checked here.
 * Next passes the network and camera on to CamAddGuideStep9.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.jsonbean.CamSearchedWifiInfo;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

public class CamAddGuideStep8 extends Activity {
	CamSearchedWifiInfo wifi;
	String user = null;
	String pwd = null;
	String wifiPwd = null;
	int keyType;
	CamSearchedInfo cam;
	TextView tvTitle;
	int guideType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_8);
		wifi = (CamSearchedWifiInfo) getIntent().getExtras().get("wifi");
		user = getIntent().getExtras().getString("user");
		pwd = getIntent().getExtras().getString("pwd");
		// Read from the intent directly with a default of -1 when "key_type" is absent; Step7
		// always sets it.
		keyType = getIntent().getIntExtra("key_type",-1);
		wifiPwd = getIntent().getExtras().getString("wifi_pwd");
		guideType = getIntent().getExtras().getInt("guide");
		tvTitle = (TextView)findViewById(R.id.guide_title);
		tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);
		// Guide type 2 replaces the step text with the reboot message.
		if(guideType == 2)
		{
			((TextView)findViewById(R.id.guide_step8_text)).setText(getString(R.string.cam_add_line_reboot_text));
		}
		MyLog.p(wifi + user);

		cam = (CamSearchedInfo) getIntent().getExtras().get(
				"searched_info");
		// Runs on each onCreate, so recreating this screen sends the Wi-Fi settings to the camera
		// again.
		new Thread() {
			@Override
			public void run() {
				CgiNetUtils.setCamWifi(cam.currect_ip, cam.port, user, pwd,
						wifi, wifiPwd,keyType);
			}
		}.start();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_home_back:
			if (getIntent().getExtras().getBoolean("wifi_set")) {
				CamUtils.startActivity(this, MainActivity.class, null);
				finish();
			} else {
				CamUtils.startActivity(this,
						CamAddWaysActivity.class, null);
				finish();
			}
			break;
		case R.id.btn_last_step:
			if (getIntent().getExtras().getBoolean("wifi_set")) {
				CamUtils.startActivity(this, CamAddGuideStep7.class,
						getIntent().getExtras());
				finish();
			} else {
				finish();
				CamUtils.activityLaunchAnim(this);
			}
			break;
		case R.id.btn_next_step:
			Bundle b = getIntent().getExtras();
			// Puts back the wifi and camera objects already held, keeping them under the same keys
			// for Step9.
			b.putSerializable("wifi", wifi);
			b.putSerializable("searched_info", cam);
			CamUtils.startActivity(
					this, CamAddGuideStep9.class, b);
			break;
		}
	}
}
