package belritor.okru.video.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * One HTTP request and its result. Call _initialize before _download. The body stays in a file
 * named after _taskid under httputils2service._tempfolder until _release deletes it.
 */
public class httpjob
    extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every job instance and both subclasses share one sub table, loaded once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.okru.video.downloader.httpjob");
            if (htSubs == null) {
                // httpjobfix and hj add no subs of their own
                ba.loadHtSubs(httpjob.class);
                htSubs = ba.htSubs;
            }
            
        }
        // This runs on every _initialize, so initializing a job again resets its fields through
        // _class_globals.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public Object _tag = null;
public long _contentlength = 0L;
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
public belritor.okru.video.downloader.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_taskid = 0;
// Each reset creates a new request, so headers set before an earlier _initialize are gone.
_req = new OkHttpClientWrapper.OkHttpRequest();
_tag = null;
_contentlength = 0L;
return "";
}
/**
 * Called by httputils2service when the response is saved (or has failed). JobDone reaches the
 * target module once it runs, with this job as sender, so a Wait For on the job resumes.
 */
public String  _complete(int _id) throws Exception{
_taskid = _id;
Common.CallSubDelayed2(ba,_target,"JobDone",(Object)(this));
return "";
}
/**
 * The request is sent after the event loop, so the caller can still set its timeout and headers.
 */
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
Common.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",(Object)(this));
return "";
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
// Only meaningful after JobDone. Before that the file may be missing or still being written.
return File.OpenInput(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
java.io.ByteArrayOutputStream _out = new java.io.ByteArrayOutputStream();
File.Copy2(_getinputstream().getObject(),_out);
// Reads the whole body into memory and decodes it as UTF-8 whatever the server declared.
return _out.toString("UTF-8");
}
/**
 * _target is the module that receives JobDone, e.g. main.getObject().
 */
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
/**
 * Deletes the saved response.
 */
public String  _release() throws Exception{
// The file name must match the one _hc_responsesuccess writes: the task id as decimal text.
File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// No subs are dispatched here. Only the sender is recorded.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
