/*
 * Runs the main screen of an alarm clock that also starts and stops the sisma1 to sisma4 services
 * and the alarmservice. The activity builds a process-wide BA and then waits until its layout has
 * a real size. Only then does it raise the named events activity_create and activity_resume, and
 * later clicks, checked changes and timer ticks; each lands in the matching static underscore
 * method. These handlers share static state: locale texts, the chosen service name, the alarm and
 * night-mode flags, two notifications (id 1 for the alarm, id 2 for the sisma services) and wake
 * locks. They reach views through mostCurrent. The required order is process globals once per
 * process, then globals for each new instance, then activity_create, then activity_resume. The
 * alarm time and the last chosen hour and minute persist in text files in internal storage.
 */
package ixlevik.web.quakefree;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The static fields are shared with the timers, the services and any later instance of this
 * activity, so they outlive a single screen.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance now in front. It is set in onCreate and onResume and cleared in onPause; every
	 * static handler below dereferences it to reach views, so those handlers assume an instance is
	 * showing.
	 */
	public static main mostCurrent;
	/**
	 * False from onCreate until WaitForLayout first sees a nonzero width; once true it stops
	 * further WaitForLayout runs from calling afterFirstLayout again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process. It is passed to that event as its
	 * first-time flag, and in onCreate it chooses between building processBA and finishing a
	 * lingering earlier instance.
	 */
	static boolean isFirst = true;
    /**
     * Set before the calls in initializeProcessGlobals, so the process globals run at most once
     * per process even if one of them throws.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. All handlers, timers and menu clicks raise their events
	 * through it, so it must exist before any of them fire.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout, created in afterFirstLayout. onResume relies on it
	 * still being null during creation.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = false;
    /**
     * A weak reference to an instance paused by the system rather than finished, so that the next
     * onCreate can finish it if it is still alive.
     */
    public static WeakReference<Activity> previousOne;

public Common __c = null;
/**
 * The hour and minute last confirmed in the time dialog during this process. A pair of 0 and 0
 * means none, which makes settime_click fall back to orex.txt and minex.txt.
 */
public static int _alarmhour = 0;
public static int _alarmminute = 0;
public static anywheresoftware.b4a.objects.NotificationWrapper _alarmnotification = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _sismanotification = null;
public static long _currenttime = 0L;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
/**
 * Name of the sisma service that is started and stopped. The radio buttons set it to "sisma1"
 * through "sisma4".
 */
public static String _servicename = "";
/**
 * Holds the checked value of the last radio button or toggle event handled.
 */
public static boolean _radiochecked = false;
/**
 * When true, the next tap on the clock enters the dim always-on mode. The flag flips after every
 * tap and starts true in _process_globals.
 */
public static boolean _nightmode = false;
/**
 * True while an alarm is scheduled. It is restored from alarm.txt in activity_create and flipped
 * by settime_click.
 */
public static boolean _alarmactive = false;
public anywheresoftware.b4a.objects.ButtonWrapper _settime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttoncancel = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _togglebutton1 = null;
/**
 * Timer1 ticks every 5000 ms, Timers once after 10000 ms and Timers2 once after 4000 ms. Only
 * Timer1 is enabled in activity_create; the other two are armed by events.
 */
public anywheresoftware.b4a.objects.Timer _timer1 = null;
public anywheresoftware.b4a.objects.Timer _timers = null;
public anywheresoftware.b4a.objects.Timer _timers2 = null;
public static anywheresoftware.b4a.keywords.LayoutValues _layoutvalues = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
/**
 * Sensitivity text shown in notification 2. It starts as "3-4" and follows the chosen radio
 * button.
 */
public static String _sensitivityrange = "";
/**
 * User-facing texts. _globals blanks them and activity_create fills them for Italian or English.
 */
