/*
 * Runs an Android screen for measuring intervals on an ECG image: a blue bar and a red bar move
 * across the screen, and the pixel distance between them becomes milliseconds, millimetres of
 * paper and a heart rate shown in labels. The lifecycle methods at the top wait for the first
 * layout pass. They then raise named events such as "globals", "activity_create" and
 * "activity_resume" through processBA, and these names match the static underscore methods below.
 * Those static methods reach views through mostCurrent, so they need a created, current instance.
 * A click moves a bar by one dip, held buttons start 40 ms repeat timers, and a loaded or chosen
 * JPEG is shown zoomable beneath the controls.
 */
package com.raltador.demo.kapelis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class caliperp extends Activity implements B4AActivity{
	/**
	 * The instance that last ran onCreate or onResume; onPause sets it to null, and every static
	 * handler below reaches its views through it.
	 */
	public static caliperp mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a nonzero width; onCreate resets it to false,
	 * so each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first "activity_create" of the process has been raised; onCreate uses it to
	 * build processBA only once, and the create event receives it as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built on the first onCreate from the application context, so it outlives single instances;
	 * every event in this class is raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; a later onCreate finishes
     * it if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

    /**
     * Returns the class object itself, not an instance.
     */
    public static Class<?> getObject() {
		return caliperp.class;
	}
    /**
     * Filled lazily on the first key event: null means not yet checked, after that it caches
     * whether an "activity_keypress" handler exists, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			// First creation in the process: the shared processBA is tied to the application
			// context rather than this activity, and this class's handler methods are registered
			// on it.
			processBA = new BA(this.getApplicationContext(), null, null, "com.raltador.demo.kapelis", "com.raltador.demo.kapelis.caliperp");
			processBA.loadHtSubs(this.getClass());
	        // The display density is stored once for the whole process; for example 2.0 where 1
	        // dip is 2 px.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// On later creations the earlier paused instance is closed, so only one copy stays
			// alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (caliperp).");
				p.finish();
			}
		}
		// Window features must be requested before setContentView further down; Android rejects
		// requestFeature once content has been added.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
					WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		mostCurrent = this;
        // Drops the link to any older activityBA until afterFirstLayout installs the one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout has no size yet, so the rest of creation is deferred to WaitForLayout, which
		// checks again every 5 ms.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the root layout has been measured, then pins its layout params to the measured
	 * size and continues creation in afterFirstLayout.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// If the activity was paused before its first layout (onPause nulls mostCurrent),
			// polling stops without posting again.
			if (mostCurrent == null)
				return;
            
			// A width of zero means no layout pass has happened yet, so it retries in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to the measured pixels keeps the root at exactly that size in
			// later layout passes.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation, run after the first layout: it builds the per-activity context,
	 * sets up process and activity globals, then raises the create and resume events in that
	 * order.
	 */
	private void afterFirstLayout() {
        // An instance that was replaced while it waited for layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.raltador.demo.kapelis", "com.raltador.demo.kapelis.caliperp");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode a "SHELL" event (first time only) and a "CREATE" event are raised as well,
        // and the activity wrapper is rebuilt.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.raltador.demo.kapelis.caliperp", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, through main's initializeProcessGlobals, then this
        // activity's "globals" event, so all fields exist before _activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (caliperp) Create, isFirst = " + isFirst + " **");
        // Raised with isFirst as its argument, which reaches _activity_create as _firsttime.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the create event, so _activity_create sees true exactly on the
		// process's first creation.
		isFirst = false;
		// The create handler may have paused or replaced this instance; onPause then nulled
		// mostCurrent, and no resume is raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (caliperp) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 onward; calling it by reflection keeps the
        // class loadable on older versions, and it rebuilds the menu with items added during
        // create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false tells Android to show no menu when no item was ever added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
					try {
                        if (bmi.addToBar) {
				            // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which puts the item
				            // in the action bar when there is space; reflection again keeps older
				            // API levels working.
				            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
            }
			// Event names are lowercased, so an item with event name "Save" raises "save_click"
			// with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}

 private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override 
	 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus); 
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Runs the "activity_keypress" handler, either at once through runDirectly or, when posted, on
	 * a later pass of the message loop through run.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			boolean res;
			Boolean res2 = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as consumed. With _activity_keypress below, which
			// always returns false, Back finishes the activity and every other key falls through
			// to default handling.
			if (res2 == null || res2 == true) {
			    res = true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK){
				finish();
				res = true;
			}
			else {
				res = false;
			}
			return res;
		}
		
	}
     @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
			if (onKeySubExist == null)
				onKeySubExist = processBA.subExists("activity_keypress");
			if (onKeySubExist) {
				// On API 18 and above Back is consumed here and handled later; returning true
				// means super never sees it.
				if (keyCode == KeyEvent.KEYCODE_BACK &&
						android.os.Build.VERSION.SDK_INT >= 18) {
					// the back key is handled on a later message loop pass
					HandleKeyDelayed hk = new HandleKeyDelayed();
					hk.keyCode = keyCode;
					BA.handler.post(hk);				
					return true;
				}
				else {
					// Below API 18, or for keys other than Back, the handler runs synchronously,
					// and only a false result passes the key on to super.
					boolean res = new HandleKeyDelayed().runDirectly(keyCode);
					if (res)
						return true;
				}
			}
			return super.onKeyDown(keyCode, event);
		}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Same lazy lookup as onKeySubExist, but for "activity_keyup".
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls see it and not the intent that started
		// the activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before creation has finished (no wrapper yet) raises no pause event.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is reported as UserClosed: true when the activity is closing, false when it
        // only goes to the background.
        BA.LogInfo("** Activity (caliperp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Static handlers have no current instance from here until onResume.
        mostCurrent = null;

        // Only an instance that stays alive is remembered, so a later onCreate can close it.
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
        	// The resume event is posted, not raised directly, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
    }
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// A resume message for an instance that has since been paused or replaced is dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (caliperp) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results of activities started from here go to processBA; super is not called.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the "globals" event, whose name matches _globals below, which rebuilds this
	 * activity's view wrappers and measurement values.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Four repeat timers, one for each bar and direction, created in _process_globals and set to 40 ms
 * in _activity_create; press handlers enable them and release handlers disable them.
 */
