/*
 * Collects the details of one camera and adds it to the list held by MainActivity. onCreate reads
 * the launch extras: either a searched camera with an optional user and password, or tab-separated
 * content whose first field is the ID and whose third is the model. initWidget then prefills and
 * locks fields from those extras. The DDNS tip box and the connection-mode radio group change what
 * is shown, and the radio group also sets internet_mode. saveAction reads the fields in order,
 * validates them, builds an Ipcamera and hands it to MainActivity.addCam; on success MainActivity
 * is started and this screen finishes, otherwise a toast is shown and the user can edit and save
 * again.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

@TargetApi(5)
@SuppressLint("NewApi")
public class CamAddSaveActivity extends Activity {

	/**
	 * True when opened for a hand-entered or scanned camera and false for one chosen from the
	 * search list; it decides which extras onCreate reads and which widgets initWidget shows or
	 * hides.
	 */
	boolean isManualAdd;
	EditText userEdit,pwdEdit,idEdit,aliasEdit,ddnsNameEdit,ddnsPortEdit;
	
	/**
	 * Filled from the form in saveAction; user and pwd may first be prefilled from the launch
	 * extras, and id from the scanned content or the searched camera.
	 */
	String user,pwd,id,alias,ddnsHost;
	int ddnsPort;
	String host;
	int port,model,same_subnet;
	
	/**
	 * Connection mode passed to Ipcamera: NET_P2P for the ID-based mode, NET_DDNS for DDNS. It stays 0 only for
	 * a searched camera whose id_type is 0 and whose DDNS box is not ticked.
	 */
	int internet_mode = 0;
	
	CheckBox ddnsTipBox, sslBox;
	
	CamSearchedInfo camInfo;
	
	RelativeLayout conmodeLayout, ddnsTipLayout, idLayout;
	Button saveBtn;
	LinearLayout ddnsLayout;
	TextView idText;
	
	int ssl = 0;
	
	String qrInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_save);
				
		// getBoolean yields false when the key is missing, so a launch without it takes the
		// searched-camera path; getExtras must not be null here.
		isManualAdd = getIntent().getExtras().getBoolean("munual_add");
		
		if(!isManualAdd){
			// camInfo stays null if this extra is absent, and initWidget then fills none of the
			// searched-camera fields.
			camInfo = (CamSearchedInfo) getIntent().getExtras().get("searched_info");
			user = getIntent().getExtras().getString("user");
			pwd = getIntent().getExtras().getString("pwd");
			
			MyLog.p(String.valueOf(user));
		}else{
			qrInfo = (String) getIntent().getExtras().get("content");
			// content of fewer than three fields fills in nothing
			if(qrInfo != null && qrInfo.split("\t").length >= 3){
				// For content "AB12\tx\t3", id becomes "AB12" and model becomes 3, while the
				// second field is only printed. Integer.valueOf throws NumberFormatException when
				// the third field is not a whole number.
				String[] content = qrInfo.split("\t");
				id = content[0];
				internet_mode = Ipcamera.NET_P2P;
				model = Integer.valueOf(content[2]);
				
				System.out.println(content.length);
				System.out.println("1----------------"+content[0]);
				System.out.println("2----------------"+content[1]);
				System.out.println("3----------------"+content[2]);
			}
		}
		
		System.out.println("----------------"+isManualAdd);
		System.out.println("----------------"+camInfo);
		System.out.println("----------------"+qrInfo);
		
		initWidget();
	}
	
	private void initWidget(){
		aliasEdit = (EditText) findViewById(R.id.alias);
		userEdit = (EditText) findViewById(R.id.user);
		pwdEdit = (EditText) findViewById(R.id.pwd);
		
		// Only non-empty values are copied in, so an empty or missing extra leaves the field as
		// laid out.
		if(user != null && user.length()>0){
			userEdit.setText(user);
		}
		
		if(pwd != null && pwd.length() > 0){
			pwdEdit.setText(pwd);
		}
		
		idEdit = (EditText) findViewById(R.id.id);
		ddnsNameEdit = (EditText) findViewById(R.id.ddns_name);
		ddnsPortEdit = (EditText) findViewById(R.id.ddns_port);
		idText = (TextView) findViewById(R.id.idText);
		// An ID taken from scanned content is locked, because setKeyListener(null) stops typing
		// into the field, so the saved ID is the scanned one.
		if(id != null){
			idEdit.setText(id);
			idEdit.setKeyListener(null);
		}
		ddnsLayout = (LinearLayout) findViewById(R.id.ddns_layout);
		// The DDNS fields start hidden; the tip box or the DDNS radio button reveals them.
		ddnsLayout.setVisibility(View.GONE);
		ddnsTipLayout = (RelativeLayout) findViewById(R.id.ddnstip_layout);
		ddnsTipLayout.setVisibility(View.GONE);
		idLayout = (RelativeLayout) findViewById(R.id.id_layout);
		conmodeLayout = (RelativeLayout) findViewById(R.id.conmode_layout);
		saveBtn = (Button) findViewById(R.id.save_btn);
		sslBox = (CheckBox) findViewById(R.id.ssl_box);
		ddnsTipBox = (CheckBox) findViewById(R.id.ddns_tip_box);
		// The box only shows or hides the DDNS fields. saveAction reads isChecked itself to decide
		// whether host and port are required and stored.
		ddnsTipBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ddnsLayout.setVisibility(View.VISIBLE);
				}else{
					ddnsLayout.setVisibility(View.GONE);
				}
			}
		});
		
		// Manual add starts in P2P mode, matching the ID radio button. The connection-mode choice is
		// shown only for manual add.
		if(isManualAdd){
			idText.setText(getString(R.string.id_text));
			internet_mode = Ipcamera.NET_P2P;
		}else{
			// A searched camera's address comes from the search, so the mode choice is hidden and
			// its host, port and model are kept for the Ipcamera built on save.
			conmodeLayout.setVisibility(View.GONE);
			if(camInfo != null){
				host = camInfo.currect_ip;
				port = camInfo.port;
				model = camInfo.model;
				aliasEdit.setText(camInfo.name);
				idText.setText(getString(R.string.id_text_optional));
				idEdit.setText(camInfo.id);
				idEdit.setKeyListener(null);
				// id_type 0 keeps mode 0 and only offers the DDNS tip. id_type 1 or more switches
				// to P2P mode and shows a different tip text.
				if(camInfo.id_type == 0){
					ddnsTipLayout.setVisibility(View.VISIBLE);
				}else if(camInfo.id_type >= 1){
					internet_mode = Ipcamera.NET_P2P;
					ddnsTipLayout.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.ddns_tip_text)).setText(getString(R.string.ddns_choose_tip2));
				}
				if(camInfo.https_flag == 1){
					sslBox.setChecked(true);
				}
				// The SSL box mirrors the camera's https_flag and cannot be toggled by the user.
				sslBox.setClickable(false);
			}
		}
		
		RadioGroup conMode = (RadioGroup) findViewById(R.id.conGroup);
		// The choice sets internet_mode, which saveAction reads to choose between the DDNS check
		// and the ID check.
		conMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
    			switch (checkedId) {
    			case R.id.p2pCon:
    				
    				internet_mode = Ipcamera.NET_P2P;
    				ddnsLayout.setVisibility(View.GONE);
    				idLayout.setVisibility(View.VISIBLE);
    				idText.setText(getString(R.string.id_text));
    				break;
    			
    			case R.id.ddnsCon:
    				
    				internet_mode = Ipcamera.NET_DDNS;
    				ddnsLayout.setVisibility(View.VISIBLE);
    				idText.setText(getString(R.string.id_text_optional));
    				break;
    			}
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void onClick(View v){
		switch(v.getId()){
		case R.id.title_back:
			finish();
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.save_btn:
			saveAction();
			break;
		}
	}
	
	private void saveAction(){
		
		// The checks run in the order alias, user, then either DDNS host and port or ID. The first
		// empty value shows its toast, and the method stops without reading the rest.
		alias = aliasEdit.getText().toString();
		if(alias.equals("")){
			CamUtils.showShortToast(this, getString(R.string.input_alias_tip));
		}else{
			user = userEdit.getText().toString();
			if(user.equals("")){
				CamUtils.showShortToast(this, getString(R.string.input_user_tip_text));
			}else{
				id = idEdit.getText().toString();
				
				// DDNS host and port are both required in DDNS mode or when the DDNS tip box is
				// checked. Otherwise a non-empty ID is required.
				if(internet_mode == Ipcamera.NET_DDNS || ddnsTipBox.isChecked()){
					ddnsHost = ddnsNameEdit.getText().toString();
					String port = ddnsPortEdit.getText().toString();
					if(ddnsHost.equals("") || port.equals("")){
						CamUtils.showShortToast(this, getString(R.string.input_host_port_tip));						
						return;
					}else{
						// Integer.valueOf throws NumberFormatException on port text that is not a
						// whole number.
						ddnsPort = Integer.valueOf(port);
						// a searched camera with the DDNS box ticked connects through DDNS
						internet_mode = Ipcamera.NET_DDNS;
					}
				}else{
					if(id.equals("")){
						CamUtils.showShortToast(this, getString(R.string.input_id_tip));
						return;
					}
				}
				
				pwd = pwdEdit.getText().toString();
				if(sslBox.isChecked()){
					ssl = 1;
				}else{
					ssl = 0;
				}
				
				// host and port are those of the searched camera; null and 0 when added by hand
				Ipcamera cam = new Ipcamera(model, internet_mode, id, alias, host, port, ssl, user, pwd, null);
				// This is the same test as during validation, so the host and port stored here are
				// always the ones checked above.
				if(internet_mode == Ipcamera.NET_DDNS || ddnsTipBox.isChecked()){
					cam.ddns_host = ddnsHost;
					cam.ddns_port = ddnsPort;
				}
				cam.internet_mode = internet_mode;
				
				// A false result is reported as a duplicate ID, and the screen stays open for
				// another try.
				boolean result = MainActivity.getMainActivityCtx().addCam(cam);
				if(result){
					// The app returns to the main screen only once the camera has been added.
					CamUtils.startActivity(this, MainActivity.class, null);	
					finish();
				}else{
					CamUtils.showShortToast(this, getString(R.string.input_same_id_tip));
				}
			}
		}
	}
}
