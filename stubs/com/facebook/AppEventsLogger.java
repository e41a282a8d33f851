/*
 * Stand-in for the Facebook SDK's AppEventsLogger, which reports to Facebook's servers that
 * these machines can't reach. It only logs the call.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + applicationId);
	}
}
