/*
 * Makes an activity close on a second back press: _initialize stores the toast text, and each
 * _taptoclose either shows that text and opens a two-second window or, inside the window, finishes
 * the activity. The only state is the time of the last counted press.
 */
package belritor.okru.video.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class pressbacktoexit
    extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.okru.video.downloader.pressbacktoexit");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _message = "";
/**
 * 0 means no press is pending; it is set back to 0 after closing.
 */
public long _lastpress = 0L;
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
_message = "";
_lastpress = 0L;
return "";
}
public String  _initialize(BA _ba,String _msg) throws Exception{
innerInitialize(_ba);
_message = _msg;
return "";
}
/**
 * The first press shows the message. A second press within 2 seconds closes the activity.
 */
public String  _taptoclose() throws Exception{
long _now = DateTime.getNow();
// The _lastpress > 0 test keeps the first press from closing. E.g. a press at 10000 ms stores
// 10000; a press at 11500 is 1500 ms later, within 2000, and closes.
if (_lastpress > 0 && _now - _lastpress <= 2000) {
_lastpress = 0L;
// Reset first so a reused instance starts over.
ba.getActivityContext().finish();
return "";
}
// A press outside the window, e.g. 2500 ms after the last, restarts the window and shows the
// message again.
_lastpress = _now;
Common.ToastMessageShow(BA.ObjectToCharSequence(_message),false);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