public static String _apptitle = "";
public static String _alarmofftext = "";
public static String _alarmlabel = "";
public static String _alarmprefix = "";
public static String _alarmontext = "";
public static String _toggleofftext = "";
public static String _toggleontext = "";
public static String _activatedattext = "";
public static String _notificationtitle = "";
public static String _alertleveltext = "";
public static String _selecttimetext = "";
public static String _aborttext = "";
public static String _activeprefix = "";
public static String _hoursandtext = "";
public static String _minutessuffix = "";
public static String _activatedfortext = "";
public static String _dateseparator = "";
public static String _compensationtext = "";
public static String _sismastarttoast = "";
public static String _cautiontoast = "";
public static String _nightmodewarning = "";
public static String _sensitivitylabel = "";
public static String _guidemessage = "";
public static String _guidetitle = "";
public static String _sensitivitymenutitle = "";
public static String _positivenumberstext = "";
public static String _demolimittext = "";
/**
 * Contents of alarm.txt: an HH:mm time while an alarm is set, or an empty string when none is set.
 */
public static String _alarmtimetext = "";

public anywheresoftware.b4a.objects.Timer _sparetimer = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview3 = null;
public static int _spareindex = 0;
public static int _sparecounter = 0;
/**
 * String form of the default Locale, compared with "it_IT" to choose the texts.
 */
public static String _locale = "";
/**
 * Zero-length type and argument arrays passed to RunStaticMethod for a call with no parameters.
 */
public static String[] _blankstrings = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _reflection1 = null;
public Object[] _emptyargs = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog _numberdialog = null;
public ixlevik.web.quakefree.alarmservice _alarmservice = null;
public ixlevik.web.quakefree.sisma1 _sisma1 = null;
public ixlevik.web.quakefree.sisma2 _sisma2 = null;
public ixlevik.web.quakefree.sisma3 _sisma3 = null;
public ixlevik.web.quakefree.sisma4 _sisma4 = null;

/**
 * Only stores the item. onCreateOptionsMenu turns the stored items into real menu entries.
 */
