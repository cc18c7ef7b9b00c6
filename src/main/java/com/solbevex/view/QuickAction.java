/*
 * Popup menu built in code. Each added ActionItem gets one white text row in a vertical dark-grey
 * LinearLayout, and the popup drops down below an anchor view. Tapping a row closes the popup
 * first, then passes the item's actionId to the listener if one is set.
 */
package com.solbevex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点击“更多”弹出的竖排菜单
 */
public class QuickAction extends PopupWindow {

	public interface OnClickQuickActionListener {
		public void OnClickQuickAction(int actionId);
	}

	private final Context context;
	private final LinearLayout root;
	private OnClickQuickActionListener listener;

	public QuickAction(Context context) {
		super(context);
		this.context = context;
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.DKGRAY);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a background lets outside touches dismiss the popup on older platform versions.
		setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		// Focusable, so the back key closes the popup.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addQuickActionItem(final ActionItem item) {
		TextView tv = new TextView(context);
		tv.setText(item.title);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// Padding is in raw pixels, not dp.
		tv.setPadding(24, 16, 32, 16);
		tv.setCompoundDrawablePadding(12);
		// Icon on the left of the text; 0 for the other sides means no drawable.
		tv.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed even when no listener is set.
				dismiss();
				if (listener != null) {
					listener.OnClickQuickAction(item.actionId);
				}
			}
		});
		root.addView(tv);
	}

	public void setOnClickQuickActionListener(OnClickQuickActionListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// Shown below the anchor with the left edges aligned.
		showAsDropDown(anchor);
	}
}
