/*
 * Shows the network picked in Step6 with its security type and collects its password before going
 * on to Step8. For an open network (auth 0) the password field is hidden. For auth 2 a key-type
 * choice is shown as well.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.jsonbean.CamSearchedWifiInfo;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

public class CamAddGuideStep7 extends Activity {

	CamSearchedInfo info;
	TextView ssidText,tvTitle;
	EditText pwdEdit;
	ProgressDialog progressView;
	RadioGroup keyTypeGroup;
	/**
	 * Stays 0 unless the auth 2 radio group is changed; radio0 sets 0 and radio1 sets 1.
	 */
	int keyType = 0;
	int guideType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_7);
		CamSearchedWifiInfo wifi = (CamSearchedWifiInfo) getIntent()
				.getExtras().get("wifi");
		ssidText = (TextView) findViewById(R.id.the_wifi_choosed);
		pwdEdit = (EditText) findViewById(R.id.pwd);
		info = (CamSearchedInfo) getIntent().getExtras().get(
				"searched_info");
		guideType = getIntent().getExtras().getInt("guide");
		tvTitle = (TextView)findViewById(R.id.guide_title);
		tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);
		keyTypeGroup = (RadioGroup) findViewById(R.id.rgkeyType);
		String ssid;
		// An empty SSID is shown with the no_name string instead.
		if (wifi.ssid.length() >= 1) {
			ssid = wifi.ssid;
		} else {
			ssid = getString(R.string.no_name);
		}
		StringBuffer str = new StringBuffer();
		str.append(getString(R.string.the_wifi_choosed));
		str.append(ssid);
		str.append(getString(R.string.wifi_auth_is));
		// wifi.auth is used as an index into R.array.wifiauth, so it must be in range.
		str.append(getResources().getStringArray(R.array.wifiauth)[wifi.auth]);
		if (wifi.auth == 0) {
			// 支持无密码等操作
			str.append(getString(R.string.the_wifi_choosed_tip));
			findViewById(R.id.inputWifiPwdLayout).setVisibility(View.GONE);
		} else {
			str.append(getString(R.string.the_wifi_choosed_tip2));		
			if(wifi.auth == 2)
			{
				keyTypeGroup.setVisibility(View.VISIBLE);
				keyTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch(checkedId)
						{
						case R.id.radio0:keyType = 0;break;
						case R.id.radio1:keyType = 1;break;
						}
					}
				});		
			}
		}
		MyLog.p(str);
		ssidText.setText(str);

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
				CamUtils.startActivity(this, CamAddGuideStep6.class,
						getIntent().getExtras());
				finish();
			} else
				finish();
			break;
		case R.id.btn_next_step:
			String pwd = pwdEdit.getText().toString();
			// An empty password only shows wifi_key_tip and does not move to step 8, except for an
			// open network (auth 0), which needs no key.
			if (pwd.length() > 0 || ((CamSearchedWifiInfo) getIntent().getExtras().get("wifi")).auth == 0) {
				// The password and key type are added to the incoming extras, so Step8 also gets
				// the login, camera and chosen network.
				Bundle b = getIntent().getExtras();
				b.putString("wifi_pwd", pwd);
				b.putInt("key_type", keyType);
				CamUtils.startActivity(this,
						CamAddGuideStep8.class, b);
			} else {
				CamUtils.showShortToast(this,
						getString(R.string.wifi_key_tip));
			}
			break;
		}
	}

}
