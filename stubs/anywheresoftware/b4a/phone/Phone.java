// Stand-in for the runtime's phone library: screen brightness and wake locks.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

public class Phone {
	static Activity current(BA ba) {
		return ba.sharedProcessBA.activityBA.get().activity;
	}

	// brightness of the current activity's window, 0 to 1
	public void SetScreenBrightness(BA ba, float value) {
		Window window = current(ba).getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.screenBrightness = value;
		window.setAttributes(attributes);
	}

	public static class PhoneWakeState {
		private static Activity keptOn;
		private static PowerManager.WakeLock partial;

		// keeps the screen of the current activity on
		public void KeepAlive(BA ba, boolean brightScreen) {
			// brightScreen is ignored, and the current window's keep-screen-on flag is used; B4A's
			// KeepAlive holds a bright or dim screen wake lock, as asked.
			keptOn = current(ba);
			keptOn.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		public void ReleaseKeepAlive() {
			if (keptOn != null)
				keptOn.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			keptOn = null;
		}

		public void PartialLock(BA ba) {
			if (partial == null)
				partial = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
			if (!partial.isHeld())
				partial.acquire();
		}

		public void ReleasePartialLock() {
			if (partial != null && partial.isHeld())
				partial.release();
		}
	}
}
