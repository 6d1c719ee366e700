/*
 * Watches the Android clipboard and, when copied text yields a URL the app recognizes, brings up
 * the main activity with that URL. A nested receiver forwards broadcasts into the service.
 * onCreate builds the shared process BA once, initializes process globals, then raises
 * service_create, which registers a clipboard listener. Each clipboard change runs
 * ClipChanged_Event as a resumable state machine that checks _enable, parses the text, and on a
 * match clears _enable before handing the URL to main. service_destroy removes the same listener
 * object, so _clipboardlistener must not be replaced between create and destroy.
 */
package belritor.okru.video.downloader;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.util.BClipboard;

public class srv_clip extends android.app.Service {
	public static class srv_clip_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (srv_clip) OnReceive **");
            // The broadcast's own intent travels inside the service intent under
            // "b4a_internal_intent", so the service start handling can still reach it.
            android.content.Intent in = new android.content.Intent(context, srv_clip.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    static srv_clip mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return srv_clip.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        {
        // processBA is static, so only the first creation in the process builds it, runs the
        // globals setup and loads subs; later instances reuse it.
        if (processBA == null) {
                processBA = new BA(this, null, null, "belritor.okru.video.downloader", "belritor.okru.video.downloader.srv_clip");
                if (BA.isShellModeRuntimeCheck(processBA)) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                try {
                    Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                    
                        // Process globals are set up through main's initializeProcessGlobals,
                        // found by reflection; any failure becomes a RuntimeException and aborts
                        // creation.
                        c.getMethod("initializeProcessGlobals").invoke(null, null);
                    
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Fills htSubs, which handleStart reads to find service_start.
                processBA.loadHtSubs(this.getClass());
                ServiceHelper.init();
        }
       
        _service  = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "belritor.okru.video.downloader.srv_clip", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false nothing is raised here; the runnable queued in onStartCommand
        // raises service_create before the first start is handled.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		    } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (srv_clip) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        }
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start path reuses onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (srv_clip) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after killing it unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (srv_clip) Start **");
    	// If no service_start sub exists nothing is raised; if it takes a parameter, the start
    	// intent is first wrapped in an IntentWrapper.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (srv_clip) Destroy **");
    	// service_destroy runs before the service reference is cleared, so listener removal
    	// happens while processBA still points at this service.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
	public Common __c = null;
	public main _main = null;
	public downloadservice _downloadservice = null;
	public hu2s _hu2s = null;
	public sharelib _sharelib = null;
	public statemanager _statemanager = null;
	public act_startupok _act_startupok = null;
	public starter _starter = null;
	public act_mp3player _act_mp3player = null;
	public httputils2servicefix _httputils2servicefix = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
public static Reflection _r = null;
public static JavaObject _cjo = null;
public static Object _clipboardlistener = null;
public static boolean _enable = false;
public static void  _clipchanged_event(String _methodname,Object[] _args) throws Exception{
// parent is null here; every parent member the state machine reads is static, so Java resolves it
// through the class without dereferencing null.
ResumableSub_ClipChanged_Event rsub = new ResumableSub_ClipChanged_Event(null,_methodname,_args);
// A null result starts the machine at state 0.
rsub.resume(processBA, null);
}
// State machine for the resumable ClipChanged_Event sub (it contains a Sleep and a Try block)
public static class ResumableSub_ClipChanged_Event extends BA.ResumableSub {
public ResumableSub_ClipChanged_Event(belritor.okru.video.downloader.srv_clip parent,String _methodname,Object[] _args) {
this.parent = parent;
this._methodname = _methodname;
this._args = _args;
}
belritor.okru.video.downloader.srv_clip parent;
String _methodname;
Object[] _args;
String _urlhientai = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop; a return leaves state set so a
    // later resume continues there.
    while (true) {
    try {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 14;
// With _enable false the state jumps to 14 and the event ends without reading the clipboard.
if (parent._enable) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//try
this.state = 13;
// While catchState is 12, any exception sends control to case 12, which only ends the try block,
// so clipboard parsing failures are swallowed.
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
// The clipboard text goes through two sharelib helpers in turn; the outer result is the candidate
// URL.
_urlhientai = parent.mostCurrent._sharelib._traveurlloai2 /*String*/ (processBA,parent.mostCurrent._sharelib._traveurltustringchuoi /*String*/ (processBA,BClipboard.getText(processBA)));
 if (true) break;

case 7:
//if
this.state = 10;
// Both parts must hold: the URL is accepted by checkismainappurl, and the raw clipboard text does
// not contain this app's package name.
if (parent.mostCurrent._sharelib._checkismainappurl /*boolean*/ (processBA,_urlhientai)==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Not(BClipboard.getText(processBA).contains(B4AApplication.getPackageName()))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Clearing _enable makes later clipboard changes stop at case 1; nothing in this class sets it
// back to true.
parent._enable = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("523592969","Da tim thay app url la: "+_urlhientai,0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
// main's mode and URL are set before chuyentab0 is queued, so that sub reads the new values when
// it runs.
parent.mostCurrent._main._cuurentmode /*String*/  = "clipboard";
parent.mostCurrent._main._current_url /*String*/  = _urlhientai;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._main.getObject()),"chuyentab0");
// Sleep of 10 ms; state 15 is stored first so the timer's resume continues after the pause.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,10);
this.state = 15;
return;
case 15:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 13;
;
 if (true) break;

case 12:
//catch
this.state = 13;
this.catchState = 0;
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
;
 if (true) break;

case 14:
this.state = -1;
;
 if (true) break;

            default:
                break;
        }
    }
    catch (Exception e) {
        // catchState 0 means the failure happened outside the try region, so it propagates to the
        // caller.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        // The exception is kept on processBA so the catch block could read it.
        processBA.setLastException(e);
    }
    }
}
}
/**
 * Runs from _service_create, so one listener is added per service creation; _service_destroy removes it.
 */
public static String  _initclipboard() throws Exception{
// The Context comes through Reflection, then getSystemService("clipboard") gives the
// ClipboardManager that the following calls run on.
_cjo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _r.GetContext(processBA));
_cjo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cjo.RunMethod("getSystemService",new Object[]{(Object)("clipboard")}));
// CreateEvent builds a proxy implementing OnPrimaryClipChangedListener whose callbacks arrive as
// ClipChanged events, hence _clipchanged_event's method-name and argument parameters.
_clipboardlistener = (Object)(_cjo.CreateEvent(processBA,"android.content.ClipboardManager.OnPrimaryClipChangedListener",BA.ObjectToString("ClipChanged"),false));
_cjo.RunMethod("addPrimaryClipChangedListener",new Object[]{_clipboardlistener});
return "";
}
public static String  _process_globals() throws Exception{
// These objects are placeholders; _initclipboard replaces _cjo and _clipboardlistener with the
// real manager and listener.
_r = new Reflection();
_cjo = new JavaObject();
_clipboardlistener = new Object();
_enable = false;
return "";
}
public static String  _service_create() throws Exception{
_initclipboard();
return "";
}
public static String  _service_destroy() throws Exception{
// Removal works only if this is the very object that was added, so _clipboardlistener must still
// hold the listener from _initclipboard.
_cjo.RunMethod("removePrimaryClipChangedListener",new Object[]{_clipboardlistener});
return "";
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
// Returning null means clients cannot bind; the service is only started.
return null;
}
}
