package belritor.okru.video.downloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.Properties;

public class statemanager {
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Null until first use. After that the file is not read again for the rest of the process.
 */
public static Properties _settings = null;
public static String _settingsfolder = "";
public static String _settingsfile = "";
public static String  _getsetting(BA _ba,String _key) throws Exception{
_loadsettings(_ba);
return _settings.getProperty(_key,"");
}
/**
 * Reads the saved key=value file the first time a setting is used. The file sits in a folder of
 * its own, because on Android 10+ the album lists the files of the internal folder.
 */
public static String  _loadsettings(BA _ba) throws Exception{
if (_settings != null) return "";
_settings = new Properties();
_settingsfolder = Common.File.Combine(Common.File.getDirInternal(),"settings");
// With no file yet the settings start empty, so _getsetting returns "".
if (Common.File.Exists(_settingsfolder,_settingsfile)) {
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = Common.File.OpenInput(_settingsfolder,_settingsfile);
try {
_settings.load(_in.getObject());
} finally {
_in.Close();
}
}
return "";
}
public static String  _process_globals() throws Exception{
_settings = null;
_settingsfolder = "";
// Set here, before any load, because _loadsettings reads it.
_settingsfile = "settings.txt";
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
// Loaded first so _settingsfolder is set and unsaved file contents are not dropped.
_loadsettings(_ba);
// The folder must exist before OpenOutput, which happens on the first save.
Common.File.MakeDir(Common.File.getDirInternal(),"settings");
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = Common.File.OpenOutput(_settingsfolder,_settingsfile,false);
try {
_settings.store(_out.getObject(),null);
} finally {
_out.Close();
}
return "";
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
// Kept in memory only until _savesettings writes the file.
_settings.setProperty(_key,_value);
return "";
}
}
