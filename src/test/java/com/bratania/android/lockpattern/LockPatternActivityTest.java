/*
 * Robolectric tests that drive LockPatternActivity with real touch events and check its result
 * code and the pattern extra it returns. The pattern comes back as a char array of cell digits, so
 * cells 0, 1, 2, 5, 8 return "01258". The helpers draw and answer are public static so other tests
 * can reuse them. answer takes the intent the caller last started, runs the pattern screen with
 * it, and feeds the outcome back through receiveResult.
 */
package com.bratania.android.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import co.kr.welrivia.lockcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockPatternActivityTest {

	/** Draws the cells (0 to 8, row by row) on the activity's pattern view with real touches. */
	public static void draw(Activity activity, int... cells) {
		View view = activity.findViewById(R.id.alp_42447968_view_lock_pattern);
		long t = SystemClock.uptimeMillis();
		// The loop runs one step past the last cell. Step 0 is DOWN, middle steps are MOVE, and
		// the extra step is UP on the last cell, clamped by Math.min. For cells 0 and 4 this gives
		// DOWN at 0, MOVE at 4, UP at 4. At least one cell is needed, since an empty array makes
		// the index -1.
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each touch lands on a cell's centre in a 3 by 3 grid, at (2·column+1)/6 of the width
			// and (2·row+1)/6 of the height. Cell 5 is column 2, row 1, so it lands at 5/6 of the
			// width and half the height. Event times rise by 1 ms per step.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
					view.getWidth() * (2 * (cell % 3) + 1) / 6f, view.getHeight() * (2 * (cell / 3) + 1) / 6f, 0));
		}
	}

	/** Draws the cells on the pattern screen that the caller asked for and hands the caller its result. */
	public static void answer(Activity caller, boolean create, int... cells) {
		// The caller must just have started the pattern request. That intent is read from the
		// caller's shadow and reused for the lock screen.
		Intent request = shadowOf(caller).getNextStartedActivity();
		LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class, request).setup().get();
		draw(lock, cells);
		// Creating a pattern takes a draw, a confirm, the same draw again and a second confirm, as
		// the creation test below does.
		if (create) {
			click(lock, R.id.alp_42447968_button_confirm);
			draw(lock, cells);
			click(lock, R.id.alp_42447968_button_confirm);
		}
		shadowOf(caller).receiveResult(request, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
	}

	private static LockPatternActivity open(String action, String stored) {
		Intent intent = new Intent(action, null, RuntimeEnvironment.getApplication(), LockPatternActivity.class);
		// The stored pattern goes in as a char array. Creation tests pass an empty one.
		intent.putExtra(LockPatternActivity.EXTRA_PATTERN, stored.toCharArray());
		return Robolectric.buildActivity(LockPatternActivity.class, intent).setup().get();
	}

	private static String info(Activity activity) {
		return ((TextView) activity.findViewById(R.id.alp_42447968_textview_info)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void createdPatternDrawnTwiceAndConfirmedIsReturned() {
		LockPatternActivity activity = open(LockPatternActivity.ACTION_CREATE_PATTERN, "");
		draw(activity, 0, 1, 2, 5, 8);
		click(activity, R.id.alp_42447968_button_confirm);
		draw(activity, 0, 1, 2, 5, 8);
		click(activity, R.id.alp_42447968_button_confirm);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("01258", new String(shadowOf(activity).getResultIntent()
				.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN)));
	}

	@Test
	public void creationRefusesTooFewDotsAndDifferingConfirmation() {
		LockPatternActivity activity = open(LockPatternActivity.ACTION_CREATE_PATTERN, "");
		View confirm = activity.findViewById(R.id.alp_42447968_button_confirm);
		draw(activity, 0, 1, 2);
		// Three dots fall below the minimum of four, so a message is shown and confirm stays
		// disabled.
		assertEquals("Join at least 4 dots, then draw again", info(activity));
		assertFalse(confirm.isEnabled());

		draw(activity, 0, 4, 8, 7);
		confirm.performClick();
		// A second drawing that differs from the first in its last cell shows the try-again
		// message and keeps confirm disabled. Redrawing the first pattern then lets confirm return
		// "0487".
		draw(activity, 0, 4, 8, 5);
		assertEquals(activity.getString(R.string.alp_42447968_msg_try_again), info(activity));
		assertFalse(confirm.isEnabled());

		draw(activity, 0, 4, 8, 7);
		confirm.performClick();
		assertEquals("0487", new String(shadowOf(activity).getResultIntent()
				.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN)));
	}

	@Test
	public void rightPatternIsAccepted() {
		LockPatternActivity activity = open(LockPatternActivity.ACTION_COMPARE_PATTERN, "3456");
		// A drawing that matches the stored "3456" finishes with RESULT_OK at once, with no
		// confirm click.
		draw(activity, 3, 4, 5, 6);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void wrongPatternAsksAgainUntilRetriesAreUsedUp() {
		LockPatternActivity activity = open(LockPatternActivity.ACTION_COMPARE_PATTERN, "3456");
		// Attempts 1 to 4 are wrong and each asks again. The fifth wrong attempt finishes the
		// activity with result code 2.
		for (int i = 1; i < 5; i++) {
			draw(activity, 6, 5, 4, 3);
			assertFalse(activity.isFinishing());
			assertEquals(activity.getString(R.string.alp_42447968_msg_try_again), info(activity));
		}
		draw(activity, 6, 5, 4, 3);
		assertTrue(activity.isFinishing());
		assertEquals(2, shadowOf(activity).getResultCode());
	}

	@Test
	public void cancelAndBackGiveCanceled() {
		LockPatternActivity activity = open(LockPatternActivity.ACTION_COMPARE_PATTERN, "3456");
		click(activity, R.id.alp_42447968_button_cancel);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

		activity = open(LockPatternActivity.ACTION_COMPARE_PATTERN, "3456");
		// The back key cancels the same way the cancel button does.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
