/*
 * Runs an on-screen ECG caliper with a blue bar and a red bar over a ruler scaled to the screen's
 * physical pixels per centimetre. The gap between the bars is converted to milliseconds,
 * millimetres and a per-minute rate, and it can be laid over a zoomable ECG image. The upper part
 * is lifecycle code: it creates a process-wide BA, waits for the first layout, then raises the
 * globals, activity_create and activity_resume events in that order, which reach the static
 * underscore handlers below. Those handlers share state through static fields and through
 * mostCurrent, so they depend on an instance being current. The image comes from 1.jpg in the
 * external root folder or from a content chooser, and button down and up handlers start and stop
 * four timers that give continuous movement.
 */
package com.raltador.demo.kapelis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class caliper extends Activity implements B4AActivity{
	/**
	 * Instance that owns the screen: set in onCreate and onResume, cleared in onPause, and
	 * dereferenced by every static handler below.
	 */
	public static caliper mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout, and reset on every create so that each
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it gates the one-time
	 * creation of processBA and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object shared by all instances; events are raised through it and it
	 * outlives any single activity.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime object, created only after the first layout, so it stays null while
	 * creation is still waiting.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; a later onCreate finishes
     * it so that only one copy stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
	/**
	 * Caches whether an activity_keypress handler exists; it is looked up on the first key press,
	 * and null means not yet checked.
	 */
	private Boolean onKeySubExist = null;
	/**
	 * Same lazy cache for the activity_keyup handler.
	 */
	private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The process-level BA and the device scale are set up only for the first instance; later
        // instances reuse them and instead finish any paused older copy.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.raltador.demo.kapelis", "com.raltador.demo.kapelis.caliper");
			processBA.loadHtSubs(this.getClass());
			// Display density lets dip values be turned into pixels; for example, density 2 makes
			// 10 dip into 20 pixels.
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (caliper).");
				p.finish();
			}
		}
        // Window features must be requested before setContentView below, or Android throws; these
        // calls give the title-less full-screen window that the fullScreen and includeTitle
        // constants describe.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
        // Clearing the shared activity reference means process-level code sees no live activity
        // until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout size is unknown until Android measures it, so creation continues from
		// WaitForLayout rather than here.
		WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the BA handler until the current layout has a nonzero width, then pins
	 * the layout params to the measured size and runs afterFirstLayout once. It stops quietly if
	 * the activity was paused, which leaves mostCurrent null, or if the work is already done.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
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
	 * Finishes creation once the layout has a size: it builds the activity BA, publishes it weakly
	 * to the process BA and wraps the activity. It raises globals before activity_create so that
	 * the view wrappers exist when the layout is loaded into them. The two mostCurrent checks drop
	 * the work if a newer instance took over in the meantime, including during activity_create
	 * itself.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.raltador.demo.kapelis", "com.raltador.demo.kapelis.caliper");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resetting the id counter makes the views of this instance get ids starting again from 0.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE hands the runtime objects to
        // the shell before the wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.raltador.demo.kapelis.caliper", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are reached by reflection on the package's main class, so a missing
        // class or method surfaces as a RuntimeException that wraps the cause.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (caliper) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after activity_create has received the old value, so any later create in this
		// process reports false.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (caliper) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, hence the reflective call; it makes
        // Android rebuild the menu from items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected lazily; with none added, onCreateOptionsMenu returns false and no
		// menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // setShowAsAction is called by reflection for API 11 and above; the value 1 is
                    // MenuItem.SHOW_AS_ACTION_IF_ROOM, which places the item in the action bar
                    // when there is space.
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul, so an item with the event name Save raises
			// save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Unlike the key events, the handler's existence is checked again on every focus change
       // rather than cached.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
 }
	/**
	 * Turns a menu click into an eventName_click event with the item title as the sender, and
	 * always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that other code passes to StartActivity to open this screen.
     */
    public static Class<?> getObject() {
		return caliper.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			boolean result;
			// On API 18 and above, the back key is handed to the BA handler and reported as
			// consumed at once, so the system's own back action never runs; the handler's answer
			// only matters later. Other keys ask the handler synchronously.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed k = new HandleKeyDelayed();
                k.keyCode = keyCode;
                BA.handler.post(k);
                result = true;
			}
			else {
                HandleKeyDelayed k = new HandleKeyDelayed();
                result = k.runDirectly(keyCode);
            }
            if (result)
					return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs the activity_keypress handler, either at once or later when posted. A null or true
     * result consumes the key. False on the back key finishes the activity, and false on any other
     * key returns false, so onKeyDown passes the key to the system.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        
        @Override
        public void run() {
            runDirectly(keyCode);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
					if (res == null || res == true) {
                        return true;
                    }
                    else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                        return true;
                    }
            return false;
        }
        
    }
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key; false lets the system
			// handle it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
					return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest intent instead
		// of the one that created the activity.
		this.setIntent(intent);
	}
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before its first layout has finished; in that
        // case no pause event is raised.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (caliper) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing tells the handler whether the screen is being closed (true) or only sent to
        // the background (false).
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until onResume, the static handlers see no current instance.
        mostCurrent = null;
        // Only an instance that is going to the background is remembered, so that an instance
        // created later can finish it.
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
        	// The resume event is posted rather than raised here, so it runs after this lifecycle
        	// callback returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Raises activity_resume for one specific instance, but only if that instance is still
     * mostCurrent when the message runs; a pause or a newer instance in between drops it. The weak
     * reference keeps the queued message from holding the activity.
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
            BA.LogInfo("** Activity (caliper) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Activity results are passed unchanged to the process BA.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to create fresh view wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);		
	}
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgrosso = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgblu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsinistra2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndestra2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsinistra = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public static anywheresoftware.b4a.objects.Timer _blueforwardtimer = null;
public static anywheresoftware.b4a.objects.Timer _bluebacktimer = null;
public static anywheresoftware.b4a.objects.Timer _redforwardtimer = null;
public static anywheresoftware.b4a.objects.Timer _redbacktimer = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndestra = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img10 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img5 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img6 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img7 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img8 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img9 = null;
/**
 * Pixels per centimetre along the screen's x axis, derived from xdpi in _activity_create; every
 * conversion to milliseconds divides by it.
 */