@Override
 public void addMenuItem(B4AMenuItem item) {
    if (menuItems == null)
        menuItems = new ArrayList<B4AMenuItem>();
    menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
    super.onCreateOptionsMenu(menu);
    // Returning false with no stored items means no options menu is shown.
    if (menuItems == null)
        return false;
    for (B4AMenuItem bmi : menuItems) {
        MenuItem menuItem = menu.add(bmi.title);
        if (bmi.drawable != null) {
            menuItem.setIcon(bmi.drawable);
        }
        // The event name is lowercased with BA.cul so that "taratura" becomes "taratura_click" and
        // "Guida" becomes "guida_click", matching the lowercase static handlers _taratura_click
        // and _guida_click.
        menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
    }

	return true;
}
 public static Class<?> getObject() {
		return main.class;
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The clicked item's title is passed as the sender of the event.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first creation in the process builds processBA and loads its handler table from this
		// class. Later creations reuse processBA and instead finish a still-alive earlier instance
		// that is not this one.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ixlevik.web.quakefree", "main");
			processBA.loadHtSubs(this.getClass());
	        // The screen density is handed to BALayout so that layout sizes scale to the device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
        
        // Android requires requestFeature to come before setContentView, so this line must stay
        // above it.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        
		mostCurrent = this;
        // Drops the old instance's BA so that nothing dispatches to it until afterFirstLayout
        // publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Starts polling every 5 ms; creation goes on in WaitForLayout once the layout has been
        // measured.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
    /**
     * Reposts itself every 5 ms while the layout width is 0. When the layout has a width, it pins
     * the measured height and width into the layout params and calls afterFirstLayout exactly
     * once.
     */
    private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation in a fixed order. It builds activityBA and publishes it weakly, wraps it,
	 * runs the process globals (once per process) and the globals (each instance), resets view
	 * ids, raises activity_create and then resumes. Resume is skipped if another instance became
	 * mostCurrent during create.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "ixlevik.web.quakefree", "main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        // View ids restart from 0 for each new instance's layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create so that later creations in the same process pass false to
		// activity_create.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Activity results are handed to processBA, which routes them to whatever started the
		// request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// The "globals" event is dispatched to _globals, which rebuilds the per-instance view
		// wrappers and timers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The existence check is done once and cached, because subExists is not repeated for every
		// key press.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler result of true, or no result, consumes the key; false passes it to the
			// Activity's default handling.
			if (res == null || res)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only stores the new intent; no event is raised for it.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run yet, so no pause event is raised.
        if (_activity == null)
            return;
		// Dismisses any open Msgbox before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(). activity_pause uses it to release the wake locks only when
        // the screen is really closing.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes isAnyActivityVisible return false and makes pending
        // ResumeMessage runs drop themselves.
        mostCurrent = null;
        // Only a system pause keeps a reference, so that the next onCreate can finish this
        // instance; a finishing instance is left alone.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted to the handler rather than run here, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly. At run time it does nothing unless that same activity is still
     * mostCurrent, so a resume queued for a replaced or paused instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
	        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Runs _process_globals of this activity and of the five services, once per process. Any
	 * exception is wrapped in a RuntimeException, and because the flag is already set, the calls
	 * are not retried.
	 */
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				main._process_globals();
				alarmservice._process_globals();
				sisma1._process_globals();
				sisma2._process_globals();
				sisma3._process_globals();
				sisma4._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	/**
	 * Counts only this activity, so the result is true exactly when mostCurrent is not null.
	 */
	public static boolean isAnyActivityVisible() {
		boolean vis = false;
		vis = vis | (main.mostCurrent != null);
		return vis;
	}
/**
 * Chooses texts by locale, creates the settings files with defaults, adds two menu items and sets
 * up the timers. It then loads the "main" layout, styles the views, restores the alarm display
 * from alarm.txt and shows the demo message. Only an exact "it_IT" gives the Italian texts;
 * "it_CH" or "en_US" gives English.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Locale.getDefault is called through reflection with no arguments; String.valueOf turns the
// result into text such as "en_US".
_locale = String.valueOf(mostCurrent._reflection1.RunStaticMethod("java.util.Locale","getDefault",mostCurrent._emptyargs,_blankstrings));
// texts for the Italian or the English interface
if ((_locale).equals("it_IT")) { 
_apptitle = "SismoSveglia Free";
_alarmofftext = "Sveglia OFF";
_alarmlabel = "Sveglia";
_alarmprefix = "Sveglia  ";
_alarmontext = "Sveglia ATTIVA";
_toggleofftext = "SismoSveglia OFF";
_toggleontext = "((   SismoSveglia ON   ))";
_activatedattext = "Sveglia attivata ";
_notificationtitle = "SismoSveglia ON";
_alertleveltext = "Livello di guardia ";
_selecttimetext = "Seleziona l'ora per la sveglia";
_aborttext = "Annulla";
_activeprefix = "La sveglia si azionerà tra: ";
_hoursandtext = "";
_minutessuffix = " minuti";
_activatedfortext = "Attivata per le ";
_dateseparator = " del ";
_sismastarttoast = "SismoSveglia attiva tra 7 secondi";
_cautiontoast = "ATTENZIONE non muovere SismoSveglia ON";
_nightmodewarning = "Modalità notturna ' SEMPRE ACCESO ' è indispensabile collegare il caricabatterie";
_sensitivitylabel = "SENSIBILITA'";
_guidemessage = "L'uso dell'applicazione è volutamente semplice ed essenziale. Premere su 'Sveglia' per attivare ed disattivare la sveglia ed impostare l'orario (quando suona, la sveglia potrà essere disattivata anche muovendo semplicemente il terminale).Premere su 'SismoSveglia' per attivare ed disattivare l'allarme Sisma e selezionare la sensibilità desiderata ( eventualmente cambiare l'impostazione di compensazione nel menù, per adattarla al vostro apparecchio). L'allarme Sisma si disattiverà automaticamente al suono della sveglia. Premendo sull'orologio è possibile attivare la modalità notturna 'SEMPRE ACCESO' (Con il carica batterie inserito..., altrimenti il terminale si scaricherà dopo poche ore).      ";
_guidetitle = "Guida Rapida";
_sensitivitymenutitle = "Comp.Sensibilità";
_compensationtext = "Il valore di compensazione è ";
_positivenumberstext = "inserendo numeri positivi si abbassa la sensibilità";
_demolimittext = " Versione dimostrativa limitata a 30 min. ";
 }else {
_apptitle = "QuakeAlarm Free";
_alarmofftext = "Alarm OFF";
_alarmlabel = "Alarm";
_alarmprefix = "Alarm  ";
_alarmontext = "Alarm ON";
_toggleofftext = "QuakeAlarm OFF";
_toggleontext = "((    QuakeAlarm ON    ))";
_activatedattext = "Alarm activated at ";
_notificationtitle = "QuakeAlarm ON";
_alertleveltext = "Alert level ";
_selecttimetext = "Select the alarm time";
_aborttext = "Abort";
_activeprefix = "The alarm is activated: ";
_hoursandtext = " hours and ";
_minutessuffix = " min.";
_activatedfortext = "Activated for ";
_dateseparator = "";
_sismastarttoast = "QuakeAlarm active in 7 seconds";
_cautiontoast = "CAUTION Do not move QuakeAlarm ON";
_nightmodewarning = "Night Mode ' ALWAYS ON ' is essential to connect the charger";
_sensitivitylabel = "SENSITIVITY";
_guidemessage = "The use of the application is intentionally simple and essential. Press 'Alarm' to activate and deactivate the alarm and set the time (when it plays, the alarm can be disabled by simply moving the device). Press the 'QuakeAlarm' to activate and deactivate the alarm Quake and select the wilful sensitivity (it's possible to change the Sensitivity adjust in the menu to suit your smartphone). The QuakeAlarm is automatically deactivated at the alarm sound. Pressing on the clock, you can activate night mode 'ALWAYS ON' (With the charger plugged in, otherwise the device will be discharged after a few hours)";
_guidetitle = "Quick Guide";
_sensitivitymenutitle = "Sensitivity adjust";
_compensationtext = "The compensation value is ";
_positivenumberstext = "Positive numbers lower sensitivity";
_demolimittext = " Demo version limited to 30 min. ";
 };
// create the settings files with their defaults on first run
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"alarm.txt"))) { 
// An empty alarm.txt means no alarm is set, which is how activity_create reads it below.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"alarm.txt","");
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"orex.txt"))) { 
// The defaults 7 and 30 make the time dialog open at 07:30 before any time has been chosen.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"orex.txt","7");
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"minex.txt"))) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"minex.txt","30");
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),""))) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"","0");
 };
// The second argument is the event prefix; clicks on these items raise "taratura_click" and
// "guida_click".
mostCurrent._activity.AddMenuItem(_sensitivitymenutitle,"taratura");
mostCurrent._activity.AddMenuItem(_guidetitle,"Guida");
// Timer1 starts ticking every 5 s at once. Timers and Timers2 are only initialized here and stay
// off until they are enabled elsewhere.
mostCurrent._timer1.Initialize(processBA,"Timer1",5000);
mostCurrent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._timers.Initialize(processBA,"Timers",10000);
mostCurrent._timers2.Initialize(processBA,"Timers2",4000);
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
_layoutvalues = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
// At a width of 250 or more, the background comes from an image in the assets; narrower screens
// keep the layout's own background.
if (_layoutvalues.Width>=250) { 
mostCurrent._imageview1.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"quakebackok320.png").getObject());
 };
mostCurrent._label2.setText(_apptitle);
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(15,15,65));
mostCurrent._label3.setTypeface(_typeface.getObject());
mostCurrent._label3.setText(_sensitivitylabel);
mostCurrent._togglebutton1.setTextOn(_toggleontext);
mostCurrent._togglebutton1.setTextOff(_toggleofftext);
mostCurrent._settime.setText(_alarmofftext);
// HH:mm gives 24-hour times such as 07:05. alarm.txt is written with this same format by
// settime_click.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_currenttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._label1.setTypeface(_typeface.getObject());
// The clock label shows the current time once here; Timer1 then refreshes it every 5 s through
// activity_resume.
mostCurrent._label1.setText(anywheresoftware.b4a.keywords.Common.DateTime.Time(_currenttime));
mostCurrent._settime.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._settime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(25,25,70));
mostCurrent._togglebutton1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._togglebutton1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(25,25,70));
_alarmtimetext = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"alarm.txt");
// a saved alarm time means the alarm is still set
if ((_alarmtimetext).equals("") == false) { 
mostCurrent._settime.setText(_alarmprefix+_alarmtimetext);
mostCurrent._settime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(255,102,0));
_alarmactive = anywheresoftware.b4a.keywords.Common.True;
 }else {
// With no saved alarm, notification 1 is cancelled in case it remains from an earlier alarm.
_alarmnotification.Cancel(1);
 };
// The demo message box is shown on every create, not only the first.
anywheresoftware.b4a.keywords.Common.Msgbox(_demolimittext,"Demo Version",mostCurrent.activityBA);
return "";
}
/**
 * The wake locks are released only when the user closes the screen; a system pause leaves night
 * mode's locks held.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
_wakestate.ReleaseKeepAlive();
_wakestate.ReleasePartialLock();
 };
return "";
}
/**
 * Refreshes the clock and checks the toggle if any of sisma1 to sisma4 is running. If alarmservice
 * is running, it shows the ringing text and stops the selected sisma service and its notification.
 * Timer1 calls this every 5 s, so it also acts as a poll.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_currenttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._label1.setText(anywheresoftware.b4a.keywords.Common.DateTime.Time(_currenttime));
// Not paused means the service is running. These checks only ever set the toggle to checked; only
// the alarm branch below unchecks it.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(mostCurrent.activityBA,mostCurrent._sisma1.getObject()))) { 
mostCurrent._togglebutton1.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(mostCurrent.activityBA,mostCurrent._sisma2.getObject()))) { 
mostCurrent._togglebutton1.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(mostCurrent.activityBA,mostCurrent._sisma3.getObject()))) { 
mostCurrent._togglebutton1.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(mostCurrent.activityBA,mostCurrent._sisma4.getObject()))) { 
mostCurrent._togglebutton1.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
// the alarm is ringing: stop the quake detection
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(mostCurrent.activityBA,mostCurrent._alarmservice.getObject()))) { 
mostCurrent._settime.setText(_alarmontext);
mostCurrent._settime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(255,102,0));
_alarmnotification.Cancel(1);
// Stops and unschedules only the service named in _servicename, the one last selected.
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,_servicename);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,_servicename);
_sismanotification.Cancel(2);
// Timers fires once after 10 s to show the time the alarm went off.
mostCurrent._timers.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._togglebutton1.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Cancels notification 1 and stops and unschedules alarmservice, then restores the normal text
 * color. It changes neither _alarmactive nor alarm.txt.
 */
public static String  _cancelalarm_click() throws Exception{
_alarmnotification.Cancel(1);
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._alarmservice.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._alarmservice.getObject());
mostCurrent._settime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(25,25,70));
return "";
}
/**
 * Runs for every new instance before activity_create. It blanks the texts, which activity_create
 * then refills, and creates fresh view wrappers and timers.
 */