public static anywheresoftware.b4a.objects.Timer _blueforwardtimer = null;
public static anywheresoftware.b4a.objects.Timer _bluebacktimer = null;
public static anywheresoftware.b4a.objects.Timer _redforwardtimer = null;
public static anywheresoftware.b4a.objects.Timer _redbacktimer = null;
/**
 * Rectangles reused by each image load to map the whole bitmap onto the view's bounds.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _srcrect = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _destrect = null;
public static anywheresoftware.b4a.phone.Phone.ContentChooser _contentchooser = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgrosso = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgblu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsinistra2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndestra2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsinistra = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
/**
 * Left edge of the red bar minus left edge of the blue bar, in pixels; negative when red is left
 * of blue.
 */
public static float _bardistancepx = 0f;
/**
 * Interval in milliseconds derived from _bardistancepx at 400 ms per cm of paper.
 */
public static float _intervalms = 0f;
public anywheresoftware.b4a.objects.ImageViewWrapper _img1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndestra = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img1a = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnds = null;
public uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper _touchimage = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btngalleria = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncaricaecg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncatturaecg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpiu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmeno = null;
/**
 * Horizontal dots per inch read from the display in _activity_create; the per-cm, per-mm and grid
 * values below all derive from it.
 */
public static float _dpix = 0f;
public static float _pixelspercm = 0f;
public static float _intervalmm = 0f;
public static float _pixelspermm = 0f;
/**
 * Zoom pivot for the plus and minus buttons; nothing in this class sets it to anything but 0.
 */
public static int _pivotx = 0;
public static int _pivoty = 0;
/**
 * Beats per minute: 60000 ms per minute divided by _intervalms, made non-negative.
 */
public static int _heartrate = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lblfc = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imginfo2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpulisci = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsettings = null;
/**
 * Content of the language file read at create time.
 */
public static String _lingua = "";
public anywheresoftware.b4a.objects.LabelWrapper _lblmm1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmm = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _grigliamanuale = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcanvas = null;
/**
 * One inch in pixels, the gap between the img1 to img4 markers.
 */
public static float _spacingpx = 0f;
/**
 * One eighth of an inch in pixels, the gap between ruler ticks.
 */