public static float _divisore_cm = 0f;
/**
 * Signed gap in pixels between the left edges of the red and blue bars; it is negative when red
 * lies left of blue.
 */
public static float _larghezza = 0f;
/**
 * Interval for the gap at 400 ms per cm; it is made positive only after the rate has been computed
 * from it.
 */
public static float _millisecondi = 0f;
/**
 * Length of the gap on paper, at 40 ms per millimetre.
 */
public static float _millimetri = 0f;
public static float _dpix = 0f;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img1a = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnds = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _srcrect = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _destrect = null;
public uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper _touchimage = null;
public static anywheresoftware.b4a.phone.Phone.ContentChooser _contentchooser = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btngalleria = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncaricaecg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncatturaecg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpiu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmeno = null;
/**
 * Pivot for the plus and minus zoom buttons; within this class both stay at 0, the view's top-left
 * corner.
 */
public static int _pivotx = 0;
public static int _pivoty = 0;
/**
 * Rate per minute for the interval: 60000 ms divided by the interval, truncated to an int.
 */
public static int _fc = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lblfc = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imginfo2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpulisci = null;
/**
 * Language code read from .Lingua_Caliper.txt. Button labels test for "En", while the chooser
 * prompt and help text test for "It", so any other value gives Italian labels but an English
 * chooser and help.
 */
public static String _lingua = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btnsettings = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmm1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmm = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
/**
 * Pixels per millimetre, a tenth of _divisore_cm, used to space the ruler ticks.
 */
public static float _divisore_mm = 0f;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcanvas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpollici = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcm = null;
public com.raltador.demo.kapelis.main _main = null;
public com.raltador.demo.kapelis.catturaecg _catturaecg = null;
public com.raltador.demo.kapelis.galleria _galleria = null;
public com.raltador.demo.kapelis.caliperp _caliperp = null;

