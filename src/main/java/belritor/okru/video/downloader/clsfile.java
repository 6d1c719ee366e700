/*
 * Publishes a downloaded file to the device media gallery, opens or shares a file through the
 * starter's provider, lists a folder sorted by name or modification time, and maps a file
 * extension to a MIME type. Each long operation is a resumable sub object whose resume method is a
 * state machine. The field state picks the next case, WaitFor suspends it on an async copy,
 * listing, dialog or scan event, and resume is re-entered later with that event's values in
 * result. _initialize must run before any sub, because it builds the BA the subs use. Results
 * reach main through a delayed AddToGallery_Complete call or, for sorting, through the returned
 * wrapper.
 */
package belritor.okru.video.downloader;

import android.os.Environment;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.File;

/**
 * Implements SubDelegator, so events for this class pass through callSub, which handles none of
 * them itself.
 */
public class clsfile
    extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first initialization fills it through
     * loadHtSubs, and later instances reuse the same map.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created only while ba is null, so repeated calls keep the first BA but still rerun
     * the class globals below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.okru.video.downloader.clsfile");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise the class_globals
        // event is raised through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsfile.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These constants copy the Environment directory names so that _getenvironment can read them by
 * field name. AddFileToGallery asks for "DIRECTORY_PICTURES", "DIRECTORY_MOVIES",
 * "DIRECTORY_MUSIC", "DIRECTORY_DOWNLOADS" and "separator", so renaming any of them breaks that
 * lookup.
 */
public static final String DIRECTORY_ALARMS = Environment.DIRECTORY_ALARMS;
public static final String DIRECTORY_DCIM = Environment.DIRECTORY_DCIM;
public static final String DIRECTORY_DOCUMENTS = Environment.DIRECTORY_DOCUMENTS;
public static final String DIRECTORY_DOWNLOADS = Environment.DIRECTORY_DOWNLOADS;
public static final String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
public static final String DIRECTORY_MUSIC = Environment.DIRECTORY_MUSIC;
public static final String DIRECTORY_NOTIFICATIONS = Environment.DIRECTORY_NOTIFICATIONS;
public static final String DIRECTORY_PICTURES = Environment.DIRECTORY_PICTURES;
public static final String DIRECTORY_PODCASTS = Environment.DIRECTORY_PODCASTS;
public static final String DIRECTORY_RINGTONES = Environment.DIRECTORY_RINGTONES;
/**
 * Replaced on every _getenvironment call, so it holds no lasting state.
 */
public anywheresoftware.b4j.object.JavaObject _nativeme = null;
public static final String separator = File.separator;
/**
 * _main supplies the gallery folder name and receives the completion call; _starter supplies the
 * storage folder and the file provider.
 */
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
/**
 * Runs the sub synchronously up to its first WaitFor and then returns. The caller gets no handle,
 * so completion is known only through main's AddToGallery_Complete.
 */
public void  _addfiletogallery(String _folder,String _filename) throws Exception{
ResumableSub_AddFileToGallery rsub = new ResumableSub_AddFileToGallery(this,_folder,_filename);
rsub.resume(ba, null);
}
/**
 * Locals are kept as fields because each WaitFor returns out of resume, and the values must
 * survive until it is re-entered.
 */
public static class ResumableSub_AddFileToGallery extends BA.ResumableSub {
public ResumableSub_AddFileToGallery(belritor.okru.video.downloader.clsfile parent,String _folder,String _filename) {
this.parent = parent;
this._folder = _folder;
this._filename = _filename;
}
belritor.okru.video.downloader.clsfile parent;
String _folder;
String _filename;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4a.objects.ContentResolverWrapper _cr = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.ContentValuesWrapper _values = null;
String _mimetype = "";
anywheresoftware.b4j.object.JavaObject _mediastore = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _external_content_uri = null;
anywheresoftware.b4j.object.JavaObject _imageuri = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;
String _filepath = "";
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4j.object.JavaObject _mediascannerconnection = null;
Object _interface = null;
String _methodname = "";
Object[] _args = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