public static float _gridsteppx = 0f;
public anywheresoftware.b4a.objects.ButtonWrapper _btncm = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinches = null;
public com.raltador.demo.kapelis.main _main = null;
public com.raltador.demo.kapelis.catturaecg _catturaecg = null;
public com.raltador.demo.kapelis.galleria _galleria = null;
public com.raltador.demo.kapelis.caliper _caliper = null;

/**
 * Builds the screen on each creation: it loads the "CaliperP" layout, picks the label language,
 * sets up the timers, derives pixel scales from the display, places both bars 2 cm apart and
 * computes the first readings, draws the ruler, then tries to load the saved image.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _x = 0;
mostCurrent._activity.LoadLayout("CaliperP",mostCurrent.activityBA);
// The canvas draws onto pnlcanvas, so the ruler ticks below end up on that panel.
mostCurrent._grigliamanuale.Initialize((android.view.View)(mostCurrent._pnlcanvas.getObject()));
// The whole file content is compared: exactly "En" gives English labels, and any other content
// gives Italian ones.
mostCurrent._lingua = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),".Lingua_Caliper.txt");
if ((mostCurrent._lingua).equals("En")) { 
mostCurrent._btnpulisci.setText("Clear");
mostCurrent._btncatturaecg.setText("Capture");
mostCurrent._btngalleria.setText("Gallery");
mostCurrent._label2.setText("HR");
mostCurrent._lblinches.setText("Inches");
 }else {
mostCurrent._btnpulisci.setText("Pulisci");
mostCurrent._btncatturaecg.setText("Cattura");
mostCurrent._btngalleria.setText("Galleria");
mostCurrent._label2.setText("FC");
mostCurrent._lblinches.setText("Pollici");
 };
// 0 is Android's landscape orientation constant, which keeps the screen horizontal.
mostCurrent._phone.SetScreenOrientation(processBA,(int) (0));
// Each timer raises events under its prefix, matched to the lowercase tick methods: "Tdb" to
// _tdb_tick, "tsb" to _tsb_tick, "tdr" to _tdr_tick and "TsR" to _tsr_tick; all four start
// disabled.
_blueforwardtimer.Initialize(processBA,"Tdb",(long) (40));
_blueforwardtimer.setEnabled(false);
_bluebacktimer.Initialize(processBA,"tsb",(long) (40));
_bluebacktimer.setEnabled(false);
_redforwardtimer.Initialize(processBA,"tdr",(long) (40));
_redforwardtimer.setEnabled(false);
_redbacktimer.Initialize(processBA,"TsR",(long) (40));
_redbacktimer.setEnabled(false);
// horizontal screen density read from the display metrics
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
_dpix = (float)(BA.ObjectToNumber(_r.GetField("xdpi")));
// There are 25.4 mm per inch, so xdpi 254 gives 100 px per cm, 10 px per mm and a grid step of
// 31.75 px.
_pixelspercm = (float) (_dpix*10/(double)25.4);
_spacingpx = _dpix;
_pixelspermm = (float) (_dpix/(double)25.4);
_gridsteppx = (float) (_dpix/(double)8.0);
// Blue at 3 cm and red at 5 cm puts the bars 2 cm apart at any density, apart from truncation to
// whole pixels.
mostCurrent._imgblu.setLeft((int) (3*_pixelspercm));
mostCurrent._imgrosso.setLeft((int) (5*_pixelspercm));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
// 1 cm of ECG paper corresponds to 400 ms
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
// Worked example with xdpi 320: 1 cm is about 125.98 px, the bars land at 377 and 629 px, 252 px
// apart, so the interval is 252*400/125.98 ≈ 800.1 ms, the rate is 60000/800.1 ≈ 74.99 truncated
// to 74, and the length is 20.0 mm at 40 ms per mm.
_heartrate = (int) (60000/(double)_intervalms);
_intervalmm = (float) (_intervalms/(double)40);
// A negative rate (red left of blue) is made positive, while _intervalms keeps its sign here,
// unlike in the move handlers.
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
// The labels show at least two integer digits, with no decimals for the rate and at most one for
// the intervals.
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
// img1 sits 1 dip from the left, and img1a, img2, img3 and img4 follow at 1, 2, 3 and 4 inches
// from it, each pulled back by 4 dip.
mostCurrent._img1.setLeft((int) (1*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._img1a.setLeft((int) (mostCurrent._img1.getLeft()+_spacingpx-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._img2.setLeft((int) (mostCurrent._img1.getLeft()+(_spacingpx*2)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._img3.setLeft((int) (mostCurrent._img1.getLeft()+(_spacingpx*3)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._img4.setLeft((int) (mostCurrent._img1.getLeft()+(_spacingpx*4)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// ruler ticks along the top of the canvas panel
{
final int step312 = 1;
final int limit312 = (int) (32);
_x = (int) (1) ;
for (;_x <= limit312 ;_x = _x + step312 ) {
mostCurrent._grigliamanuale.DrawLine((float) (mostCurrent._img1.getLeft()+_x*_gridsteppx),(float) (0),(float) (mostCurrent._img1.getLeft()+_x*_gridsteppx),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 }
};
// Shows the stored image, if there is one, as the last step of creation.
_btncaricaecg_click();
return "";
}
/**
 * Always returns false, so no key is consumed here; see HandleKeyDelayed.runDirectly for what that
 * means for Back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Resume reloads the stored image in place of the shown one.
_btncaricaecg_click();
return "";
}
/**
 * Loads "1.jpg" from the root of external storage into a fresh zoomable view covering the whole
 * activity; if the file is absent nothing changes.
 */
