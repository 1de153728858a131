/*
 * Sounds and vibrates from each start command until the service is stopped. It registers on the
 * accelerometer at creation, and at destruction it unregisters, silences and clears its class's
 * mostCurrent. The first reading becomes the rest position, and a later reading off by more than
 * _threshold() on any axis calls _moved, which here stops the service. The sisma subclasses
 * override only _threshold, _moved and onStartCommand.
 */
package ixlevik.web.quakefree;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Vibrator;

// the wake-up alarm: it rings from its start until the device is moved or the service is stopped.
// The sisma services ring the same way, when the device moves more than their level allows.
public class alarmservice extends Service implements SensorEventListener {
	/**
	 * Set and cleared by _setcurrent through reflection; each subclass declares its own field,
	 * which hides this one.
	 */
	public static alarmservice mostCurrent;
	public MediaPlayer _player;
	public Vibrator _vibrator;
	public float[] _rest;
	/**
	 * sisma1's _moved reads this so that further movements do not start a second player.
	 */
	public boolean _ringing;

	public static Class<?> getObject() {
		return alarmservice.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
// a small movement (m/s² on any axis) stops the alarm
public float _threshold() {
return 1.0f;
}
public void _moved() {
stopSelf();
}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	// each service class keeps its own mostCurrent, set while it runs
	private void _setcurrent(alarmservice running) {
		try {
			// getField finds the runtime class's own public field first, so a sisma2 instance sets
			// sisma2.mostCurrent and leaves this class's field alone.
			getClass().getField("mostCurrent").set(null, running);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		_setcurrent(this);
		SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer nothing listens, so onSensorChanged never runs and only
		// stopping the service ends the ringing.
		if (accelerometer != null)
			sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		_ring();
		// main's resume shows that the alarm rings
		startActivity(new Intent(this, main.getObject()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		return START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		_silence();
		_setcurrent(null);
		super.onDestroy();
	}
	// the first reading is the device at rest
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (_rest == null) {
			// Copied because the framework may reuse the event and its values array.
			_rest = event.values.clone();
			return;
		}
		// With threshold 1.0 and rest (0, 0, 9.8), a reading (0, 0.5, 9.8) does nothing and (0, 3,
		// 9.8) calls _moved.
		for (int i = 0; i < 3; i++) {
			if (Math.abs(event.values[i] - _rest[i]) > _threshold()) {
				_moved();
				return;
			}
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	// the alarm sound in a loop, and vibration
	public void _ring() {
		_ringing = true;
		_vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// No delay, 1000 ms on, 500 ms off, and repeat index 0 loops the pattern until cancel.
		_vibrator.vibrate(new long[] {0, 1000, 500}, 0);
		try {
			_player = new MediaPlayer();
			_player.setAudioStreamType(AudioManager.STREAM_ALARM);
			_player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			_player.setLooping(true);
			_player.prepare();
			_player.start();
		} catch (Exception e) {
			// A failure is only logged, so the alarm still vibrates without sound.
			anywheresoftware.b4a.keywords.Common.Log("No alarm sound: " + e);
		}
	}
	public void _silence() {
		if (_player != null)
			_player.release();
		if (_vibrator != null)
			_vibrator.cancel();
		_player = null;
		_ringing = false;
	}
}