/**
 * Builds the screen: it loads the Caliper layout into the wrappers made by _globals, sets the
 * texts for the stored language and arms the timers. It then computes the pixel scale, places the
 * bars and ruler marks, and shows any saved image. Timers and rects are static, so they are
 * re-initialised on each create.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Caliper",mostCurrent.activityBA);
// The canvas draws on pnlcanvas, so the ticks drawn below belong to that panel, which the
// image-loading code keeps above the image.
mostCurrent._c.Initialize((android.view.View)(mostCurrent._pnlcanvas.getObject()));
mostCurrent._lingua = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),".Lingua_Caliper.txt");
// Only an exact "En" gives English labels; any other content, including an empty string, gives
// Italian ones.
if ((mostCurrent._lingua).equals("En")) { 
mostCurrent._btnpulisci.setText("Clear");
mostCurrent._btncatturaecg.setText("Capture");
mostCurrent._btngalleria.setText("Gallery");
mostCurrent._label2.setText("HR");
 }else {
mostCurrent._btnpulisci.setText("Pulisci");
mostCurrent._btncatturaecg.setText("Cattura");
mostCurrent._btngalleria.setText("Galleria");
mostCurrent._label2.setText("FC");
 };
mostCurrent._phone.SetScreenOrientation(processBA,(int) (0));
// Four 40 ms timers, initially off, move a bar continuously while a button is held: blue right
// (_tdb_tick), blue left (_tsb_tick), red right (_tdr_tick) and red left (_tsr_tick); the handler
// names are the lowercased event names. At 1 dip per tick, a held button moves a bar 25 dip per
// second.
_blueforwardtimer.Initialize(processBA,"Tdb",(long) (40));
_blueforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bluebacktimer.Initialize(processBA,"tsb",(long) (40));
_bluebacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_redforwardtimer.Initialize(processBA,"tdr",(long) (40));
_redforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_redbacktimer.Initialize(processBA,"TsR",(long) (40));
_redbacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// xdpi is read by reflection from the context's DisplayMetrics; it gives the physical pixels per
// inch across the x axis, which is what lets the ruler match real centimetres.
anywheresoftware.b4a.agraham.reflection.Reflection _r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
_dpix = (float)(BA.ObjectToNumber(_r.GetField("xdpi")));
_divisore_cm = (float) ((_dpix*10)/(double)25.4);
_divisore_mm = (float) (_dpix/(double)25.4);
// The bars start at 3 cm and 5 cm; at 125.98 pixels per cm their lefts truncate to 377 and 629, a
// gap of 252 pixels.
mostCurrent._imgblu.setLeft((int) ((3*_divisore_cm)));
mostCurrent._imgrosso.setLeft((int) ((5*_divisore_cm)));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
 // 400 ms per cm of ECG paper
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
// With that 252-pixel gap: 400 × 252 / 125.98 ≈ 800.1 ms, the rate is 60000 / 800.1 ≈ 74.99,
// truncated to 74, and the length is 800.1 / 40 ≈ 20.0 mm.
_fc = (int) (60000/(double)_millisecondi);
_millimetri = (float) (_millisecondi/(double)40);
// Here only _fc is made positive; the starting positions put red right of blue, so the other two
// values start out positive.
if (_fc<=0) { 
_fc = (int) (_fc*-1);
 };
// In NumberFormat the second argument is the minimum number of integer digits and the third the
// maximum number of fraction digits, so the rate shows no decimals and the interval and length
// show at most one.
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
// The first mark sits at 1 mm and the rest at whole centimetres from 1 to 10; for example, 2 cm at
// 125.98 pixels per cm is 251 pixels.
mostCurrent._img1.setLeft((int) ((_divisore_cm/(double)10)));
mostCurrent._img1a.setLeft((int) ((_divisore_cm*1)));
mostCurrent._img2.setLeft((int) ((_divisore_cm*2)));
mostCurrent._img3.setLeft((int) ((_divisore_cm*3)));
mostCurrent._img4.setLeft((int) ((_divisore_cm*4)));
mostCurrent._img5.setLeft((int) ((_divisore_cm*5)));
mostCurrent._img6.setLeft((int) ((_divisore_cm*6)));
mostCurrent._img7.setLeft((int) ((_divisore_cm*7)));
mostCurrent._img8.setLeft((int) ((_divisore_cm*8)));
mostCurrent._img9.setLeft((int) ((_divisore_cm*9)));
mostCurrent._img10.setLeft((int) ((_divisore_cm*10)));
 // millimetre ticks along the top of the canvas
{
// Tick i sits at i × _divisore_mm pixels and runs from y 0 down to 10 dip; at 12.6 pixels per mm,
// tick 10 falls near 126 pixels, and the 100 ticks span 10 cm.
final int step174 = 1;
final int limit174 = (int) (100);
int _i = (int) (1) ;
for (;(step174 > 0 && _i <= limit174) || (step174 < 0 && _i >= limit174) ;_i = ((int)(0 + _i + step174))  ) {
mostCurrent._c.DrawLine((float) (_i*_divisore_mm),(float) (0),(float) (_i*_divisore_mm),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 }
};
// Shows any image already saved as 1.jpg, the same step that runs on every resume.
_btncaricaecg_click();
return "";
}
/**
 * Returning false makes HandleKeyDelayed finish the activity on back and leaves any other key to
 * the system.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Reloads 1.jpg on every resume, so an image saved at that path while this screen was in the
// background appears on return.
_btncaricaecg_click();
return "";
}
/**
 * When 1.jpg exists in the external root, rebuilds the image view from it: removes the old view,
 * adds a new one filling the activity, loads the bitmap, centres it and restores the stacking
 * order. Nothing happens when the file is absent.
 */
