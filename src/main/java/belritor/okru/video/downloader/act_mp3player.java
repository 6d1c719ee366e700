/*
 * Plays one media file full screen. onCreate sets up a process-wide context, created only once,
 * and a context for this activity, then raises activity_create. That sub adds a VideoView over the
 * whole layout, attaches playback controls and starts playing the file named by the static
 * _current_filename inside starter's _thumucluu folder. The static subs reach this instance only
 * through mostCurrent. So mostCurrent is set before the event is raised, set again on resume, and
 * cleared on pause.
 */
package belritor.okru.video.downloader;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class act_mp3player extends AppCompatActivity {
    /**
     * The instance the static subs work on. onPause clears it if it still points here, so it can
     * be null while this activity is not in front.
     */
    public static act_mp3player mostCurrent;
    /**
     * Shared by every instance in the process and built by the first onCreate. Its loaded subs let
     * events such as activity_create be raised by name.
     */
    public static BA processBA;
    /**
     * True until the first activity_create of this process has been raised; it is passed to that
     * sub as the first-time flag.
     */
    static boolean isFirst = true;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;

    /**
     * Static, so the chosen file outlives any one instance; _process_globals resets it to empty.
     */
    public static String _current_filename = "";
    public VideoView _videoview = null;
    public Common __c = null;
    public belritor.okru.video.downloader.main _main = null;
    public belritor.okru.video.downloader.downloadservice _downloadservice = null;
    public belritor.okru.video.downloader.hu2s _hu2s = null;
    public belritor.okru.video.downloader.srv_clip _srv_clip = null;
    public belritor.okru.video.downloader.sharelib _sharelib = null;
    public belritor.okru.video.downloader.statemanager _statemanager = null;
    public belritor.okru.video.downloader.act_startupok _act_startupok = null;
    public belritor.okru.video.downloader.starter _starter = null;
    public belritor.okru.video.downloader.httputils2servicefix _httputils2servicefix = null;
    public belritor.okru.video.downloader.b4xcollections _b4xcollections = null;
    public belritor.okru.video.downloader.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before activity_create is raised, because that sub reads every field through
        // mostCurrent.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "belritor.okru.video.downloader",
                    "belritor.okru.video.downloader.act_mp3player");
            // Registers this class's subs so that raiseEvent2 can find _activity_create by its
            // name.
            processBA.loadHtSubs(getClass());
        }
        layout = new BALayout(this);
        setContentView(layout);
        activityBA = new BA(this, layout, processBA, "belritor.okru.video.downloader",
                "belritor.okru.video.downloader.act_mp3player");
        // A weak reference, so the shared process context does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // The process globals (main's and every module's) are set before this module uses them.
        main.initializeProcessGlobals();
        BA.LogInfo("** Activity (act_mp3player) Create " + (isFirst ? "(first time)" : "") + " **");
        // Raises activity_create with the current isFirst. The flag is cleared only afterwards, so
        // a later instance in the same process gets false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restored here because onPause may have cleared it while another activity was in front.
        mostCurrent = this;
        processBA.setActivityPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
        // Cleared only if it still points at this instance, so a newer instance that has already
        // taken over is not lost.
        if (mostCurrent == this) {
            mostCurrent = null;
        }
    }

    public static Class<?> getObject() {
        return act_mp3player.class;
    }

    /**
     * Plays starter._thumucluu/_current_filename in a full-screen video view with playback controls.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._videoview = new VideoView(mostCurrent);
        // MATCH_PARENT for width and height makes the video cover the whole activity layout,
        // starting at its top-left corner.
        mostCurrent._activity.AddView(mostCurrent._videoview, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        MediaController _controller = new MediaController(mostCurrent);
        // The control bar is positioned relative to the video view.
        _controller.setAnchorView(mostCurrent._videoview);
        mostCurrent._videoview.setMediaController(_controller);
        mostCurrent._videoview.setVideoPath(Common.File.Combine(starter._thumucluu, _current_filename));
        mostCurrent._videoview.start();
        return "";
    }

    public static String _process_globals() throws Exception {
        // Called when the process globals are initialized; it clears any file chosen earlier.
        _current_filename = "";
        return "";
    }
}
