package belritor.okru.video.downloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.Properties;

public class statemanager {
public anywheresoftware.b4a.keywords.Common __c = null;
public static Properties _settings = null;
public static String _settingsfile = "";
public static String  _getsetting(BA _ba,String _key) throws Exception{
_loadsettings(_ba);
return _settings.getProperty(_key,"");
}
/**
 * Reads the saved key=value file from the internal folder the first time a setting is used.
 */
public static String  _loadsettings(BA _ba) throws Exception{
if (_settings != null) return "";
_settings = new Properties();
if (Common.File.Exists(Common.File.getDirInternal(),_settingsfile)) {
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = Common.File.OpenInput(Common.File.getDirInternal(),_settingsfile);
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
_settingsfile = "settings.txt";
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
_loadsettings(_ba);
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = Common.File.OpenOutput(Common.File.getDirInternal(),_settingsfile,false);
try {
_settings.store(_out.getObject(),null);
} finally {
_out.Close();
}
return "";
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
_settings.setProperty(_key,_value);
return "";
}
}