public static String  _globals() throws Exception{
_sensitivityrange = "";
// "3-4" matches the range that radiobutton2 selects.
_sensitivityrange = "3-4";
_apptitle = "";
_alarmofftext = "";
_alarmlabel = "";
_alarmprefix = "";
_alarmontext = "";
_toggleofftext = "";
_toggleontext = "";
_activatedattext = "";
_notificationtitle = "";
_alertleveltext = "";
_selecttimetext = "";
_aborttext = "";
_activeprefix = "";
_hoursandtext = "";
_minutessuffix = "";
_activatedfortext = "";
_dateseparator = "";
_sismastarttoast = "";
_cautiontoast = "";
_nightmodewarning = "";
_sensitivitylabel = "";
_guidemessage = "";
_guidetitle = "";
_sensitivitymenutitle = "";
_compensationtext = "";
_positivenumberstext = "";
_demolimittext = "";
mostCurrent._settime = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._buttoncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._radiobutton4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._togglebutton1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
mostCurrent._timer1 = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timers = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timers2 = new anywheresoftware.b4a.objects.Timer();
mostCurrent._sparetimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_alarmtimetext = "";
_locale = "";
mostCurrent._reflection1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
mostCurrent._emptyargs = new Object[0];
{
int length = mostCurrent._emptyargs.length;
for (int i = 0;i < length;i++) {
mostCurrent._emptyargs[i] = new Object();
}
}
_blankstrings = new String[0];
Arrays.fill(_blankstrings,"");
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._numberdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog();
_spareindex = 0;
_sparecounter = 0;
mostCurrent._imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
public static String  _guida_click() throws Exception{
// Shows the guide text in a message box titled with the localized guide title.
anywheresoftware.b4a.keywords.Common.Msgbox(_guidemessage,_guidetitle,mostCurrent.activityBA);
return "";
}
public static String  _imageview3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * When _nightmode is true, it hides the images, radio buttons and titles, sets brightness to 0.07,
 * and takes KeepAlive with the screen on plus a partial lock. Otherwise it restores brightness
 * 1.0, the views and the colors, and releases both locks. Because _nightmode starts true, the
 * first tap dims the screen.
 */
public static String  _label1_click() throws Exception{
// toggles the dimmed always-on night mode
if (_nightmode) { 
mostCurrent._label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imageview3.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_nightmodewarning,anywheresoftware.b4a.keywords.Common.True);
_phone.SetScreenBrightness(processBA,0.07f);
_wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_wakestate.PartialLock(processBA);
mostCurrent._radiobutton1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._radiobutton2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._radiobutton3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._radiobutton4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(135,206,250));
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imageview3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_phone.SetScreenBrightness(processBA,1.0f);
_wakestate.ReleaseKeepAlive();
_wakestate.ReleasePartialLock();
mostCurrent._radiobutton1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._radiobutton2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._radiobutton3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._radiobutton4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
// Flipped after the branch so that the next tap does the opposite.
_nightmode = anywheresoftware.b4a.keywords.Common.Not(_nightmode);
return "";
}
/**
 * Long clicks on the clock are handled but do nothing.
 */
