/*
 * Rings instead of stopping when moved, and only if not already ringing. Its start command neither
 * rings nor shows main, and returns START_STICKY so that the system restarts it after a kill.
 */
package ixlevik.web.quakefree;

import android.content.Intent;

// quake detection at alert level 1-2, the most sensitive: it rings once the device moves
// more than its threshold from rest, until it is stopped. sisma2..4 differ only in the threshold.
public class sisma1 extends alarmservice {
	public static sisma1 mostCurrent;

	public static Class<?> getObject() {
		return sisma1.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public float _threshold() {
return 0.3f;
}
public void _moved() {
if (!_ringing) _ring();
}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
