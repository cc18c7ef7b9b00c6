/*
 * Signs a user in through CgiNetUtils.login and opens MainActivity, or lets them enter without an
 * account. Focus and text listeners on the fields decide whether the login button looks and acts
 * enabled. The button starts a worker thread that posts the reply's result code to a main-thread
 * Handler. The Handler saves remembered credentials and moves on, shows a verify-code image, or
 * shows an error toast. The session id from each reply is kept in sid and reused for the verify
 * image, a retry with a code, and the hand-off to MainActivity.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.internet.NetUtils;
import com.solbevex.jsonbean.LoginResult;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

public class LoginActivity extends Activity implements View.OnClickListener
{
    ImageView pwdClear;
    ImageView usernameClear;

    EditText accountEdit;
    EditText pwdEdit;
    EditText codeEdit;

    RelativeLayout verifyTextLayout;

    WebView webView;

    Button loginBtn;
    Button registerBtn;
    Button enterBtn;

    CheckBox nameRemember;
    CheckBox pwdRemember;

    String account;
    String pwd;
    /**
     * Session id from the last parsed login reply; null until one arrives.
     */
    String sid;

    /**
     * Codes compared with msg.what in the handler. Any value of zero or above counts as success,
     * not only LOGIN_SUCCESS, and LOGIN_ERROR falls into the error-toast branch.
     */
    final int LOGIN_SUCCESS = 0;
    final int LOGIN_ERROR = -1;
    final int NEED_VERIFY = -3;
    final int NET_ERROR = -2;
    /**
     * Bounds for the number added to the verify image URL in refreshCode. RANDOM_MIN is only
     * subtracted, so the value drawn runs from 0 to 65534.
     */
    final int RANDOM_MAX = 65535;
    final int RANDOM_MIN = 1;

    /**
     * Built as an activity field, so it runs on the main thread and may touch views. userLogin's
     * worker posts exactly one result code to it per attempt.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            int result = msg.what;
            if (result >= 0)
            {
                // On success the typed name and password are stored through CamUtils.xorScramble,
                // each only when its remember box is checked. Otherwise an empty string is stored
                // under that key, replacing any earlier saved value.
                SharedPreferences sp = getSharedPreferences("account_info", Context.MODE_PRIVATE);
                String user = accountEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                CamUtils.xorScramble(pwd);

                SharedPreferences.Editor editor = sp.edit();

                String suser = "";
                String spwd = "";

                if (nameRemember.isChecked())
                    suser = CamUtils.xorScramble(user);

                if (pwdRemember.isChecked())
                    spwd = CamUtils.xorScramble(pwd);

                editor.putString("accout", suser);
                editor.putString("pwd", spwd);

                // These keys, spelling included, must match the reads in initWidget.
                editor.putBoolean("remeber_username", nameRemember.isChecked());
                editor.putBoolean("remeber_pwd", pwdRemember.isChecked());
                editor.commit();

                // Hands the sid from the reply to MainActivity. finish removes the login screen
                // from the back stack.
                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                i.putExtra("sid", sid);
                startActivity(i);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
            }
            else if (result == NEED_VERIFY)
            {
                // The server wants a code: reveal the code row and load an image for the sid just
                // received.
                verifyTextLayout.setVisibility(View.VISIBLE);
                refreshCode();
            }
            else
            {
                // Any other negative code shows a toast. NET_ERROR (-2) gives the loading-failure
                // text, and everything else, for example LOGIN_ERROR (-1), the wrong-password
                // text.
                Toast.makeText(LoginActivity.this, getString(result == NET_ERROR ? R.string.loading_fail : R.string.error_pwd), Toast.LENGTH_SHORT).show();
            }
        }

    };

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initWidget();
    }

    /**
     * Finds the views and wires the listeners that keep the clear icons and login button in step
     * with the fields. It then restores the saved credentials and remember flags.
     */
    private void initWidget()
    {
        nameRemember = (CheckBox) findViewById(R.id.name_remember);
        pwdRemember = (CheckBox) findViewById(R.id.passward_remember);

        verifyTextLayout = (RelativeLayout) findViewById(R.id.login_verify_layout);
        verifyTextLayout.setVisibility(View.GONE);

        pwdClear = (ImageView) findViewById(R.id.login_password_clear);
        usernameClear = (ImageView) findViewById(R.id.login_username_clear);

        enterBtn = (Button) findViewById(R.id.enter_btn);
        registerBtn = (Button) findViewById(R.id.register_btn);
        loginBtn = (Button) findViewById(R.id.login_btn);
        // Only the disabled look is set here; the listeners below change it as the fields change.
        loginBtn.setBackgroundResource(R.drawable.button_red_dis);

        webView = (WebView) findViewById(R.id.login_verify_webview);

        accountEdit = (EditText) findViewById(R.id.login_username);
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // On focus gain with text, the clear icon shows, and login is enabled only if the
                // password is filled too. Losing focus, or an empty field, hides the icon and
                // disables login whatever the other field holds.
                if (hasFocus && accountEdit.getText().toString().length() > 0)
                {
                    usernameClear.setVisibility(View.VISIBLE);
                    if (pwdEdit.getText().toString().length() > 0)
                    {
                        loginActionEnable();
                    }
                    else
                        loginActionDisable();

                }
                else
                {
                    usernameClear.setVisibility(View.INVISIBLE);
                    loginActionDisable();
                }
            }
        });
        accountEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Same rule after every edit, with no code required. Once account and password are
                // both filled, login is enabled even while the code row is shown.
                if (s.length() > 0)
                {
                    usernameClear.setVisibility(View.VISIBLE);
                    if (pwdEdit.getText().length() > 0)
                        loginActionEnable();
                    else
                        loginActionDisable();
                }
                else
                {
                    usernameClear.setVisibility(View.INVISIBLE);
                    loginActionDisable();
                }
            }
        });

        pwdEdit = (EditText) findViewById(R.id.login_password);
        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus && pwdEdit.getText().toString().length() > 0)
                {
                    pwdClear.setVisibility(View.VISIBLE);
                    if (accountEdit.getText().toString().length() > 0)
                    {
                        loginActionEnable();
                    }
                    else
                        loginActionDisable();
                }
                else
                {
                    pwdClear.setVisibility(View.INVISIBLE);
                    loginActionDisable();
                }
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    pwdClear.setVisibility(View.VISIBLE);
                    if (accountEdit.getText().length() > 0)
                        loginActionEnable();
                    else
                        loginActionDisable();
                }
                else
                {
                    pwdClear.setVisibility(View.INVISIBLE);
                    loginActionDisable();
                }
            }
        });
        
        codeEdit = (EditText) findViewById(R.id.login_verify);
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The code field's listeners are the only ones that demand all three fields
                // filled.
                if (hasFocus && pwdEdit.getText().toString().length() > 0 && accountEdit.getText().toString().length() > 0
                        && codeEdit.getText().toString().length() > 0)
                {
                    loginActionEnable();
                }
                else
                {
                    loginActionDisable();
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0 && accountEdit.getText().toString().length() > 0 && pwdEdit.getText().toString().length() > 0)
                {
                    loginActionEnable();
                }
                else
                {
                    loginActionDisable();
                }
            }
        });
        
        SharedPreferences sp = getSharedPreferences("account_info", MODE_PRIVATE);

        // Saved values go through CamUtils.xorScramble again on read, the same call used when they
        // were stored.
        account = CamUtils.xorScramble(sp.getString("accout", ""));
        pwd = CamUtils.xorScramble(sp.getString("pwd", ""));

        if (account != null)
        {
            // The text watchers are attached above, so these setText calls fire them and set the
            // clear icons and button look from the restored values.
            accountEdit.setText(account);
            pwdEdit.setText(pwd);
        }

        // Defaults when nothing was saved yet: remember the name, not the password.
        boolean remName = sp.getBoolean("remeber_username", true);
        boolean remPwd = sp.getBoolean("remeber_pwd", false);

        MyLog.p("remName=" + remName);
        MyLog.p("remPwd=" + remPwd);

        nameRemember.setChecked(remName);
        pwdRemember.setChecked(remPwd);

        pwdClear.setOnClickListener(this);
        usernameClear.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        // Touching the code image loads a new one. Returning false leaves the touch for the
        // WebView to handle as well.
        webView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    refreshCode();

                return false;
            }
        });
    }

    /**
     * Enabling restores the normal background and makes the button clickable; loginActionDisable
     * reverses both.
     */
    private void loginActionEnable()
    {
        loginBtn.setBackgroundResource(R.drawable.login_button_selector);
        loginBtn.setClickable(true);
    }

    private void loginActionDisable()
    {
        loginBtn.setBackgroundResource(R.drawable.button_red_dis);
        loginBtn.setClickable(false);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.login_username_clear:
                accountClear();
                break;
            case R.id.login_password_clear:
                pwdClear();
                break;
            case R.id.login_btn:
                userLogin();
                break;
            case R.id.enter_btn:
                noAccountEnter();
                break;

        }
    }

    /**
     * Opens MainActivity without logging in. sid is null unless an earlier reply on this screen
     * set it.
     */
    private void noAccountEnter()
    {
        Intent i = new Intent(LoginActivity.this, MainActivity.class);
        i.putExtra("sid", sid);
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    private void refreshCode()
    {
        MyLog.p("refreshCode---------");

        // random suffix keeps the verify image from being cached
        int random = (int) Math.round(Math.random() * (RANDOM_MAX - RANDOM_MIN));
        // The URL is the verify head, then sid, then '&' and the random number. For example,
        // Math.random() returning 0.5 gives round(0.5 * 65534) = 32767.
        webView.loadUrl(CgiNetUtils.CGI_VERIFY_HEAD + sid + "&" + random);
    }

    private void accountClear()
    {
        accountEdit.setText(null);
        usernameClear.setVisibility(View.INVISIBLE);
        loginActionDisable();
    }

    private void pwdClear()
    {
        pwdEdit.setText(null);
        pwdClear.setVisibility(View.INVISIBLE);
        loginActionDisable();
    }

    /**
     * Does the login on a new thread, one per tap, and reports back only through handler.
     */
    private void userLogin()
    {
        new Thread()
        {
            public void run()
            {
                account = accountEdit.getText().toString();
                pwd = pwdEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String result;

                // A typed code is sent along with the current sid. With no code, both are sent as
                // null.
                if (code.length() != 0)
                    result = CgiNetUtils.login(account, pwd, code, sid);
                else
                    result = CgiNetUtils.login(account, pwd, null, null);

                // no answer, or one without a result, is reported as a failed log-in
                int what = NET_ERROR;
                if (result != null)
                {
                    try
                    {
                        Gson gson = new Gson();
                        // Any exception while parsing, such as a non-numeric result string, leaves
                        // what at NET_ERROR. Because sid is assigned before the number is parsed,
                        // sid may still be updated in that case.
                        LoginResult loginResult = gson.fromJson(result, LoginResult.class);

                        sid = loginResult.sid;

                        what = Integer.valueOf(loginResult.result);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(what);
            }
        }.start();
    }
    
    /**
     * The Set button opens the system wireless settings; Cancel only closes the dialog.
     */
    public void setNetworkDialog(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.HoloAlertDialog));
        builder.setTitle(R.string.network_set_tip);
        builder.setMessage(getString(R.string.network_unavailable_tip));
        builder.setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = null;
                // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                if (Build.VERSION.SDK_INT > 10)
                {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }
                else
                {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction(Intent.ACTION_VIEW);
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        JPushInterface.onResume(this);
        // Checked on every resume, so the offline dialog reappears each time the screen returns
        // without a connection.
        if(!NetUtils.isConn(getApplicationContext()))
        {
            setNetworkDialog(this);
        }
        
        Bundle b = getIntent().getExtras();
        // An intent carrying 'accout' fills both fields and logs in straight away. The locals
        // account and pwd shadow the fields of the same name.
        if(b!=null && b.getString("accout") != null)
        {
            String account = b.getString("accout");
            String pwd = b.getString("pwd");
            pwdEdit.setText(pwd);
            accountEdit.setText(account);
            // logs in once, not again on each return to this screen
            getIntent().removeExtra("accout");
            userLogin();
        }
    };
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        JPushInterface.onPause(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }

}
