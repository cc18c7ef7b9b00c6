/*
 * First-run consent dialog owned by WelcomeActivity. It shows a message with a tappable
 * privacy-policy link that opens UserPrivacyMsgShowActivity, in Chinese for zh locales and English
 * otherwise. Refuse clears MyApplication.isAgreed and finishes the parent. Agree stores
 * isFirstRun=false in the "share" preferences, sets isAgreed, starts MainActivity and dismisses
 * the dialog. Creating the dialog writes isFirstRun=true, so the flag stays set until the user
 * agrees.
 */
package com.solbevex.swift;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbevex.utils.CamUtils;

import java.util.Locale;

public class PolicyMsgShowDialog extends AlertDialog {

    Button policy_sure;
    Button policy_refuse;
    TextView policy_msg;
    boolean policy_refuse_click;
    boolean policy_sure_click;

    View group;
    private WelcomeActivity m_parent;
    String msg_start = "感谢你选择使用 Swift WiFi Cam! \n我们做了诸多保护用户个人信息的努力，在使用我们服务前请认真阅读并同意";
    String msg_start_en = "Thank you for choosing Swift WiFi Cam! \nWe have made many efforts to protect users personal information. Please read and agree before using our services.";
    String msg_user_agreement = "";
    String msg_user_agreement_en = "";
    String msg_privacy = "《隐私政策》";
    String msg_privacy_en = "\"Privacy Policy\"";
    String msg_end = "了解信息的使用情况与自主选择的权利。\n我们将严格按照《隐私政策》为你提供服务。";
    String msg_end_en = "Understand the use of information and the right to choose freely.\nWe will provide services to you in strict accordance with the \"Privacy Policy\"";

    /**
     * The layout is inflated and passed to setView here, before the dialog is shown, because
     * AlertDialog builds its content in onCreate, where findViewById then locates these views.
     */
    public PolicyMsgShowDialog(WelcomeActivity parent) {
        super(parent);
        m_parent = parent;

        setTitle("");
        setCanceledOnTouchOutside(false);
        LayoutInflater inflate = (LayoutInflater)
                parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        group = inflate.inflate(R.layout.policy_message_show, null, false);
        setView(group);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        policy_msg = (TextView) findViewById(R.id.policy_message);
        policy_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        SpannableStringBuilder multiWord = new SpannableStringBuilder();
        SpannableStringBuilder user = new SpannableStringBuilder();
        SpannableStringBuilder privacy = new SpannableStringBuilder();
        int user_length = msg_user_agreement.length();
        // The privacy lengths cover the whole link text, so the clickable span runs from the first
        // to the last character of the link.
        int privacy_length = msg_privacy.length();
        int user_length_en = msg_user_agreement_en.length();
        int privacy_length_en = msg_privacy_en.length();
            ClickableSpan policy_clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the link opens the policy screen with only the privacy section
                    // flagged for display.
                    Intent MsgShow = new Intent(m_parent, UserPrivacyMsgShowActivity.class);
                    MsgShow.putExtra("UserShow", false);
                    MsgShow.putExtra("PrivacyShow", true);
                    m_parent.startActivity(MsgShow);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xff0fc7a0);        //Set links color
                    ds.setUnderlineText(false);     //No underline on links
                }
            };
        String lng = "en";
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        Log.e("uccam", "--------------language: " + language + "-------------");

        // A "zh" language code in any letter case selects the Chinese text; every other language
        // keeps the English text.
        if( language.equals("ZH") ){
            lng = "";
        }else if( language.equals("Zh") ){
            lng = "";
        }else if( language.equals("zH") ){
            lng = "";
        }else if( language.equals("zh") ){
            lng = "";
        }
            if(lng == "") {
                privacy.append(msg_privacy);
                privacy.setSpan(policy_clickableSpan, 0, privacy_length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                multiWord.append(msg_start);
                // Span offsets inside privacy are relative to that builder; appending it to
                // multiWord carries the span along, shifted to where the link lands after the
                // intro text.
                multiWord.append(user.append(privacy));
                multiWord.append(msg_end);
            }
            else {
                privacy.append(msg_privacy_en);
                privacy.setSpan(policy_clickableSpan, 0, privacy_length_en, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                multiWord.append(msg_start_en);
                multiWord.append(user.append(privacy));
                multiWord.append(msg_end_en);
            }

        policy_msg.setText(multiWord);
        // LinkMovementMethod replaces the scrolling method set earlier; it still scrolls and is
        // also what delivers taps to the ClickableSpan. The transparent highlight avoids a
        // coloured box while the link is pressed.
        policy_msg.setMovementMethod(LinkMovementMethod.getInstance());
        policy_msg.setHighlightColor(Color.TRANSPARENT);

        policy_refuse = (Button) findViewById(R.id.policy_refuse);
        policy_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policy_refuse_click = true;
                // The parent activity is finished, so refusing leaves the welcome flow rather than
                // only closing the dialog.
                MyApplication.isAgreed = false;
                m_parent.finish();
            }
        });

        policy_sure = (Button) findViewById(R.id.policy_sure);
        policy_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policy_sure_click = true;
                SharedPreferences sharedPreferences = m_parent.getSharedPreferences("share", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFirstRun", false);
                // commit() writes synchronously, so the flag is saved before MainActivity starts.
                editor.commit();
                MyApplication.isAgreed = true;
                CamUtils.startActivity(m_parent, MainActivity.class, null);
                dismiss();
            }
        });

        // The listeners above are only registered in this method, so on first creation neither can
        // have fired yet. This block therefore runs whenever the dialog is built.
        if (!policy_refuse_click && !policy_sure_click){
            Log.e("scope", "policy_refuse_click and policy_sure_click both unclick");
            //Neither button clicked yet: keep the first-run flag set
            SharedPreferences sharedPreferences = m_parent.getSharedPreferences("share", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirstRun", true);
            editor.commit();
        }
    }

}
