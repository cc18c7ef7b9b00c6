/*
 * Lists nearby Wi-Fi access points whose SSID contains "IPCAM_" and that match no camera already
 * in MainActivity.cameraList, and opens an AddCamerabyAPDialog for the one the user taps. onCreate
 * shows a progress layout, then a Runnable posted one second later reads
 * WifiSetting.getWifiList(), rebuilds the static wifi_list, and attaches the adapter. onClick
 * handles the back and refresh ids, and refresh repeats the rebuild after two seconds. The adapter
 * reads wifi_list directly, so the screen only catches up with a rebuild when notifyDataSetChanged
 * runs.
 */
package com.zennora.config;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solbevex.camlib.Ipcamera;
import com.solbevex.swift.MainActivity;
import com.solbevex.swift.R;

import java.util.ArrayList;
import java.util.List;

public class CameraAPSearchctivity extends Activity {

    private LinearLayout refresh;
    private ImageButton title_refresh;

    private ListView list;
    private static List<WifiConfiguration> mWifiConfiguration;
    private static WifiManager mWifiManager;
    private static List<ScanResult> mWifiList;
    /**
     * Shared by the click listener, the adapter and both scan runnables, and a row position
     * indexes straight into it.
     */
    private static List<ScanResult> wifi_list = new ArrayList<ScanResult>();
    private static WifiInfo mWifiInfo;
    private SearchedInfoListAdapter adapter;
    WifiManager.WifiLock mWifiLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_apsearchctivity);
        refresh = (LinearLayout)findViewById(R.id.refresh_wifi_list);
        refresh.setVisibility(View.VISIBLE);

        title_refresh = (ImageButton)findViewById(R.id.title_refresh);
        // Stays disabled until the first scan finishes, so refresh cannot run before the adapter
        // is attached.
        title_refresh.setClickable(false);

        list = (ListView)findViewById(R.id.searched_list);
        list.setVisibility(View.GONE);

        adapter = new SearchedInfoListAdapter(CameraAPSearchctivity.this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                // Position maps one-to-one onto wifi_list because the adapter counts and draws
                // rows from that same list.
                new AddCamerabyAPDialog(CameraAPSearchctivity.this, wifi_list.get(position)).show();
            }
        });

        Runnable r = new Runnable() {
            public void run() {
                list.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                title_refresh.setClickable(true);

                mWifiList = WifiSetting.getWifiList();
                wifi_list.clear();
                // Keep camera access points that are not already in the camera list
                for(ScanResult wifi : mWifiList)
                {
                    // Entries with an empty SSID are skipped before the prefix test.
                    if (!wifi.SSID.equals(""))
                    {
                        if(wifi.SSID.contains("IPCAM_"))
                        {
                            // Each match is added first and then dropped if any known camera has
                            // the same SSID. For example, with scan results "IPCAM_A" and
                            // "IPCAM_B" and one camera whose ssid is "IPCAM_B", only "IPCAM_A"
                            // stays in the list.
                            wifi_list.add(wifi);
                            for(Ipcamera m_cam : MainActivity.cameraList){
                                if(m_cam.ssid.equals(wifi.SSID))
                                {
                                    wifi_list.remove(wifi);
                                }
                            }
                        }
                    }
                }
                // The adapter is attached only here, so the list stays empty and hidden until the
                // first scan result is read.
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };
        // The Handler is built in onCreate on the main thread, so the runnable runs there after
        // 1000 ms and may change the views.
        new android.os.Handler().postDelayed(r, 1000);
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.title_back:
                finish();
                break;

            case R.id.title_refresh:
                list.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
                // Disabling the button while a rebuild is pending keeps a second press from
                // queueing another runnable.
                title_refresh.setClickable(false);
                Runnable r = new Runnable() {
                    public void run() {
                        list.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.GONE);
                        title_refresh.setClickable(true);
                        mWifiList = WifiSetting.getWifiList();
                        wifi_list.clear();
                        for(ScanResult wifi : mWifiList)
                        {
                            // There is no empty-SSID check here, but an empty SSID cannot contain
                            // the prefix, so the result matches the first filter.
                            if(wifi.SSID.contains("IPCAM_"))
                            {
                                wifi_list.add(wifi);
                                for(Ipcamera m_cam : MainActivity.cameraList){
                                    if(m_cam.ssid.equals(wifi.SSID))
                                    {
                                        wifi_list.remove(wifi);
                                    }
                                }
                            }
                        }
                        // The adapter was already attached by the first scan, so notifying it is
                        // enough to redraw the rows.
                        adapter.notifyDataSetChanged();
                    }
                };
                new android.os.Handler().postDelayed(r, 2000);
                break;
        }
    }

    class SearchedInfoListAdapter extends BaseAdapter{
        private LayoutInflater infoInflator =  null;
        private InfoViewHolder curHolder = null;

        public SearchedInfoListAdapter(Context context) {
            infoInflator =  LayoutInflater.from(context);
        }

        public final class InfoViewHolder{
            private TextView aliasText;
        }

        @Override
        public int getCount() {
            return wifi_list.size();
        }

        @Override
        public Object getItem(int position) {
            return wifi_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, since ScanResult carries no id of its own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its TextView cached in a holder set as the tag; a recycled
            // row reuses that holder and only its text is replaced.
            if(convertView == null){
                convertView = infoInflator.inflate(R.layout.camera_ap_search_list_item, null);
                InfoViewHolder curDetailHolder = new InfoViewHolder();
                curDetailHolder.aliasText = (TextView)convertView.findViewById(R.id.cam_searched_alias);
                curDetailHolder.aliasText.setText(wifi_list.get(position).SSID);
                convertView.setTag(curDetailHolder);
            }else{
                InfoViewHolder detailHolder = (InfoViewHolder)convertView.getTag();
                detailHolder.aliasText.setText(wifi_list.get(position).SSID);
            }
            return convertView;
        }

    }

}
