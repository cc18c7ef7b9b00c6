/*
 * Walks the user through moving a camera from its own Wi-Fi access point onto a router. The steps
 * are: scan for and pick a router, join it to check its password, join the camera's access point,
 * send the router settings to the camera over HTTP, rejoin the router, wait for the camera to show
 * up there, and save it. The STATE field drives the flow. The button handler, the Wi-Fi callback
 * wifi_setting_listener, the search callback on_search_camera_listener and the polling thread in
 * camera_network_setting all read and advance it. Callbacks that run off the UI thread reach views
 * through MainActivity.ctx.runOnUiThread. The scan list, list view, adapter and parent activity
 * are static, so every instance shares them.
 */
package com.zennora.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbevex.camlib.CamLib;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.swift.MainActivity;
import com.solbevex.swift.R;
import com.solbevex.utils.CamUtils;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object receives every event the flow depends on. It is handed to WifiSetting by each
 * connectToSSid call and to Ipcamera when the camera access point reports CONNECTING.
 */
@SuppressLint("HandlerLeak")
public class AddCamerabyAPDialog extends AlertDialog implements
		WifiSetting.WifiSettingListener, Ipcamera.set_search_camera_listener {
	/**
	 * Set by the constructor and used for string resources and to restart MainActivity; being
	 * static, a newer dialog overwrites it.
	 */
	private static Activity m_parent = null;
	/**
	 * Router scan results with the camera access points filtered out; the adapter and the row
	 * click index into it by position, and each scan clears and refills it.
	 */
	private static List<ScanResult> mWifiList = new ArrayList<ScanResult>();
	/**
	 * Access point of the camera being added; its SSID is stored with the saved camera.
	 */
	private ScanResult camera;
	/**
	 * Router the user tapped; while it is null, wifi_setting_listener ignores every event.
	 */
	private ScanResult choice_wifi = null;

	/**
	 * Router password typed by the user; it is sent to the camera as the WEP key or WPA passphrase
	 * in set_camera.
	 */
	private String Dst_Pwd = "";
	/**
	 * Password for the camera's admin login, used in the set_params.cgi request and saved with the
	 * camera; reset to empty for the first attempt.
	 */
	private String Cam_Pwd = "";

	/**
	 * True during a first attempt: the first rejection prompts for a password, later ones show an
	 * error and re-prompt. It serves both the camera access point and the camera login, and is set
	 * back to true once the access point is joined.
	 */
	private boolean default_connect = true;
	/**
	 * Set only when the camera is saved; dismiss then starts MainActivity.
	 */
	private boolean reback = false;
	
	/**
	 * Camera as found while the phone is on its access point, picked by matching the gateway
	 * address. Its address receives the settings request, and its id identifies the camera later
	 * on the router.
	 */
	private CamSearchedInfo dst_cam_info = null;
	/**
	 * Same camera found again on the router's subnet; its address and port are saved.
	 */
	private CamSearchedInfo save_cam_info = null;
	/**
	 * Polling rounds in camera_network_setting; static, and reset at the start of each call.
	 */
	private static int times = 0;

	private MainActivity m_Acontext;
	/**
	 * IDLE until the first scan ends, then WIFI_SCAN; a tapped router gives WIFI_VERIFY and
	 * joining it gives CAMERA_CONNECT. Joining the camera gives CAMERA_VERIFY, a rejected login
	 * CAMERA_LOGIN, accepted settings CAMERA_ADD, and the camera seen on the router CAMERA_SAVE. A
	 * failed request goes back to IDLE so search results are ignored.
	 */
	private enum STATE {
		IDLE,
		WIFI_SCAN,
		WIFI_VERIFY,
		CAMERA_CONNECT,
		CAMERA_VERIFY,
		CAMERA_LOGIN,
		CAMERA_ADD,
		CAMERA_SAVE,
	}
	
	private STATE m_state;

	private LinearLayout search_tipes_layout;
	private LinearLayout setting_camera_pwd_layout;
	private LinearLayout setting_network_pwd_layout;
	private LinearLayout setting_status_layout;
	private EditText setting_network_pwd_EditText;
	private EditText setting_camera_pwd_EditText;
	private FrameLayout wifi_list_layout;
	private TextView title;
	private TextView m_progressBarText;
	private ProgressBar m_progressBar;
	private Button m_button;
	private static ListView list;
	private static SearchedInfoListAdapter adapter;

	/**
	 * Lets the user read the final status text for 3 seconds before closing. The Handler binds to
	 * the calling thread's Looper, so callers on worker threads go through runOnUiThread first.
	 */
	private void delay_dismiss() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				AddCamerabyAPDialog.this.dismiss();
			}
		};

		Handler handler = new Handler();
		handler.postDelayed(runnable, 3000);
	
	}

	/**
	 * The layout is set here because AlertDialog needs its view before it is created; the views
	 * themselves are looked up in onCreate.
	 */
	public AddCamerabyAPDialog(Activity parent, ScanResult cam) {
		super(parent);
		m_parent = parent;
		setTitle("");
		camera = cam;
		setCanceledOnTouchOutside(false);

		LayoutInflater inflater = (LayoutInflater) parent
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View group = inflater.inflate(R.layout.dialog_add_camera_byap, null,
				false);
		setView(group);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		search_tipes_layout = (LinearLayout) this
				.findViewById(R.id.search_tipes_layout);
		search_tipes_layout.setVisibility(View.GONE);

		m_button = (Button) this.findViewById(R.id.button);

		title = (TextView) this.findViewById(R.id.wifi_scan_tipes);

		m_progressBar = (ProgressBar) this.findViewById(R.id.progressBar2);
		m_progressBarText = (TextView) this.findViewById(R.id.progressBar2_text);

		wifi_list_layout = (FrameLayout) this.findViewById(R.id.wifi_set_layout);

		setting_network_pwd_layout = (LinearLayout) this
				.findViewById(R.id.setting_network_pwd_layout);
		setting_network_pwd_EditText = (EditText) this
				.findViewById(R.id.network_pwd_edit);
		setting_network_pwd_EditText.setHint(R.string.wireless_pwd_input);
		m_progressBarText.setText(R.string.router_wireless_seting);

		setting_camera_pwd_layout = (LinearLayout) this
				.findViewById(R.id.setting_camera_pwd_layout);
		setting_camera_pwd_EditText = (EditText) this
				.findViewById(R.id.camera_pwd_edit);

		setting_status_layout = (LinearLayout) this
				.findViewById(R.id.setting_status_layout);

		// Starting in IDLE makes on_search_camera_listener drop results until the flow reaches the
		// camera.
		m_state = STATE.IDLE;

		list = (ListView) this.findViewById(R.id.wifi_list);
		adapter = new SearchedInfoListAdapter(m_parent);

		// Open routers skip the password form and connect at once; secured ones show the form and
		// wait for the button, both in WIFI_VERIFY.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				choice_wifi = mWifiList.get(position);
				// open networks need no password, connect right away
				if (WifiSetting.check_auth(mWifiList.get(position).capabilities) == WifiSetting.WIFI_AUTH.OPEN) {
					m_state = STATE.WIFI_VERIFY;
					m_button.setVisibility(View.GONE);
					title.setText(R.string.Router_set);
					m_progressBarText
							.setText(R.string.router_wireless_seting);
					setting_network_pwd_layout.setVisibility(View.GONE);
					setting_status_layout.setVisibility(View.VISIBLE);
					WifiSetting.connectToSSid(choice_wifi, Dst_Pwd,
							AddCamerabyAPDialog.this);
				} else {
					wifi_list_layout.setVisibility(View.GONE);
					setting_network_pwd_layout.setVisibility(View.VISIBLE);
					title.setText(m_parent.getResources().getString(
							R.string.router)
							+ " "
							+ choice_wifi.SSID
							+ " "
							+ m_parent.getResources().getString(
									R.string.router_pwd));
					m_button.setText(R.string.sure);
					m_state = STATE.WIFI_VERIFY;
				}
			}

			private String getString(int router) {
				return null;
			}
		});

		m_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rescan: the button is disabled so repeated taps cannot overlap, and the list is
				// refilled 2 seconds later on the UI thread.
				if (m_state == STATE.WIFI_SCAN) {
					list.setVisibility(View.GONE);
					search_tipes_layout.setVisibility(View.VISIBLE);
					m_button.setClickable(false);
					// Overriding dispatchMessage makes the delayed empty message run this body
					// directly, with no handleMessage needed.
					new Handler() {
						@Override
						public void dispatchMessage(Message msg) {
							if (mWifiList != null) {
								mWifiList.clear();
							}
							List<ScanResult> m_list = WifiSetting.getWifiList();
							for (int i = 0; i < m_list.size(); i++) {
								// skip the camera access points themselves
								ScanResult item = m_list.get(i);
								if (!item.SSID.contains("IPCAM_")) {
									mWifiList.add(item);
								}
							}
							search_tipes_layout.setVisibility(View.GONE);
							list.setVisibility(View.VISIBLE);
							m_button.setClickable(true);
							adapter.notifyDataSetChanged();
						}

					}.sendEmptyMessageDelayed(0, 2000);
				} else if (m_state == STATE.WIFI_VERIFY) {
					// Stores the typed router password for set_camera before trying it. The result
					// comes back through wifi_setting_listener as CONNECTED or PWD_ERROR.
					Dst_Pwd = setting_network_pwd_EditText.getText().toString();
					m_button.setVisibility(View.GONE);
					title.setText(R.string.Router_set);
					m_progressBarText
							.setText(R.string.router_wireless_seting);
					setting_network_pwd_layout.setVisibility(View.GONE);
					setting_status_layout.setVisibility(View.VISIBLE);
					WifiSetting.connectToSSid(choice_wifi, Dst_Pwd,
							AddCamerabyAPDialog.this);

				} else if (m_state == STATE.CAMERA_CONNECT) {
					// Reached after the camera's default access point password was rejected;
					// retries with the typed one, still in CAMERA_CONNECT.
					title.setText(R.string.camera_network_set);
					m_progressBarText
							.setText(R.string.camera_network_setting);

					String pwd = setting_camera_pwd_EditText.getText()
							.toString();
					setting_camera_pwd_layout.setVisibility(View.GONE);
					setting_status_layout.setVisibility(View.VISIBLE);
					m_button.setVisibility(View.GONE);

					WifiSetting.connectToSSid(camera, pwd,
							AddCamerabyAPDialog.this);
				}else if (m_state == STATE.CAMERA_VERIFY) {
					// Retries the settings request with the typed admin password on a new polling
					// thread.
					m_progressBarText
							.setText(R.string.camera_verify);
					Cam_Pwd = setting_camera_pwd_EditText.getText()
							.toString();
					setting_camera_pwd_layout.setVisibility(View.GONE);
					setting_status_layout.setVisibility(View.VISIBLE);
					m_button.setVisibility(View.GONE);
					title.setText(R.string.add_camera);
					camera_network_setting();
				}else if (m_state == STATE.CAMERA_SAVE) {
					// The field now holds the camera name, prefilled in on_search_camera_listener.
					String name = setting_camera_pwd_EditText.getText().toString();
					Ipcamera new_camera = new Ipcamera(1, Ipcamera.NET_LAN, save_cam_info.id, name, 
						save_cam_info.currect_ip, save_cam_info.port, save_cam_info.https_flag, "admin", Cam_Pwd, null);

					// These fields are set again after the constructor; the lan_status, wifi_info
					// and ssid values exist only here.
					new_camera.internet_mode = Ipcamera.NET_LAN;
					new_camera.host = save_cam_info.currect_ip;
					new_camera.port = save_cam_info.port;
					new_camera.mode = save_cam_info.id_type;
					new_camera.ssl = save_cam_info.https_flag;
					new_camera.lan_status = 1;
					new_camera.wifi_info = save_cam_info;
					new_camera.ssid = camera.SSID;
					Log.e("uucam", "save ssid: " + new_camera.ssid);
					m_Acontext = MainActivity.ctx;
					// Set before dismiss so the override restarts MainActivity.
					reback = true;
					MainActivity.getMainActivityCtx().addCam(new_camera);
					m_Acontext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					});
					// Clears and restarts the app-wide camera search so the new address is picked
					// up.
					MainActivity.camSearchList.clear();
					CamLib.stopSearchCam();
					CamLib.startSearchCam();
				} else if (m_state == STATE.CAMERA_LOGIN) {
					// Retry after a rejected login, with the typed admin password.
					m_progressBarText
							.setText(R.string.camera_setting);
					Cam_Pwd = setting_camera_pwd_EditText.getText()
							.toString();
					setting_camera_pwd_layout.setVisibility(View.GONE);
					setting_status_layout.setVisibility(View.VISIBLE);
					m_button.setVisibility(View.GONE);
					title.setText(R.string.add_camera);
					camera_network_setting();
				}
			}
		});

		// The first scan runs 3 seconds after creation behind the search hint; the button stays
		// inert in IDLE until then.
		list.setVisibility(View.GONE);
		search_tipes_layout.setVisibility(View.VISIBLE);

		new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				if (mWifiList != null) {
					mWifiList.clear();
				}
				List<ScanResult> m_list = WifiSetting.getWifiList();
				for (int i = 0; i < m_list.size(); i++) {
					// skip the camera access points themselves
					ScanResult item = m_list.get(i);
					if (!item.SSID.contains("IPCAM_")) {
						mWifiList.add(item);
					}
				}
				adapter.notifyDataSetChanged();
				search_tipes_layout.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				m_button.setClickable(true);
				// The adapter is attached only here, so the list has none before the first scan
				// ends.
				m_state = STATE.WIFI_SCAN;
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}.sendEmptyMessageDelayed(0, 3000);

	}

	private CharSequence getString(int wirelessPwsInput) {
		return null;
	}

	// list adapter for the scanned wifi networks
	class SearchedInfoListAdapter extends BaseAdapter {
		private LayoutInflater infoInflator = null;

		private InfoViewHolder curHolder = null;

		public SearchedInfoListAdapter(Context context) {
			super();
			infoInflator = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mWifiList.size();
		}

		@Override
		public Object getItem(int position) {
			return mWifiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows reuse recycled views through InfoViewHolder. Signal levels 0 to 4 map to the five
		 * strength icons; any other level leaves the icon as it was.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = infoInflator.inflate(R.layout.dialog_wifi_list,
						null);
				InfoViewHolder curDetailHolder = new InfoViewHolder();
				curDetailHolder.ssidText = (TextView) convertView
						.findViewById(R.id.wifi_ssid);
				curDetailHolder.signalImage = (ImageView) convertView
						.findViewById(R.id.wifi_signal_strength);
				curDetailHolder.ssidText.setText(mWifiList.get(position).SSID);
				switch (WifiSetting.wifi_level(mWifiList.get(position))) {
				case 0:
					curDetailHolder.signalImage
							.setImageResource(R.drawable.wifi_0);
					break;
				case 1:
					curDetailHolder.signalImage
							.setImageResource(R.drawable.wifi_30);
					break;
				case 2:
					curDetailHolder.signalImage
							.setImageResource(R.drawable.wifi_50);
					break;
				case 3:
					curDetailHolder.signalImage
							.setImageResource(R.drawable.wifi_80);
					break;
				case 4:
					curDetailHolder.signalImage
							.setImageResource(R.drawable.wifi_100);
					break;
				default:
					break;
				}
				convertView.setTag(curDetailHolder);
			} else {
				InfoViewHolder detailHolder = (InfoViewHolder) convertView
						.getTag();
				detailHolder.ssidText.setText(mWifiList.get(position).SSID);

				switch (WifiSetting.wifi_level(mWifiList.get(position))) {
				case 0:
					detailHolder.signalImage
							.setImageResource(R.drawable.wifi_0);
					break;
				case 1:
					detailHolder.signalImage
							.setImageResource(R.drawable.wifi_30);
					break;
				case 2:
					detailHolder.signalImage
							.setImageResource(R.drawable.wifi_50);
					break;
				case 3:
					detailHolder.signalImage
							.setImageResource(R.drawable.wifi_80);
					break;
				case 4:
					detailHolder.signalImage
							.setImageResource(R.drawable.wifi_100);
					break;
				default:
					break;
				}
			}
			return convertView;
		}

		/**
		 * Cached child views of a row, stored as the view's tag.
		 */
		public final class InfoViewHolder {
			private TextView ssidText;
			private ImageView signalImage;
		}

	}
	
	String long2ip(long ip)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf((int) (ip & 0xff)));
		sb.append('.');
		sb.append(String.valueOf((int) ((ip >> 8) & 0xff)));
		sb.append('.');
		sb.append(String.valueOf((int) ((ip >> 16) & 0xff)));
		sb.append('.');
		sb.append(String.valueOf((int) ((ip >> 24) & 0xff)));
		return sb.toString();
	}


	/**
	 * Wi-Fi events for both the router and the camera access point arrive here; m_state tells
	 * which one the event concerns.
	 */
	@Override
	public void wifi_setting_listener(WifiSetting.WIFI_STATE mstate, String id) {

		if(choice_wifi == null)
		{
			return;
		}

		Log.e("wifi", "--------wifi: wifi_setting_listener->"+mstate);
		
		switch (mstate) {

		// A dropped connection ends the flow in these states.
		case DISCONNECTED:
			if (m_state == STATE.WIFI_VERIFY) {
				m_progressBar.setVisibility(View.GONE);
				m_progressBarText
						.setText(R.string.failed_connect_router);
				delay_dismiss();
			} else if (m_state == STATE.CAMERA_CONNECT) {
				m_progressBar.setVisibility(View.GONE);
				m_progressBarText
						.setText(R.string.failed_connect_camera);
				delay_dismiss();
			}else if(m_state == STATE.CAMERA_ADD) {
				m_progressBar.setVisibility(View.GONE);
				m_progressBarText
						.setText(R.string.add_camera_failed);
				delay_dismiss();
			}
			break;

		case CONNECTED:
			// Router password confirmed; next join the camera access point with its default
			// password.
			if (m_state == STATE.WIFI_VERIFY) {
				m_state = STATE.CAMERA_CONNECT;
				title.setText(R.string.camera_network_set);
				m_progressBarText.setText(R.string.camera_network_setting);
				setting_camera_pwd_layout.setVisibility(View.GONE);
				setting_status_layout.setVisibility(View.VISIBLE);
				m_button.setVisibility(View.GONE);
				// try the camera's default access point password first
				String pwd = "88888888";
				WifiSetting.connectToSSid(camera, pwd,
						AddCamerabyAPDialog.this);
			} else if (m_state == STATE.CAMERA_CONNECT) {
				// Phone is on the camera access point. The search restarts so the camera can be
				// found at the gateway address, and the first login tries an empty password.
				m_state = STATE.CAMERA_VERIFY;
				CamLib.stopSearchCam();
				CamLib.startSearchCam();
				
				default_connect = true;

				m_progressBarText
						.setText(R.string.connecting_camera);
				Cam_Pwd = "";
				setting_camera_pwd_layout.setVisibility(View.GONE);
				setting_status_layout.setVisibility(View.VISIBLE);
				m_button.setVisibility(View.GONE);
				title.setText(R.string.add_camera);
				camera_network_setting();
			} else if (m_state == STATE.CAMERA_ADD) {
				// Phone is back on the router after the camera accepted the settings; saving waits
				// for on_search_camera_listener to find the camera there.
				Log.e("fossg", "---->>>" + m_state);
				m_progressBarText.setText(R.string.adding_camera);
			}
			break;
		case CONNECTING:
			// The search listener is registered as soon as the camera join begins, so results
			// during CAMERA_CONNECT can set dst_cam_info.
			if (m_state == STATE.CAMERA_CONNECT) {
				Log.e("wifi", "--------set_search_listener");
				Ipcamera.set_search_listener(this);
			}
			break;
		case PWD_ERROR:
			// After 1.5 seconds the router password form comes back; the state stays WIFI_VERIFY
			// so the button retries.
			if (m_state == STATE.WIFI_VERIFY) {
				m_progressBar.setVisibility(View.GONE);

				m_progressBarText.setText(R.string.error_pwd);

				Runnable r = new Runnable() {
					@Override
					public void run() {
						m_button.setVisibility(View.VISIBLE);
						m_progressBar.setVisibility(View.VISIBLE);
						setting_network_pwd_EditText
								.setVisibility(View.VISIBLE);
						setting_status_layout.setVisibility(View.GONE);
						setting_network_pwd_layout
								.setVisibility(View.VISIBLE);
						title.setText(m_parent.getResources().getString(
								R.string.router)
								+ " "
								+ choice_wifi.SSID
								+ " "
								+ m_parent.getResources().getString(
										R.string.router_pwd));
						setting_network_pwd_EditText
								.setHint(R.string.wireless_pwd_input);
						setting_network_pwd_EditText.setText("");
						m_button.setText(R.string.sure);
					}
				};
				new Handler().postDelayed(r, 1500);

			} else if (m_state == STATE.CAMERA_CONNECT) {
				
				if(default_connect)
				{
					// default password rejected, ask the user for it
					default_connect = false;
					setting_status_layout.setVisibility(View.GONE);
					m_button.setVisibility(View.VISIBLE);
					String ts = m_parent.getResources().getString(R.string.camera) +" "+ camera.SSID +" "+ m_parent.getResources().getString(R.string.router_pwd);
					title.setText(ts);
					setting_camera_pwd_layout.setVisibility(View.VISIBLE);
					setting_camera_pwd_EditText.setHint(R.string.camera_pwd_input);
				}else{

					// A typed password was also rejected: show the error, then after 1.5 seconds
					// re-show the form.
					m_progressBar.setVisibility(View.GONE);
	
					m_progressBarText.setText(R.string.error_pwd);
	
					Runnable r = new Runnable() {
						@Override
						public void run() {
							m_progressBar.setVisibility(View.VISIBLE);
							setting_status_layout.setVisibility(View.GONE);
							m_button.setVisibility(View.VISIBLE);
							String ts = m_parent.getResources().getString(R.string.camera) +" "+ camera.SSID +" "+ m_parent.getResources().getString(R.string.router_pwd);
							title.setText(ts);
							setting_camera_pwd_layout.setVisibility(View.VISIBLE);
							setting_camera_pwd_EditText.setHint(R.string.camera_pwd_input);
							setting_camera_pwd_EditText.setText("");
						}
					};
					new Handler().postDelayed(r, 1500);
				}

			}
			break;
		case FAILED:
			// Here FAILED is handled like DISCONNECTED, except that CAMERA_ADD is not covered.
			if (m_state == STATE.WIFI_VERIFY) {
				m_progressBar.setVisibility(View.GONE);
				m_progressBarText
						.setText(R.string.failed_connect_router);
				delay_dismiss();
			} else if (m_state == STATE.CAMERA_CONNECT) {
				m_progressBar.setVisibility(View.GONE);
				m_progressBarText
						.setText(R.string.failed_connect_camera);
				delay_dismiss();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Removes the Wi-Fi listener so later connection events no longer reach this dialog.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		WifiSetting.remove_listener();
		if(reback)
		{
			CamUtils.startActivity(m_parent, MainActivity.class, null);
		}
	}

	/**
	 * Packs an IPv4 literal with the first byte lowest, so it matches long2ip. Returns -1 if
	 * resolving fails.
	 */
	public static int lookupHost(String hostname) {
		InetAddress inetAddress;
		try {
			inetAddress = InetAddress.getByName(hostname);
		} catch (UnknownHostException e) {
			return -1;
		}
		byte[] addrBytes;
		int addr;
		addrBytes = inetAddress.getAddress();
		// Bytes 192,168,1,1 give (1<<24)|(1<<16)|(168<<8)|192 = 0x0101A8C0.
		addr = ((addrBytes[3] & 0xff) << 24) | ((addrBytes[2] & 0xff) << 16)
				| ((addrBytes[1] & 0xff) << 8) | (addrBytes[0] & 0xff);
		return addr;
	}
	
	/**
	 * Called with each camera the search finds. UI changes go through runOnUiThread because this
	 * method may not run on the UI thread.
	 */
	@Override
	public void on_search_camera_listener(CamSearchedInfo info) {
		Log.e("UUCAM", "--info id: " + info.id);
		Log.e("UUCAM", "--info ip: " + info.currect_ip );
		if(m_state == STATE.IDLE)
		{
			return;
		}

		// While on the camera access point, the camera is the gateway, so the result whose address
		// equals the gateway is the target.
		if(m_state == STATE.CAMERA_CONNECT || m_state == STATE.CAMERA_VERIFY)
		{
			Log.e("UUCAM", "--0 sub ip: " + info.currect_ip + ".gatewayt: "+ WifiSetting.getGateWayAddr());
			// the camera acting as access point is the gateway
			if(info.currect_ip.equals(WifiSetting.getGateWayAddr()))
			{
				Log.e("UUCAM", "--1 sub ip: " + info.currect_ip);
				dst_cam_info = info;
			}				
		}else if(m_state == STATE.CAMERA_ADD)
		{
			// same camera, now found with a new address inside the router's subnet
			if(info.id.equals(dst_cam_info.id) && ((lookupHost(info.currect_ip) & lookupHost(info.netmask)) == (lookupHost(info.gateway) & lookupHost(info.netmask))) && !info.currect_ip.equals(dst_cam_info.currect_ip))
			{
				m_state = STATE.CAMERA_SAVE;
				save_cam_info = info;
				m_Acontext = MainActivity.ctx;
				m_Acontext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The same field that held passwords now takes the camera name as plain
						// text.
						setting_camera_pwd_EditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
						setting_status_layout.setVisibility(View.GONE);
						m_button.setVisibility(View.VISIBLE);
						title.setText(R.string.save);
						setting_camera_pwd_layout.setVisibility(View.VISIBLE);
						setting_camera_pwd_EditText.setText(info.name);						
					}
				});
			}
		}
	}

	/**
	 * Runs on its own HandlerThread so the blocking HTTP call stays off the UI thread. Rounds run
	 * first after 1 second and then every 5 seconds until the camera is found. Then one settings
	 * request decides the next state, and the thread's looper is quit.
	 */
	private void camera_network_setting() {
		// each attempt polls its own number of times
		times = 0;
		HandlerThread m_thread = new HandlerThread("camera_network_setting");
		m_thread.start();
		new Handler(m_thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Log.e("UUCAM", "camera_network_setting" + dst_cam_info);
				if(dst_cam_info == null)
				{
					// camera not found yet, search again and retry later
					CamLib.stopSearchCam();
					CamLib.startSearchCam();
					// The next round is queued before the limit check, so the loop ends only when
					// the UI-thread runnable quits the looper.
					sendEmptyMessageDelayed(0, 5000);
					// times starts at 0 and grows after this check, so the check first sees 7 on
					// the eighth empty round, about 1 + 7×5 = 36 seconds in.
					if(times > 6)
					{
						times = 0;
						m_Acontext = MainActivity.ctx;
						m_Acontext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								m_progressBar.setVisibility(View.GONE);
								m_progressBarText
										.setText(R.string.set_fail);
								delay_dismiss();
								m_thread.getLooper().quit();
							}
						});
					}
					times++;
				}
				else
				{
					Log.e("UUCAM", "1--JSONObject: ");
					String url;
					if(dst_cam_info.https_flag == 1)
						url = "https://";
					else
						url = "http://";
					url = url + dst_cam_info.currect_ip + ":" + dst_cam_info.port;
					url = url + "/set_params.cgi";
					// The login is the fixed user admin with the URL-encoded Cam_Pwd; json=1 and
					// the router settings from set_camera follow.
					url = url + "?user=" + "admin" + "&pwd=" + encode_param(Cam_Pwd);
					url = url + "&json=1&";
					url = url + set_camera();
					Log.e("UUCAM", "url: " + dst_cam_info.currect_ip + ":" + dst_cam_info.port + "/set_params.cgi");
					// A null reply means no usable JSON came back and is treated as a failure
					// below.
					JSONObject reply = get_json(url);
					Log.e("UUCAM", "--JSONObject: "+reply);
					
					try
					{
						// error 0 means the camera took the settings; the phone then rejoins the
						// router to wait for the camera there. getInt throws JSONException when
						// the key is missing.
						if(reply !=null && reply.getInt("error") == 0)
						{
							m_state = STATE.CAMERA_ADD;
							m_Acontext = MainActivity.ctx;
							m_Acontext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									m_progressBarText.setText(R.string.camera_reset);
								}
							});
							Log.e("UUCAM", "--CAMERA_ADD");
							WifiSetting.connectToSSid(choice_wifi, Dst_Pwd,
									AddCamerabyAPDialog.this);
						}else if(reply == null){
							// IDLE stops further search results from changing state.
							m_state = STATE.IDLE;
							m_Acontext = MainActivity.ctx;
							m_Acontext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									m_progressBar.setVisibility(View.GONE);
									m_progressBarText
											.setText(R.string.add_camera_failed);
									delay_dismiss();
								}
							});
						}else{
							// Any nonzero error is taken as a rejected login; the button then
							// retries through CAMERA_LOGIN.
							m_state = STATE.CAMERA_LOGIN;
							m_Acontext = MainActivity.ctx;
							m_Acontext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(default_connect)
									{
										default_connect = false;
										setting_status_layout.setVisibility(View.GONE);
										m_button.setVisibility(View.VISIBLE);
										String ts = m_parent.getResources().getString(R.string.camera) +camera.SSID +m_parent.getResources().getString(R.string.login_pwd);
										title.setText(ts);
										setting_camera_pwd_layout.setVisibility(View.VISIBLE);
										setting_camera_pwd_EditText.setText("");
										setting_camera_pwd_EditText.setHint(R.string.input_camera_pwd);
									}else{
										m_progressBar.setVisibility(View.GONE);
										m_progressBarText
												.setText(R.string.error_pwd);
										Runnable r = new Runnable() {
											@Override
											public void run() {
												m_progressBar.setVisibility(View.VISIBLE);
												setting_status_layout.setVisibility(View.GONE);
												m_button.setVisibility(View.VISIBLE);
												setting_camera_pwd_layout.setVisibility(View.VISIBLE);
												setting_camera_pwd_EditText.setText("");
												setting_camera_pwd_EditText.setHint(R.string.input_camera_pwd);
											};
										};
										new Handler().postDelayed(r, 1500);

									}
								}
							});
						}
					}catch (JSONException e)
					{
						// A reply without a numeric error field ends the flow like a null reply.
						e.printStackTrace();
						m_state = STATE.IDLE;
						m_Acontext = MainActivity.ctx;
						m_Acontext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								m_progressBar.setVisibility(View.GONE);
								m_progressBarText
										.setText(R.string.add_camera_failed);
								delay_dismiss();
							}
						});
					}
					// the request has been answered or has failed: this thread is done
					getLooper().quit();
				}
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * Returns null when the reply text is null or empty, or fails to parse as a JSON object.
	 */
	public static JSONObject get_json(String path) {
		JSONObject Cam_info = null;
		String html = CgiNetUtils.getHtml(path);
		byte[] data = html == null ? null : html.getBytes();

		if (data != null && data.length != 0) {
			try {
				Cam_info = new JSONObject(new String(data, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return Cam_info;
	}
	
	/**
	 * For example, "a b&c" becomes "a+b%26c". UTF-8 is always supported, so the exception wrap
	 * does not trigger in practice.
	 */
	private static String encode_param(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Builds the query asking the camera to save, reinitialise its network and reboot onto
	 * choice_wifi. The auth and encrypt values come from the router's capabilities string, and the
	 * key follows for WEP or WPA/WPA2 PSK. Other auth types send no key.
	 */
	private String set_camera() {
		WifiSetting.WIFI_AUTH auth = WifiSetting.check_auth(choice_wifi.capabilities);
		WifiSetting.WIFI_ENCRYPT encrypt = WifiSetting.check_encrypt(choice_wifi.capabilities);
		
		String params = "reboot=1&save=1&reinit_network=1";

		params = params + "&wifi=1";
		params = params + "&wifi_ssid=" + encode_param(choice_wifi.SSID);
		params = params + "&wifi_auth=" + WifiSetting.parse_wifi_auth(auth);		
		params = params + "&wifi_encrypt=" + WifiSetting.parse_wifi_encrypt(encrypt);

		if(auth == WifiSetting.WIFI_AUTH.WEP)
		{
			
			int wep_key_index = 0;					
			WifiSetting.WIFI_WEP_KEY_TYPE type;
			
			// 5 or 13 characters is an ASCII WEP key, anything else hex
			if(Dst_Pwd.length() == 5 || Dst_Pwd.length() == 13)
				type = WifiSetting.WIFI_WEP_KEY_TYPE.ASCII;
			else
				type = WifiSetting.WIFI_WEP_KEY_TYPE.HEX;
			
			// With index 0 the first case runs, so the key goes to slot 1 and wifi_defkey=1.
			switch(wep_key_index)
			{
				case 0:
					params = params + "&wifi_defkey=1";
					params = params + "&wifi_keytype=" + WifiSetting.parse_wifi_wepkeytype(type);			
					params = params + "&wifi_key1=" + encode_param(Dst_Pwd);
					break;
				case 1:
					params = params + "&wifi_defkey=2";
					params = params + "&wifi_keytype=" + WifiSetting.parse_wifi_wepkeytype(type);			
					params = params + "&wifi_key2=" + encode_param(Dst_Pwd);
					break;
				case 2:
					params = params + "&wifi_defkey=3";
					params = params + "&wifi_keytype=" + WifiSetting.parse_wifi_wepkeytype(type);			
					params = params + "&wifi_key3=" + encode_param(Dst_Pwd);
					break;
				default:
					params = params + "&wifi_defkey=4";
					params = params + "&wifi_keytype=" + WifiSetting.parse_wifi_wepkeytype(type);			
					params = params + "&wifi_key4=" + encode_param(Dst_Pwd);
					break;
			}
		}else if(auth == WifiSetting.WIFI_AUTH.WPAPSK || auth == WifiSetting.WIFI_AUTH.WPA2PSK)
		{
			// Both WPA-PSK and WPA2-PSK send the router password as the passphrase.
			params = params + "&wifi_wpapsk=" + encode_param(Dst_Pwd);
		}	
		Log.e("UUCAM", "params built for ssid: " + choice_wifi.SSID);
		
		return params;
	}
}
