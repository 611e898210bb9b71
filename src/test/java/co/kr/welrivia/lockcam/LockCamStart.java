package co.kr.welrivia.lockcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher would, under Robolectric: opens the manifest's launcher activity,
 * lets its delays pass, then opens each activity that the showing one asks for, printing each.
 * Run it by name: mvn -q test -Dtest=LockCamStart
 */
@RunWith(RobolectricTestRunner.class)
public class LockCamStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.class.getPackage().getName());
		while (intent != null) {
			Class<? extends Activity> screen =
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			System.out.println("Showing " + screen.getSimpleName());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}
}
