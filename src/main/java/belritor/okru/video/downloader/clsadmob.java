/*
 * Holds one interstitial ad for app-open use and shows it within limits. _fetchopenad sets the ad
 * up with the event prefix openad and starts loading it; openad_ready then stores whether the load
 * worked. _showopenadifavailable shows the ad only when it is loaded, below the caller's limit and
 * while starter._adsremoved is false. Each show clears _loaded, so another fetch must succeed
 * before the next show.
 */
package belritor.okru.video.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;

public class clsadmob
    extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.okru.video.downloader.clsadmob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Its events reach this class as openad_ subs because of the prefix it is initialized with.
 */
public AdViewWrapper.InterstitialAdWrapper _openad = null;
public boolean _loaded = false;
/**
 * Counts shows over the life of this instance; only _class_globals sets it back to zero.
 */
public int _shown = 0;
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
 * The user closed the app: the loaded ad is dropped.
 */
public String  _background() throws Exception{
_loaded = false;
return "";
}
public String  _class_globals() throws Exception{
_openad = new AdViewWrapper.InterstitialAdWrapper();
_loaded = false;
_shown = 0;
return "";
}
/**
 * Loads the app-open ad; openad_ready sets the loaded flag.
 */
public String  _fetchopenad(String _adunitid,Object _target,String _eventname) throws Exception{
// _target and _eventname are not used here; the ready event always comes to this class's
// openad_ready.
_openad.Initialize(ba,"openad",_adunitid);
_openad.LoadAd(ba);
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _openad_ready(boolean _success) throws Exception{
// A failed load leaves _loaded false, so nothing is shown until a later fetch succeeds.
_loaded = _success;
return "";
}
/**
 * Shows the loaded ad, at most _maxshows times for this instance, and never once ads are removed.
 */
public String  _showopenadifavailable(int _maxshows) throws Exception{
if (!_loaded || _shown >= _maxshows || starter._adsremoved) return "";
// Cleared before Show so the same ad cannot be shown twice. With _maxshows 2, the third call
// returns early even if a new ad has loaded.
_loaded = false;
_shown = _shown + 1;
_openad.Show(ba);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
