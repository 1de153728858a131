/*
 * Tests the wake-up alarm through main under Robolectric: choosing a time with settime and the
 * time dialog, cancelling it, restoring a saved time, and what happens when the scheduled alarm
 * fires. Every test starts main with startmain.start. tapSettime posts the dialog answer before
 * clicking, because the stub dialog pumps the main looper until it is answered. ring fires the
 * next scheduled alarm, runs the alarmservice it asked to start and checks that main was brought
 * forward, which is how each ringing test begins.
 */
package ixlevik.web.quakefree;

import static ixlevik.web.quakefree.startmain.idle;
import static ixlevik.web.quakefree.startmain.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TimePicker;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class alarmtest {
	/**
	 * The text color that settime is expected to take while an alarm is set or restored.
	 */
	static final int orange = Color.rgb(255, 102, 0);

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * AlertDialog places a setView view in the frame with id android.R.id.custom, so child 0 is
	 * the stub's TimePicker.
	 */
	static TimePicker picker() {
		return (TimePicker) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
	}

	// taps settime and answers the time dialog with a button, after choosing hour:minute
	static void tapSettime(main m, int hour, int minute, int button) {
		// Posted before the click because the stub's Show pumps the main looper while it waits, so
		// this runs with the dialog open and the button click ends the wait.
		new Handler(Looper.getMainLooper()).post(() -> {
			picker().setHour(hour);
			picker().setMinute(minute);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		});
		m._settime.getObject().performClick();
	}

	// sets the alarm at now + hours, to the minute; gives the time that it rings
	static Calendar setAlarm(main m, int hours) {
		// At 14:37:12 with hours 2 this returns 16:37:00.000; with -1 the chosen time has already
		// passed today.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.HOUR_OF_DAY, hours);
		// Seconds and milliseconds are zeroed because the dialog picks only hour and minute, which
		// lets the trigger time be compared exactly.
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		tapSettime(m, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), AlertDialog.BUTTON_POSITIVE);
		return at;
	}

	// the alarm time rings alarmservice, which sounds and vibrates and brings main to the front
	static ServiceController<alarmservice> ring() {
		// Gives every data source 60 s of media info so that _ring's setDataSource and prepare
		// succeed under ShadowMediaPlayer and the player ends up playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		// Robolectric records startService without running it, so the service is built from the
		// recorded intent and run through onCreate and onStartCommand.
		ServiceController<alarmservice> service = Robolectric.buildService(alarmservice.class, started).create().startCommand(0, 1);
		// onStartCommand's startActivity must have targeted main.
		assertEquals(main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		return service;
	}

	@Test
	public void settingTheAlarmSchedulesItAndSavesIt() throws Exception {
		main m = start();
		Calendar at = setAlarm(m, 2);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(alarmservice.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The pattern 0[12] accepts both values, since dropping the seconds leaves the alarm up to
		// a minute short of two hours.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("The alarm is activated: 0[12] hours and \\d\\d min\\."));
		String time = new SimpleDateFormat("HH:mm").format(at.getTime());
		assertEquals(time, Files.readString(m.getFilesDir().toPath().resolve("alarm.txt")));
		// orex.txt and minex.txt hold unpadded numbers: for 07:05 they would read 7 and 5, while
		// alarm.txt reads 07:05.
		assertEquals(String.valueOf(at.get(Calendar.HOUR_OF_DAY)), Files.readString(m.getFilesDir().toPath().resolve("orex.txt")));
		assertEquals(String.valueOf(at.get(Calendar.MINUTE)), Files.readString(m.getFilesDir().toPath().resolve("minex.txt")));
		// Notification 1 belongs to the alarm; detection uses 2.
		Notification notification = shadowOf(notifications()).getNotification(1);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// The time and the MM/dd/yyyy date follow each other with no space between them.
		assertEquals("Activated for " + time + new SimpleDateFormat("MM/dd/yyyy").format(at.getTime()), shadowOf(notification).getContentText().toString());
		assertEquals("Alarm  " + time, m._settime.getObject().getText().toString());
		assertEquals(orange, m._settime.getObject().getCurrentTextColor());
	}

	@Test
	public void theDialogStartsAtTheLastTimeAndAbortOrAPastTimeAreHandled() throws Exception {
		main m = start();
		// Runs once the dialog opens: it starts at 7:30, the defaults that screentest sees written
		// to orex.txt and minex.txt.
		new Handler(Looper.getMainLooper()).post(() -> {
			assertEquals(7, picker().getHour());
			assertEquals(30, picker().getMinute());
		});
		// The negative button aborts, so nothing is scheduled.
		tapSettime(m, 9, 0, AlertDialog.BUTTON_NEGATIVE);
		assertNull(alarms().peekNextScheduledAlarm());
		assertEquals("Alarm OFF", m._settime.getObject().getText().toString());
		// after an abort the next tap asks again; a time already past today rings tomorrow
		long now = System.currentTimeMillis();
		// The trigger is about 23 hours ahead, less the dropped seconds; the range of 22 to 24
		// hours leaves margin for the time that passes.
		setAlarm(m, -1);
		long ahead = alarms().getNextScheduledAlarm().getTriggerAtMs() - now;
		assertTrue(ahead > 22 * 3600000L && ahead <= 24 * 3600000L);
	}

	@Test
	public void tappingASetAlarmCancelsIt() throws Exception {
		main m = start();
		setAlarm(m, 2);
		// A second tap on a set alarm cancels it at once; a dialog opened here would wait forever
		// for an answer.
		m._settime.getObject().performClick();
		assertNull(alarms().peekNextScheduledAlarm());
		assertNull(shadowOf(notifications()).getNotification(1));
		assertEquals("Alarm OFF", m._settime.getObject().getText().toString());
		assertEquals("", Files.readString(m.getFilesDir().toPath().resolve("alarm.txt")));
	}

	@Test
	public void aSavedAlarmIsRestoredAtStart() throws Exception {
		// alarm.txt is written before main starts, so start finds a saved 06:45.
		Files.writeString(RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("alarm.txt"), "06:45");
		main m = start();
		assertEquals("Alarm  06:45", m._settime.getObject().getText().toString());
		assertEquals(orange, m._settime.getObject().getCurrentTextColor());
		m._settime.getObject().performClick();
		assertEquals("Alarm OFF", m._settime.getObject().getText().toString());
		assertEquals("", Files.readString(m.getFilesDir().toPath().resolve("alarm.txt")));
	}

	@Test
	public void theAlarmRingsStopsDetectionAndAMoveSilencesIt() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Registering a fake accelerometer gives alarmservice a sensor to listen to in onCreate.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		main m = start();
		// radiobutton2 picks level 3-4, which sisma2 serves.
		m._radiobutton2.getObject().performClick();
		m._togglebutton1.getObject().performClick();
		setAlarm(m, 2);
		Application app = RuntimeEnvironment.getApplication();
		idle(4000);
		assertEquals(sisma2.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Created only, so sisma2.mostCurrent is set as if detection were running.
		Robolectric.buildService(sisma2.class).create();
		// Drains earlier stop requests so the check after resume sees only new ones.
		startmain.stopped();
		alarmservice service = ring().get();
		assertTrue(service._player.isPlaying());
		assertTrue(shadowOf(service._vibrator).isVibrating());
		// With the alarm ringing, main's resume turns detection off: settime reads Alarm ON, both
		// notifications go, sisma2 is asked to stop and the toggle clears.
		startmain.controller.pause().resume();
		idle(10);
		assertEquals("Alarm ON", m._settime.getObject().getText().toString());
		assertNull(shadowOf(notifications()).getNotification(1));
		assertNull(shadowOf(notifications()).getNotification(2));
		assertTrue(startmain.stopped().contains(sisma2.class.getName()));
		assertFalse(m._togglebutton1.getChecked());
		// Ten seconds later settime shows the activation time in the clock's HH:mm format.
		idle(10000);
		assertEquals("Alarm activated at " + screentest.now(), m._settime.getObject().getText().toString());
		// The first event sets the rest position; a y shift of 0.5 stays within alarmservice's
		// 1.0, while a shift of 3 exceeds it and the service stops itself.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0.5f, 9.8f}).build());
		assertFalse(shadowOf(service).isStoppedBySelf());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 3, 9.8f}).build());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void buttoncancelStopsTheRinging() throws Exception {
		main m = start();
		setAlarm(m, 2);
		ServiceController<alarmservice> service = ring();
		// buttoncancel removes the scheduled alarm and asks to stop alarmservice only.
		m._buttoncancel.getObject().performClick();
		assertNull(alarms().peekNextScheduledAlarm());
		assertEquals(List.of(alarmservice.class.getName()), startmain.stopped());
		// stopService is only recorded, so destroy runs onDestroy to check the silencing.
		service.destroy();
		assertNull(service.get()._player);
		assertFalse(shadowOf(service.get()._vibrator).isVibrating());
		assertNull(alarmservice.mostCurrent);
	}
}
