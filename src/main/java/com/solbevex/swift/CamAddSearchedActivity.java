/*
 * Lists the cameras found by a network search and lets the user pick one to add. On each resume,
 * freshSearchedList copies MainActivity.camSearchList into infoList, which SearchedInfoListAdapter
 * renders with a collapsible detail panel per row. Tapping a row sends that entry to
 * CamAddSaveActivity as a searched camera. The title buttons either leave or restart the search,
 * and both close this screen.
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
import com.solbevex.utils.CamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CamAddSearchedActivity extends Activity {
	
	ListView list;
	SearchedInfoListAdapter adapter;
	/**
	 * Holds two display strings: entry 0 is shown when a flag is non-zero and entry 1 when it is
	 * 0.
	 */
	String[] yesOrNo;
		
	/**
	 * This screen's own copy of the search results. The adapter reads only this list, so the list
	 * must be refilled before the adapter is notified.
	 */
	private List<CamSearchedInfo> infoList = Collections.synchronizedList(new ArrayList<CamSearchedInfo>());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_searchedlist);
		
		yesOrNo = getResources().getStringArray(R.array.yes_or_no);
		
		list = (ListView) findViewById(R.id.searched_list);
		adapter = new SearchedInfoListAdapter(this);
	    list.setAdapter(adapter);
	    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Bundle b = new Bundle();
				// No user or password is put in the bundle, so CamAddSaveActivity starts with
				// those fields empty.
				b.putBoolean("munual_add", false);
				// The entry crosses the Bundle as a Serializable, which CamSearchedInfo implements.
				b.putSerializable("searched_info", infoList.get(position));
				
				CamUtils.startActivity(CamAddSearchedActivity.this, CamAddSaveActivity.class, b);
			}
		});
	}
	
	public void onClick(View v){
		switch(v.getId()){
		case R.id.title_back:
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.title_refresh:
			CamUtils.startActivity(this, CamSearchingActivity.class, null);
			break;
		}
		
		// finish runs after the switch for any clicked view, so both title buttons close this
		// screen.
		finish();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		freshSearchedList();
	}
	
	private void freshSearchedList(){
		// The list is cleared and the adapter notified first, so the screen shows an empty list
		// before it is refilled from MainActivity.camSearchList and notified again.
		infoList.clear();
	    adapter.notifyDataSetChanged();
	    
	    for(CamSearchedInfo info:MainActivity.camSearchList){
	    	infoList.add(info);
	    }
	    adapter.notifyDataSetChanged();
	}
	
	class SearchedInfoListAdapter extends BaseAdapter{
		
		private LayoutInflater infoInflator = null;
		public SearchedInfoListAdapter(Context context) {
			infoInflator = LayoutInflater.from(context);
		}
		
		/**
		 * Holder whose detail panel was toggled last; it is used to close that panel when another
		 * row's arrow is tapped.
		 */
		private InfoViewHolder curHolder = null;
		
		public final class InfoViewHolder {
			private TextView aliasText;
			private TextView idText;
			private LinearLayout detaiLayout;
			private ImageView image;
			private TextView modeText,ipText,portText,httpsText,modelText,samenetText,firmwareText,webversionText;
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
			
			// Positions serve as IDs, so they change whenever freshSearchedList rebuilds the list.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Child views are inflated and looked up only for a new row; a recycled row reuses the
			// holder stored in its tag.
			if(convertView == null){
				convertView = infoInflator.inflate(R.layout.searched_list_info, null);
				
				InfoViewHolder curDetailHolder = new InfoViewHolder();
				
				curDetailHolder.aliasText = (TextView) convertView.findViewById(R.id.cam_searched_alias);
				curDetailHolder.idText = (TextView) convertView.findViewById(R.id.cam_searched_id);
				curDetailHolder.image = (ImageView) convertView.findViewById(R.id.up_down);
				curDetailHolder.detaiLayout = (LinearLayout) convertView.findViewById(R.id.search_list_detail_info_layout);
				
				curDetailHolder.firmwareText = (TextView) convertView.findViewById(R.id.search_firmware);
				curDetailHolder.httpsText = (TextView) convertView.findViewById(R.id.search_https);
				curDetailHolder.ipText = (TextView) convertView.findViewById(R.id.search_ip);
				curDetailHolder.modelText = (TextView) convertView.findViewById(R.id.search_model);
				curDetailHolder.modeText = (TextView) convertView.findViewById(R.id.search_idtype);
				curDetailHolder.portText = (TextView) convertView.findViewById(R.id.search_port);
				curDetailHolder.samenetText = (TextView) convertView.findViewById(R.id.search_samesubnet);
				curDetailHolder.webversionText = (TextView) convertView.findViewById(R.id.search_webversion);
				
				convertView.setTag(curDetailHolder);
			}
			
			final InfoViewHolder detailHolder = (InfoViewHolder) convertView.getTag();
			// A recycled row may still show an open panel from its previous row, so every bind
			// starts collapsed.
			detailHolder.detaiLayout.setVisibility(View.GONE);
			
			// An empty name is replaced in the list entry itself, so the same placeholder text
			// reaches the alias field if this camera is picked.
			if(infoList.get(position).name.length() == 0){
				infoList.get(position).name = getString(R.string.no_name);
				detailHolder.aliasText.setText(getString(R.string.no_name));
			}else{
				detailHolder.aliasText.setText(infoList.get(position).name);	
			}
			detailHolder.idText.setText(infoList.get(position).id);
			
			
			detailHolder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(detailHolder.detaiLayout.getVisibility() == View.VISIBLE){
						detailHolder.detaiLayout.setVisibility(View.GONE);
					}else{
						detailHolder.detaiLayout.setVisibility(View.VISIBLE);
					}
					// If the tapped row is not the one tapped before, the earlier row's panel is
					// closed; the two layouts are told apart by their toString text.
					if(curHolder != null && !(curHolder.detaiLayout.toString().equals(detailHolder.detaiLayout.toString()))){
						curHolder.detaiLayout.setVisibility(View.GONE);
					}
					curHolder = detailHolder;
				}
			});
			
			
			detailHolder.firmwareText.setText(infoList.get(position).firmware_version);
			if(infoList.get(position).https_flag == 0){
				detailHolder.httpsText.setText(yesOrNo[1]);
			}else{
				detailHolder.httpsText.setText(yesOrNo[0]);
			}
			detailHolder.ipText.setText(infoList.get(position).currect_ip);
			// model is used directly as an index into the camModel array, so it must lie within
			// that array.
			detailHolder.modelText.setText(getResources().getStringArray(R.array.camModel)[infoList.get(position).model]);		
			detailHolder.portText.setText(infoList.get(position).port+"");
			if(infoList.get(position).same_subnet == 0){
				detailHolder.samenetText.setText(yesOrNo[1]);
			}else{
				detailHolder.samenetText.setText(yesOrNo[0]);
			}
			// id_type 0 shows entry 1 of yesOrNo and any other value shows entry 0, the same as
			// for the https and same-subnet rows.
			if(infoList.get(position).id_type == 0){
				detailHolder.modeText.setText(yesOrNo[1]);
			}else{
				detailHolder.modeText.setText(yesOrNo[0]);
			}
			detailHolder.webversionText.setText(infoList.get(position).web_version);
			
			return convertView;
		}
		
	}

}
