package belritor.okru.video.downloader;

// Nothing in the app uses its collections, so this module only keeps its process globals.
public class b4xcollections {
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Has nothing to reset and returns "" like every sub.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
