/*
 * Drives a portrait clock activity under Robolectric, tapping toolbar buttons and checking the
 * views, the stored preferences and the activities started. Timing checks mix real sleeps with
 * idling the main looper, so queued clock updates and delayed hides run between assertions. Colour
 * and size choices go through the dialogs the buttons open, picked by item index.
 */
package com.pelmetec.clock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The toolbar's jobs, rotation and saved settings, tapped on the running clock. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

	/**
	 * JUnit makes a new test instance per test method, so each test gets its own freshly set-up
	 * portrait activity; the rotate test reassigns it.
	 */
	BaseActivity clock = start(MainActivityPortrait.class, null);

	static BaseActivity start(Class<? extends BaseActivity> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Sleeps in real time, then runs what the main looper has queued, so callbacks the clock
	 * posted can run before the caller asserts.
	 */
	static void tick(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(int id) {
		clock.findViewById(id).performClick();
	}

	TextView text(int id) {
		return clock.findViewById(id);
	}

	int backgroundColor() {
		return ((ColorDrawable) clock.findViewById(R.id.background).getBackground()).getColor();
	}

	/** Taps swatch index of the colour dialog that is open, which closes it. */
	static void pick(int index) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first child of the dialog's content frame is taken as the swatch row, so index
		// counts swatches from the left.
		ViewGroup swatches = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		swatches.getChildAt(index).performClick();
		assertFalse(dialog.isShowing());
	}

	void assertShows(String pattern) throws InterruptedException {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		// Waiting over a second lets the clock refresh after the format change; the shown text may
		// match the time formatted just before or just after idling, which allows for a second
		// boundary falling between them.
		Thread.sleep(1100);
		String before = format.format(new Date());
		tick(0);
		String shown = text(R.id.tvTime).getText().toString();
		assertTrue(shown, shown.equals(before) || shown.equals(format.format(new Date())));
		assertEquals(pattern, clock.clockDateformat.toPattern());
	}

	@Test
	public void backgroundTapShowsToolbarAndBannerForFiveSeconds() throws Exception {
		View toolbar = clock.findViewById(R.id.toolbar);
		// The banner is taken as the second child of the background's parent, beside the inflated
		// layout; it starts hidden.
		View banner = ((ViewGroup) clock.findViewById(R.id.background).getParent()).getChildAt(1);
		assertEquals(View.GONE, banner.getVisibility());
		tap(R.id.background);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// 5300 ms is 300 ms past the five-second timeout, so both views should be gone again.
		tick(5300);
		assertEquals(View.GONE, toolbar.getVisibility());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void formatButtonsSwitchAndAreSaved() throws Exception {
		// The default is 24-hour time with seconds: dropping seconds gives kk:mm, then switching
		// to 12-hour gives hh:mm.
		tap(R.id.btnSec);
		assertShows("kk:mm");
		tap(R.id.btn24);
		assertShows("hh:mm");
		tap(R.id.btnDate);
		assertEquals(View.INVISIBLE, text(R.id.tvDate).getVisibility());
		// Each key is read with true as its default, so the check passes only when all three are
		// stored as false.
		assertFalse(clock.pref.getBoolean("is24Hour", true) || clock.pref.getBoolean("isSec", true)
				|| clock.pref.getBoolean("isDate", true));

		tap(R.id.btn24);
		tap(R.id.btnSec);
		assertShows("kk:mm:ss");
		tap(R.id.btnDate);
		assertEquals(View.VISIBLE, text(R.id.tvDate).getVisibility());
	}

	@Test
	public void pickedTextColourColoursTimeAndDate() {
		tap(R.id.btnTextColor);
		pick(0);
		assertEquals(Color.RED, text(R.id.tvTime).getCurrentTextColor());
		assertEquals(Color.RED, text(R.id.tvDate).getCurrentTextColor());
	}

	@Test
	public void pickedBackgroundIsFiftyLowerAndNotBelowZero() {
		tap(R.id.btnBackColor);
		pick(1);
		// The picked colour comes back fifty lower per channel; swatch 5 must clamp every channel
		// at zero, giving black.
		assertEquals(Color.rgb(50, 50, 0), backgroundColor());
		tap(R.id.btnBackColor);
		pick(5);
		assertEquals(Color.BLACK, backgroundColor());
	}

	@Test
	public void pickedSizeSizesTheTime() {
		tap(R.id.btnSize);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
		float density = clock.getResources().getDisplayMetrics().scaledDensity;
		// Item 8 of the size list should give 70 scaled pixels, compared within a small float
		// tolerance.
		assertEquals(70 * density, text(R.id.tvTime).getTextSize(), 0.01);
	}

	@Test
	public void rotateSwapsActivitiesKeepingSettings() {
		tap(R.id.btnTextColor);
		pick(0);
		tap(R.id.btnRotate);
		// Rotating must start the landscape activity, finish this one and store isLandscape as
		// true.
		Intent next = shadowOf(clock).getNextStartedActivity();
		assertEquals(MainActivityLandscape.class.getName(), next.getComponent().getClassName());
		assertTrue(clock.isFinishing());
		assertTrue(clock.pref.getBoolean("isLandscape", false));
		// a new start opens the stored landscape screen
		assertTrue(start(MainActivityPortrait.class, null).isFinishing());

		// Starting landscape with the captured intent must restore the red text from the saved
		// settings.
		clock = start(MainActivityLandscape.class, next);
		assertEquals(Color.RED, text(R.id.tvTime).getCurrentTextColor());
		tap(R.id.btnRotate);
		assertEquals(MainActivityPortrait.class.getName(),
				shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(clock.isFinishing());

		clock = start(MainActivityPortrait.class, null);
		assertEquals(Color.RED, text(R.id.tvTime).getCurrentTextColor());
	}
}
