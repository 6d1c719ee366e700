/*
 * Gives other apps access to files in an app-internal folder through the AndroidX FileProvider.
 * _initialize must run first: it sets up the class context, whose _class_globals clears
 * _sharedfolder and sets _authority, then points _sharedfolder at the shared subfolder of the
 * internal files and creates it. _getfileuri turns a file name in that folder into a content URI.
 * _setfileuriasintentdata puts that URI on an intent and grants read access to it.
 */
package belritor.okru.video.downloader;

import androidx.core.content.FileProvider;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

public class fileprovider
    extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.okru.video.downloader.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _sharedfolder = "";
public String _authority = "";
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
_sharedfolder = "";
// Must match the provider authority declared in the manifest, or getUriForFile throws.
_authority = "belritor.okru.video.downloader.provider";
return "";
}
/**
 * The content URI the provider gives for a file in _sharedfolder (android.net.Uri).
 */
public Object  _getfileuri(String _filename) throws Exception{
// The file must lie under a path listed in the provider configuration, otherwise getUriForFile
// throws IllegalArgumentException.
return FileProvider.getUriForFile(ba.context,_authority,new java.io.File(_sharedfolder,_filename));
}
/**
 * The shared folder is the "shared" folder of the internal files, as the provider paths declare.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Set after innerInitialize, because _class_globals, which runs inside it, clears this field.
_sharedfolder = Common.File.Combine(Common.File.getDirInternal(),"shared");
// Created here so files can be written to it before any URI is requested.
Common.File.MakeDir(Common.File.getDirInternal(),"shared");
return "";
}
public String  _setfileuriasintentdata(IntentWrapper _intent,String _filename) throws Exception{
// Replaces any data URI the intent already carried.
_intent.getObject().setData((android.net.Uri)(_getfileuri(_filename)));
// FLAG_GRANT_READ_URI_PERMISSION lets the opening app read the file
_intent.getObject().addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