public static String  _label1_longclick() throws Exception{
return "";
}
/**
 * Creates the objects that live for the whole process: the notifications, typeface, phone, wake
 * state and layout values. It also sets the starting flags: night mode true, and no alarm and no
 * radio checked.
 */
public static String  _process_globals() throws Exception{
_alarmhour = 0;
_alarmminute = 0;
_alarmnotification = new anywheresoftware.b4a.objects.NotificationWrapper();
_sismanotification = new anywheresoftware.b4a.objects.NotificationWrapper();
_currenttime = 0L;
_typeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_phone = new anywheresoftware.b4a.phone.Phone();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_servicename = "";
_servicename = BA.__b (new byte[] {} , 316543);
_radiochecked = false;
_radiochecked = anywheresoftware.b4a.keywords.Common.False;
_nightmode = false;
_nightmode = anywheresoftware.b4a.keywords.Common.True;
_alarmactive = false;
_alarmactive = anywheresoftware.b4a.keywords.Common.False;
_typeface.setObject(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets(BA.__b (new byte[] {} , 55507)));
_layoutvalues = new anywheresoftware.b4a.keywords.LayoutValues();
return "";
}
/**
 * Only a check, not an uncheck, changes the service. radiobutton1 selects "sisma1" with range
 * "1-2", and the services are then restarted to match.
 */