public static String  _btncaricaecg_click() throws Exception{
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg")) { 
if (mostCurrent._touchimage.IsInitialized()) { 
mostCurrent._touchimage.RemoveView();
 };
mostCurrent._touchimage.Initialize(mostCurrent.activityBA,"TouchImageView1");
// Each call replaces the shown TouchImageView with a new full-screen one, with zoom bounded to 0.25 to 3.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._touchimage.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._touchimage.setMinScale((float) (0.25));
mostCurrent._touchimage.setMaxScale((float) (3));
mostCurrent._touchimage.setTranslatePadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
mostCurrent._touchimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg");
mostCurrent._touchimage.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(_bitmap.getObject()));
// The source rect covers the whole bitmap and the destination covers the view, so the full image
// is fitted inside the view.
_srcrect.Initialize((int) (0),(int) (0),_bitmap.getWidth(),_bitmap.getHeight());
_destrect.Initialize((int) (0),(int) (0),mostCurrent._touchimage.getWidth(),mostCurrent._touchimage.getHeight());
mostCurrent._touchimage.ScaleSrcRectToDestRect((android.graphics.Rect)(_srcrect.getObject()),(android.graphics.Rect)(_destrect.getObject()),"CENTER");
// BringToFront puts each view on top in call order, so the image ends up below the canvas, bars,
// marks and controls, which stay clickable over it, while panel1 goes behind everything. A new
// view must join this list and the one in _chooser_result, or the image will cover it.
mostCurrent._panel1.SendToBack();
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
mostCurrent._img5.BringToFront();
mostCurrent._img6.BringToFront();
mostCurrent._img7.BringToFront();
mostCurrent._img8.BringToFront();
mostCurrent._img9.BringToFront();
mostCurrent._img10.BringToFront();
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
mostCurrent._btnpollici.BringToFront();
mostCurrent._lblcm.BringToFront();
 };
 } 
       catch (Exception e0) {
			// On any failure, such as an unreadable image, the exception is stored and the file is
			// deleted, so the next resume does not retry the same file.
			processBA.setLastException(e0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg");
 };
 };
return "";
}
/**
 * Clears the shown image by swapping in a new, empty view before opening the catturaecg activity;
 * the new view is not added to the layout here.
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
 * One tap moves both bars 1 dip right; the reading computed after the blue move is overwritten
 * after the red move, so the interval ends up unchanged.
 */
public static String  _btndd_click() throws Exception{
_btndestra_click();
_btndestra2_click();
return "";
}
/**
 * Holding btndd moves both bars right together (both forward timers), so their gap and the shown
 * interval stay fixed while the pair slides. The up handler must disable both timers, or one bar
 * keeps moving.
 */
