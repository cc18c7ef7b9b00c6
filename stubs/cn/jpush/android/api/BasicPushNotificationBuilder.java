/* Stand-in for the JPush SDK's notification builder: it only holds what the app sets. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int notificationFlags;
	public int statusBarDrawable;

	public BasicPushNotificationBuilder(Context context) {
	}
}
