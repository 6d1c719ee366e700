package belritor.okru.video.downloader;

// The httpjobfix jobs run through httputils2service, so this module only keeps its process globals.
public class httputils2servicefix {
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Nothing to set up, but the process-globals entry point is kept.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