        switch (state) {
            case -1:
                return;

            case 0:
//C
this.state = 1;
if (true) break;

            case 1:
//C
this.state = 28;
// From here on any exception jumps to state 27, which still notifies main. catchState stays 27
// across both waits until state 28 clears it.
this.catchState = 27;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 27;
_p = new anywheresoftware.b4a.phone.Phone();
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba);
if (true) break;

case 4:
//if
this.state = 25;
// Newer SDKs insert a MediaStore row and write through its stream. Older ones register the
// existing file with a broadcast or the media scanner.
if (_p.getSdkVersion()>=29) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
//C
this.state = 7;
_cr = new anywheresoftware.b4a.objects.ContentResolverWrapper();
_cr.Initialize("cr");
_values = new anywheresoftware.b4a.objects.ContentResolverWrapper.ContentValuesWrapper();
_values.Initialize();
// The MIME type chooses both the MediaStore collection and the base folder.
_mimetype = parent._travemimetype(_filename);
_values.PutString("_display_name",_filename);
_values.PutString("mime_type",_mimetype);
_mediastore = new anywheresoftware.b4j.object.JavaObject();
if (true) break;

case 7:
//if
this.state = 16;
if (_mimetype.toLowerCase().contains("image/")) {
this.state = 9;
}else if (_mimetype.toLowerCase().contains("video/")) {
this.state = 11;
}else if (_mimetype.toLowerCase().contains("audio/")) {
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 9:
//C
this.state = 16;
_mediastore.InitializeStatic("android.provider.MediaStore.Images$Media");
// relative_path is the Environment directory value, then the separator, then main's app folder
// name.
_values.PutString("relative_path",parent._getenvironment("DIRECTORY_PICTURES")+parent._getenvironment("separator")+parent._main._folderapp);
if (true) break;

case 11:
//C
this.state = 16;
_mediastore.InitializeStatic("android.provider.MediaStore.Video$Media");
_values.PutString("relative_path",parent._getenvironment("DIRECTORY_MOVIES")+parent._getenvironment("separator")+parent._main._folderapp);
if (true) break;

case 13:
//C
this.state = 16;
_mediastore.InitializeStatic("android.provider.MediaStore.Audio$Media");
_values.PutString("relative_path",parent._getenvironment("DIRECTORY_MUSIC")+parent._getenvironment("separator")+parent._main._folderapp);
if (true) break;

case 15:
//C
this.state = 16;
_mediastore.InitializeStatic("android.provider.MediaStore.Downloads");
_values.PutString("relative_path",parent._getenvironment("DIRECTORY_DOWNLOADS")+parent._getenvironment("separator")+parent._main._folderapp);
if (true) break;

case 16:
//C
this.state = 25;
;
// EXTERNAL_CONTENT_URI is read from whichever MediaStore class was chosen above, so the delete and
// insert below hit that collection.
_external_content_uri = (anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper(), (android.net.Uri)(_mediastore.GetField("EXTERNAL_CONTENT_URI")));
// Replace any earlier entry with the same display name
_cr.Delete((android.net.Uri)(_external_content_uri.getObject()),"_display_name = ?",new String[]{_filename});
// Insert returns the Uri of the new row, and the output stream is opened on that Uri through the
// context's ContentResolver.
_imageuri = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.net.Uri)(_cr.Insert(_external_content_uri,(android.content.ContentValues)(_values.getObject())).getObject()));
_out = (anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(_ctxt.RunMethodJO("getContentResolver",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("openOutputStream",new Object[]{(android.net.Uri)(_imageuri.getObject())})));
// Copy2Async streams folder/filename into the row. state is set to 29 before returning, so the
// "complete" event resumes at case 29 with the success flag in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(anywheresoftware.b4a.keywords.Common.File.Copy2Async(ba,(java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_folder,_filename).getObject()),(java.io.OutputStream)(_out.getObject()))));
this.state = 29;
return;
case 29:
//C
this.state = 25;
// The stream is closed whatever the success flag says. A failed copy removes the empty row, and
// main is notified as complete either way.
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("528704802","Success: "+BA.ObjectToString(_success),0);
_out.Close();
if (_success==anywheresoftware.b4a.keywords.Common.False) {
// Deletes by the row's own Uri, so the null selection removes only the row just inserted.
_cr.Delete((android.net.Uri)(_imageuri.getObject()),(String)(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
}
anywheresoftware.b4a.keywords.Common.LogImpl("528704804","finito SDK >=29",0);
 if (true) break;

case 18:
//C
this.state = 19;
// This full path is what both the broadcast and the scanner receive.
_filepath = anywheresoftware.b4a.keywords.Common.File.Combine(_folder,_filename);
if (true) break;

case 19:
//if
this.state = 24;
// SDK 18 and below send a scan broadcast and go straight to state 25 without waiting. Higher
// levels go through state 23 and wait for the scan callback.
if (_p.getSdkVersion()<=18) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
//C
this.state = 25;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_filepath);
_p.SendBroadcastIntent((android.content.Intent)(_i.getObject()));
 if (true) break;

case 23:
//C
this.state = 24;
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba);
_mediascannerconnection = new anywheresoftware.b4j.object.JavaObject();
_mediascannerconnection.InitializeStatic("android.media.MediaScannerConnection");
// The listener proxy raises ScanCompleted_Event with the method name and its arguments, which the
// WaitFor in state 24 receives.
_interface = _mediascannerconnection.CreateEventFromUI(ba,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanCompleted",anywheresoftware.b4a.keywords.Common.Null);
// scanFile takes the context, one path, one MIME type and the listener. On this branch _mimetype
// was never assigned from the file, so it is still "".
_mediascannerconnection.RunMethod("scanFile",new Object[]{_ctxt.getObject(),new String[]{_filepath},new String[]{_mimetype},_interface});
 if (true) break;

case 24:
//C
this.state = 25;
anywheresoftware.b4a.keywords.Common.WaitFor("scancompleted_event", ba, this, null);
this.state = 30;
return;
case 30:
//C
this.state = 25;
// result holds the listener's method name and argument array; for onScanCompleted, args[0] is the
// path and args[1] the content Uri, both only logged.
_methodname = (String) result[0];
_args = (Object[]) result[1];
anywheresoftware.b4a.keywords.Common.LogImpl("528704826",BA.ObjectToString(_args[(int) (0)]),0);
anywheresoftware.b4a.keywords.Common.LogImpl("528704827",BA.ObjectToString(_args[(int) (1)]),0);
anywheresoftware.b4a.keywords.Common.LogImpl("528704828","finito SDK < 29",0);
 if (true) break;

case 25:
//C
this.state = 28;
;
// CallSubDelayed queues the call instead of running it inline, so main gets it after this sub has
// moved on.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(parent._main.getObject()),"AddToGallery_Complete");
 if (true) break;

case 27:
//C
this.state = 28;
this.catchState = 0;
// The error path notifies main the same way as success, so main cannot tell the two apart.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(parent._main.getObject()),"AddToGallery_Complete");
 if (true) break;

case 28:
//C
this.state = -1;
// State -1 makes the next loop pass return.
this.catchState = 0;
;
if (true) break;

            }
        } 
       catch (Exception e) {
			// With no catch target the exception escapes resume. Otherwise control jumps to the
			// catch state, and the exception is stored as the BA's last exception.
			if (catchState == 0) throw e;
			this.state = catchState;
			ba.setLastException(e);}
    }

}
}
/**
 * Only recreates _nativeme and returns an empty string.
 */