public static String  _radiobutton1_checkedchange(boolean _checked) throws Exception{
_radiochecked = _checked;
if (_radiochecked) { 
_servicename = "sisma1";
_sensitivityrange = "1-2";
_updatesismaservices();
 };
return "";
}
/**
 * Example: checking radiobutton2 sets "sisma2" and "3-4", so notification 2 reads the alert text
 * followed by "3-4".
 */
public static String  _radiobutton2_checkedchange(boolean _checked) throws Exception{
_radiochecked = _checked;
if (_radiochecked) { 
_servicename = "sisma2";
_sensitivityrange = "3-4";
_updatesismaservices();
 };
return "";
}
/**
 * Checking radiobutton3 selects "sisma3" with range "5-6", then restarts the services.
 */
public static String  _radiobutton3_checkedchange(boolean _checked) throws Exception{
_radiochecked = _checked;
if (_radiochecked) { 
_servicename = "sisma3";
_sensitivityrange = "5-6";
_updatesismaservices();
 };
return "";
}
/**
 * Checking radiobutton4 selects "sisma4" with range "7-8", then restarts the services.
 */
public static String  _radiobutton4_checkedchange(boolean _checked) throws Exception{
_radiochecked = _checked;
if (_radiochecked) { 
_servicename = "sisma4";
_sensitivityrange = "7-8";
_updatesismaservices();
 };
return "";
}
// stops all detection services and, if the toggle is on, restarts the selected one
public static String  _updatesismaservices() throws Exception{
// All four services are stopped and unscheduled first, so at most the newly chosen one runs
// afterwards.
mostCurrent._togglebutton1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(25,25,70));
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._sisma1.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._sisma2.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._sisma3.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._sisma4.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._sisma1.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._sisma2.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._sisma3.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._sisma4.getObject());
_sismanotification.Cancel(2);
// With the toggle on, the chosen service starts at once, without the Timers2 delay, and
// notification 2 is reposted with the new range.
if (mostCurrent._togglebutton1.getChecked()) { 
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,_servicename);
_sismanotification.Initialize();
_sismanotification.setLight(anywheresoftware.b4a.keywords.Common.False);
_sismanotification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_sismanotification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_sismanotification.setSound(anywheresoftware.b4a.keywords.Common.False);
_sismanotification.setIcon("sismas2");
_sismanotification.SetInfo(processBA,_notificationtitle,_alertleveltext+_sensitivityrange,"");
_sismanotification.Notify(2);
mostCurrent._togglebutton1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
/**
 * If no alarm is active, it shows a 24-hour time dialog and, on OK, schedules alarmservice at the
 * next occurrence of that time. It then saves the time and shows notification 1. If an alarm is
 * active, it cancels everything and clears alarm.txt. Either way _alarmactive flips at the end,
 * except when the dialog is aborted.
 */
