// Stand-in for the runtime's ActivityWrapper: menu items and layouts of the activity.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class ActivityWrapper {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName));
	}

	// inflates res/layout/name, binds each `_x` wrapper to the view with id x and hooks its events
	@SuppressWarnings("unchecked")
	public void LoadLayout(String name, BA ba) throws Exception {
		String pkg = ba.context.getPackageName();
		// An Android XML layout resource is inflated here, while B4A's LoadLayout reads a designer
		// layout file from the assets and takes each view's event name from that file.
		LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(name, "layout", pkg), ba.layout, true);
		for (Field field : ba.activity.getClass().getFields()) {
			Object value = field.get(ba.activity);
			if (!field.getName().startsWith("_") || !(value instanceof ViewWrapper))
				continue;
			String viewName = field.getName().substring(1);
			int id = ba.context.getResources().getIdentifier(viewName, "id", pkg);
			View view = id == 0 ? null : ba.layout.findViewById(id);
			if (view == null)
				continue;
			ViewWrapper<View> wrapper = (ViewWrapper<View>) value;
			wrapper.setObject(view);
			String event = (view.getTag() != null ? view.getTag().toString() : viewName).toLowerCase(BA.cul);
			if (ba.subExists(event + "_click"))
				view.setOnClickListener(v -> ba.raiseEvent(wrapper, event + "_click"));
			if (ba.subExists(event + "_longclick"))
				view.setOnLongClickListener(v -> {
					ba.raiseEvent(wrapper, event + "_longclick");
					return true;
				});
			if (view instanceof CompoundButton && ba.subExists(event + "_checkedchange"))
				((CompoundButton) view).setOnCheckedChangeListener((v, checked) -> ba.raiseEvent(wrapper, event + "_checkedchange", checked));
		}
	}
}