public String  _class_globals() throws Exception{
_nativeme = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public String  _getenvironment(String _directory) throws Exception{
// Reads one of this class's own static constants by its field name
_nativeme = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
// Example: "DIRECTORY_MOVIES" returns the Environment.DIRECTORY_MOVIES value, and "separator"
// returns File.separator.
return BA.ObjectToString(_nativeme.GetField(_directory));
}
public String  _initialize(BA _ba) throws Exception{
// Returns an empty string; the BA and the sub map are set up inside innerInitialize.
innerInitialize(_ba);
return "";
}
/**
 * _open true shows the file with a VIEW intent; false sends it with a SEND intent. _minetype
 * becomes the intent type in both cases.
 */
public void  _opensharefile(boolean _open,String _filename,String _minetype) throws Exception{
ResumableSub_OpenShareFile rsub = new ResumableSub_OpenShareFile(this,_open,_filename,_minetype);
rsub.resume(ba, null);
}
public static class ResumableSub_OpenShareFile extends BA.ResumableSub {
public ResumableSub_OpenShareFile(belritor.okru.video.downloader.clsfile parent,boolean _open,String _filename,String _minetype) {
this.parent = parent;
this._open = _open;
this._filename = _filename;
this._minetype = _minetype;
}
belritor.okru.video.downloader.clsfile parent;
boolean _open;
String _filename;
String _minetype;
boolean _success = false;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _market = null;
String _uri = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

            switch (state) {
                case -1:
                return;

                case 0:
//C
this.state = 1;
// The file is first copied from starter._thumucluu into the provider's shared folder, so the
// FileProvider can expose it. A failed copy ends the sub without opening or sharing.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(anywheresoftware.b4a.keywords.Common.File.CopyAsync(ba,parent._starter._thumucluu,_filename,parent._starter._provider._sharedfolder,_filename)));
// Resumes at case 23, which reads the copy's success flag from result[0].
this.state = 23;
return;
case 23:
//C
this.state = 1;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("528573700","Success: "+BA.ObjectToString(_success),0);
// A failed copy jumps to state 22 and ends the sub. Otherwise the state 1 set just above runs the
// open/share branch.
if (_success==anywheresoftware.b4a.keywords.Common.False) {
this.state = 22;
}if (true) break;

case 1:
//if
this.state = 22;
if (_open==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","");
parent._starter._provider._setfileuriasintentdata(_in,_filename);
_in.SetType(_minetype);
if (true) break;

case 4:
//try
this.state = 13;
// If StartActivity throws, for example when no app handles the VIEW intent, control goes to state
// 8 and shows the install prompt.
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
//C
this.state = 13;
this.catchState = 8;
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_in.getObject()));
 if (true) break;

case 8:
//C
this.state = 9;
// catchState is cleared first, so an exception in the dialog or store step ends resume instead of
// looping back here.
this.catchState = 0;
// The dialog cannot be cancelled (last argument False). The sub waits on msgbox_result and resumes
// at 24 with the pressed button in result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to install CAD Reader?"),BA.ObjectToCharSequence("Install CAD Reader"),"Yes","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),ba,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 24;
return;
case 24:
//C
this.state = 9;
_result = (Integer) result[0];
;
if (true) break;

case 9:
//if
this.state = 12;
// Only the positive button opens the store page; Cancel falls through to the end.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 11;
}if (true) break;

case 11:
//C
this.state = 12;
_market = new anywheresoftware.b4a.objects.IntentWrapper();
_uri = "market://details?id=com.gstarmc.android";
// Opens the store details page for the package named in _uri.
_market.Initialize(_market.ACTION_VIEW,_uri);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_market.getObject()));
 if (true) break;