public static String  _settime_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _mdialogt = null;
int _result = 0;
String _date_time = "";
int _hour = 0;
int _minute = 0;
String _time_string = "";
if (anywheresoftware.b4a.keywords.Common.Not(_alarmactive)) { 
_mdialogt = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_mdialogt.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
_mdialogt.setHour(_alarmhour);
_mdialogt.setMinute(_alarmminute);
// no time chosen in this session: start from the last saved one
if (_mdialogt.getHour()==0 && _mdialogt.getMinute()==0) { 
_mdialogt.setHour((int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"orex.txt"))));
_mdialogt.setMinute((int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"minex.txt"))));
 };
_result = 0;
_result = _mdialogt.Show(_selecttimetext,"","",_aborttext,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_alarmhour = _mdialogt.getHour();
_alarmminute = _mdialogt.getMinute();
_date_time = "";
// Midnight of today plus the chosen hours and minutes in ticks. For 07:30 that is midnight +
// 7×3,600,000 + 30×60,000 = midnight + 27,000,000 ms.
_date_time = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+_mdialogt.getHour()*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour+_mdialogt.getMinute()*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
// a time already past today means tomorrow
if (Double.parseDouble(_date_time)<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// DateTime.Add with 0 years, 0 months and 1 day moves the time to tomorrow.
_date_time = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.Add((long)(Double.parseDouble(_date_time)),0,0,1));
 };
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_date_time)))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_date_time))));
// Whole hours until the alarm, with the rest as minutes. At 22:10 for a 07:30 alarm the gap is
// 33,600,000 ms, which gives 9 hours and 1,200,000 ms, or 20 minutes, so the toast shows 09 and
// 20.
_hour = (int) (anywheresoftware.b4a.keywords.Common.Floor((Double.parseDouble(_date_time)-anywheresoftware.b4a.keywords.Common.DateTime.getNow())/anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour));
_minute = (int) ((Double.parseDouble(_date_time)-anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_hour*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour)/anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
_time_string = "";
_time_string = _activeprefix+anywheresoftware.b4a.keywords.Common.NumberFormat(_hour,2,0)+_hoursandtext+anywheresoftware.b4a.keywords.Common.NumberFormat(_minute,2,0)+_minutessuffix;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_time_string,anywheresoftware.b4a.keywords.Common.True);
// The final True asks for the service to start at that time even while the device sleeps.
anywheresoftware.b4a.keywords.Common.StartServiceAt(mostCurrent.activityBA,mostCurrent._alarmservice.getObject(),(long)(Double.parseDouble(_date_time)),anywheresoftware.b4a.keywords.Common.True);
// alarm.txt keeps the HH:mm text for activity_create, and orex.txt and minex.txt keep the hour and
// minute as the dialog's next default.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"alarm.txt",anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_date_time))));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"orex.txt",BA.NumberToString(_alarmhour));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"minex.txt",BA.NumberToString(_alarmminute));
_alarmnotification.Initialize();
_alarmnotification.setLight(anywheresoftware.b4a.keywords.Common.False);
_alarmnotification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_alarmnotification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_alarmnotification.setSound(anywheresoftware.b4a.keywords.Common.False);
_alarmnotification.setIcon("icosveglia2");
_alarmnotification.SetInfo(processBA,_alarmlabel,_activatedfortext+anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_date_time)))+_dateseparator+anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_date_time))),"");
_alarmnotification.Notify(1);
mostCurrent._settime.setText(_alarmprefix+anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_date_time))));
mostCurrent._settime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(255,102,0));
 }else {
// Abort returns before the flip at the end, so _alarmactive stays false.
return "";
 };
 };
