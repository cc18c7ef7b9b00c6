/*
 * Tells the user the camera's network name and offers a shortcut to the system settings. The last
 * step either returns to MainActivity with a success toast (when "wifi_set" is true) or goes on to
 * CamAddSaveActivity with all extras.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.solbevex.jsonbean.CamSearchedWifiInfo;
import com.solbevex.utils.CamUtils;

public class CamAddGuideStep9 extends Activity {
	CamSearchedWifiInfo wifi;
	TextView tvTitle;
	int guideType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_9);

		wifi = (CamSearchedWifiInfo) getIntent().getExtras().get("wifi");
		guideType = getIntent().getExtras().getInt("guide");
		tvTitle = (TextView)findViewById(R.id.guide_title);
		tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);

		((TextView) findViewById(R.id.step_guide_9)).setText(getString(R.string.cam_ssid_is)
				+ wifi.ssid + getString(R.string.guide_step9));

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
		case R.id.btn_wifiset:
			String action;
			// Above API level 14 the general settings screen is opened; otherwise the wireless
			// settings screen.
			if (Build.VERSION.SDK_INT > 14) {
				action = Settings.ACTION_SETTINGS;
			} else {
				action = Settings.ACTION_WIRELESS_SETTINGS;
			}
			startActivity(new Intent(action));
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.btn_last_step:
			if (getIntent().getExtras().getBoolean("wifi_set")) {
				CamUtils.startActivity(this,
						CamAddGuideStep8.class, getIntent().getExtras());
				finish();
			} else {
				finish();
				CamUtils.activityLaunchAnim(this);
			}
			break;
		case R.id.btn_next_step:
			// With "wifi_set" the flow ends here; without it the camera still has to be saved, so
			// the extras go on to CamAddSaveActivity.
			if (getIntent().getExtras().getBoolean("wifi_set")) {
				CamUtils.showLongToast(CamAddGuideStep9.this,getString(R.string.set_success));
				CamUtils.startActivity(this, MainActivity.class, null);
				finish();
			} else
				CamUtils.startActivity(this,
						CamAddSaveActivity.class, getIntent().getExtras());
			break;
		}

	}

}
