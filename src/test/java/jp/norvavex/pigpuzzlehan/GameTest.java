/*
 * Exercises the game activity pigpuzzle through its showDialog commands and its static helpers.
 * Each test builds the activity with Robolectric and reads the effects from shadows: started
 * intents, the latest dialog, preferences, the clipboard, alarms and notifications. Log tags such
 * as cocos2dcpp, AdView and pigorderlog record calls in order. logs turns one tag's entries into a
 * list of messages for exact comparison, and PurchaseTest uses it too.
 */
package jp.norvavex.pigpuzzlehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game screen, and what the native game calls on it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Keeps only each entry's message, in logged order, so tests compare whole sequences; a tag
	 * with no entries gives an empty list.
	 */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void gameScreenShowsEngineViewWithBannerAtBottom() {
		ActivityController<pigpuzzle> controller = Robolectric.buildActivity(pigpuzzle.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// Child 0 of the content frame is the engine view; child 1 is a RelativeLayout laid over
		// it that holds the banner.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		View banner = ((RelativeLayout) content.getChildAt(1)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
				.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(List.of("activateApp YOUR_FACEBOOK_APP_ID"), logs("AppEventsLogger"));

		controller.pause().stop().destroy();
		// resume comes from setup's onResume, and pause and destroy follow the controller's
		// lifecycle calls, so the banner tracks the activity's lifecycle.
		assertEquals(List.of("loadAd", "resume", "pause", "destroy"), logs("AdView"));
	}

	private static pigpuzzle start() {
		return Robolectric.buildActivity(pigpuzzle.class).setup().get();
	}

	@Test
	public void showSiteAndYotonOpenTheirPages() {
		pigpuzzle game = start();
		game.showDialog("show_site", "http://studio.example/app");
		Intent site = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(Uri.parse("http://studio.example/app"), site.getData());

		// Without the package installed, goto_yoton falls back to that package's store page.
		game.showDialog("goto_yoton", "");
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=jp.norvavex.PigFarmCnt"),
				shadowOf(game).getNextStartedActivity().getData());

		PackageInfo yoton = new PackageInfo();
		yoton.packageName = "jp.norvavex.PigFarmCnt";
		yoton.applicationInfo = new ApplicationInfo();
		yoton.applicationInfo.packageName = yoton.packageName;
		// Once the package is installed, the same command starts its YotonGame activity directly
		// instead, in a new task.
		shadowOf(game.getPackageManager()).installPackage(yoton);
		game.showDialog("goto_yoton", "");
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals("jp.norvavex.PigFarmCnt.YotonGame", started.getComponent().getClassName());
		// The flags are compared as a whole, so any extra flag would fail this check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, started.getFlags());
	}

	/**
	 * Opens the review dialog and checks its title and that btn_layout holds exactly three
	 * buttons, which the tests press by index.
	 */
	private static LinearLayout review(pigpuzzle game, String title) {
		game.showDialog("request_review", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, ((TextView) dialog.findViewById(R.id.title_textView)).getText().toString());
		LinearLayout buttons = dialog.findViewById(R.id.btn_layout);
		assertEquals(3, buttons.getChildCount());
		return buttons;
	}

	@Test
	public void reviewRequestAsksUntilRatedOrRefused() {
		pigpuzzle game = start();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
		// Button 1 only closes the dialog: the review flag stays false, so the request can be
		// shown again.
		review(game, "請評價").getChildAt(1).performClick();
		assertFalse(prefs.getBoolean("review", false));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Button 2 sets the flag without opening anything.
		review(game, "請評價").getChildAt(2).performClick();
		assertTrue(prefs.getBoolean("review", false));
		assertNull(shadowOf(game).getNextStartedActivity());

		// Clearing the preferences lets the dialog show again, this time for button 0, which both
		// sets the flag and opens the app's store page.
		prefs.edit().clear().commit();
		review(game, "請評價").getChildAt(0).performClick();
		assertTrue(prefs.getBoolean("review", false));
		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=jp.norvavex.pigpuzzlehan"),
				shadowOf(game).getNextStartedActivity().getData());

		Dialog last = ShadowDialog.getLatestDialog();
		// With the flag set, the request shows no new dialog and logs instead; that message is the
		// fourth one under pigorderlog.
		game.showDialog("request_review", "");
		assertSame(last, ShadowDialog.getLatestDialog());
		assertEquals("pigorderlog: already request review", logs("pigorderlog").get(3));
	}

	@Test
	public void japaneseMessagesUnderJa() {
		// Locale.JAPAN as the default picks the Japanese title.
		Locale.setDefault(Locale.JAPAN);
		review(start(), "レビューのお願い");
	}

	@Test
	public void shareGoesToMatchingAppElsePlainSend() {
		pigpuzzle game = start();
		// No app answers a text/plain SEND yet, so the command falls back to a SEND with no
		// component.
		game.showDialog("line", "hello");
		Intent plain = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, plain.getAction());
		assertNull(plain.getComponent());
		assertEquals("hello", plain.getStringExtra(Intent.EXTRA_TEXT));

		String[] apps = {"com.twitter.android", "com.facebook.katana", "jp.naver.line.android"};
		for (String app : apps) {
			ResolveInfo info = new ResolveInfo();
			info.nonLocalizedLabel = app;
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".Share";
			info.activityInfo.applicationInfo = new ApplicationInfo();
			// Registers each app as a handler of text/plain SEND, so the share commands can find
			// them by package.
			shadowOf(game.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
		}
		String[] titles = {"twitter", "facebook", "line"};
		for (int i = 0; i < titles.length; i++) {
			// Each command must pick the app at the same index, for example titles[1] reaching
			// apps[1], and pass its message on as the text.
			game.showDialog(titles[i], "text " + i);
			Intent sent = shadowOf(game).getNextStartedActivity();
			assertEquals(apps[i], sent.getComponent().getPackageName());
			assertEquals("text " + i, sent.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void bannerIndicatorInterstitialAndClipboard() throws Exception {
		pigpuzzle game = start();
		// Child 1 of the content frame is the overlay layout, and at start the banner is its only
		// child.
		ViewGroup overlay = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
		View banner = overlay.getChildAt(0);
		game.showDialog("hide_adview", "");
		assertEquals(0, overlay.getChildCount());
		game.showDialog("show_adview", "");
		assertSame(banner, overlay.getChildAt(0));
		// Hiding pauses the banner and showing resumes it, after the loadAd and resume from
		// startup.
		assertEquals(List.of("loadAd", "resume", "pause", "resume"), logs("AdView"));

		game.showDialog("show_indicator", "");
		Dialog indicator = ShadowDialog.getLatestDialog();
		assertTrue(indicator instanceof ProgressDialog && indicator.isShowing());
		game.showDialog("hide_indicator", "");
		// The close is checked only after 2.2 s of real time and a drained main looper, so a
		// delayed close still counts.
		Thread.sleep(2200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(indicator.isShowing());

		game.showDialog("show_interstitial_ad", "");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertNotEquals(indicator, ad);
		// Dismissing the placeholder runs its dismiss listener, which calls the ad listener's
		// onAdClosed.
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// A second request must open a new placeholder dialog rather than reuse the closed one.
		game.showDialog("show_interstitial_ad", "");
		assertNotEquals(ad, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The message is copied to the clipboard as it is, and a toast confirms the copy.
		game.showDialog("copy_uid", "uid-42");
		assertEquals("uid-42", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("我复制的ID", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitDialogAndCommandsThatDoNothing() {
		pigpuzzle game = start();
		// Neither show_adcrops nor an unknown command starts an activity or shows a dialog.
		game.showDialog("show_adcrops", "");
		game.showDialog("no_such_command", "");
		assertNull(shadowOf(game).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());

		game.showDialog("show_exit_dialog", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要退出豬豬碰嗎？", shadowOf(dialog).getMessage());
		// The negative button just closes the dialog and tells the game nothing, so cocos2dcpp
		// stays empty.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of(), logs("cocos2dcpp"));

		Locale.setDefault(Locale.JAPAN);
		game.showDialog("show_exit_dialog", "");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("終了しますか？", shadowOf(dialog).getMessage());
		// Under Locale.JAPAN the message is Japanese, and the positive button tells the game to
		// exit, which is logged as exitApp.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("exitApp"), logs("cocos2dcpp"));
	}

	@Test
	public void staticCalls() {
		ShadowBuild.setVersionRelease("4.4.2");
		// The release string gives its major part, "4" for "4.4.2", and the non-numeric "Baklava"
		// gives "3".
		assertEquals("4", pigpuzzle.getOSVer());
		ShadowBuild.setVersionRelease("Baklava");
		assertEquals("3", pigpuzzle.getOSVer());

		String uuid = pigpuzzle.getUUID();
		// Parsing the string and printing it back must give the same text, so the UUID is in
		// canonical form.
		assertEquals(uuid, UUID.fromString(uuid).toString());

		Locale.setDefault(Locale.TAIWAN);
		// Locale.TAIWAN gives 1, and Locale.CHINA gives 0.
		assertEquals(1, pigpuzzle.isTaiwanChinese());
		Locale.setDefault(Locale.CHINA);
		assertEquals(0, pigpuzzle.isTaiwanChinese());
	}

	@Test
	public void localNotificationFiresAndCancels() {
		pigpuzzle game = start();
		// The arguments are the message, the delay in seconds and the id: 3600 s becomes an
		// RTC_WAKEUP alarm about 3,600,000 ms ahead, checked to within 1000 ms.
		pigpuzzle.showLocalNotification("come back", 3600, 7);
		ScheduledAlarm alarm = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(3600_000, alarm.triggerAtTime - System.currentTimeMillis(), 1000);

		try {
			// Firing the alarm's PendingIntent and draining the main looper delivers the broadcast
			// to LocalNotificationReceiver, which posts the notification under id 7.
			alarm.operation.send();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("come back", shadowOf(nm).getNotification(7).extras.getString(Notification.EXTRA_TEXT));

		// Cancelling with the same id removes the alarm.
		pigpuzzle.cancelLocalNotification(7);
		assertNull(shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}
}
