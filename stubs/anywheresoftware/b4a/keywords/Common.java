// Stand-in for the runtime's Common keywords: the members that the app calls.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	public static double Floor(double value) {
		return Math.floor(value);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat format = java.text.NumberFormat.getInstance();
		format.setMinimumIntegerDigits(minimumIntegers);
		format.setMaximumFractionDigits(maximumFractions);
		return format.format(number);
	}

	public static class Colors {
		public static final int Transparent = Color.TRANSPARENT, Red = Color.RED, Green = Color.GREEN;

		public static int RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}
	}

	public static class DialogResponse {
		public static final int POSITIVE = -1, NEGATIVE = -2, CANCEL = -3;
	}

	public static class File {
		private static final String assets = "AssetsDir";

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static String getDirAssets() {
			return assets;
		}

		private static InputStream open(String dir, String name) throws Exception {
			return dir.equals(assets) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
		}

		/**
		 * A file in the assets is looked up here as AssetsDir/name on disk, so this gives false
		 * for it, while B4A's File.Exists also finds files in DirAssets.
		 */
		public static boolean Exists(String dir, String name) {
			return new java.io.File(dir, name).exists();
		}

		public static String ReadString(String dir, String name) throws Exception {
			try (InputStream in = open(dir, name)) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}

		public static void WriteString(String dir, String name, String text) throws Exception {
			Files.write(new java.io.File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
	}

	public static class DateTime {
		public static final long TicksPerMinute = 60000L, TicksPerHour = 3600000L;
		private static String timeFormat = "HH:mm:ss", dateFormat = "MM/dd/yyyy";

		public static void setTimeFormat(String format) {
			timeFormat = format;
		}

		public static long getNow() {
			return System.currentTimeMillis();
		}

		public static String Time(long ticks) {
			return new SimpleDateFormat(timeFormat).format(ticks);
		}

		public static String Date(long ticks) {
			return new SimpleDateFormat(dateFormat).format(ticks);
		}

		public static long DateParse(String date) throws Exception {
			return new SimpleDateFormat(dateFormat).parse(date).getTime();
		}

		public static long Add(long ticks, int years, int months, int days) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(ticks);
			calendar.add(Calendar.YEAR, years);
			calendar.add(Calendar.MONTH, months);
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return calendar.getTimeInMillis();
		}
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	// a message box with OK; it doesn't wait for the answer
	public static void Msgbox(String message, String title, BA ba) {
		// B4A's Msgbox is modal and returns only after the user closes the dialog; here the call
		// returns at once.
		anywheresoftware.b4a.Msgbox.visible = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
	}

	public static ObjectWrapper<Bitmap> LoadBitmap(String dir, String name) throws Exception {
		ObjectWrapper<Bitmap> bitmap = new ObjectWrapper<Bitmap>();
		try (InputStream in = File.open(dir, name)) {
			bitmap.setObject(BitmapFactory.decodeStream(in));
		}
		return bitmap;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues values = new LayoutValues();
		// Only Width is filled; B4A's LayoutValues also gives Height and Scale.
		values.Width = ba.context.getResources().getDisplayMetrics().widthPixels;
		return values;
	}

	// a component is paused while its static mostCurrent is null
	public static boolean IsPaused(BA ba, Object component) throws Exception {
		return ((Class<?>) component).getField("mostCurrent").get(null) == null;
	}

	// a component class, or a name in the app's package; an empty name is no service
	private static Intent serviceIntent(BA ba, Object service) {
		if (service instanceof Class)
			return new Intent(ba.context, (Class<?>) service);
		// An empty name gives a null intent, so all four service calls do nothing, whereas B4A's
		// StartServiceAt and CancelScheduledService take an empty string as the calling service
		// itself.
		return String.valueOf(service).length() == 0 ? null : new Intent().setClassName(ba.context, ba.packageName + "." + service);
	}

	private static PendingIntent scheduled(BA ba, Intent intent) {
		return PendingIntent.getService(ba.context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void StartService(BA ba, Object service) {
		Intent intent = serviceIntent(ba, service);
		if (intent != null)
			ba.context.startService(intent);
	}

	public static void StopService(BA ba, Object service) {
		Intent intent = serviceIntent(ba, service);
		if (intent != null)
			ba.context.stopService(intent);
	}

	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
		Intent intent = serviceIntent(ba, service);
		if (intent != null)
			((AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE)).setExact(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, scheduled(ba, intent));
	}

	public static void CancelScheduledService(BA ba, Object service) {
		Intent intent = serviceIntent(ba, service);
		if (intent != null)
			((AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE)).cancel(scheduled(ba, intent));
	}
}
