package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

/**
 * Waits for the chosen camera to show up in the search list
 * @ClassName CamAddGuideStep10 
 * @Description Polls the search list with a growing delay; on a match it opens the save page,
 *              otherwise it shows a failure tip
 */
@SuppressLint("NewApi") 
public class CamAddGuideStep10 extends Activity{
	TextView tvTitle , tip;
	int guideType;
	CamSearchedInfo camInfo;
	RelativeLayout dialogLayout;
	public final int SEARCH_OK = 0;
	public int waiting_time = 2000 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_10);
		camInfo = (CamSearchedInfo) getIntent().getExtras().get("searched_info");
		MyLog.p(camInfo);
		guideType = getIntent().getExtras().getInt("guide");
		tvTitle = (TextView)findViewById(R.id.guide_title);
		tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);
		dialogLayout = (RelativeLayout)findViewById(R.id.dialog_layout);
		tip = (TextView)findViewById(R.id.check_fail_tip);
		tip.setVisibility(View.GONE);
		// The first check runs 2 s after the page opens.
		handler.sendEmptyMessageDelayed(SEARCH_OK,waiting_time );
	}
	/**
	 * A camera counts as found when an entry in the shared search list has the same id as the
	 * chosen camera.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case SEARCH_OK:
					for(CamSearchedInfo info:MainActivity.camSearchList){
						if(info.id.equals(camInfo.id)) {
							MyLog.p(info);
							Bundle b = CamAddGuideStep10.this.getIntent().getExtras();
							b.putBoolean("munual_add", false);
							// The fresh list entry replaces the one passed in, so the save page
							// gets the latest search data.
							b.putSerializable("searched_info", info);
							CamUtils.startActivity(CamAddGuideStep10.this, CamAddSaveActivity.class, b);
							// Finishing here keeps back navigation from returning to this waiting
							// page.
							CamAddGuideStep10.this.finish();
							return;
						}
					}
				// not found yet: retry with a longer delay until the limit is passed
				if(waiting_time <= 10000){
					waiting_time += 2000;
					handler.sendEmptyMessageDelayed(SEARCH_OK,waiting_time);
				}
				else{
					dialogLayout.setVisibility(View.GONE);
					tip.setText(getString(R.string.cam_searching_fail));
					tip.setVisibility(View.VISIBLE);
				}
				
				break;
			}
		}
		
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop polling once the user has left this page
		handler.removeMessages(SEARCH_OK);
	}

	public void onClick(View v){
		switch (v.getId()) {
		case R.id.guide_home_back:
			finish();
			CamUtils.activityLaunchAnim(this);
			break;
		default:
			break;
		}
	}
}
