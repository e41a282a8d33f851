package jp.norvavex.pigpuzzlehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The game screen, and what the native game calls on it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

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
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		View banner = ((RelativeLayout) content.getChildAt(1)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
				.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(List.of("activateApp YOUR_FACEBOOK_APP_ID"), logs("AppEventsLogger"));

		controller.pause().stop().destroy();
		assertEquals(List.of("loadAd", "resume", "pause", "destroy"), logs("AdView"));
	}
}
