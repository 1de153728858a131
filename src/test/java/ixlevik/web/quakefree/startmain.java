/*
 * Shared test helpers plus a runnable show test. start clears main's and the services' static
 * state and builds main through its lifecycle. idle advances the main looper's fake clock so that
 * delayed posts run, and stopped drains the recorded stopService calls. show prints each view that
 * has a resource id, indented by depth, with its visibility and text, then any message box still
 * open.
 */
package ixlevik.web.quakefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

// starts main under Robolectric and prints what its screen shows: mvn -B test -Dtest=startmain
@RunWith(RobolectricTestRunner.class)
public class startmain {
	/**
	 * Kept so that tests can pause and resume the same main.
	 */
	public static ActivityController<main> controller;

	// main as a new process starts it: the static state of an earlier start is dropped
	public static main start() throws Exception {
		main.isFirst = true;
		main.mostCurrent = null;
		// processGlobalsRun is private, so it is reset by reflection.
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		// A service instance left from an earlier test would otherwise look like a running one to
		// the new main.
		alarmservice.mostCurrent = null;
		sisma1.mostCurrent = null;
		sisma2.mostCurrent = null;
		sisma3.mostCurrent = null;
		sisma4.mostCurrent = null;
		// setup takes main through create, start, resume and becoming visible.
		controller = Robolectric.buildActivity(main.class).setup();
		// Lets work that main posts with up to 100 ms delay run before main is returned.
		idle(100);
		return controller.get();
	}

	public static void idle(long millis) {
		// Advances the paused main looper's clock and runs every message due by then, including
		// delayed posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// the services that stopService was asked for since the last call, by class name
	public static List<String> stopped() {
		List<String> names = new ArrayList<String>();
		// getNextStoppedService removes each intent it returns and gives null when none are left.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null;)
			names.add(intent.getComponent().getClassName());
		return names;
	}

	@Test
	public void show() throws Exception {
		print(start().getWindow().getDecorView(), "");
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		if (box != null && box.isShowing())
			System.out.println("message box: " + shadowOf(box).getTitle() + " | " + shadowOf(box).getMessage());
	}

	private static void print(View view, String indent) {
		// Views without an id print nothing, but their children are still walked at the same
		// indent.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (!id.isEmpty())
			System.out.println(indent + id + (view.isShown() ? "" : " (hidden)") + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
	}
}
