/*
 * Pins the behaviour of the BA stub that the screens depend on. Events are looked up by lowercase
 * name and are dropped while the activity is paused unless allowDuringPause is set. A missing sub
 * gives null, or throws when asked to. Layout sizes follow the autoscale formula on an 800x480 dp
 * hdpi screen.
 */
package com.raltador.demo.kapelis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The B4A runtime rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeTest extends AppTest {
	@Test
	public void eventsReachSubsInAnyCaseAndNotWhilePausedUnlessAllowed() throws Exception {
		storeLanguage("En");
		Activity a = start(caliper.class);
		int blue = view(a, "imgblu").getLeft();
		// While marked paused, raiseEvent never passes allowDuringPause, so the click is dropped
		// and the blue marker stays put.
		caliper.processBA.setActivityPaused(true);
		assertNull(caliper.processBA.raiseEvent(null, "btndestra_click"));
		idle(10);
		assertEquals(blue, view(a, "imgblu").getLeft());
		// Mixed case still finds the sub; it returns the empty string and moves the marker one
		// pixel right.
		assertEquals("", caliper.processBA.raiseEvent2(null, true, "BtnDestra_Click", false));
		idle(10);
		assertEquals(blue + 1, view(a, "imgblu").getLeft());
		assertNull(caliper.processBA.raiseEvent2(null, true, "btnnone_click", false));
		assertThrows(RuntimeException.class, () -> caliper.processBA.raiseEvent2(null, true, "btnnone_click", true));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-hdpi")
	public void layoutsScaleByTheAutoScaleRate() {
		Activity menu = start(main.class);
		DisplayMetrics m = menu.getResources().getDisplayMetrics();
		// For example, with density 1.5 and a 1200x720 pixel display: 1920 / 1125 is about 1.707,
		// so scale is 1 + 0.3 * 0.707, about 1.212. The width is then (int) (300 * 1.212) = 363.
		double scale = 1 + 0.3 * ((m.widthPixels + m.heightPixels) / (750 * m.density) - 1);
		assertEquals((int) (200 * m.density * scale), view(menu, "btnenglish").getWidth());
		assertEquals((int) (160 * m.density * scale), view(menu, "btnenglish").getTop());
	}
}