public static String  _btncaricaecg_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg")) { 
// The previous view is removed first, so repeated loads, one on every resume, do not pile up
// views.
if (mostCurrent._touchimage.IsInitialized()) { 
mostCurrent._touchimage.RemoveView();
 };
mostCurrent._touchimage.Initialize(mostCurrent.activityBA,"TouchImageView1");
// A new view covering 100% of the activity width and height replaces the shown one on every successful load.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._touchimage.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Zoom is limited to between a quarter and three times the fitted size, with 64 dip of translate
// padding.
mostCurrent._touchimage.setMinScale((float) (0.25));
mostCurrent._touchimage.setMaxScale((float) (3.0));
mostCurrent._touchimage.setTranslatePadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
mostCurrent._touchimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg");
mostCurrent._touchimage.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(_bmp.getObject()));
// The whole bitmap is fitted, centred, into the view's current width and height.
_srcrect.Initialize((int) (0),(int) (0),_bmp.getWidth(),_bmp.getHeight());
_destrect.Initialize((int) (0),(int) (0),mostCurrent._touchimage.getWidth(),mostCurrent._touchimage.getHeight());
mostCurrent._touchimage.ScaleSrcRectToDestRect((android.graphics.Rect)(_srcrect.getObject()),(android.graphics.Rect)(_destrect.getObject()),"CENTER");
// keep the controls above the loaded image
mostCurrent._panel1.SendToBack();
// panel1 goes to the very back, then each BringToFront puts its view above all earlier ones, so
// _btncm ends up topmost and the image stays beneath every control.
mostCurrent._touchimage.BringToFront();
mostCurrent._pnlcanvas.BringToFront();
mostCurrent._btngalleria.BringToFront();
mostCurrent._btncaricaecg.BringToFront();
mostCurrent._btncatturaecg.BringToFront();
mostCurrent._label3.BringToFront();
mostCurrent._btnsinistra.BringToFront();
mostCurrent._btndestra.BringToFront();
mostCurrent._btnds.BringToFront();
mostCurrent._btndd.BringToFront();
mostCurrent._btnsinistra2.BringToFront();
mostCurrent._btndestra2.BringToFront();
mostCurrent._imgrosso.BringToFront();
mostCurrent._imgblu.BringToFront();
mostCurrent._img1.BringToFront();
mostCurrent._img1a.BringToFront();
mostCurrent._img2.BringToFront();
mostCurrent._img3.BringToFront();
mostCurrent._img4.BringToFront();
mostCurrent._btnpiu.BringToFront();
mostCurrent._btnmeno.BringToFront();
mostCurrent._lblfc.BringToFront();
mostCurrent._label2.BringToFront();
mostCurrent._imginfo2.BringToFront();
mostCurrent._btnpulisci.BringToFront();
mostCurrent._btnsettings.BringToFront();
mostCurrent._lblmm.BringToFront();
mostCurrent._lblmm1.BringToFront();
mostCurrent._label4.BringToFront();
mostCurrent._lblinches.BringToFront();
mostCurrent._btncm.BringToFront();
 };
 } 
       catch (Exception e17) {
			// Any failure, such as an unreadable image, deletes "1.jpg", so later loads and
			// resumes find no file and skip it.
			processBA.setLastException(e17);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg");
 };
 };
