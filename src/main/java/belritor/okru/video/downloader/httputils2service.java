/*
 * Runs HTTP jobs for the app as an Android service whose working state is all static. A job
 * reaches _submitjob, which gives it the next task id, records it in _taskidtojob and sends its
 * request on the shared client _hc under that id. A successful response is streamed into a file
 * named after the id in _tempfolder, and _response_streamfinish then completes the job; an error
 * response completes it at once. _completejob takes the job out of the map, stores the outcome on
 * it and calls its _complete. _service_create must run before any submit, since it sets up the
 * client, the map and the folder.
 */
package belritor.okru.video.downloader;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service extends android.app.Service {
	/**
	 * Turns a broadcast into a start of this service, passing the received intent along in the
	 * "b4a_internal_intent" extra.
	 */
	public static class httputils2service_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (httputils2service) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, httputils2service.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set on each create and cleared on destroy, so it is null while no instance is running.
     */
    static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        {
        // Only the first creation in the process builds processBA; a later recreation of the
        // service reuses it, its sub table and the static globals.
        if (processBA == null) {
                processBA = new BA(this, null, null, "belritor.okru.video.downloader", "belritor.okru.video.downloader.httputils2service");
                try {
                    // The main module's initializeProcessGlobals is found by reflection under the
                    // app's package name; any failure becomes a RuntimeException that stops the
                    // creation.
                    Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                    
                        c.getMethod("initializeProcessGlobals").invoke(null, null);
                    
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Indexes the subs by name, which lets raiseEvent and handleStart find
                // service_create, service_start and the hc_ and response_ event subs.
                processBA.loadHtSubs(this.getClass());
                ServiceHelper.init();
        }
       
        _service  = new ServiceHelper(this);
        processBA.service = this;
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it and then handles the start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		    } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        }
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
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
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
		// START_NOT_STICKY: the system does not restart the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	// service_start is optional: without such a sub nothing is raised, and the intent is
    	// wrapped only when the sub takes a parameter.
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
        BA.LogInfo("** Service (httputils2service) Destroy **");
    	// service_destroy is raised while processBA.service still refers to this instance; only
    	// afterwards are the references cleared and the BA marked paused.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public belritor.okru.video.downloader.main _main = null;
public belritor.okru.video.downloader.downloadservice _downloadservice = null;
public belritor.okru.video.downloader.hu2s _hu2s = null;
public belritor.okru.video.downloader.srv_clip _srv_clip = null;
public belritor.okru.video.downloader.sharelib _sharelib = null;
public belritor.okru.video.downloader.statemanager _statemanager = null;
public belritor.okru.video.downloader.act_startupok _act_startupok = null;
public belritor.okru.video.downloader.starter _starter = null;
public belritor.okru.video.downloader.act_mp3player _act_mp3player = null;
public belritor.okru.video.downloader.httputils2servicefix _httputils2servicefix = null;
public belritor.okru.video.downloader.b4xcollections _b4xcollections = null;
/**
 * One client for every job; it is initialized with the prefix "hc", so its responses arrive in
 * _hc_responsesuccess and _hc_responseerror.
 */
public static OkHttpClientWrapper _hc = null;
/**
 * Task id to job; an entry lives from _submitjob until _completejob removes it.
 */
public static Map _taskidtojob = null;
public static String _tempfolder = "";
public static int _taskcounter = 0;
/**
 * Hands the job its result and raises its JobDone.
 */
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _job = (httpjob) _taskidtojob.getObject().remove(_taskid);
// A task already completed has no job left
if (_job == null) return "";
// The outcome is stored before _complete, so the JobDone handler already sees _success and
// _errormessage.
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
_response.Release();
// A non-empty error body replaces the reason, e.g. a body reading "no such video" becomes the
// job's _errormessage instead of _reason.
if (_response.getErrorResponse().length() > 0) _reason = _response.getErrorResponse();
_completejob(_taskid,false,_reason);
return "";
}
/**
 * The body is saved to the file named after the task id in _tempfolder.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// Get, not remove: the job stays mapped until the body is saved, so _completejob can still find it
// later.
httpjob _job = (httpjob) _taskidtojob.Get(_taskid);
if (_job != null) _job._contentlength = _response.getContentLength();
// The file is named by the id alone, e.g. task 7 writes "7" in the cache folder, the name
// httpjob's _getinputstream and _release use.
File.OutputStreamWrapper _out = File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),false);
// The "response" prefix routes the end of the copy to _response_streamfinish with the same task
// id; true closes the output stream when done.
_response.GetAsynchronously(processBA,"response",_out.getObject(),true,_taskid);
return "";
}
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
// The map object exists from here but is usable only after _service_create initializes it.
_taskidtojob = new Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) {
_completejob(_taskid,true,"");
} else {
// A failed save reports the message of the last exception recorded on processBA.
_completejob(_taskid,false,BA.ObjectToString(Common.LastException(processBA).getObject()));
}
return "";
}
public static String  _service_create() throws Exception{
// The cache folder, since the album lists the files of the internal folder
_tempfolder = processBA.context.getCacheDir().toString();
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Sends the job's request. Jobs reach this sub through CallSubDelayed2, which creates the service
 * first when it isn't running.
 */
public static String  _submitjob(httpjob _job) throws Exception{
// The counter is raised before use: starting from 0, the first job gets id 1, the next 2, and
// their bodies go to files "1" and "2".
_taskcounter = _taskcounter + 1;
// The job is mapped and given its id before Execute, so the response subs find it under the id
// they receive.
_taskidtojob.Put(_taskcounter,_job);
_job._taskid = _taskcounter;
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
return null;
}
}
