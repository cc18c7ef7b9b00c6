/*
 * Waits SEARCH_TIME ms after each resume, then checks MainActivity.camSearchList. If the list is
 * empty, it shows a tip and a refresh button. Otherwise it forwards its extras to CamAddGuideStep4
 * and finishes. Pressing refresh shows the waiting dialog again and schedules one more check, and
 * isForeground makes the handler drop messages while the page is paused.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevex.utils.CamUtils;

/**
 *  before search the camera
 * @ClassName CamAddGuideStep3 
 * @Description This page waits for the camera search; if nothing is found
 *              the user can refresh and wait again
 */
public class CamAddGuideStep3 extends Activity{
	RelativeLayout dialogLayout ;
	TextView tipTx;
	Button refresh ;
	public final int REFRESH = 0;
	public final int REFRESH_OVER = 1;
	/**
	 * The delay is in milliseconds, so the search gets 2 seconds before the list is read.
	 */
	public final int SEARCH_TIME = 2000;
	private boolean isForeground = false ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searching);
		refresh = (Button)findViewById(R.id.btn_refresh);
		tipTx = (TextView)findViewById(R.id.no_searched_content_tip);
		tipTx.setVisibility(View.GONE);
		refresh.setVisibility(View.GONE);
		dialogLayout = (RelativeLayout)findViewById(R.id.dialog_layout);
	}
	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true ;
		// Every resume schedules its own check, so coming back to this page always leads to a
		// fresh look at the list.
		handler.sendEmptyMessageDelayed(REFRESH_OVER, SEARCH_TIME);
	}
	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false ;
	}
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			// Messages that arrive while the page is paused are discarded rather than deferred;
			// the check scheduled by the next onResume takes their place.
			if(!isForeground) {return;}	
			switch (msg.what) {
			case REFRESH:
				dialogLayout.setVisibility(View.VISIBLE);
				tipTx.setVisibility(View.GONE);
				refresh.setVisibility(View.GONE);
				break;
			case REFRESH_OVER:
				// Camera is not searched
				if(MainActivity.camSearchList.size() == 0){
					// Nothing was found, so the waiting dialog is swapped for the tip and the
					// refresh button.
					dialogLayout.setVisibility(View.GONE);
					tipTx.setVisibility(View.VISIBLE);
					refresh.setVisibility(View.VISIBLE);
				}else{
					// camera is  searched
					CamUtils.startActivity(CamAddGuideStep3.this, CamAddGuideStep4.class, getIntent().getExtras());
					// The page is finished so that backing out of the list does not land on this
					// waiting page again.
					CamAddGuideStep3.this.finish();
				}
				break;
			}
		}
		
	};
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.search_title_back:
			finish();
			break;
		case R.id.btn_refresh:
			// REFRESH restores the waiting view at once, and REFRESH_OVER repeats the check 2
			// seconds later.
			handler.sendEmptyMessage(REFRESH);
			handler.sendEmptyMessageDelayed(REFRESH_OVER, SEARCH_TIME);
		default:
			break;
		}
		
	}
}
