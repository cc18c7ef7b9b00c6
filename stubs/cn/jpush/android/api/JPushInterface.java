/*
 * Stand-in for the JPush client SDK (not served by the registries here). It keeps the stopped
 * flag, the notification builders and a registration id that exists once init has run. A push
 * reaching the phone is the broadcast the SDK would send to the app's receiver: see deliver().
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static String registrationId = "";
	private static boolean stopped = false;
	private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();
	private static int notificationId = 0;

	/** the SDK's own logging: nothing to log here */
	public static void setDebugMode(boolean enable) {
	}

	/** init registers the phone: from then on it has a registration id */
	public static synchronized void init(Context context) {
		if (registrationId.length() == 0) {
			registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
			Intent i = new Intent(ACTION_REGISTRATION_ID);
			i.putExtra(EXTRA_REGISTRATION_ID, registrationId);
			i.setPackage(context.getPackageName());
			context.sendBroadcast(i);
		}
	}

	public static synchronized String getRegistrationID(Context context) {
		return registrationId;
	}

	public static synchronized void stopPush(Context context) {
		stopped = true;
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
	}

	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}

	/** quiet hours only matter to the system notifications the SDK would draw, which deliver() does not */
	public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
	}

	public static synchronized void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * A notification for this phone, as the push service would hand it to the app: the SDK
	 * broadcasts NOTIFICATION_RECEIVED and, once the user opens it, NOTIFICATION_OPENED, each with
	 * the alert text and the JSON extras. Nothing is delivered while push is stopped.
	 */
	public static synchronized boolean deliver(Context context, String action, String alert, String extraJson) {
		if (stopped || registrationId.length() == 0) {
			return false;
		}
		Bundle b = new Bundle();
		b.putString(EXTRA_ALERT, alert);
		b.putString(EXTRA_EXTRA, extraJson);
		b.putInt(EXTRA_NOTIFICATION_ID, ++notificationId);
		Intent i = new Intent(action);
		i.putExtras(b);
		i.setPackage(context.getPackageName());
		context.sendBroadcast(i);
		return true;
	}
}
