/*
 * Explains why a camera could not be reached and offers a way to fix it. onCreate reads the
 * searched camera, user, password and guide index that CamAddGuideStep5 put in the extras, then
 * picks the tip from the camera's dhcp_flag. The DHCP button sends new network settings through
 * CamLib, and the next-step button hands the same extras to CamAddGuideStep10, which polls for the
 * camera.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

/**
 * Guide the camera link to the router 
 * @ClassName CamAddGuideStep11 
 * @Description Shown when the camera has DHCP off or is not in the same subnet as the phone
 */
public class CamAddGuideStep11 extends Activity{
	TextView tvTitle , tip;
	Button dhcpSetBtn;
	int guideType;
	String user , pwd ;
	CamSearchedInfo camInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_11);
		// All four extras must be present: searched_info, user and pwd come from CamAddGuideStep5,
		// and guide must be a valid index into the guidetitle array.
		camInfo = (CamSearchedInfo) getIntent().getExtras().get("searched_info");
		user = (String) getIntent().getExtras().get("user");
		pwd = (String) getIntent().getExtras().get("pwd");
		guideType = getIntent().getExtras().getInt("guide");
		tvTitle = (TextView)findViewById(R.id.guide_title);
		tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);
		MyLog.p(camInfo + user);
		tip = (TextView)findViewById(R.id.check_fail_tip);
		dhcpSetBtn = (Button)findViewById(R.id.btn_set_hdcp);
		// The DHCP button is hidden by default and only shown in the dhcp_flag == 0 branch, so a
		// camera that is only in another subnet gets no button.
		dhcpSetBtn.setVisibility(View.GONE);	
		if(camInfo.dhcp_flag == 0){
			tip.setText(getString(R.string.cam_not_open_dhcp));
			dhcpSetBtn.setVisibility(View.VISIBLE);
		}else{
			tip.setText(getString(R.string.cam_not_in_same_subnet));
		}
	}
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.guide_home_back:
			CamUtils.startActivity(this, CamAddWaysActivity.class,null);
			finish();
			break;
		case R.id.btn_last_step:
			finish();
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.btn_next_step:
			// The whole bundle, including user and pwd, goes on to CamAddGuideStep10, which looks
			// for camInfo.id in the search list.
			CamUtils.startActivity(this,CamAddGuideStep10.class,getIntent().getExtras());
			finish();
			break;
		// The id, https flag, ip, port, netmask and gateway all come from the search result, and
		// the credentials come from the fields typed in CamAddGuideStep5; the page stays open
		// after the call.
		case R.id.btn_set_hdcp:
			// switch DHCP on, keeping the camera's address settings, with public DNS servers
			CamLib.setCamNet(camInfo.id, user, pwd, (byte)1, camInfo.https_flag, 
					camInfo.currect_ip, camInfo.port, camInfo.netmask, camInfo.gateway, "8.8.8.8", "8.8.4.4", 10);
			break;
		default:
			break;
		}
	}
}