return "";
}
/**
 * Clears the shown image and opens the capture activity; the fresh view gets a null bitmap and is
 * not added to the layout.
 */
public static String  _btncatturaecg_click() throws Exception{
if (mostCurrent._touchimage.IsInitialized()) { 
mostCurrent._touchimage.RemoveView();
 };
mostCurrent._touchimage.Initialize(mostCurrent.activityBA,"TouchImageView1");
mostCurrent._touchimage.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._catturaecg.getObject()));
return "";
}
/**
 * Closes this screen and starts the caliper activity in its place.
 */
public static String  _btncm_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._caliper.getObject()));
return "";
}
/**
 * Moves both bars right by 1 dip, so their gap and readings stay the same and only the pair
 * shifts.
 */
public static String  _btndd_click() throws Exception{
_btndestra_click();
_btndestra2_click();
return "";
}
/**
 * While the button is held, both forward timers move both bars 1 dip every 40 ms; release stops
 * them.
 */
public static String  _btndd_down() throws Exception{
_blueforwardtimer.setEnabled(true);
_redforwardtimer.setEnabled(true);
return "";
}
public static String  _btndd_up() throws Exception{
_blueforwardtimer.setEnabled(false);
_redforwardtimer.setEnabled(false);
return "";
}
/**
 * Moves the blue bar right by 1 dip and recomputes every reading. With density 2 and 100 px per
 * cm, a 200 px gap becomes 198 px, which gives 792 ms, 19.8 mm and a rate of 60000/792 ≈ 75.76,
 * truncated to 75.
 */
public static String  _btndestra_click() throws Exception{
mostCurrent._imgblu.setLeft((int) (mostCurrent._imgblu.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
_intervalmm = (float) (_intervalms/(double)40);
// The rate comes from the signed interval, and the sign is removed afterwards. A zero gap gives
// 60000/0.0 = Infinity, which the int cast turns into Integer.MAX_VALUE.
_heartrate = (int) (60000/(double)_intervalms);
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
// Intervals are shown as magnitudes, so mirrored bar positions show the same values.
if (_intervalms<0) { 
_intervalms = (float) (0-_intervalms);
 };
if (_intervalmm<0) { 
_intervalmm = (float) (0-_intervalmm);
 };
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
return "";
}
public static String  _btndestra_down() throws Exception{
_blueforwardtimer.setEnabled(true);
return "";
}
public static String  _btndestra_up() throws Exception{
_blueforwardtimer.setEnabled(false);
return "";
}
/**
 * Same steps as _btndestra_click, but the red bar moves right, so the gap grows.
 */
public static String  _btndestra2_click() throws Exception{
mostCurrent._imgrosso.setLeft((int) (mostCurrent._imgrosso.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
_intervalmm = (float) (_intervalms/(double)40);
_heartrate = (int) (60000/(double)_intervalms);
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
if (_intervalms<0) { 
_intervalms = (float) (0-_intervalms);
 };
if (_intervalmm<0) { 
_intervalmm = (float) (0-_intervalmm);
 };
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
return "";
}
public static String  _btndestra2_down() throws Exception{
_redforwardtimer.setEnabled(true);
return "";
}
public static String  _btndestra2_up() throws Exception{
_redforwardtimer.setEnabled(false);
return "";
}
/**
 * Moves both bars left by 1 dip, keeping their gap.
 */
public static String  _btnds_click() throws Exception{
_btnsinistra_click();
_btnsinistra2_click();
return "";
}
/**
 * Holding runs both backward timers, so both bars move left 1 dip every 40 ms until release.
 */
public static String  _btnds_down() throws Exception{
_redbacktimer.setEnabled(true);
_bluebacktimer.setEnabled(true);
return "";
}
public static String  _btnds_up() throws Exception{
_redbacktimer.setEnabled(false);
_bluebacktimer.setEnabled(false);
return "";
}
/**
 * Deletes "1.jpg", starts the galleria service and opens a picker for any image type; the pick
 * arrives in _chooser_result under the "chooser" event name.
 */
public static String  _btngalleria_click() throws Exception{
if (mostCurrent._touchimage.IsInitialized()) { 
mostCurrent._touchimage.RemoveView();
 };
mostCurrent._touchimage.Initialize(mostCurrent.activityBA,"TouchImageView1");
mostCurrent._touchimage.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg");
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._galleria.getObject()));
_contentchooser.Initialize("chooser");
// Exactly "It" selects the Italian prompt and any other value English, the reverse of the test in
// _activity_create.
if ((mostCurrent._lingua).equals("It")) { 
_contentchooser.Show(processBA,"image/*","Scegli immagine.");
 }else {
_contentchooser.Show(processBA,"image/*","Choose image");
 };
return "";
}
/**
 * Each click shrinks the image by 1% around (_pivotx, _pivoty), while _btnpiu_click grows it by
 * 1%; exceptions are stored with setLastException and otherwise ignored.
 */
public static String  _btnmeno_click() throws Exception{
try {
mostCurrent._touchimage.PreScale((float) (0.99),_pivotx,_pivoty);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); };
return "";
}
public static String  _btnpiu_click() throws Exception{
try {
mostCurrent._touchimage.PreScale((float) (1.01),_pivotx,_pivoty);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); };
return "";
}
/**
 * Deletes the stored image and blanks the view, so the next resume loads nothing.
 */
