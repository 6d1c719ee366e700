/*
 * Looks up translated UI strings in a read-only SQLite database by the device language.
 * _initialize opens the database, copying it out of the assets first when needed, and records the
 * language; _localize then queries the strings table by key and language and falls back to the
 * key. _initialize must run before _localize, which reads both _sql and _language.
 */
package belritor.okru.video.downloader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.Locale;

public class localizator
    extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.okru.video.downloader.localizator");
            // The sub table is loaded once for the class and shared by every instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // class_globals resets _sql and _language to empty, so _initialize assigns them only after
        // this call.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public SQLiteDatabase _sql = null;
public String _language = "";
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
_sql = null;
_language = "";
return "";
}
/**
 * Opens the strings database. SQLite needs a real file, so a database in the assets is first
 * copied to the app's databases folder.
 */
public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
innerInitialize(_ba);
if (_dir.equals(Common.File.getDirAssets())) {
// The copy goes to the folder Android gives for this file name under getDatabasePath, created if
// missing.
_dir = ba.context.getDatabasePath(_filename).getParent();
Common.File.MakeDir(_dir,"");
Common.File.Copy(Common.File.getDirAssets(),_filename,_dir,_filename);
}
_sql = SQLiteDatabase.openDatabase(Common.File.Combine(_dir,_filename),null,SQLiteDatabase.OPEN_READONLY);
// Only the language code is kept, e.g. "pt" for a Portuguese (Brazil) locale, so rows must be
// stored under the bare code.
_language = Locale.getDefault().getLanguage();
return "";
}
/**
 * The translation of _key for the device language, or _key itself when there is none.
 */
public String  _localize(String _key) throws Exception{
// Key and language are bound as arguments rather than joined into the SQL text.
Cursor _cur = _sql.rawQuery("SELECT value FROM strings WHERE key = ? AND lang = ?",new String[]{_key,_language});
try {
// Only the first matching row is used; the finally block closes the cursor on this returning path
// as well.
if (_cur.moveToFirst()) return _cur.getString(0);
} finally {
_cur.close();
}
// With no row, e.g. "Save" on a device whose language has no entry, the key "Save" comes back
// unchanged.
return _key;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