// Right after scheduling, _alarmactive is still false, so this cancel block runs only when the
// method was entered with an alarm already active.
if (_alarmactive) { 
_alarmnotification.Cancel(1);
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._alarmservice.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._alarmservice.getObject());
mostCurrent._settime.setText(_alarmofftext);
mostCurrent._settime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(25,25,70));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"alarm.txt","");
 };
_alarmactive = anywheresoftware.b4a.keywords.Common.Not(_alarmactive);
return "";
}
public static String  _taratura_click() throws Exception{
// The sensitivity menu entry only shows the demo limit text.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_demolimittext,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timer1_tick() throws Exception{
// Each 5 s tick reruns the resume logic to refresh the clock and the service state.
_activity_resume();
return "";
}
public static String  _timers_tick() throws Exception{
// One-shot: it shows the time the alarm went off, in green, and then disables itself.
mostCurrent._settime.setText(_activatedattext+anywheresoftware.b4a.keywords.Common.DateTime.Time(_currenttime));
mostCurrent._settime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,128,0));
mostCurrent._timers.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _timers2_tick() throws Exception{
// Fires once, 4 s after the toggle is turned on. It starts the chosen service, warns the user and
// then disables itself.
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,_servicename);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_cautiontoast,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._timers2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Turning on colors the toggle red, shows the start toast, posts notification 2 and arms Timers2,
 * which starts the service 4 s later. Turning off stops and unschedules the service, cancels
 * notification 2 and disarms Timers2, so a start still pending within those 4 s never happens.
 */
public static String  _togglebutton1_checkedchange(boolean _checked) throws Exception{
_radiochecked = _checked;
if (_radiochecked) { 
mostCurrent._togglebutton1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_sismastarttoast,anywheresoftware.b4a.keywords.Common.True);
_sismanotification.Initialize();
_sismanotification.setLight(anywheresoftware.b4a.keywords.Common.False);
_sismanotification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_sismanotification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_sismanotification.setSound(anywheresoftware.b4a.keywords.Common.False);
_sismanotification.setIcon("sismas2");
_sismanotification.SetInfo(processBA,_notificationtitle,_alertleveltext+_sensitivityrange,"");
_sismanotification.Notify(2);
// the service is started by Timers2 after a short delay
mostCurrent._timers2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,_servicename);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,_servicename);
_sismanotification.Cancel(2);
mostCurrent._togglebutton1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(25,25,70));
mostCurrent._timers2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
