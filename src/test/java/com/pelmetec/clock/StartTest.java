/*
 * Runs the package's launcher activity under Robolectric and checks its default colours, a
 * two-digit time that changes from second to second, and today's month and day. It also checks
 * that a pause and resume keep the clock ticking. Each second's time and date are printed.
 */
package com.pelmetec.clock;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a launcher does and prints what the clock shows each second. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherActivityShowsTickingTimeAndTodaysDate() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by the name in the launch intent, so the test follows whichever
		// activity the manifest marks as the launcher.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		Activity clock = controller.get();
		TextView time = clock.findViewById(R.id.tvTime);
		TextView date = clock.findViewById(R.id.tvDate);
		assertEquals(Color.WHITE, time.getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) clock.findViewById(R.id.background).getBackground()).getColor());

		Set<String> shown = new HashSet<>();
		// The number of one-second samples comes from the seconds system property, three if it is
		// unset.
		for (int i = 0; i < Integer.getInteger("seconds", 3); i++) {
			ClockTest.tick(1000);
			System.out.println(time.getText() + "  " + date.getText());
			assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
			shown.add(time.getText().toString());
		}
		// More than one distinct time across the samples shows the display is updating.
		assertTrue(shown.size() > 1);
		assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date()), date.getText().toString());

		// Home pauses the clock; it keeps its activity and ticks again on return.
		controller.pause();
		Thread.sleep(100);
		assertFalse(clock.isFinishing());
		String paused = time.getText().toString();
		controller.resume();
		// Waiting over a second after resume means the seconds field should have moved past the
		// value seen while paused.
		ClockTest.tick(1100);
		assertNotEquals(paused, time.getText().toString());
	}
}