public static String  _btnpulisci_click() throws Exception{
try {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg");
mostCurrent._touchimage.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5); };
return "";
}
/**
 * Deletes the language file if present, closes this screen and starts main.
 */
public static String  _btnsettings_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),".Lingua_Caliper.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),".Lingua_Caliper.txt");
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Moves the blue bar left by 1 dip, so the gap grows; the readings are recomputed as in
 * _btndestra_click.
 */
public static String  _btnsinistra_click() throws Exception{
mostCurrent._imgblu.setLeft((int) (mostCurrent._imgblu.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
_intervalmm = (float) (_intervalms/(double)40);
_heartrate = (int) (60000/(double)_intervalms);
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
if (_intervalms<0) { 
_intervalms = (float) (0-_intervalms);
 };
if (_intervalmm<0) { 
_intervalmm = (float) (0-_intervalmm);
 };
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
return "";
}
public static String  _btnsinistra_down() throws Exception{
_bluebacktimer.setEnabled(true);
return "";
}
public static String  _btnsinistra_up() throws Exception{
_bluebacktimer.setEnabled(false);
return "";
}
/**
 * Moves the red bar left by 1 dip, so the gap shrinks; the readings are recomputed as in
 * _btndestra_click.
 */
public static String  _btnsinistra2_click() throws Exception{
mostCurrent._imgrosso.setLeft((int) (mostCurrent._imgrosso.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
_intervalmm = (float) (_intervalms/(double)40);
_heartrate = (int) (60000/(double)_intervalms);
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
if (_intervalms<0) { 
_intervalms = (float) (0-_intervalms);
 };
if (_intervalmm<0) { 
_intervalmm = (float) (0-_intervalmm);
 };
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
return "";
}
public static String  _btnsinistra2_down() throws Exception{
_redbacktimer.setEnabled(true);
return "";
}
public static String  _btnsinistra2_up() throws Exception{
_redbacktimer.setEnabled(false);
return "";
}
/**
 * On success, shows the picked file in a new full-screen zoomable view with the same limits and
 * fit as _btncaricaecg_click, reading it from the given folder and name rather than from "1.jpg".
 * The galleria service is stopped whether or not the pick succeeded.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
if (_success) { 
mostCurrent._touchimage.Initialize(mostCurrent.activityBA,"TouchImageView1");
mostCurrent._touchimage.setVisible(true);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._touchimage.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._touchimage.setMinScale((float) (0.25));
mostCurrent._touchimage.setMaxScale((float) (3.0));
mostCurrent._touchimage.setTranslatePadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
mostCurrent._touchimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize(_dir,_filename);
mostCurrent._touchimage.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(_bmp.getObject()));
_srcrect.Initialize((int) (0),(int) (0),_bmp.getWidth(),_bmp.getHeight());
_destrect.Initialize((int) (0),(int) (0),mostCurrent._touchimage.getWidth(),mostCurrent._touchimage.getHeight());
mostCurrent._touchimage.ScaleSrcRectToDestRect((android.graphics.Rect)(_srcrect.getObject()),(android.graphics.Rect)(_destrect.getObject()),"CENTER");
// keep the controls above the chosen image
mostCurrent._panel1.SendToBack();
// Same stacking as in _btncaricaecg_click, except that _lblmm and _lblinches come after _lblmm1
// and _btncm.
mostCurrent._touchimage.BringToFront();
mostCurrent._pnlcanvas.BringToFront();
mostCurrent._btngalleria.BringToFront();
mostCurrent._btncaricaecg.BringToFront();
mostCurrent._btncatturaecg.BringToFront();
mostCurrent._label3.BringToFront();
mostCurrent._btnsinistra.BringToFront();
mostCurrent._btndestra.BringToFront();
mostCurrent._btnds.BringToFront();
mostCurrent._btndd.BringToFront();
mostCurrent._btnsinistra2.BringToFront();
mostCurrent._btndestra2.BringToFront();
mostCurrent._imgrosso.BringToFront();
mostCurrent._imgblu.BringToFront();
mostCurrent._img1.BringToFront();
mostCurrent._img1a.BringToFront();
mostCurrent._img2.BringToFront();
mostCurrent._img3.BringToFront();
mostCurrent._img4.BringToFront();
mostCurrent._btnpiu.BringToFront();
mostCurrent._btnmeno.BringToFront();
mostCurrent._lblfc.BringToFront();
mostCurrent._label2.BringToFront();
mostCurrent._imginfo2.BringToFront();
mostCurrent._btnpulisci.BringToFront();
mostCurrent._btnsettings.BringToFront();
mostCurrent._lblmm1.BringToFront();
mostCurrent._lblmm.BringToFront();
mostCurrent._label4.BringToFront();
mostCurrent._btncm.BringToFront();
mostCurrent._lblinches.BringToFront();
 };
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._galleria.getObject()));
return "";
}
/**
 * Creates empty wrappers for the views and resets the measurement values and _lingua; it is raised
 * as the "globals" event before _activity_create on each creation.
 */
public static String  _globals() throws Exception{
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._imgrosso = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgblu = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnsinistra2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndestra2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsinistra = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
_bardistancepx = 0f;
_intervalms = 0f;
mostCurrent._img1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btndestra = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img1a = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btndd = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnds = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._touchimage = new uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper();
_dpix = 0f;
_pixelspercm = 0f;
_intervalmm = 0f;
_pixelspermm = 0f;
mostCurrent._btngalleria = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncaricaecg = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncatturaecg = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpiu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnmeno = new anywheresoftware.b4a.objects.ButtonWrapper();
_pivotx = 0;
_pivoty = 0;
_heartrate = 0;
mostCurrent._lblfc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imginfo2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnpulisci = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lingua = "";
mostCurrent._btnsettings = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblmm1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmm = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._grigliamanuale = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._pnlcanvas = new anywheresoftware.b4a.objects.PanelWrapper();
_spacingpx = 0f;
_gridsteppx = 0f;
mostCurrent._btncm = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblinches = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Shows the help text in Italian when _lingua is exactly "It" and in English otherwise, titled
 * "Caliper".
 */
public static String  _imginfo2_click() throws Exception{
if ((mostCurrent._lingua).equals("It")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Il modo più veloce per effettuare misurazioni sul vostro ecg, è quello di appoggiare il telefono sopra l’ecg stesso e spostando le barrette misurare i vari intervalli. Se volete una maggiore precisione potete scattare una foto dell’ecg o caricarne una già scattata dalla galleria. Per scattare la foto tenete il telefono fermo in posizione orizzontale e scegliete una risoluzione abbastanza alta (tasto \"Risoluzione\") in modo da poter zoomare successivamente l'ecg. Una volta scelto l’ecg, prima di effettuare le misurazioni dovete \"tarare\" l’ecg, in modo che quattro quadrati grandi corrispondano a 800 ms (2 cm). Potete ingrandire e diminuire la foto usando due dita oppure cliccando sui pulsanti \"più\" e \"meno\". Una volta che avete tarato l’ecg (evitate di toccare l’immagine con due dita per non perdere la giusta taratura) potete spostare le barrette colorate (rosso e blu) per effettuare le misurazioni degli intervalli in millisecondi. Un singolo click sulla freccia sposta la barretta di circa 6 millisecondi mentre tenendo premuto il dito lo spostamento è continuo e veloce.","Caliper",mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("The fastest way to make measurements on your ECG, is to place your phone over the ECG and moving the bars to measure the various intervals. If you want more precision, you can take a picture or load an existing one from the gallery. When taking a picture try to keep the phone steady in a horizontal position and choose a high enough resolution (\"Resolution\" button) so you can then zoom in the Ecg. Once you have chosen the ECG, before making the measurements you need to \"calibrate\" the ECG, so that four large squares correspond to 800 ms (2 cm). You can zoom in and zoom out the picture using two fingers or by clicking on the buttons \"plus\" and \"minus\". Once you have calibrated the ECG (avoid touching the image with two fingers to not lose the right setting), you can move the colored bars (red and blue) to make measurements of the intervals in milliseconds. A single click on the arrow moves the bar about 6 milliseconds while holding your finger the movement is fast and continuous.","Caliper",mostCurrent.activityBA);
 };
return "";
}
/**
 * Creates the static timers, rectangles and content chooser, which all instances share.
 */
public static String  _process_globals() throws Exception{
_blueforwardtimer = new anywheresoftware.b4a.objects.Timer();
_bluebacktimer = new anywheresoftware.b4a.objects.Timer();
_redforwardtimer = new anywheresoftware.b4a.objects.Timer();
_redbacktimer = new anywheresoftware.b4a.objects.Timer();
_srcrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_destrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_contentchooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
return "";
}
/**
 * Tick of the blue-forward timer: same steps as _btndestra_click, repeated every 40 ms while
 * enabled, so one second of holding gives 25 ticks and 25 dip of travel.
 */
public static String  _tdb_tick() throws Exception{
mostCurrent._imgblu.setLeft((int) (mostCurrent._imgblu.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
_intervalmm = (float) (_intervalms/(double)40);
_heartrate = (int) (60000/(double)_intervalms);
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
if (_intervalms<0) { 
_intervalms = (float) (0-_intervalms);
 };
if (_intervalmm<0) { 
_intervalmm = (float) (0-_intervalmm);
 };
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
return "";
}
/**
 * Tick of the red-forward timer: moves red right by 1 dip, widening the gap, and recomputes the
 * readings.
 */
public static String  _tdr_tick() throws Exception{
mostCurrent._imgrosso.setLeft((int) (mostCurrent._imgrosso.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
_intervalmm = (float) (_intervalms/(double)40);
_heartrate = (int) (60000/(double)_intervalms);
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
if (_intervalms<0) { 
_intervalms = (float) (0-_intervalms);
 };
if (_intervalmm<0) { 
_intervalmm = (float) (0-_intervalmm);
 };
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
return "";
}
/**
 * Tick of the blue-back timer: moves blue left by 1 dip, widening the gap, and recomputes the
 * readings.
 */
public static String  _tsb_tick() throws Exception{
mostCurrent._imgblu.setLeft((int) (mostCurrent._imgblu.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
_intervalmm = (float) (_intervalms/(double)40);
_heartrate = (int) (60000/(double)_intervalms);
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
if (_intervalms<0) { 
_intervalms = (float) (0-_intervalms);
 };
if (_intervalmm<0) { 
_intervalmm = (float) (0-_intervalmm);
 };
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
return "";
}
/**
 * Tick of the red-back timer: moves red left by 1 dip, narrowing the gap, and recomputes the
 * readings.
 */
public static String  _tsr_tick() throws Exception{
mostCurrent._imgrosso.setLeft((int) (mostCurrent._imgrosso.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_bardistancepx = (float) (mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft());
_intervalms = (float) ((_bardistancepx*400)/(double)_pixelspercm);
_intervalmm = (float) (_intervalms/(double)40);
_heartrate = (int) (60000/(double)_intervalms);
if (_heartrate<=0) { 
_heartrate = (int) (_heartrate*(-1));
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_heartrate,(int) (2),(int) (0)));
if (_intervalms<0) { 
_intervalms = (float) (0-_intervalms);
 };
if (_intervalmm<0) { 
_intervalmm = (float) (0-_intervalmm);
 };
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalms,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_intervalmm,(int) (2),(int) (1)));
return "";
}

/**
 * Looks up the class "main" in the application's package by reflection and invokes its static
 * initializeProcessGlobals; any failure, including a missing class or method, is rethrown as a
 * RuntimeException, which ends afterFirstLayout early.
 */
public static void initializeProcessGlobals() {
		try {
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
}