public static String  _btndd_down() throws Exception{
_blueforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_redforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btndd_up() throws Exception{
_blueforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_redforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Moves the blue bar 1 dip right and recomputes every reading from the gap. At density 2 and
 * 125.98 pixels per cm, the gap falls from 252 to 250 pixels and the interval from 800.1 to about
 * 793.75 ms, roughly 6 ms per tap. The same recomputation appears in three other click handlers
 * and four tick handlers, and all of them must stay in step.
 */
public static String  _btndestra_click() throws Exception{
mostCurrent._imgblu.setLeft((int) (mostCurrent._imgblu.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
_millimetri = (float) (_millisecondi/(double)40);
_fc = (int) (60000/(double)_millisecondi);
if (_fc<=0) { 
_fc = (int) (_fc*-1);
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
// Interval and length are made positive only after _fc has used the signed value, so crossed bars
// read like mirrored ones. Example: a gap of −252 gives −800.1 ms and a rate of (int)(−74.99) =
// −74, shown as 74 and 800.1.
if (_millisecondi<0) { 
_millisecondi = (float) (_millisecondi*-1);};
if (_millimetri<0) { 
_millimetri = (float) (_millimetri*-1);};
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
return "";
}
public static String  _btndestra_down() throws Exception{
// Pressing starts the blue forward timer, and _btndestra_up must stop it or the bar keeps moving.
_blueforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btndestra_up() throws Exception{
_blueforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btndestra2_click() throws Exception{
// Counterpart of _btndestra_click for the red bar: moving red right widens the gap while red is
// right of blue.
mostCurrent._imgrosso.setLeft((int) (mostCurrent._imgrosso.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
_millimetri = (float) (_millisecondi/(double)40);
_fc = (int) (60000/(double)_millisecondi);
if (_fc<=0) { 
_fc = (int) (_fc*-1);
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
if (_millisecondi<0) { 
_millisecondi = (float) (_millisecondi*-1);};
if (_millimetri<0) { 
_millimetri = (float) (_millimetri*-1);};
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
return "";
}
public static String  _btndestra2_down() throws Exception{
_redforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btndestra2_up() throws Exception{
_redforwardtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnds_click() throws Exception{
// Tap counterpart of holding btnds: both bars move 1 dip left.
_btnsinistra_click();
_btnsinistra2_click();
return "";
}
/**
 * Holding btnds moves both bars left together; the up handler must stop both back timers.
 */
public static String  _btnds_down() throws Exception{
_redbacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_bluebacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnds_up() throws Exception{
_redbacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bluebacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Clears the current image and deletes 1.jpg, starts the galleria service, then opens a chooser
 * for any image type. The pick arrives in _chooser_result through the "chooser" event name, and
 * the prompt is Italian only for "It".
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
if ((mostCurrent._lingua).equals("It")) { 
_contentchooser.Show(processBA,"image/*","Scegli immagine.");
 }else {
_contentchooser.Show(processBA,"image/*","Choose image");
 };
return "";
}
/**
 * Shrinks by 1% around (_pivotx, _pivoty). Since 0.99 × 1.01 = 0.9999, a minus followed by a plus
 * leaves a slightly smaller image. Failures are stored instead of thrown.
 */
public static String  _btnmeno_click() throws Exception{
try {
mostCurrent._touchimage.PreScale((float) (0.99),_pivotx,_pivoty);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3); };
return "";
}
/**
 * Each tap enlarges by 1%; ten taps give 1.01 to the 10th, about 1.105.
 */
public static String  _btnpiu_click() throws Exception{
try {
mostCurrent._touchimage.PreScale((float) (1.01),_pivotx,_pivoty);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9); };
return "";
}
public static String  _btnpollici_click() throws Exception{
// Finishes this screen and then starts the activity named caliperP, referred to by a name string.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("caliperP"));
return "";
}
public static String  _btnpulisci_click() throws Exception{
try {
// Deletes the saved file and empties the view, so the next resume finds no 1.jpg and adds no
// image.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"1.jpg");
mostCurrent._touchimage.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); };
return "";
}
public static String  _btnsettings_click() throws Exception{
// Deletes the stored language file, if present, before finishing and starting main, so no language
// is on record when main starts.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),".Lingua_Caliper.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),".Lingua_Caliper.txt");
 };
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _btnsinistra_click() throws Exception{
// Moves the blue bar 1 dip left, which widens the gap while red is right of blue.
mostCurrent._imgblu.setLeft((int) (mostCurrent._imgblu.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
_millimetri = (float) (_millisecondi/(double)40);
_fc = (int) (60000/(double)_millisecondi);
if (_fc<=0) { 
_fc = (int) (_fc*-1);
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
if (_millisecondi<0) { 
_millisecondi = (float) (_millisecondi*-1);};
if (_millimetri<0) { 
_millimetri = (float) (_millimetri*-1);};
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
return "";
}
public static String  _btnsinistra_down() throws Exception{
// Pressing starts the blue back timer; _btnsinistra_up must stop it.
_bluebacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnsinistra_up() throws Exception{
_bluebacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnsinistra2_click() throws Exception{
// Moves the red bar 1 dip left, which narrows the gap while red is right of blue.
mostCurrent._imgrosso.setLeft((int) (mostCurrent._imgrosso.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
_millimetri = (float) (_millisecondi/(double)40);
_fc = (int) (60000/(double)_millisecondi);
if (_fc<=0) { 
_fc = (int) (_fc*-1);
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
if (_millisecondi<0) { 
_millisecondi = (float) (_millisecondi*-1);};
if (_millimetri<0) { 
_millimetri = (float) (_millimetri*-1);};
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
return "";
}
public static String  _btnsinistra2_down() throws Exception{
// Pressing starts the red back timer; _btnsinistra2_up must stop it.
_redbacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnsinistra2_up() throws Exception{
_redbacktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Handles the chooser result. On success, it builds a new image view over the chosen file with the
 * same scale bounds, centring and stacking order as _btncaricaecg_click; on failure, the screen is
 * left as it is. The galleria service is stopped in either case.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap = null;
if (_success) { 
mostCurrent._touchimage.Initialize(mostCurrent.activityBA,"TouchImageView1");
mostCurrent._touchimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._touchimage.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._touchimage.setMinScale((float) (0.25));
mostCurrent._touchimage.setMaxScale((float) (3));
mostCurrent._touchimage.setTranslatePadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
mostCurrent._touchimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bitmap.Initialize(_dir,_filename);
mostCurrent._touchimage.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(_bitmap.getObject()));
_srcrect.Initialize((int) (0),(int) (0),_bitmap.getWidth(),_bitmap.getHeight());
_destrect.Initialize((int) (0),(int) (0),mostCurrent._touchimage.getWidth(),mostCurrent._touchimage.getHeight());
mostCurrent._touchimage.ScaleSrcRectToDestRect((android.graphics.Rect)(_srcrect.getObject()),(android.graphics.Rect)(_destrect.getObject()),"CENTER");
mostCurrent._panel1.SendToBack();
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
mostCurrent._img5.BringToFront();
mostCurrent._img6.BringToFront();
mostCurrent._img7.BringToFront();
mostCurrent._img8.BringToFront();
mostCurrent._img9.BringToFront();
mostCurrent._img10.BringToFront();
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
mostCurrent._btnpollici.BringToFront();
mostCurrent._lblcm.BringToFront();
 };
// Runs whether or not a file was chosen, so the service started in _btngalleria_click ends with
// every chooser result.
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._galleria.getObject()));
return "";
}
/**
 * Creates fresh wrapper objects for this instance's views and resets the numeric statics. It runs
 * before activity_create, whose LoadLayout binds these wrappers to the layout's views.
 */
public static String  _globals() throws Exception{
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._imgrosso = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgblu = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnsinistra2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndestra2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsinistra = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
_larghezza = 0f;
_millisecondi = 0f;
mostCurrent._img1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btndestra = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._img10 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img6 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img7 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img8 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img9 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img1a = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btndd = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnds = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._touchimage = new uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper();
_dpix = 0f;
_divisore_cm = 0f;
_millimetri = 0f;
_divisore_mm = 0f;
mostCurrent._btngalleria = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncaricaecg = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncatturaecg = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpiu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnmeno = new anywheresoftware.b4a.objects.ButtonWrapper();
_pivotx = 0;
_pivoty = 0;
_fc = 0;
mostCurrent._lblfc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imginfo2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnpulisci = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lingua = "";
mostCurrent._btnsettings = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblmm1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmm = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._pnlcanvas = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnpollici = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblcm = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Shows the usage guide in Italian for "It" and in English otherwise; the text tells users that
 * four large squares equal 800 ms (2 cm), the same 400 ms per cm the readings use.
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
 * Creates the objects shared by all instances: four timers, two rects and the content chooser.
 * _activity_create initialises the timers, and the image-loading code initialises the rects before
 * use.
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
 * Held-button counterpart of _btndestra_click, called every 40 ms by the blue forward timer while
 * btndestra or btndd is down.
 */
public static String  _tdb_tick() throws Exception{
// At density 2 and 125.98 pixels per cm, holding the button moves the bar 50 pixels a second,
// about 159 ms of interval per second held.
mostCurrent._imgblu.setLeft((int) (mostCurrent._imgblu.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
_millimetri = (float) (_millisecondi/(double)40);
_fc = (int) (60000/(double)_millisecondi);
if (_fc<=0) { 
_fc = (int) (_fc*-1);};
if (_millisecondi<0) { 
_millisecondi = (float) (_millisecondi*-1);};
if (_millimetri<0) { 
_millimetri = (float) (_millimetri*-1);};
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
return "";
}
/**
 * Held-button counterpart of _btndestra2_click, called by the red forward timer while btndestra2
 * or btndd is down.
 */
public static String  _tdr_tick() throws Exception{
// Moving red right grows the gap while red is right of blue, so the interval rises and the rate
// falls with each tick.
mostCurrent._imgrosso.setLeft((int) (mostCurrent._imgrosso.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
_millimetri = (float) (_millisecondi/(double)40);
_fc = (int) (60000/(double)_millisecondi);
if (_fc<=0) { 
_fc = (int) (_fc*-1);
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
if (_millisecondi<0) { 
_millisecondi = (float) (_millisecondi*-1);};
if (_millimetri<0) { 
_millimetri = (float) (_millimetri*-1);};
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
return "";
}
/**
 * Held-button counterpart of _btnsinistra_click, called by the blue back timer while btnsinistra
 * or btnds is down.
 */
public static String  _tsb_tick() throws Exception{
// Moving blue left grows the gap while blue is left of red.
mostCurrent._imgblu.setLeft((int) (mostCurrent._imgblu.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
_millimetri = (float) (_millisecondi/(double)40);
_fc = (int) (60000/(double)_millisecondi);
if (_fc<=0) { 
_fc = (int) (_fc*-1);
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
if (_millisecondi<0) { 
_millisecondi = (float) (_millisecondi*-1);};
if (_millimetri<0) { 
_millimetri = (float) (_millimetri*-1);};
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
return "";
}
/**
 * Held-button counterpart of _btnsinistra2_click, called by the red back timer while
 * btnsinistra2 or btnds is down.
 */
public static String  _tsr_tick() throws Exception{
// Moving red left shrinks the gap; once red passes blue, the signed values turn negative and the
// readings shown are their absolute values.
mostCurrent._imgrosso.setLeft((int) (mostCurrent._imgrosso.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_larghezza = (float) ((mostCurrent._imgrosso.getLeft()-mostCurrent._imgblu.getLeft()));
_millisecondi = (float) ((400*_larghezza)/(double)_divisore_cm);
_millimetri = (float) (_millisecondi/(double)40);
_fc = (int) (60000/(double)_millisecondi);
if (_fc<=0) { 
_fc = (int) (_fc*-1);
 };
mostCurrent._lblfc.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_fc,(int) (2),(int) (0)));
if (_millisecondi<0) { 
_millisecondi = (float) (_millisecondi*-1);};
if (_millimetri<0) { 
_millimetri = (float) (_millimetri*-1);};
mostCurrent._label3.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millisecondi,(int) (2),(int) (1)));
mostCurrent._lblmm1.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_millimetri,(int) (2),(int) (1)));
return "";
}
}
