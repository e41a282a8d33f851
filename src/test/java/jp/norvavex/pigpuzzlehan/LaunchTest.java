/*
 * Finds the launcher activity through the package's launch intent rather than by name, then checks
 * that it is TitleActivity. After 2.2 s of real time and a drained main looper, it must have
 * started pigpuzzle and be finishing. The game built from that intent must then be shown.
 */
package jp.norvavex.pigpuzzlehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: the splash, then the game screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsSplashThenOpensGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity title = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertTrue(title instanceof TitleActivity);

		// The wait is in real time, and idle then runs the main thread's queued work.
		Thread.sleep(2200);
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(app.getPackageName() + ".pigpuzzle", next.getComponent().getClassName());
		assertTrue(title.isFinishing());
		Activity game = Robolectric.buildActivity(pigpuzzle.class, next).setup().get();
		assertTrue(game.getWindow().getDecorView().isShown());
	}
}
