/*
 * Tests main's screen under Robolectric: the texts, default files and demo box on first start, the
 * layout and language picked by resource qualifiers, the clock's timer and night mode, the options
 * menu and the small image's toast. Each test starts main afresh through startmain.start, and
 * now() formats the current time the way the clock label shows it.
 */
package ixlevik.web.quakefree;

import static ixlevik.web.quakefree.startmain.idle;
import static ixlevik.web.quakefree.startmain.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class screentest {
	/**
	 * Uses HH:mm, the clock label's format; alarmtest also uses it for the alarm-activated text.
	 */
	static String now() {
		return new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
	}

	@Test
	public void startShowsTheScreenAndWritesTheDefaults() throws Exception {
		main m = start();
		assertEquals("QuakeAlarm Free", m._label2.getObject().getText().toString());
		assertEquals(now(), m._label1.getObject().getText().toString());
		assertEquals("Alarm OFF", m._settime.getObject().getText().toString());
		assertFalse(m._togglebutton1.getChecked());
		assertEquals("QuakeAlarm OFF", m._togglebutton1.getObject().getText().toString());
		assertEquals("SENSITIVITY", m._label3.getObject().getText().toString());
		assertEquals("7-8", m._radiobutton4.getObject().getText().toString());
		assertNotNull(m._imageview1.getObject().getBackground());
		// start leaves the Demo Version box open.
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(box.isShowing());
		assertEquals("Demo Version", shadowOf(box).getTitle().toString());
		Path files = m.getFilesDir().toPath();
		// The first start writes the defaults: no alarm, and 7:30 as the time the alarm dialog
		// opens with.
		assertEquals("", Files.readString(files.resolve("alarm.txt")));
		assertEquals("7", Files.readString(files.resolve("orex.txt")));
		assertEquals("30", Files.readString(files.resolve("minex.txt")));
	}

	/**
	 * The w200dp qualifier makes the screen 200 dp wide, too narrow for main to give imageview1 a
	 * background.
	 */
	@Test
	@Config(qualifiers = "w200dp")
	public void aNarrowScreenHasNoBackgroundImage() throws Exception {
		assertNull(start()._imageview1.getObject().getBackground());
	}

	/**
	 * The it-rIT qualifier switches the locale to Italian, so main picks its Italian texts.
	 */
	@Test
	@Config(qualifiers = "it-rIT")
	public void anItalianLocaleGetsItalianTexts() throws Exception {
		main m = start();
		assertEquals("SismoSveglia Free", m._label2.getObject().getText().toString());
		assertEquals("Sveglia OFF", m._settime.getObject().getText().toString());
		assertEquals("SismoSveglia OFF", m._togglebutton1.getObject().getText().toString());
	}

	@Test
	public void theClockFollowsTheTimeAndResumeShowsARunningDetection() throws Exception {
		main m = start();
		TextView clock = m._label1.getObject();
		// Clearing the label and idling 5 s shows that the clock timer rewrites it.
		clock.setText("");
		idle(5000);
		assertEquals(now(), clock.getText().toString());
		// Creating sisma3 sets its mostCurrent, which the resume below reads as detection running,
		// so the toggle comes back checked.
		Robolectric.buildService(sisma3.class).create();
		clock.setText("");
		startmain.controller.pause().resume();
		idle(10);
		assertEquals(now(), clock.getText().toString());
		assertTrue(m._togglebutton1.getChecked());
	}

	@Test
	public void tappingTheClockTogglesNightMode() throws Exception {
		main m = start();
		// These are the views that night mode hides; the same list must show again once it ends.
		View[] hidden = {m._imageview1.getObject(), m._imageview3.getObject(), m._radiobutton1.getObject(), m._radiobutton4.getObject(), m._label2.getObject(), m._label3.getObject()};
		m._label1.getObject().performClick();
		WindowManager.LayoutParams window = m.getWindow().getAttributes();
		// Night mode dims the window to 0.07, keeps the screen on and holds a wake lock.
		assertEquals(0.07f, window.screenBrightness, 0.001);
		assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(Color.GREEN, m._label1.getObject().getCurrentTextColor());
		for (View view : hidden)
			assertFalse(view.isShown());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Night Mode"));
		// A second tap restores full brightness of 1.0, drops keep-screen-on and releases the wake
		// lock.
		m._label1.getObject().performClick();
		window = m.getWindow().getAttributes();
		assertEquals(1.0f, window.screenBrightness, 0.001);
		assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		for (View view : hidden)
			assertTrue(view.isShown());
	}

	@Test
	public void theMenuShowsTheDemoLimitAndTheGuide() throws Exception {
		main m = start();
		// RoboMenu records the items main adds, so they can be found by title and clicked through
		// main's menu handlers.
		RoboMenu menu = new RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		menu.findMenuItem("Sensitivity adjust").click();
		assertEquals(" Demo version limited to 30 min. ", ShadowToast.getTextOfLatestToast());
		menu.findMenuItem("Quick Guide").click();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quick Guide", shadowOf(box).getTitle().toString());
		assertTrue(shadowOf(box).getMessage().toString().startsWith("The use of the application"));
	}

	@Test
	public void tappingTheSmallImageShowsItsToast() throws Exception {
		start()._imageview3.getObject().performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("", ShadowToast.getTextOfLatestToast());
	}
}
