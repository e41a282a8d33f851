package jp.norvavex.pigpuzzlehan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm that pigpuzzle.showLocalNotification sets reaches this receiver. It posts the
 * message under the tag as notification id, and a tap opens the app.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("notification_id", 0);
		String message = intent.getStringExtra("message");

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PendingIntent content = PendingIntent.getActivity(context, id, launch, 0);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setTicker(message)
				.setContentIntent(content)
				.setAutoCancel(true)
				.build();

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
