/*
 * Tests quake detection under Robolectric. Through main, the toggle and the four sensitivity radio
 * buttons start one of sisma1..4 after a delay and show notification 2. The services are then also
 * tested alone, fed with fake accelerometer readings. nextStarted and startmain.stopped consume
 * Robolectric's records of startService and stopService, so each call returns only what happened
 * since the last one.
 */
package ixlevik.web.quakefree;

import static ixlevik.web.quakefree.alarmtest.notifications;
import static ixlevik.web.quakefree.startmain.idle;
import static ixlevik.web.quakefree.startmain.start;
import static ixlevik.web.quakefree.startmain.stopped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class detectiontest {
	/**
	 * The order in which main asks to stop the detectors when the sensitivity changes.
	 */
	static final List<String> all = List.of(sisma1.class.getName(), sisma2.class.getName(), sisma3.class.getName(), sisma4.class.getName());

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	/**
	 * Detection's notification, id 2, must be ongoing; its text names the alert level.
	 */
	static String level() {
		Notification notification = shadowOf(notifications()).getNotification(2);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		return shadowOf(notification).getContentText().toString();
	}

	@Test
	public void turningDetectionOnStartsTheChosenServiceAfterFourSeconds() throws Exception {
		main m = start();
		m._radiobutton1.getObject().performClick();
		m._togglebutton1.getObject().performClick();
		assertEquals(Color.RED, m._togglebutton1.getObject().getCurrentTextColor());
		assertEquals("QuakeAlarm active in 7 seconds", ShadowToast.getTextOfLatestToast());
		assertEquals("Alert level 1-2", level());
		// Nothing starts before the 4 s delay has run on the looper.
		assertNull(nextStarted());
		idle(4000);
		assertEquals(sisma1.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("CAUTION Do not move QuakeAlarm ON", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void turningDetectionOffStopsItAndItsPendingStart() throws Exception {
		main m = start();
		m._radiobutton3.getObject().performClick();
		m._togglebutton1.getObject().performClick();
		// Drains earlier stop requests so the next check sees only those from turning detection
		// off.
		stopped();
		m._togglebutton1.getObject().performClick();
		assertEquals(List.of(sisma3.class.getName()), stopped());
		assertNull(shadowOf(notifications()).getNotification(2));
		// Idling past the 4 s delay shows that the pending start was cancelled.
		idle(10000);
		assertNull(nextStarted());
	}

	@Test
	public void changingTheSensitivitySwapsTheRunningService() throws Exception {
		main m = start();
		m._radiobutton4.getObject().performClick();
		// Choosing a sensitivity while detection is off starts nothing.
		assertNull(nextStarted());
		m._togglebutton1.getObject().performClick();
		idle(4000);
		assertEquals(sisma4.class.getName(), nextStarted().getComponent().getClassName());
		stopped();
		m._radiobutton2.getObject().performClick();
		// A change while detection runs stops all four detectors and starts the chosen one at
		// once, with no 4 s wait.
		assertEquals(all, stopped());
		assertEquals(sisma2.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("Alert level 3-4", level());
		assertEquals(Color.RED, m._togglebutton1.getObject().getCurrentTextColor());
	}

	@Test
	public void aMovementRingsTheMoreSensitiveServiceOnlyUntilItStops() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// Both detectors listen to the same fake sensor; sisma1's start command neither rings nor
		// stops it.
		ServiceController<sisma1> most = Robolectric.buildService(sisma1.class).create().startCommand(0, 1);
		ServiceController<sisma4> least = Robolectric.buildService(sisma4.class).create().startCommand(0, 1);
		assertFalse(most.get()._ringing);
		// Rest x is 0.1, then 0.1 again, then 1.1: the 1.0 shift exceeds sisma1's 0.3 but not
		// sisma4's 2.4.
		for (float x : new float[] {0.1f, 0.1f, 1.1f})
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 9.8f}).build());
		assertTrue(most.get()._ringing);
		assertTrue(shadowOf(most.get()._vibrator).isVibrating());
		assertFalse(least.get()._ringing);
		// destroy runs onDestroy, which stops the vibration, clears sisma1.mostCurrent and
		// unregisters the listener.
		most.destroy();
		assertFalse(shadowOf(most.get()._vibrator).isVibrating());
		assertNull(sisma1.mostCurrent);
		assertFalse(shadowOf(sensors).hasListener(most.get()));
	}
}
