/*
 * Does nothing beyond the framework's class setup. _initialize builds the class context once and
 * raises class_globals, whose sub sets nothing. callSub answers SubNotFound for every name, so no
 * sub is dispatched through it.
 */
package belritor.okru.video.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bctextengine
    extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared across instances and filled by the first one that initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.okru.video.downloader.bctextengine");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Raised on every call, not only the first one, so the globals are reset each time.
        ba.raiseEvent2(null, true, "class_globals", false);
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
public belritor.okru.video.downloader.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
return "";
}
/**
 * bbcodeview renders its text on its own: the engine needs nothing of its parent.
 */
public String  _initialize(BA _ba,B4XViewWrapper _parent) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
