/*
 * Runs downloads in a background service and reports on them through events in the module that
 * asked. The lifecycle code builds a single process context, initializes main's process globals by
 * reflection, and raises service_create, service_start and service_destroy. _startdownload starts
 * a resumable sub that creates an hj job, tags it with a _jobtag and starts the download. It then
 * wakes every 500 ms to raise <EventName>_progress with the bytes saved so far and the content
 * length. This goes on until _jobdone marks the tag completed and queues <EventName>_complete.
 */
package belritor.okru.video.downloader;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class downloadservice extends android.app.Service {
	/**
	 * Lets a broadcast start the service; the received intent travels along as the
	 * b4a_internal_intent extra.
	 */
	public static class downloadservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (downloadservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, downloadservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    static downloadservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return downloadservice.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        {
        // Only the first creation in a process builds the context and the globals; a recreated
        // service reuses them.
        if (processBA == null) {
                processBA = new BA(this, null, null, "belritor.okru.video.downloader", "belritor.okru.video.downloader.downloadservice");
                try {
                    // main is loaded by name from the package, so its process globals exist before
                    // any sub of this service runs. Any failure is rethrown unchecked and stops
                    // creation.
                    Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                    
                        c.getMethod("initializeProcessGlobals").invoke(null, null);
                    
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                processBA.loadHtSubs(this.getClass());
                ServiceHelper.init();
        }
       
        _service  = new ServiceHelper(this);
        processBA.service = this;
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it just before the start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		    } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloadservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        }
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old-style start callback, forwarded with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not run handleStart itself, create and start are queued until layout
    	// is ready, then the wait is removed.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (downloadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
		// START_NOT_STICKY: the system does not recreate the service after killing it unless a new
		// start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (downloadservice) Start **");
    	// service_start is looked up among the loaded subs. Without one, nothing is raised, and
    	// the intent is wrapped only when the sub takes a parameter.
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
        BA.LogInfo("** Service (downloadservice) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public belritor.okru.video.downloader.main _main = null;
public belritor.okru.video.downloader.hu2s _hu2s = null;
public belritor.okru.video.downloader.srv_clip _srv_clip = null;
public belritor.okru.video.downloader.sharelib _sharelib = null;
public belritor.okru.video.downloader.statemanager _statemanager = null;
public belritor.okru.video.downloader.act_startupok _act_startupok = null;
public belritor.okru.video.downloader.starter _starter = null;
public belritor.okru.video.downloader.act_mp3player _act_mp3player = null;
public belritor.okru.video.downloader.httputils2servicefix _httputils2servicefix = null;
public belritor.okru.video.downloader.b4xcollections _b4xcollections = null;
public belritor.okru.video.downloader.httputils2service _httputils2service = null;
public static String  _jobdone(hj _job) throws Exception{
// The tag attached in _startdownload. Setting Completed ends the polling loop at its next wake-up.
_jobtag _jt = (_jobtag) _job._tag;
_jt.Completed = true;
// Queued rather than called directly: the target's _complete sub runs later and receives the
// finished job.
Common.CallSubDelayed2(processBA,_jt.Data.Target,_jt.Data.EventName+"_complete",(Object)(_job));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Downloads data.url with an hj job. While it runs, <EventName>_progress(current, total) is raised
 * on data.Target every half second; when it ends, <EventName>_complete(job) (from _jobdone).
 */
public static void  _startdownload(belritor.okru.video.downloader.downloadservice._downloaddata _data) throws Exception{
// A static sub has no instance, so the resumable gets a null parent.
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null,_data);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartDownload extends BA.ResumableSub {
public ResumableSub_StartDownload(belritor.okru.video.downloader.downloadservice parent,belritor.okru.video.downloader.downloadservice._downloaddata _data) {
this.parent = parent;
this._data = _data;
}
belritor.okru.video.downloader.downloadservice parent;
belritor.okru.video.downloader.downloadservice._downloaddata _data;
belritor.okru.video.downloader.hj _j = null;
belritor.okru.video.downloader.downloadservice._jobtag _jt = null;
BA _targetba = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The states are: 0 starts the job; 1 tests Completed; 3 sleeps; 5 reports progress after the
    // sleep and goes back to 1; 4 leads to -1, which means finished.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_jt = new belritor.okru.video.downloader.downloadservice._jobtag();
_jt.Initialize();
_jt.Data = _data;
_j = new belritor.okru.video.downloader.hj();
_j._initialize(processBA,"",getObject());
_j._tag = (Object)(_jt);
_j._download(_data.url);
// Target must be a class with a static processBA field that is already set, because it is read
// here by reflection.
_targetba = (BA) ((Class<?>) _data.Target).getField("processBA").get(null);
if (true) break;

case 1:
//do while
this.state = 4;
// Checked before each sleep, so a job that has already ended goes straight to state 4.
if (!_jt.Completed) this.state = 3;
if (true) break;

case 3:
// Sleep hands control back, and this object is resumed at state 5 about 500 ms later.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,500);
this.state = 5;
return;

case 5:
this.state = 1;
// The saved part of the response is the file named after the job's task id
if (!_jt.Completed && _j._taskid > 0) {
// Nothing is reported until the job has a positive task id. For example, 300000 bytes saved of a
// 1200000 content length raises _progress(300000, 1200000); a file that does not exist yet has
// length 0.
_targetba.raiseEvent(null,_data.EventName+"_progress",new java.io.File(httputils2service._tempfolder,BA.NumberToString(_j._taskid)).length(),_j._contentlength);
}
if (true) break;

case 4:
// No event is raised at the end, because _jobdone has already queued _complete.
this.state = -1;
;
if (true) break;
            }
        }
    }
}
/**
 * What the caller asks for: the media url, the event prefix and the module (Target) that receives
 * the events; giatriurltrunggian is the caller's own text, handed back untouched.
 */
public static class _downloaddata{
public boolean IsInitialized;
public String url;
public String EventName;
public Object Target;
public String giatriurltrunggian;
public void Initialize() {
IsInitialized = true;
url = "";
EventName = "";
// A bare Object. _startdownload casts Target to a Class, so callers must replace it.
Target = new Object();
giatriurltrunggian = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The tag of a download's job: its data and whether the job has ended.
 */
public static class _jobtag{
public boolean IsInitialized;
public belritor.okru.video.downloader.downloadservice._downloaddata Data;
public boolean Completed;
public void Initialize() {
IsInitialized = true;
Data = new belritor.okru.video.downloader.downloadservice._downloaddata();
Completed = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
// Binding is not supported; the service can only be started.
return null;
}
}
