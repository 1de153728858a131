// Stand-in for the dialogs library: a 24-hour time dialog that waits for its answer.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common.DialogResponse;

import java.lang.reflect.Method;

public class InputDialog {
	public static class NumberDialog {
	}

	public static class TimeDialog {
		private boolean is24Hours;
		private int hour, minute;
		private Integer response;

		public void setIs24Hours(boolean is24Hours) {
			this.is24Hours = is24Hours;
		}

		public void setHour(int hour) {
			this.hour = hour;
		}

		public int getHour() {
			return hour;
		}

		public void setMinute(int minute) {
			this.minute = minute;
		}

		public int getMinute() {
			return minute;
		}

		// shows the picker and takes the main looper's messages until it is answered; empty texts show no button, OK stands for an empty positive
		public int Show(String title, String positive, String cancel, String negative, String unused, BA ba, Bitmap icon) throws Exception {
			TimePicker picker = new TimePicker(ba.context);
			picker.setIs24HourView(is24Hours);
			picker.setHour(hour);
			picker.setMinute(minute);
			response = null;
			AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setView(picker)
					.setPositiveButton(positive.length() == 0 ? "OK" : positive, (d, which) -> {
						hour = picker.getHour();
						minute = picker.getMinute();
						response = which;
					});
			DialogInterface.OnClickListener answer = (d, which) -> response = which;
			if (negative.length() > 0)
				builder.setNegativeButton(negative, answer);
			if (cancel.length() > 0)
				builder.setNeutralButton(cancel, answer);
			if (icon != null)
				builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
			AlertDialog dialog = builder.create();
			dialog.setOnDismissListener(d -> {
				if (response == null)
					response = DialogResponse.CANCEL;
			});
			anywheresoftware.b4a.Msgbox.visible = dialog;
			dialog.show();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (response == null) {
				Message message = (Message) next.invoke(Looper.myQueue());
				message.getTarget().dispatchMessage(message);
			}
			return response;
		}
	}
}
