/*
 * Immutable menu entry holding a title, the id reported back on click, and a drawable resource for
 * its icon; the Context argument is not stored.
 */
package com.solbevex.view;

import android.content.Context;

/**
 * 弹出菜单的一项
 */
public class ActionItem {
	public final String title;
	public final int actionId;
	public final int icon;

	public ActionItem(Context context, String title, int actionId, int icon) {
		this.title = title;
		this.actionId = actionId;
		this.icon = icon;
	}
}