case 12:
//C
this.state = 13;
;
 if (true) break;

case 13:
//C
this.state = 22;
// Leaves the try region, so later code is no longer caught by state 8.
this.catchState = 0;
 if (true) break;

case 15:
//C
this.state = 16;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
_in.SetType(_minetype);
// The file goes out as EXTRA_STREAM using the provider's content URI, not a file path.
_in.PutExtra("android.intent.extra.STREAM",parent._starter._provider._getfileuri(_filename));
// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
_in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
if (true) break;

case 16:
//try
this.state = 21;
// A failure to start the SEND intent goes to state 20, which only clears catchState, so sharing
// fails silently.
this.catchState = 20;
this.state = 18;
if (true) break;

case 18:
//C
this.state = 21;
this.catchState = 20;
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_in.getObject()));
 if (true) break;

case 20:
//C
this.state = 21;
this.catchState = 0;
 if (true) break;

case 21:
//C
this.state = 22;
this.catchState = 0;
if (true) break;

case 22:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;
            }
        } 
       catch (Exception e) {
			if (catchState == 0) throw e;
			this.state = catchState;
			ba.setLastException(e);}
    }

}
}
/**
 * Empty handlers for the complete, msgbox_result and scancompleted_event events. The resumable
 * subs read those events' values from result instead.
 */
public void  _complete(boolean _success) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
public void  _scancompleted_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * Returns a wrapper so callers can wait for the final list. The sub itself runs synchronously
 * until the ListFilesAsync wait.
 */
