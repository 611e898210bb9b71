/*
 * Robolectric tests of the splash screen's timing. Each test launches SplashActivity, advances the
 * main looper's clock in steps, and checks three things: the background drawable, whether the
 * activity is finishing, and which activity it started. The first test leaves the start flag
 * unset, while the second stores it through UtilFile before launching.
 */
package co.kr.welrivia.lockcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import co.kr.welrivia.lockcam.aes.UtilFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDrawable;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * The package's own launch intent gives the activity the intent a launcher would send, and
	 * setup() runs it through create, start and resume.
	 */
	private SplashActivity launch() {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("co.kr.welrivia.lockcam");
		return Robolectric.buildActivity(SplashActivity.class, main).setup().get();
	}

	@Test
	public void firstLaunchShowsGuideThenOpensMainAfterFourSeconds() {
		SplashActivity splash = launch();
		// Two 2000 ms steps split the four seconds. At the halfway mark the guide must already be
		// showing and nothing may have been started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		ShadowDrawable guide = shadowOf(splash.findViewById(R.id.main).getBackground());
		assertEquals(R.drawable.guide, guide.getCreatedFromResId());
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterLaunchOpensMainAfterTwoSecondsWithoutGuide() {
		UtilFile.setStart(RuntimeEnvironment.getApplication(), true);
		SplashActivity splash = launch();
		// Stepping 1900 ms and then 100 ms pins the switch to the two-second mark. The activity is
		// not finishing at 1900 ms but is finishing by 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		assertNotEquals(R.drawable.guide,
				shadowOf(splash.findViewById(R.id.main).getBackground()).getCreatedFromResId());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
