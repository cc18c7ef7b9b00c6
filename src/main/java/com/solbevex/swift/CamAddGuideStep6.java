/*
 * Lists the Wi-Fi networks a camera can see and lets the user pick one to set it up with. onCreate
 * reads the login and the camera from the intent extras, then calls searchWifi. searchWifi asks
 * the camera over the network on a worker thread and reports back through the handler with one of
 * four codes. The handler fills the list or shows the failure panel. A tap on a row passes the
 * chosen network on to CamAddGuideStep7.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.jsonbean.CamSearchedWifiInfo;
import com.solbevex.jsonbean.GetCamSearchedWifi;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;
import com.solbevex.utils.WifiSignalStrengthCmp;

import java.util.Collections;
import java.util.List;

public class CamAddGuideStep6 extends Activity {
	String user = null;
	String pwd = null;
	CamSearchedInfo info;
	/**
	 * Message codes sent to handler by the search thread, one per outcome: list received, login
	 * rejected, no camera info, or camera error/no reply.
	 */
	public final int SEARCH_OK = 0;
	public final int SEARCH_FAIL = 1;
	public final int CAM_OFFLINE = 2;
	public final int CAM_TIMEOUT = 3;
	GetCamSearchedWifi getwifiRe;
	WifiListAdapter wifiAdapter;
	int guideType;
	RelativeLayout dialogLayout,searchFailLayout;
	ListView list;
	TextView tip,tvTitle;
	/**
	 * Written on the search thread just before SEARCH_OK is sent, and read by the adapter and the
	 * row click listener; it stays null until a search succeeds.
	 */
	List<CamSearchedWifiInfo> wifiInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_6);
		tip = (TextView) findViewById(R.id.no_searched_content_tip);
		dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
		searchFailLayout = (RelativeLayout) findViewById(R.id.search_failed_layout);
		user = getIntent().getExtras().getString("user");
		pwd = getIntent().getExtras().getString("pwd");
		info = (CamSearchedInfo) getIntent().getExtras().get("searched_info");
		guideType = getIntent().getExtras().getInt("guide");
		tvTitle = (TextView)findViewById(R.id.guide_title);
		// guideType indexes R.array.guidetitle, so it must be a valid index into that array.
		tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);
		list = (ListView) findViewById(R.id.searched_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen network is added to the same extras as "wifi", so Step7 receives the
				// login, camera and guide type along with it.
				Bundle b = getIntent().getExtras();
				b.putSerializable("wifi", wifiInfo.get(position));
				CamUtils.startActivity(CamAddGuideStep6.this,
						CamAddGuideStep7.class, b);
			}
		});

		searchWifi();

	}
	/**
	 * Shows the progress panel and hides any earlier failure before the slow network calls run off
	 * the main thread; repeated calls start a new thread each time.
	 */
	private void searchWifi() {
		dialogLayout.setVisibility(View.VISIBLE);
		searchFailLayout.setVisibility(View.GONE);
		new Thread() {
			public void run() {
				// The login is checked first, so a wrong user or password gives SEARCH_FAIL rather
				// than a timeout.
				if (info != null && !CgiNetUtils.checkUser(info.currect_ip, info.port, user, pwd)){
					System.out.println("ip: " + info.currect_ip + ", port:" +info.port + ", user:" + user);
					handler.sendEmptyMessage(SEARCH_FAIL);
				} else if (info != null) {
					getwifiRe = CgiNetUtils.getcamSearchedWifi(info.currect_ip,
							info.port, user, pwd);
					// A null reply or a nonzero error both count as CAM_TIMEOUT.
					if (getwifiRe != null && getwifiRe.error == 0) {
						wifiInfo = getwifiRe.ap;
						WifiSignalStrengthCmp comparator = new WifiSignalStrengthCmp();
						// The list is sorted in place with WifiSignalStrengthCmp before the UI
						// sees it, so row positions match the sorted order used by the click
						// listener.
						Collections.sort(wifiInfo,comparator);
						MyLog.p(wifiInfo.size());
						handler.sendEmptyMessage(SEARCH_OK);
					} else {
						// no answer or an error from the camera
						handler.sendEmptyMessage(CAM_TIMEOUT);
					}
				} else{
					handler.sendEmptyMessage(CAM_OFFLINE);
				}
			};
		}.start();
		 
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// When the "wifi_set" extra is true, refresh goes to MainActivity instead of searching
			// again; SEARCH_FAIL relabels this button as back in that case.
			if (getIntent().getExtras().getBoolean("wifi_set")) {
				CamUtils.startActivity(this, MainActivity.class, null);
			} else
				searchWifi();
			break;
		case R.id.guide_home_back:
			if(getIntent().getExtras().getBoolean("wifi_set")){
				CamUtils.startActivity(this, MainActivity.class, null);
				finish();
			}else{
				finish();
				CamUtils.activityLaunchAnim(this);
			}
			break;
		}
	}

	/**
	 * Created with no looper argument while the activity is built on the main thread, so every
	 * view change here runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEARCH_OK:
				dialogLayout.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				wifiAdapter = new WifiListAdapter(
						CamAddGuideStep6.this);
				list.setAdapter(wifiAdapter);
				wifiAdapter.notifyDataSetChanged();
				break;
			case SEARCH_FAIL:
				dialogLayout.setVisibility(View.GONE);
				searchFailLayout.setVisibility(View.VISIBLE);
				tip.setText(getString(R.string.user_pwd_error));
				// Only the label changes here; the click behaviour for "wifi_set" is decided in
				// onClick.
				if (getIntent().getExtras().getBoolean("wifi_set")) {
					((Button) findViewById(R.id.btn_refresh))
							.setText(R.string.back_text);
				}
				break;
			case CAM_OFFLINE:
				dialogLayout.setVisibility(View.GONE);
				searchFailLayout.setVisibility(View.VISIBLE);
				// Guide type 2 gets its own offline text; any other type gets the no-Wi-Fi tip.
				if(guideType == 2)
					tip.setText(getString(R.string.cam_add_offline));
				else
					tip.setText(getString(R.string.ap_guide_step4_nowifi));
				break;
			case CAM_TIMEOUT:
				dialogLayout.setVisibility(View.GONE);
				searchFailLayout.setVisibility(View.VISIBLE);
				tip.setText(getString(R.string.wifi_searching_timeout));
				break;
			}
		};
	};

	/**
	 * Reads the activity's wifiInfo directly, so it may only be created after SEARCH_OK, when that
	 * list is set.
	 */
	class WifiListAdapter extends BaseAdapter {
		private LayoutInflater infoInflator = null;

		public WifiListAdapter(Context context) {
			infoInflator = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return wifiInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return wifiInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			CamSearchedWifiInfo curWifi = wifiInfo.get(position);
			// Reuses recycled rows through the ViewHolder tag, so the two TextViews are looked up
			// only once per inflated row.
			if (convertView == null) {
				convertView = infoInflator.inflate(R.layout.wifi_list_item,
						null);
				holder = new ViewHolder();
				holder.ssidText = (TextView) convertView
						.findViewById(R.id.ssidText);
				holder.rssiText = (TextView) convertView
						.findViewById(R.id.rssiText);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			holder.ssidText.setText(curWifi.ssid);
			// The rssi number is turned into text by concatenation rather than passed as an int,
			// which setText would treat as a resource id.
			holder.rssiText.setText("" + curWifi.rssi);
			return convertView;
		}

		public final class ViewHolder {
			private TextView ssidText;
			private TextView rssiText;
		}
	}

}
