// Stand-in for the runtime's Msgbox: the message box or dialog that is open, closed on pause.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog visible;

	public static void dismiss(boolean closing) {
		isDismissing = closing;
		if (visible != null)
			visible.dismiss();
		visible = null;
	}
}