public Common.ResumableSubWrapper  _sortfilebydate(String _folder,boolean _sortnametext) throws Exception{
ResumableSub_SortFileByDate rsub = new ResumableSub_SortFileByDate(this,_folder,_sortnametext);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SortFileByDate extends BA.ResumableSub {
public ResumableSub_SortFileByDate(belritor.okru.video.downloader.clsfile parent,String _folder,boolean _sortnametext) {
this.parent = parent;
this._folder = _folder;
this._sortnametext = _sortnametext;
}
belritor.okru.video.downloader.clsfile parent;
String _folder;
boolean _sortnametext;
int limit8;
int step8;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _sortedfilebynameanddate = null;
int _i = 0;
belritor.okru.video.downloader.clsfile._filenamedate _fstatus = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {

            switch (state) {
                case -1:
// Reached only from state 15, which follows a return, so in practice it reports null to waiters
// only if resume is entered again after finishing.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
                return;

                case 0:
//C
this.state = 1;
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles.Initialize();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(anywheresoftware.b4a.keywords.Common.File.ListFilesAsync(ba,_folder)));
this.state = 16;
return;
case 16:
//C
this.state = 1;
_success = (Boolean) result[0];
// result[1] is the file list. The success flag is not checked; IsInitialized below decides the
// path instead.
_lstfiles = _files = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 1:
//if
this.state = 15;
// An uninitialized list is returned unchanged (state 14), so callers get that list instead of
// _filenamedate items.
if (_lstfiles.IsInitialized()) { 
this.state = 3;
}else {
this.state = 14;
}if (true) break;

case 3:
//C
this.state = 4;
_sortedfilebynameanddate = new anywheresoftware.b4a.objects.collections.List();
_sortedfilebynameanddate.Initialize();
if (true) break;

case 4:
//for
this.state = 7;
this.step8 = 1;
// The limit is size-1, so an empty folder gives -1, the body never runs and an empty sorted list
// is returned.
this.limit8 = (int) (_lstfiles.getSize()-1);
_i = (int) (0) ;
this.state = 17;
if (true) break;

case 17:
//C
this.state = 7;
// step8 is always 1, so only the ascending test applies; failing it moves on to state 7.
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 6;
if (true) break;

case 18:
//C
this.state = 17;
_i = ((int)(0 + _i + step8)) ;
if (true) break;

case 6:
//C
this.state = 18;
_fstatus = new belritor.okru.video.downloader.clsfile._filenamedate();
_fstatus.fm = BA.ObjectToString(_lstfiles.Get(_i));
// Modification time of each entry, read with the same folder used for the listing.
_fstatus.ts = anywheresoftware.b4a.keywords.Common.File.LastModified(_folder,_fstatus.fm);
_sortedfilebynameanddate.Add((Object)(_fstatus));
 if (true) break;

case 7:
//if
this.state = 12;
if (_sortnametext==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
// Ascending by the fm field, for example "a.mp4" before "b.mp4".
_sortedfilebynameanddate.SortType("fm",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
//C
this.state = 12;
// Descending by the ts field, so newer files come first: ts 200 sorts before ts 100.
_sortedfilebynameanddate.SortType("ts",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
//C
this.state = 15;
;
// The result is a list of _filenamedate objects, not name strings.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_sortedfilebynameanddate);
return;

case 14:
//C
this.state = 15;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_lstfiles);
return;

case 15:
//C
this.state = -1;
;
if (true) break;
            }
    }

}
}
public String  _travemimetype(String _filename) throws Exception{
if (_filename.toLowerCase().endsWith(".zip")==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "application/zip";
 };
if (_filename.toLowerCase().endsWith(".gif")==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "image/gif";
 };
if (_filename.toLowerCase().endsWith(".doc")==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "application/msword";
 };
if (_filename.toLowerCase().endsWith(".docx")==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
 };
if (_filename.toLowerCase().endsWith(".pdf")==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "application/pdf";
 };
if (_filename.toLowerCase().endsWith(".jpg")==anywheresoftware.b4a.keywords.Common.True || _filename.toLowerCase().endsWith(".png")==anywheresoftware.b4a.keywords.Common.True || _filename.toLowerCase().endsWith(".gif")==anywheresoftware.b4a.keywords.Common.True || _filename.toLowerCase().endsWith(".bmp")==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "image/*";
 };
if (_filename.toLowerCase().endsWith(".mp4")==anywheresoftware.b4a.keywords.Common.True || _filename.toLowerCase().endsWith(".ts")==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "video/*";
 };
if (_filename.toLowerCase().endsWith(".mp3")==anywheresoftware.b4a.keywords.Common.True || _filename.toLowerCase().endsWith(".m4a")==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "audio/*";
 };
// Anything unmatched yields ""; AddFileToGallery then files it under Downloads, because ""
// contains none of the image, video or audio prefixes.
if (true) return "";
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// The sender is recorded before reporting that no sub with this name is handled here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * SortType in the sort sub refers to fm and ts by name, so renaming either field breaks sorting.
 * The sort sub sets both fields directly without calling Initialize.
 */
public static class _filenamedate{
public boolean IsInitialized;
public String fm;
public long ts;
public void Initialize() {
IsInitialized = true;
fm = "";
ts = 0L;
}
@Override
		public String toString() {
			// Text form built by BA.TypeToString from the object's fields.
			return BA.TypeToString(this, false);
		}}
}
