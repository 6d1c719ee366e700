package belritor.okru.video.downloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

import com.linkedin.urls.Url;
import com.linkedin.urls.detection.UrlDetector;
import com.linkedin.urls.detection.UrlDetectorOptions;

import java.net.HttpURLConnection;
import java.net.URL;

public class sharelib {
public anywheresoftware.b4a.keywords.Common __c = null;
public static boolean  _checkismainappurl(BA _ba,String _url) throws Exception{
// Accepts ok.ru and any of its subdomains (m.ok.ru, www.ok.ru ...)
try {
String _host = new java.net.URI(_url.trim()).getHost();
// A link without a scheme, e.g. "ok.ru/video/1", parses with no host and is rejected.
if (_host == null) return false;
_host = _host.toLowerCase(BA.cul);
// The leading dot in ".ok.ru" rejects hosts like "notok.ru".
return _host.equals("ok.ru") || _host.endsWith(".ok.ru");
} catch (Exception e) {
// Malformed links and a null _url both end here as false.
return false;
}
}
public static String  _emailfeedback(BA _ba,String _subject,String _body) throws Exception{
IntentWrapper _in = new IntentWrapper();
_in.Initialize("android.intent.action.SENDTO","mailto:");
_in.PutExtra("android.intent.extra.SUBJECT",_subject);
_in.PutExtra("android.intent.extra.TEXT",_body);
Common.StartActivity(_ba,(Object)(_in.getObject()));
return "";
}
/**
 * Follows the redirects of the link (also between http and https) and returns the last address.
 * Any failure returns the link as it was given.
 */
public static String  _getfinaldirectlink(BA _ba,String _link) throws Exception{
try {
URL _url = new URL(_link.trim());
// At most 10 hops. A chain still redirecting after that returns the address reached on the 10th.
for (int _i = 0; _i < 10; _i++) {
HttpURLConnection _con = (HttpURLConnection) _url.openConnection();
// Redirects are followed by hand because HttpURLConnection does not follow them between http and
// https.
_con.setInstanceFollowRedirects(false);
_con.setConnectTimeout(15000);
_con.setReadTimeout(15000);
// HEAD, so no bodies are downloaded while following the chain.
_con.setRequestMethod("HEAD");
int _code = _con.getResponseCode();
String _location = _con.getHeaderField("Location");
_con.disconnect();
// Any non-3xx code, or a 3xx without Location, ends the chain at the current address.
if (_code < 300 || _code >= 400 || _location == null) break;
_url = new URL(_url,_location);
}
return _url.toString();
} catch (Exception e) {
// Recorded so the caller can still read the cause through LastException.
_ba.setLastException(e);
return _link;
}
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The text between _start and the next _end, "" when either marker is missing. _fromstart True
 * takes the first _start in the text, False the last one.
 */
public static String  _strchuoibetween(BA _ba,String _text,String _start,String _end,boolean _fromstart) throws Exception{
// E.g. "a[x]b[y]" with "[" and "]" gives "x" when _fromstart is True and "y" when it is False.
int _i = _fromstart ? _text.indexOf(_start) : _text.lastIndexOf(_start);
if (_i < 0) return "";
_i = _i + _start.length();
// The end marker is searched only after the start marker, so an earlier _end is ignored.
int _j = _text.indexOf(_end,_i);
if (_j < 0) return "";
return _text.substring(_i,_j);
}
/**
 * The link trimmed, with the mobile host m.ok.ru replaced by ok.ru, whose video page holds the
 * videoembed link the download reads.
 */
public static String  _traveurlloai2(BA _ba,String _url) throws Exception{
return _url.trim().replaceFirst("(?i)^(https?://)m\\.ok\\.ru/","$1ok.ru/");
}
/**
 * The first URL in the text, "" when the text holds none.
 */
public static String  _traveurltustringchuoi(BA _ba,String _text) throws Exception{
java.util.List<Url> _found = new UrlDetector(_text,UrlDetectorOptions.Default).detect();
if (_found.isEmpty()) return "";
// Taken in the order the detector reports, with the full form of the URL.
return _found.get(0).getFullUrl();
}
public static String  _xemthemapps(BA _ba,String _link) throws Exception{
IntentWrapper _in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,_link);
Common.StartActivity(_ba,(Object)(_in.getObject()));
return "";
}
}
