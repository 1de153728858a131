// Stand-in for the runtime's CompoundButtonWrapper: radio and toggle buttons.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ToggleButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
	}

	// a new text shows at once in the state that it belongs to
	public static class ToggleButtonWrapper extends CompoundButtonWrapper<ToggleButton> {
		public void setTextOn(String text) {
			getObject().setTextOn(text);
			if (getChecked())
				setText(text);
		}

		public void setTextOff(String text) {
			getObject().setTextOff(text);
			if (!getChecked())
				setText(text);
		}
	}
}
