/*
 * Lets the user edit a camera that is already in MainActivity.cameraList, picked by the "position"
 * extra of the launching intent. onCreate looks the camera up, and initWidget fills the form from
 * it and wires the DDNS checkbox and the P2P/DDNS radio group, which show or hide the DDNS host
 * and port fields. The radio group also sets internet_mode. On save, saveAction checks the form
 * and, if anything differs, writes the values straight into that same Ipcamera object, hands it to
 * MainActivity's editCam and starts MainActivity.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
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

import com.solbevex.camlib.Ipcamera;
import com.solbevex.utils.CamUtils;

@SuppressLint("NewApi")
public class CamEditActivity extends Activity {

    @SuppressWarnings("unused")
    EditText aliasEdit, idEdit, pwdEdit, ddnsNameEdit, ddnsPortEdit;
    Button saveBtn;
    TextView idText;
    CheckBox ddnsTipBox, sslBox;
    RelativeLayout idLayout, ddnsTipLayout, conmodeLayout;
    LinearLayout ddnsLayout;
    EditText userEdit;
    Ipcamera cam;
    int model, camPos, idtype, same_subnet;
    String alias = "", id = "", user = "", pwd = "", ddnsHost = "", ddnsPort;
    int internet_mode = 0, ssl = 0, ddns_port;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_save);
        // getExtras() is taken to be non-null, and the position must be a valid index into
        // MainActivity.cameraList. The camera is held by reference, so later field writes change
        // the list entry itself.
        camPos = getIntent().getExtras().getInt("position");
        cam = MainActivity.cameraList.get(camPos);
        System.out.println(cam);
        initWidget();
    }

    private void initWidget() {
        aliasEdit = (EditText) findViewById(R.id.alias);
        userEdit = (EditText) findViewById(R.id.user);
        pwdEdit = (EditText) findViewById(R.id.pwd);
        idEdit = (EditText) findViewById(R.id.id);
        idText = (TextView) findViewById(R.id.idText);
        ddnsNameEdit = (EditText) findViewById(R.id.ddns_name);
        ddnsPortEdit = (EditText) findViewById(R.id.ddns_port);
        ddnsLayout = (LinearLayout) findViewById(R.id.ddns_layout);

        ddnsTipLayout = (RelativeLayout) findViewById(R.id.ddnstip_layout);
        idLayout = (RelativeLayout) findViewById(R.id.id_layout);
        conmodeLayout = (RelativeLayout) findViewById(R.id.conmode_layout);
        saveBtn = (Button) findViewById(R.id.save_btn);
        sslBox = (CheckBox) findViewById(R.id.ssl_box);
        // The SSL box only mirrors cam.ssl, which is set at the end of this method. The user
        // cannot toggle it, and saveAction does not read it.
        sslBox.setClickable(false);
        ddnsTipBox = (CheckBox) findViewById(R.id.ddns_tip_box);//是否为外网连接
        // When checked, saveAction also requires the host and port fields, even if the mode is
        // P2P.
        ddnsTipBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ddnsLayout.setVisibility(View.VISIBLE);
                else
                    ddnsLayout.setVisibility(View.GONE);
            }
        });
        RadioGroup conMode = (RadioGroup) findViewById(R.id.conGroup);
        // Only these two buttons change internet_mode. P2P labels the ID as required, and DDNS
        // labels it as optional.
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
                    default:
                        break;
                }
            }
        });
        aliasEdit.setText(cam.alias);
        idEdit.setText(cam.id);
        // Without a key listener the ID field takes no typed input, so saveAction reads back the
        // stored ID.
        idEdit.setKeyListener(null);
        userEdit.setText(cam.user);
        pwdEdit.setText(cam.pwd);
        internet_mode = cam.internet_mode;

        if (cam.internet_mode == Ipcamera.NET_DDNS) {
            // The radio listener is already attached, so check() runs it as well. That shows the
            // DDNS fields and sets internet_mode to DDNS again.
            conMode.check(R.id.ddnsCon);
            ddnsNameEdit.setText(String.valueOf(cam.ddns_host));   //获取DNS 名称
            ddnsPortEdit.setText(String.valueOf(cam.ddns_port));   //获取DNS 端口
        } else if (cam.internet_mode == Ipcamera.NET_P2P) {
            conMode.check(R.id.p2pCon);
            ddnsTipLayout.setVisibility(View.GONE);
            ddnsLayout.setVisibility(View.GONE);
        } else {
            // For modes other than P2P and DDNS, the connection mode choice and DDNS fields are hidden
            // entirely.
            conmodeLayout.setVisibility(View.GONE);
            ddnsLayout.setVisibility(View.GONE);
        }
        if (cam.ssl == 1) {
            sslBox.setChecked(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back closes the screen with the transition from CamUtils. Save closes it only when
     * saveAction accepts the form.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                CamUtils.activityLaunchAnim(this);
                break;
            case R.id.save_btn:
                if (saveAction())
                    finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and leaves the screen open with a toast when alias or user is empty, or when
     * DDNS is in use and host or port is empty. It returns true in every other case, whether or
     * not anything changed.
     */
    private boolean saveAction() {
        alias = aliasEdit.getText().toString();
        if (alias.equals("")) {
            CamUtils.showShortToast(this, getString(R.string.input_alias_tip));
            return false;
        }
        user = userEdit.getText().toString();
        if (user.equals("")) {
            CamUtils.showShortToast(this, getString(R.string.input_name_tip));
            return false;
        }
        id = idEdit.getText().toString();

        // Host and port are read when the mode is DDNS or the tip box is checked, but they are
        // written to the camera below only in DDNS mode.
        if (internet_mode == Ipcamera.NET_DDNS || ddnsTipBox.isChecked()) {
            ddnsHost = ddnsNameEdit.getText().toString();
            ddnsPort = ddnsPortEdit.getText().toString();
            if (ddnsHost.equals("") || ddnsPort.equals("")) {
                CamUtils.showShortToast(this, getString(R.string.input_host_port_tip));
                return false;
            }
        }
        pwd = pwdEdit.getText().toString();

        // ddnsPort is null until a DDNS branch has read it, and null counts as matching. ddnsHost
        // starts as "" and is compared as it is. For example, a P2P camera whose stored host is ""
        // and whose fields are untouched only gets the no-change toast.
        if (alias.equals(cam.alias) && user.equals(cam.user) && pwd.equals(cam.pwd)
                && internet_mode == cam.internet_mode
                && ddnsHost.equals(cam.ddns_host) && (ddnsPort == null || ddnsPort.equals(String.valueOf(cam.ddns_port)))) {

            CamUtils.showShortToast(this, getString(R.string.no_params_modify));
        } else {
            cam.alias = alias;
            cam.user = user;
            cam.pwd = pwd;
            cam.internet_mode = internet_mode;
            if (internet_mode == Ipcamera.NET_DDNS) {
                cam.ddns_host = ddnsHost;
                cam.ddns_port = Integer.valueOf(ddnsPort);
            }
            System.out.println("OK ");
            // editCam receives the same object that already sits in cameraList, now holding the
            // new values.
            MainActivity.getMainActivityCtx().editCam(cam);
            CamUtils.startActivity(this, MainActivity.class, null);
        }
        return true;
    }
}
