// Stand-in for the runtime's NotificationWrapper: a status bar notification that opens an activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private boolean light, vibrate, sound, ongoing;
	private String icon, title, body;
	private Intent activity;

	public void Initialize() {
		light = vibrate = sound = true;
		ongoing = false;
	}

	public void setLight(boolean light) {
		this.light = light;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public void setOnGoingEvent(boolean ongoing) {
		this.ongoing = ongoing;
	}

	// a drawable's name
	public void setIcon(String icon) {
		this.icon = icon;
	}

	// an empty activity is the component's own
	public void SetInfo(BA ba, String title, String body, Object activity) {
		this.title = title;
		this.body = body;
		String name = activity instanceof Class ? ((Class<?>) activity).getName() : ba.packageName + "." + ("".equals(activity) ? ba.className : activity);
		this.activity = new Intent().setClassName(ba.context, name);
	}

	private NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public void Notify(int id) {
		Context context = BA.applicationContext;
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()))
				.setContentTitle(title).setContentText(body).setOngoing(ongoing)
				.setDefaults((light ? Notification.DEFAULT_LIGHTS : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0) | (sound ? Notification.DEFAULT_SOUND : 0))
				.setContentIntent(PendingIntent.getActivity(context, id, activity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		manager().notify(id, notification);
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}
}
