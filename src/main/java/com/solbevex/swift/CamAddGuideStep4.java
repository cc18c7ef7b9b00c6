/*
 * Lists the cameras found by the search and lets the user pick one. On each resume,
 * freshSearchedList copies MainActivity.camSearchList into infoList, and the adapter draws every
 * row from that copy: alias, id and a hidden detail panel. Tapping a row puts that camera into the
 * extras and opens CamAddGuideStep5. Tapping a row's arrow toggles its panel, and the shared
 * curHolder collapses the one opened before. The refresh title button goes back to
 * CamAddGuideStep3 with the same extras.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This list the searched camera , check and show camera info detail
 * @ClassName CamAddGuideStep4 
 * @Description display the searched camera 
 */
public class CamAddGuideStep4 extends Activity{
	ListView list ;
	SearchedInfoListAdapter adapter ; 
	String[] yesOrNo ;
	/**
	 * This holds the same CamSearchedInfo objects as camSearchList, added by reference, so changes
	 * made here (such as the default name) are visible in the shared list too.
	 */
	private List<CamSearchedInfo> infoList = Collections.synchronizedList(new ArrayList<CamSearchedInfo>());
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_searchedlist);
		yesOrNo = getResources().getStringArray(R.array.yes_or_no);
		list = (ListView)findViewById(R.id.searched_list);
		adapter = new SearchedInfoListAdapter(CamAddGuideStep4.this);
		list.setAdapter(adapter);
		// the click listener for list view
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b = CamAddGuideStep4.this.getIntent().getExtras();
				MyLog.p(b);
				// position indexes infoList, the same list the adapter draws, so the tapped row
				// maps to the camera shown in it.
				b.putSerializable("searched_info", infoList.get(position));
				CamUtils.startActivity(CamAddGuideStep4.this, CamAddGuideStep5.class, b);
			}
		});
	}
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.title_refresh:
			// CamAddGuideStep3 waits for the search again and, if cameras are found, opens a new
			// list page; this page is not finished.
			CamUtils.startActivity(this, CamAddGuideStep3.class, getIntent().getExtras());
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt on every resume, so returning from another step shows the current
		// search results.
		freshSearchedList();
	}
	private void freshSearchedList(){
		// The view is notified right after clearing and again after refilling, so the adapter's
		// count and the list view stay in step.
		infoList.clear();
		adapter.notifyDataSetChanged();
		for(CamSearchedInfo cam:MainActivity.camSearchList){
			infoList.add(cam);
		}
		adapter.notifyDataSetChanged();
	}
	// List adapter
	class SearchedInfoListAdapter extends BaseAdapter{
		private LayoutInflater infoInflator = null;
		/**
		 * This is the holder whose panel was last toggled. It is shared by all rows, so only the
		 * most recent one is collapsed when another arrow is tapped.
		 */
		private InfoViewHolder curHolder = null ;
		public SearchedInfoListAdapter(Context context) {
			infoInflator = LayoutInflater.from(context); 
		}
		@Override
		public int getCount() {
			return infoList.size();
		}

		@Override
		public Object getItem(int position) {
			return infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			InfoViewHolder detailHolder ;
			// A new row is inflated, and its views looked up, only when there is no recycled view;
			// recycled rows reuse the holder stored in the tag.
			if(convertView == null){
				convertView = infoInflator.inflate(R.layout.searched_list_info, null);
				InfoViewHolder curDetailHolder = new InfoViewHolder();
				curDetailHolder.aliasText=(TextView)convertView.findViewById(R.id.cam_searched_alias);
				curDetailHolder.idText=(TextView)convertView.findViewById(R.id.cam_searched_id);
				curDetailHolder.image=(ImageView)convertView.findViewById(R.id.up_down);
				curDetailHolder.detaiLayout=(LinearLayout)convertView.findViewById(R.id.search_list_detail_info_layout);
				curDetailHolder.firmwareText = (TextView)convertView.findViewById(R.id.search_firmware);
				curDetailHolder.httpsText = (TextView)convertView.findViewById(R.id.search_https);
				curDetailHolder.ipText = (TextView)convertView.findViewById(R.id.search_ip);
				curDetailHolder.modelText = (TextView)convertView.findViewById(R.id.search_model);
				curDetailHolder.modeText = (TextView)convertView.findViewById(R.id.search_idtype);
				curDetailHolder.portText = (TextView)convertView.findViewById(R.id.search_port);
				curDetailHolder.samenetText = (TextView)convertView.findViewById(R.id.search_samesubnet);
				curDetailHolder.webversionText = (TextView)convertView.findViewById(R.id.search_webversion);
				convertView.setTag(curDetailHolder); 
			}
			detailHolder = (InfoViewHolder) convertView.getTag();  
			// Every bind starts collapsed, because a recycled view may still show the panel it had
			// for another camera.
			detailHolder.detaiLayout.setVisibility(View.GONE);
			// An empty name is replaced with the no_name text inside the object itself, so later
			// pages that receive this camera also show that text.
			if(infoList.get(position).name.length() ==0 ){
				infoList.get(position).name = getString(R.string.no_name);
				detailHolder.aliasText.setText(getString(R.string.no_name));
			}else{
				detailHolder.aliasText.setText(infoList.get(position).name);
			}
			detailHolder.idText.setText(infoList.get(position).id);
			// A new listener is set on each bind, and it captures this row's holder, so the arrow
			// always toggles its own row's panel.
			detailHolder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(detailHolder.detaiLayout.getVisibility() == View.VISIBLE){
						detailHolder.detaiLayout.setVisibility(View.GONE);
					}else{
						detailHolder.detaiLayout.setVisibility(View.VISIBLE);
					}
					// collapse the previously expanded item if it is another one
					if(curHolder != null && !curHolder.detaiLayout.toString().equals(detailHolder.detaiLayout.toString())){
						curHolder.detaiLayout.setVisibility(View.GONE);
					}
					curHolder = detailHolder;
				}
			});
			detailHolder.firmwareText.setText(infoList.get(position).firmware_version);
			// A flag of 0 shows yesOrNo[1], and any other value shows yesOrNo[0]; same_subnet and
			// id_type below follow the same rule.
			if(infoList.get(position).https_flag == 0){
				detailHolder.httpsText.setText(yesOrNo[1]);
			}else{
				detailHolder.httpsText.setText(yesOrNo[0]);
			}
			detailHolder.ipText.setText(infoList.get(position).currect_ip);
			// model is used directly as an index into the camModel array, so it must be within
			// that array's range.
			detailHolder.modelText.setText(getResources().getStringArray(R.array.camModel)[infoList.get(position).model]);
			// The port is turned into text first, because TextView.setText(int) would treat the
			// number as a resource id.
			detailHolder.portText.setText("" + infoList.get(position).port);
			if(infoList.get(position).same_subnet == 0){
				detailHolder.samenetText.setText(yesOrNo[1]);
			}else{
				detailHolder.samenetText.setText(yesOrNo[0]);
			}
			if(infoList.get(position).id_type == 0){
				detailHolder.modeText.setText(yesOrNo[1]);
			}else{
				detailHolder.modeText.setText(yesOrNo[0]);
			}
			detailHolder.webversionText.setText(infoList.get(position).web_version);
			return convertView;
		}
		
		/**
		 * Holds the views of one row so that binding does not repeat the findViewById calls.
		 */
		public final class InfoViewHolder{  
        private TextView aliasText;  
        private TextView idText;  
        private TextView modeText;
        private ImageView image;
        private LinearLayout detaiLayout;
        private TextView firmwareText ;
        private TextView httpsText ;
        private TextView ipText ;
        private TextView modelText ;
        private TextView portText ;
        private TextView samenetText ;
        private TextView webversionText ;
    }  
	}
}
