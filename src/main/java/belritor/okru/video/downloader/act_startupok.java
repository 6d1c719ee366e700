/*
 * Takes shared text, picks out a link and passes it to main, then closes itself. onCreate sets up
 * the process and activity contexts in the same way as the player activity and raises
 * activity_create. That sub reads EXTRA_TEXT from the starting intent, runs it through two
 * sharelib helpers and starts main. When sharelib accepts the link, it also writes the mode and
 * url into main's static fields and queues main's chuyentab0.
 */
package belritor.okru.video.downloader;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class act_startupok extends AppCompatActivity {
    public static act_startupok mostCurrent;
    public static BA processBA;
    static boolean isFirst = true;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;

    public Common __c = null;
    public belritor.okru.video.downloader.main _main = null;
    public belritor.okru.video.downloader.downloadservice _downloadservice = null;
    public belritor.okru.video.downloader.hu2s _hu2s = null;
    public belritor.okru.video.downloader.srv_clip _srv_clip = null;
    public belritor.okru.video.downloader.sharelib _sharelib = null;
    public belritor.okru.video.downloader.statemanager _statemanager = null;
    public belritor.okru.video.downloader.starter _starter = null;
    public belritor.okru.video.downloader.act_mp3player _act_mp3player = null;
    public belritor.okru.video.downloader.httputils2servicefix _httputils2servicefix = null;
    public belritor.okru.video.downloader.b4xcollections _b4xcollections = null;
    public belritor.okru.video.downloader.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds the shared context; later ones reuse it.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "belritor.okru.video.downloader",
                    "belritor.okru.video.downloader.act_startupok");
            processBA.loadHtSubs(getClass());
        }
        layout = new BALayout(this);
        setContentView(layout);
        activityBA = new BA(this, layout, processBA, "belritor.okru.video.downloader",
                "belritor.okru.video.downloader.act_startupok");
        // Held weakly so the shared context does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // The process globals (main's and every module's) are set before this module uses them.
        main.initializeProcessGlobals();
        BA.LogInfo("** Activity (act_startupok) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        processBA.setActivityPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
        // Cleared only when no newer instance has already replaced this one.
        if (mostCurrent == this) {
            mostCurrent = null;
        }
    }

    public static Class<?> getObject() {
        return act_startupok.class;
    }

    /**
     * The share target: an ok.ru link in the shared text goes to main in clipboard mode, as srv_clip
     * hands over a copied link. Other shares just open main.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // EXTRA_TEXT is null when the intent carries no text. It is swapped for an empty string
        // before the helpers see it.
        String _text = mostCurrent.getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // The inner helper reads the raw text and the outer one reads its result. What each of
        // them extracts is decided in sharelib.
        String _link = sharelib._traveurlloai2(processBA, sharelib._traveurltustringchuoi(processBA, _text == null ? "" : _text));
        // main is started for every share, whether or not a usable link was found.
        Common.StartActivity(processBA, main.getObject());
        if (sharelib._checkismainappurl(processBA, _link)) {
            // The static fields are written before chuyentab0 is queued, so that sub reads this
            // mode and url when it runs.
            main._cuurentmode = "clipboard";
            main._current_url = _link;
            // A delayed call: it runs in main once main is ready, not now while this activity is
            // still the one in front.
            Common.CallSubDelayed(processBA, main.getObject(), "chuyentab0");
        }
        // Finishing right away leaves main as the visible activity.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
