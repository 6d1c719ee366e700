/*
 * Main screen of an Android video downloader that runs on the B4A runtime. The lifecycle methods
 * at the top build a process-wide BA, wait for the first layout, and then raise named events such
 * as activity_create, activity_resume and activity_keypress, which reach the static subs whose
 * names start with an underscore. A pasted, shared or clipboard URL goes through
 * _btn_downloadmain_click, _beginjobgetlink and _readpostfix (or _readpostwithck for logged-in
 * pages) into _parsesourceok, which classifies the embed page and, for a normal video, asks
 * danhsachvideo for "url|name|quality" entries. _show_dialog_downloadvideo lets the user pick one,
 * _day_ra_tai hands it to downloadservice, and _dd_progress and _dd_complete report back, save the
 * file and switch to the album tab. Static fields such as _idokruvideo, _stringcookiesend and
 * _fulllinkfolder_app carry state between these steps, and most subs reach views through
 * mostCurrent, so they expect the activity to be created and not paused.
 */
package belritor.okru.video.downloader;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;
import b4a.util.BClipboard;

import com.android.billingclient.api.BillingResult;
import com.datasteam.b4a.controls.AnimatedGifViewWrapper;
import com.linkedin.urls.Url;
import com.linkedin.urls.detection.UrlDetector;
import com.linkedin.urls.detection.UrlDetectorOptions;
import com.rootsoft.rspopupmenu.RSPopupMenu;

import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.donmanfred.AlertDialogBuilder;
import de.donmanfred.BottomNavigationItemWrapper;
import de.donmanfred.BottomNavigationViewWrapper;

import ir.aghajari.retrofitglide.Amir_Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smm.smmpromptdialogwrapper.promptdialogwrapper;

import tastytoastwrapper.tastytoastWrapper;

import uk.co.martinpearman.b4a.httpcookiemanager.B4ACookieManager;
import uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient;
import uk.co.martinpearman.b4a.webkit.WebViewExtras;

/**
 * Activity that hosts the B4A "main" module. Implementing B4AActivity lets the runtime push menu
 * items in through addMenuItem before the options menu is built. The instance methods at the end
 * of the class do native work and are reached by name through the _nativeme JavaObject.
 */
public class main extends AppCompatActivity implements B4AActivity {
    /**
     * 1048576 bytes is 1024 × 1024, one binary megabyte.
     */
    private static final long MEGA_BYTE = 1048576L;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it when it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * The instance that is resumed now. It is null between onPause and the next onCreate or
     * onResume, unless dontPause is set. The static subs reach every view and helper through it,
     * so calling them while it is null throws.
     */
    public static main mostCurrent;
    /**
     * Created only on the first onCreate in the process and reused by later instances; events,
     * hooks and permission results all go through it.
     */
    public static BA processBA;
    /**
     * Passed to activity_create as its FirstTime argument. It is true only for the first creation
     * in the process and is cleared right after that event.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that each module's _process_globals runs at most once per
     * process, even when the activity is recreated.
     */
    private static boolean processGlobalsRun;
    /**
     * Reset to false in onCreate and set by WaitForLayout once the layout has a non-zero width, so
     * afterFirstLayout runs only once per creation.
     */
    static boolean afterFirstLayout;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Lazy caches of whether the keypress and keyup subs exist. Null means not looked up yet, so
     * each lookup happens on the first key event only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * Ad unit ids filled in by _process_globals. ResumableSub_KhoiTaoToanBo uses them to create
     * the banner, interstitial and app-open ads.
     */
    public static String _banner_code = "";
    /**
     * URL taken from the clipboard by _subresume; the "clipboard" branch of that sub writes it
     * into the URL box.
     */
    public static String _current_url = "";
    /**
     * Mode checked by _subresume. "main" (the default set in _process_globals) makes it read the
     * clipboard, and "clipboard" makes it show _current_url. activity_create calls _subresume
     * itself only when the mode is not "main".
     */
    public static String _cuurentmode = "";
    /**
     * Folder name used under the external storage root on SDK below 29. It also appears in the
     * help text and the storage dialog.
     */
    public static String _folderapp = "";
    /**
     * Folder against which _deletefile, _addfiletouser_album and the directory test in the album
     * listing resolve file names. It is the internal files directory on SDK 29 and up, and the
     * external root plus _folderapp below that.
     */
    public static String _fulllinkfolder_app = "";
    /**
     * BBCode help text built in activity_create and shown again by the "How to download videos"
     * menu item.
     */
    public static String _huongdanchung = "";
    /**
     * Numeric video id shared by the whole get-link chain: it feeds the embed URL, the error email
     * subject, the login page URL and the download tag. A get-link run overwrites it only when it
     * finds a new id, so an earlier value stays until then.
     */
    public static String _idokruvideo = "";
    public static String _inter_code = "";
    /**
     * Holds the activity-result event proxy made in _startactivityforresult; its ion_event resumes
     * ResumableSub_SaveAs.
     */
    public static JavaObject _ion;
    public static String _link_dev_app = "";
    public static String _link_privacy = "";
    public static String _open_code = "";
    /**
     * Height of one album row, set to 150 dip each time a row is built.
     */
    public static int _rowheight;
    public static RuntimePermissions _rp;
    /**
     * Cookie header value read from the WebView cookie store for the site;
     * ResumableSub_readPostWithCK sends it with the embed request.
     */
    public static String _stringcookiesend = "";
    public static String _ten_mainapp = "";
    /**
     * Passed through starter._decryptstringads in _fetch_data_online to form the base address to
     * which the config file name is appended.
     */
    public static String _urlconfig = "";
    public static B4XViewWrapper.XUI _xui;

    public Common __c = null;
    public B4ACookieManager _cklibmanager = null;
    public WebViewExtras _wvextras = null;
    public WebViewWrapper _woklogin = null;
    public RSPopupMenu _popupmenu2 = null;
    public tastytoastWrapper _tt = null;
    /**
     * JavaObject bound to this activity's context. RunMethod on it calls the native helpers at the
     * end of the class by name, such as url_detect, danhsachvideo, totalSpace and intnt.
     */
    public JavaObject _nativeme = null;
    public AdViewWrapper.InterstitialAdWrapper _iad = null;
    public bbcodeview _bbcodeview1 = null;
    public bctextengine _textengine = null;
    /**
     * Views declared in loaded layouts are assigned to these fields by matching names, so a field
     * points at a real view only after LoadLayout. _globals first gives each new instance fresh
     * empty wrappers.
     */
    public ACEditTextWrapper _txturl = null;
    public ButtonWrapper _cmdmenu = null;
    public RSPopupMenu _popupmenu = null;
    public BottomNavigationViewWrapper _navigation1 = null;
    public AnimatedGifViewWrapper _animatedgifview1 = null;
    public LabelWrapper _lblfakeads = null;
    public PanelWrapper _pnl_album = null;
    public PanelWrapper _pnl_download = null;
    public BottomNavigationItemWrapper _item1 = null;
    public BottomNavigationItemWrapper _item2 = null;
    /**
     * Album list. Its view tag holds the file name picked through a row's menu button, which the
     * popup-menu and delete handlers read later.
     */
    public customlistview _xclv = null;
    public ButtonWrapper _btn_paste = null;
    public ButtonWrapper _btn_downloadmain = null;
    public PanelWrapper _pnl_shaddow = null;
    public LabelWrapper _dl_lbl_duration = null;
    public ImageViewWrapper _dl_img_thumb = null;
    public LabelWrapper _dl_lbl_title = null;
    public LabelWrapper _dl_lbl_des = null;
    public ButtonWrapper _dl_btn_menu = null;
    public PanelWrapper _pnl_dl_item = null;
    /**
     * Back-to-exit helper initialized in activity_create; _activity_keypress passes every Back
     * press to it.
     */
    public pressbacktoexit _d = null;
    public ButtonWrapper _cmd_openapp = null;
    public LabelWrapper _lbl_titleapp = null;
    public LabelWrapper _dl_lbl_typemedia = null;
    /**
     * Panel that shows download progress. Once the user picks a quality, its tag holds
     * "id|url|name|quality" for the chosen stream.
     */
    public PanelWrapper _pnl_currentdown = null;
    public ProgressBarWrapper _progressbar1 = null;
    public LabelWrapper _lbl_statusdownload = null;
    public clsadmob _ads = null;
    public clsfile _fm = null;
    public filenamegetter2022 _fileinfo2022 = null;
    public pickfile2022 _filepicknew = null;
    public AdViewWrapper _banneradfixedsize = null;
    public ButtonWrapper _cmd_gotoconvert = null;
    public PanelWrapper _pnl_header = null;
    public downloadservice _downloadservice = null;
    public hu2s _hu2s = null;
    public srv_clip _srv_clip = null;
    public sharelib _sharelib = null;
    public statemanager _statemanager = null;
    public act_startupok _act_startupok = null;
    public starter _starter = null;
    public act_mp3player _act_mp3player = null;
    public httputils2servicefix _httputils2servicefix = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    /**
     * Makes this instance current, then either builds processBA (first time in the process) or
     * finishes a stale earlier instance. It installs an empty BALayout and waits for it to be laid
     * out before any B4A event is raised.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "belritor.okru.video.downloader",
                    "belritor.okru.video.downloader.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA is dropped here; afterFirstLayout sets a new weak reference once the
        // new one exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Cleared so that WaitForLayout, which returns early while this flag is set, runs again
        // for the new instance.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The same runnable is handed to the starter helper, and it is posted here after 5 ms only
        // when this call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Polls every 5 ms until mostCurrent's layout has a width, then runs afterFirstLayout once. It
     * stops without rescheduling when the flag is already set or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is written into the layout params, so the root layout keeps those
            // exact pixel sizes from now on.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity BA and the activity wrapper, runs the process and per-activity globals,
     * then raises activity_create followed by activity_resume. The order matters: _globals must
     * create the view wrappers before activity_create loads the layout into them.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was pending.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "belritor.okru.video.downloader",
                "belritor.okru.video.downloader.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at zero for every new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the first creation, and CREATE is raised with the
        // process BA, activity BA, wrapper and density. After that the wrapper is rebuilt for the
        // shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "belritor.okru.video.downloader.main", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can start another activity or finish this one, which may change
        // mostCurrent, so resume is raised only if this instance is still current.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is invalidated through reflection so that menu items added during
        // activity_create show up. A failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items as the B4A code adds them; they become real menu entries only in
     * onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    /**
     * Enables the action-bar home button when an activity_actionbarhomeclick sub exists. A hook
     * that returns true owns the menu; otherwise one entry is added per collected item. With no
     * collected items it returns false, so no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // On SDK 11 and up, items flagged addToBar appear in the action bar when
                        // there is room; setShowAsAction is reached through reflection.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The click listener raises "<eventname>_click", with the event name lowercased using
            // the runtime's locale.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    /**
     * The home button id becomes activity_actionbarhomeclick. Every other item falls through to
     * the platform handling, because collected items have their own click listeners.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    /**
     * The focus event is raised only when a matching sub exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Raises the B4A click event for one menu item from the UI thread, passing the item title as
     * the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Returns this class. It is the event target for HTTP jobs and services, and _getba takes the
     * class name from it.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Hooks run first and can consume the key. When activity_keypress exists, Back on SDK 18 and
     * up is consumed at once and the event is raised later from the handler. Other keys raise the
     * event right away and are consumed unless the sub returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs activity_keypress with the key code, either later through run() or synchronously
     * through runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * The sub's answer decides the outcome. False on Back finishes the activity; false on any
         * other key returns false, so the key goes to the platform; true or no answer consumes it.
         * Example: _activity_keypress returns false for a volume key, so runDirectly returns false
         * and onKeyDown calls super.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res != null && !res) {
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Follows the same hook-first order as onKeyDown. activity_keyup consumes the key when it
     * returns true or nothing, and false lets super handle it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The new intent is stored with setIntent so that later getIntent calls see it; then the hook
     * is told.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing before the first layout (no wrapper yet) or for a stale instance. Otherwise it
     * dismisses any open message box and raises activity_pause with the finishing flag as
     * UserClosed. Unless dontPause is set, it marks the process paused and clears mostCurrent.
     * When not finishing, it keeps a weak reference to itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing()) {
            // Kept so that if the system creates a new instance, onCreate can finish this one.
            previousOne = new WeakReference<Activity>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    /**
     * Clears previousOne so that a later onCreate does not try to finish a destroyed instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Becomes current again. The activity_resume event is posted through ResumeMessage only when
     * the activity BA exists, because on first creation afterFirstLayout raises it itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Delayed resume. When it runs, the instance that posted it must still be current; otherwise
     * nothing happens.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main current = mostCurrent;
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Passes the result to processBA, which delivers results of activities started through it,
     * such as the save-document picker started by _startactivityforresult. The hook gets only the
     * codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the "globals" event, which runs _globals for this instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Each permission in the request becomes one activity_permissionresult call with its name and
     * a granted flag, raised through the cross-thread path. _activity_permissionresult reacts only
     * to the storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised for each permission in the request.
            Object[] o = new Object[]{permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Pair of file name and last-modified time that _listfilesbydate sorts on Time.
     */
    public static class _fileandtime {
        public boolean IsInitialized;
        public String Name;
        public long Time;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Time = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * True when main, act_startupok or act_mp3player has a current instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (act_startupok.mostCurrent != null);
        vis = vis | (act_mp3player.mostCurrent != null);
        return vis;
    }

    /**
     * Runs the _process_globals of each listed module once per process, main first. Any failure is
     * rethrown as an unchecked exception.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                downloadservice._process_globals();
                hu2s._process_globals();
                srv_clip._process_globals();
                sharelib._process_globals();
                statemanager._process_globals();
                act_startupok._process_globals();
                starter._process_globals();
                act_mp3player._process_globals();
                httputils2servicefix._process_globals();
                b4xcollections._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Sets up the screen on each creation: thread policy, back helper, cookies, layout "1", ads,
     * config fetch, the help text with its embedded button, the two navigation tabs, the clipboard
     * service, the save folder and the storage permission. _khoitaotoanbo and _fetch_data_online
     * only start their work here; their results arrive later.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // Applies a permit-all StrictMode thread policy to the calling thread before any other
        // setup.
        _chophepstrictmode();
        mostCurrent._d._initialize(processBA, "Press Back again to exit");
        // The WebView must accept cookies so that a login in _woklogin leaves the cookie that
        // _parsesourceok and _woklogin_pagefinished look for.
        B4ACookieManager.SetAcceptCookies(true);
        B4ACookieManager.SetAcceptFileSchemeCookies(true);
        // Every view field used below is bound by this call, so it must come before them.
        mostCurrent._activity.LoadLayout("1", mostCurrent.activityBA);
        // Returns as soon as ResumableSub_KhoiTaoToanBo starts waiting for the ads SDK; the banner
        // is added later.
        _khoitaotoanbo();
        // The response is handled by _jobdone under the job name "fetch_data_online".
        _fetch_data_online();
        mostCurrent._lbl_titleapp.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
        mostCurrent._animatedgifview1.Load(File.getDirAssets(), "gifads.gif", false);
        mostCurrent._txturl.setHint(starter._loc._localize("Paste Video Url here. Ex:http://ok.ru/video/1515439000129"));
        mostCurrent._textengine._initialize(mostCurrent.activityBA,
                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
        // The button is registered in the BBCode view under the name "btn", and the [View=btn ...]
        // tag in the help text places it inline. Its clicks reach _btn_click through the "btn"
        // event prefix.
        ButtonWrapper _btn = new ButtonWrapper();
        _btn.Initialize(mostCurrent.activityBA, "btn");
        _btn.setText(BA.ObjectToCharSequence(starter._loc._localize("Open App")));
        _btn.setTextSize(17.0F);
        _btn.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _btn.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(120), Common.DipToCurrent(60));
        mostCurrent._bbcodeview1._getviews().Put("btn", _btn.getObject());
        ColorDrawable _background = new ColorDrawable();
        _background.Initialize2(Colors.White, Common.DipToCurrent(5), Common.DipToCurrent(1), Colors.Gray);
        mostCurrent._txturl.setBackground(_background.getObject());
        // Help text in the bbcodeview's BBCode markup. Each localized step is joined with the main
        // app name, this app's label or _folderapp, and the embedded "btn" view sits on the first
        // step line.
        _huongdanchung = "\n[b][Alignment=Center]"
                + Common.SmartStringFormatter("", starter._loc._localize("How To download videos from")) + " "
                + Common.SmartStringFormatter("", _ten_mainapp)
                + " [/Alignment][/b]\n[Color=#ff0000][TextSize=35][b]     [MaterialIcons=0xE400/] [/b][/TextSize][/color] [TextSize=20][vertical=-5]"
                + Common.SmartStringFormatter("", starter._loc._localize("Open official app")) + " "
                + Common.SmartStringFormatter("", _ten_mainapp)
                + "[/vertical][/TextSize]  [View=btn Vertical=10/]\n[Color=#ff0000][TextSize=35][b]     [MaterialIcons=0xE401/] [/b][/TextSize][/color] [TextSize=20][vertical=-5]"
                + Common.SmartStringFormatter("",
                starter._loc._localize("Click \"Share\" button on video you want To download Then Select ")) + " "
                + Common.SmartStringFormatter("", B4AApplication.getLabelName())
                + "[/vertical][/TextSize] \n[Color=#ff0000][TextSize=35][b]     [MaterialIcons=0xE3FB/] [/b][/TextSize][/color] [TextSize=20][vertical=-5]"
                + Common.SmartStringFormatter("",
                starter._loc._localize("Or view video And click \"Share\", Then Select \"Share in app\" Then Select  "))
                + " " + Common.SmartStringFormatter("", B4AApplication.getLabelName())
                + "[/vertical][/TextSize] \n[Color=#ff0000][TextSize=35][b]     [MaterialIcons=0xE3FD/] [/b][/TextSize][/color] [TextSize=20][vertical=-5]"
                + Common.SmartStringFormatter("",
                starter._loc._localize("Click \"Download\" To save videos ! All files are saved on Phone/"))
                + Common.SmartStringFormatter("", _folderapp) + "[/vertical][/TextSize] \n";
        // A markup error is recorded as the last exception, and the screen goes on without the
        // help text.
        try {
            mostCurrent._bbcodeview1._settext(_huongdanchung);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        mostCurrent._navigation1.setItemActiveColorWithoutColoredBackground(Colors.White);
        mostCurrent._navigation1.setColor(Colors.White);
        mostCurrent._navigation1.isColoredBackground(true);
        // Tab 0 is Download and tab 1 is Album; _navigation1_onnavigationitemclick switches panels
        // by these positions.
        mostCurrent._item1.Initialize(processBA, "Download", Colors.White, "downloadicon");
        mostCurrent._navigation1.addTab(mostCurrent._item1.getObject());
        mostCurrent._item2.Initialize(processBA, "Album", Colors.White, "albumicon");
        mostCurrent._navigation1.addTab(mostCurrent._item2.getObject());
        mostCurrent._navigation1.isWithText(true);
        mostCurrent._navigation1.setTextActiveSize(23.0F);
        mostCurrent._navigation1.setTextInactiveSize(18.0F);
        mostCurrent._nativeme.InitializeContext(processBA);
        // srv_clip._enable is set from the saved setting before the service is started.
        _sendvaluetosv();
        Common.StartService(processBA, srv_clip.getObject());
        // SDK 29 and up keeps files in internal storage; below that, the folder sits under the
        // external root. Example: on SDK 28 with the default name, the path is the external root
        // plus "/Video-Downloader-for-OKRU".
        if (Phone.getSdkVersion() >= 29) {
            _fulllinkfolder_app = File.getDirInternal();
        } else {
            _fulllinkfolder_app = File.getDirRootExternal() + "/" + _folderapp;
        }
        // Without the storage permission, the explanation dialog runs and requests it. With the
        // permission, the folder is created, on SDK below 29 only.
        if (!_rp.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
            _dialog_request_permission();
        } else {
            if (Phone.getSdkVersion() >= 29) {
                Common.LogImpl("5131169", "ko can tao thu muc", 0);
            } else {
                File.MakeDir(File.getDirRootExternal(), _folderapp);
            }
            Common.LogImpl("5131177", "Da duoc cap quyen roi sao?", 0);
        }
        // In "main" mode the clipboard is checked by _activity_resume, which afterFirstLayout
        // raises right after this. In any other mode _subresume also runs here.
        if (!_cuurentmode.equals("main")) {
            _subresume();
        }
        return "";
    }

    /**
     * Back is always consumed and passed to the press-again-to-exit helper. Other keys return
     * false so they reach the platform.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            mostCurrent._d._taptoclose();
            return true;
        }
        return false;
    }

    /**
     * When the user closes the screen, the ads helper is told that the app went to the background.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (_userclosed) {
            mostCurrent._ads._background();
        }
        return "";
    }

    /**
     * A denied storage permission shows the explanation dialog again, and its OK button requests
     * the permission again. A grant creates the folder, on SDK below 29 only.
     */
    public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!_result) {
                _dialog_request_permission();
            } else {
                Common.LogImpl("516252936", "Da duoc cap quyen va tao thu muc luon", 0);
                if (Phone.getSdkVersion() >= 29) {
                    Common.LogImpl("516252942", "ko can tao thu muc", 0);
                } else {
                    File.MakeDir(File.getDirRootExternal(), _folderapp);
                }
            }
        }
        return "";
    }

    /**
     * Refreshes clipboard and ad state through _subresume, then lets the ads helper show an
     * app-open ad if one is loaded.
     */
    public static String _activity_resume() throws Exception {
        _subresume();
        mostCurrent._ads._showopenadifavailable(1);
        return "";
    }

    /**
     * Makes a saved file visible to media apps. SDK 18 and below send the scan-file broadcast with
     * a file URI; newer SDKs call MediaScannerConnection.scanFile with a completion listener,
     * whose "ScanCompleted" event reaches _scancompleted_event.
     */
    public static String _addfiletouser_album(String _filepath) throws Exception {
        String _fullpath = File.Combine(_fulllinkfolder_app, _filepath);
        if (Phone.getSdkVersion() <= 18) {
            IntentWrapper _intent1 = new IntentWrapper();
            _intent1.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE", "file://" + _fullpath);
            Phone.SendBroadcastIntent(_intent1.getObject());
        } else {
            JavaObject _mscs = new JavaObject();
            _mscs.InitializeContext(processBA);
            JavaObject _jo = new JavaObject();
            _jo.InitializeStatic("android.media.MediaScannerConnection");
            Object _onmediascannercompletedlistener = _jo.CreateEventFromUI(processBA,
                    "android.media.MediaScannerConnection.OnScanCompletedListener", "ScanCompleted", Common.Null);
            _jo.RunMethod("scanFile", new Object[]{_mscs.getObject(), new String[]{_fullpath},
                    new String[]{BA.ObjectToString(Common.Null)}, _onmediascannercompletedlistener});
        }
        return "";
    }

    /**
     * Adds an item straight to the popup's underlying Android Menu through reflection, using group
     * 0, the given id and order, and a FontAwesome RichString title in the given color. The id
     * comes back in the matching menuitemclick handler, and the order decides the item's position.
     */
    public static String _addmenuitem(RSPopupMenu _popup, int _itemid, int _order, String _itemtitle, int _itemcolor)
            throws Exception {
        JavaObject _javaobjet1 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _popup.getObject());
        _javaobjet1.RunMethodJO("getMenu", (Object[]) Common.Null)
                .RunMethod("add", new Object[]{0, _itemid, _order, _createfastring(_itemtitle, _itemcolor).getObject()});
        return "";
    }

    /**
     * Runs for the delete confirmation built in _popupmenu2_menuitemclick. On Yes, the file named
     * by the list's tag is deleted and the album is rebuilt.
     */
    public static String _alertdialog_onclick(int _button, int _index) throws Exception {
        if (_index == DialogResponse.POSITIVE) {
            _deletefile(BA.ObjectToString(mostCurrent._xclv._asview().getTag()));
            _hien_thi_downloaded_files();
        }
        return "";
    }

    /**
     * Handles the rating dialog. 5 Stars opens this app's store page, 1-4 Stars opens a feedback
     * email, and Cancel shows an interstitial. The thank-you toast appears for any button.
     */
    public static String _alertdialogxinsao_onclick(int _button, int _index) throws Exception {
        if (_index == DialogResponse.POSITIVE) {
            IntentWrapper _market = new IntentWrapper();
            _market.Initialize("android.intent.action.VIEW", "market://details?id=" + B4AApplication.getPackageName());
            Common.StartActivity(processBA, _market.getObject());
        }
        if (_index == DialogResponse.NEGATIVE) {
            sharelib._emailfeedback(mostCurrent.activityBA, "Suggest for app " + B4AApplication.getLabelName(), "Suggest:");
        }
        if (_index == DialogResponse.CANCEL) {
            _show_full_ads();
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you !!"), true);
        return "";
    }

    /**
     * The loading overlay is hidden first, so the modal message box is not left behind a progress
     * dialog.
     */
    public static String _baoloi_livevideo() throws Exception {
        _turnoffnoticeload();
        Common.Msgbox(BA.ObjectToCharSequence(starter._loc._localize("LIVE Video can not download now! Please wait it finish and re-download again!")),
                BA.ObjectToCharSequence("LIVE Video can not save"), mostCurrent.activityBA);
        return "";
    }

    /**
     * Shows a link clicked in the help text as the activity title.
     */
    public static String _bbcodeview1_linkclicked(String _url) throws Exception {
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_url));
        return "";
    }

    /**
     * Starts the get-link state machine. Control returns to the caller at its first Wait For, and
     * the machine continues when the page download finishes.
     */
    public static void _beginjobgetlink(String _inputtxturl) throws Exception {
        ResumableSub_BeGinJobGetLink rsub = new ResumableSub_BeGinJobGetLink(null, _inputtxturl);
        rsub.resume(processBA, null);
    }

    /**
     * State machine over one URL. For a site URL it resolves the final link, downloads the page
     * and takes the video id from the first embed link. Unless an error was already reported, a
     * numeric _idokruvideo then leads to _readpostfix and anything else to the error report.
     * catchState names the state an exception jumps to; 0 means rethrow.
     */
    public static class ResumableSub_BeGinJobGetLink extends BA.ResumableSub {
        main parent;
        String _inputtxturl;
        String _linkcuoiday = "";
        httpjob _httdoc = null;
        String _sourcehtml = "";
        String _idvideoneuco = "";

        public ResumableSub_BeGinJobGetLink(main parent, String _inputtxturl) {
            this.parent = parent;
            this._inputtxturl = _inputtxturl;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            state = 22;
                            // Input without the site name skips the download and goes straight to
                            // the numeric check of whatever id is already stored.
                            if (_inputtxturl.toLowerCase().contains("ok.ru")) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 4;
                            // The share link is resolved to its final address before downloading.
                            // The request then gets a 120 s timeout and a desktop browser user
                            // agent.
                            _linkcuoiday = sharelib._getfinaldirectlink(mostCurrent.activityBA, _inputtxturl);
                            _httdoc = new httpjob();
                            _httdoc._initialize(processBA, "", getObject());
                            _httdoc._download(_linkcuoiday);
                            _httdoc._getrequest().setTimeout(120000);
                            _httdoc._getrequest().SetHeader("User-Agent",
                                    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36");
                            // Suspends here. The jobdone event for this job resumes the sub in
                            // state 28, with the job as result[0].
                            Common.WaitFor("jobdone", processBA, this, _httdoc);
                            state = 28;
                            return;
                        case 28:
                            state = 4;
                            _httdoc = (httpjob) result[0];
                            break;
                        case 4:
                            state = 21;
                            if (_httdoc._success) {
                                state = 6;
                            } else {
                                state = 20;
                            }
                            break;
                        case 6:
                            state = 7;
                            break;
                        case 7:
                            state = 18;
                            // Any exception while reading or parsing the page jumps to state 17,
                            // which reports the error and ends the sub. So do a page with no video
                            // (state 14) and a failed fetch (state 20).
                            catchState = 17;
                            state = 9;
                            break;
                        case 9:
                            state = 10;
                            catchState = 17;
                            _sourcehtml = _httdoc._getstring();
                            // The id is the text between the embed URL prefix and the next double
                            // quote. Example: a page holding the embed prefix followed by
                            // 1515439000129 and a quote yields "1515439000129".
                            _idvideoneuco = sharelib._strchuoibetween(mostCurrent.activityBA, _sourcehtml,
                                    "https://ok.ru/videoembed/", "\"", true);
                            break;
                        case 10:
                            state = 15;
                            // A blank id goes to state 14, which reports the error and ends at
                            // state 27, skipping the numeric check.
                            if (_idvideoneuco.trim().length() > 0) {
                                state = 12;
                            } else {
                                state = 14;
                            }
                            break;
                        case 12:
                            state = 15;
                            // Overwrites the shared id; the numeric check in state 22 reads it.
                            _idokruvideo = _idvideoneuco;
                            break;
                        case 14:
                            state = 27;
                            _reportwhenerrorgetlink();
                            break;
                        case 15:
                            state = 18;
                            break;
                        case 17:
                            state = 27;
                            catchState = 0;
                            _reportwhenerrorgetlink();
                            break;
                        case 18:
                            state = 21;
                            catchState = 0;
                            break;
                        case 20:
                            state = 27;
                            _reportwhenerrorgetlink();
                            break;
                        case 21:
                            state = 22;
                            break;
                        case 22:
                            state = 27;
                            // Only a purely numeric id goes on to fetch the embed page. Any other
                            // value is reported as an error.
                            if (!Common.IsNumber(_idokruvideo)) {
                                state = 24;
                            } else {
                                state = 26;
                            }
                            break;
                        case 24:
                            state = 27;
                            _reportwhenerrorgetlink();
                            break;
                        case 26:
                            state = 27;
                            // A non-cancelable progress dialog covers the second fetch, which
                            // _readpostfix starts.
                            Common.ProgressDialogShow2(mostCurrent.activityBA,
                                    BA.ObjectToCharSequence(starter._loc._localize("Getting link to download....")), false);
                            _readpostfix();
                            break;
                        case 27:
                            state = -1;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Older id extraction that reads the digits after "video/" in the URL itself and keeps the
     * last match. Example: a URL ending in video/1515439000129 gives "1515439000129". An id that
     * is still not numeric is reported; a numeric one goes to _readpostfix.
     */
    public static String _beginjobgetlink_old(String _editurl) throws Exception {
        if (_editurl.toLowerCase().contains("ok.ru")) {
            Regex.MatcherWrapper _matcher = Regex.Matcher2("video\\/(\\d+)", 0, _editurl);
            while (_matcher.Find()) {
                Common.LogImpl("520185092", "Match: " + _matcher.getMatch(), 0);
                if (1 <= _matcher.getGroupCount()) {
                    _idokruvideo = _matcher.Group(1);
                }
            }
        }
        if (!Common.IsNumber(_idokruvideo)) {
            _reportwhenerrorgetlink();
        } else {
            Common.ProgressDialogShow2(mostCurrent.activityBA,
                    BA.ObjectToCharSequence(starter._loc._localize("Getting link to download....")), false);
            _readpostfix();
        }
        return "";
    }

    /**
     * Pulls title, duration and poster out of the HTML-escaped JSON in the embed page by taking
     * the text between fixed markers, each in its own try. A failed title or duration becomes "",
     * and a failed poster keeps its initial "". The poster's ampersands, written in the page as a
     * backslash-escaped u0026, are turned back into "&". The map also carries the current
     * _idokruvideo under "id".
     */
    public static Map _bosungmapvalue(String _source) throws Exception {
        String _thumbnailvd = "";
        stringfunctions _strfunc = new stringfunctions();
        String _titlevd;
        try {
            _titlevd = _strfunc._vvvv6(_source, "&quot;,\\&quot;title\\&quot;:\\&quot;", "\\&quot;,\\&quot;url\\&quot;");
        } catch (Exception e) {
            processBA.setLastException(e);
            _titlevd = "";
        }
        String _durationvd;
        try {
            _durationvd = _strfunc._vvvv6(_source, "&quot;,\\&quot;duration\\&quot;:\\&quot;",
                    "\\&quot;,\\&quot;title\\&quot;:\\&quot;");
        } catch (Exception e) {
            processBA.setLastException(e);
            _durationvd = "";
        }
        try {
            _thumbnailvd = _strfunc._vvvv6(_source, "&quot;,\\&quot;poster\\&quot;:\\&quot;",
                    "\\&quot;,\\&quot;duration\\&quot;");
            _thumbnailvd = _thumbnailvd.replace("\\\\u0026", "&");
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        Map _res = new Map();
        _res.Initialize();
        _res.Put("titlevd", _titlevd);
        _res.Put("durationvd", _durationvd);
        _res.Put("thumbnailvd", _thumbnailvd);
        _res.Put("id", _idokruvideo);
        return _res;
    }

    /**
     * Click of the "Open App" button embedded in the help text; it does the same as the header
     * button.
     */
    public static String _btn_click() throws Exception {
        _cmd_openapp_click();
        return "";
    }

    /**
     * Two sharelib helpers reduce the box text to a URL, which is then checked as a main-app URL.
     * Only then does analysis start, with a progress dialog and _beginjobgetlink on the raw text;
     * anything else shows the error toast.
     */
    public static String _btn_downloadmain_click() throws Exception {
        if (sharelib._checkismainappurl(mostCurrent.activityBA, sharelib._traveurlloai2(mostCurrent.activityBA,
                sharelib._traveurltustringchuoi(mostCurrent.activityBA, mostCurrent._txturl.getText())))) {
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Analyzing..."));
            if (!mostCurrent._txturl.getText().equals("")) {
                _beginjobgetlink(mostCurrent._txturl.getText());
            } else {
                mostCurrent._tt.showErrorToast(starter._loc._localize("Please check your ") + _ten_mainapp + " url ???");
            }
        } else {
            mostCurrent._tt.showErrorToast(starter._loc._localize("Please check your ") + _ten_mainapp + " url ???");
        }
        return "";
    }

    /**
     * Fills the URL box from the clipboard. url_detect returns all URLs found, the loop keeps the
     * last one, and with none found the box is emptied. Example: clipboard text with two URLs puts
     * the second one in the box. Any error also empties the box.
     */
    public static String _btn_paste_click() throws Exception {
        try {
            String _text = BClipboard.getText(mostCurrent.activityBA);
            if (_text.length() > 0) {
                List _listurl = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                        mostCurrent._nativeme.RunMethod("url_detect", new Object[]{_text}));
                Common.LogImpl("517432584", BA.NumberToString(_listurl.getSize()), 0);
                String _url = "";
                int _last = _listurl.getSize() - 1;
                for (int _i = 0; _i <= _last; _i++) {
                    _url = BA.ObjectToString(_listurl.Get(_i));
                }
                mostCurrent._txturl.setText(BA.ObjectToCharSequence(_url));
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._txturl.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    /**
     * Starts the remove-ads purchase state machine, which runs until its first billing Wait For.
     */
    public static void _btnremoveads_click() throws Exception {
        ResumableSub_btnRemoveAds_Click rsub = new ResumableSub_btnRemoveAds_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Purchase flow: connect the billing client if needed, query the details of the single in-app
     * product starter._ads_sdk_id, and launch the purchase with an empty offer token. Any failure
     * on the way ends in state 14 with the error toast: no connection, a failed query, a product
     * count other than 1, or a failed launch.
     */
    public static class ResumableSub_btnRemoveAds_Click extends BA.ResumableSub {
        main parent;
        BillingClientWrapper.BillingResultWrapper _result = null;
        Object _sf = null;
        List _skudetails = null;

        public ResumableSub_btnRemoveAds_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("billing_connected", processBA, this, starter._billing.ConnectIfNeeded(processBA));
                        state = 15;
                        return;
                    case 15:
                        state = 1;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        break;
                    case 1:
                        state = 14;
                        if (_result.getIsSuccess()) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        // The query asks for one product id of type "inapp", and its answer
                        // arrives through billing_skuquerycompleted in state 16.
                        _sf = starter._billing.QuerySkuDetails(processBA, "inapp",
                                Common.ArrayToList(new Object[]{starter._ads_sdk_id}));
                        Common.WaitFor("billing_skuquerycompleted", processBA, this, _sf);
                        state = 16;
                        return;
                    case 16:
                        state = 4;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        _skudetails = (List) result[1];
                        break;
                    case 4:
                        state = 13;
                        // Exactly one product detail must come back; zero or several go to the
                        // error toast.
                        if (_result.getIsSuccess() && _skudetails.getSize() == 1) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // The purchase is launched through reflection with an empty offer token.
                        // Its result decides between ending quietly and showing the toast.
                        _result = _launchbillingflow(starter._billing,
                                (BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new BillingClientWrapper.SkuDetailsWrapper(), _skudetails.Get(0)),
                                "");
                        break;
                    case 7:
                        state = 12;
                        if (_result.getIsSuccess()) {
                            state = 9;
                        }
                        break;
                    case 9:
                        // The billing flow started, so no error toast.
                        state = 12;
                        return;
                    case 12:
                        state = 13;
                        break;
                    case 13:
                        state = 14;
                        break;
                    case 14:
                        state = -1;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"), true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the launch intent of the package stored under "tengoi" in the map.
     */
    public static String _chayungdungtheoid(Map _map1) throws Exception {
        try {
            IntentWrapper _intent = new PackageManagerWrapper().GetApplicationIntent(BA.ObjectToString(_map1.Get("tengoi")));
            // The intent is started once. An uninitialized one throws here and shows the error toast.
            Common.StartActivity(processBA, _intent.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("An error occurred, please try again"), false);
        }
        return "";
    }

    /**
     * Classifies an embed page by marker strings, checked in this order: an embedded YouTube post
     * gives "YT=|=" plus the last watch?v= id, an active live card gives "LIVE", the video stub
     * text gives "Private", and anything else gives "Video". Example: a YouTube post containing
     * watch?v=abc123 returns "YT=|=abc123".
     */
    public static String _checktypepostvideo(String _source) throws Exception {
        if (_source.contains("&quot;:&quot;USER_YOUTUBE&quot;,&quot;")) {
            Regex.MatcherWrapper _matcher = Regex.Matcher2("watch\\?v=(\\w+)", 0, _source);
            String _ytid = "";
            while (_matcher.Find()) {
                if (1 <= _matcher.getGroupCount()) {
                    _ytid = _matcher.Group(1);
                }
            }
            return "YT=|=" + _ytid;
        }
        if (_source.contains("vid-card_live __active")) {
            return "LIVE";
        }
        if (_source.contains("vp_video_stub_txt")) {
            return "Private";
        }
        return "Video";
    }

    /**
     * Only when SDK_INT is above 9, sets a StrictMode thread policy that permits everything on the
     * current thread. Every call goes through reflection.
     */
    public static String _chophepstrictmode() throws Exception {
        JavaObject _version = new JavaObject();
        _version.InitializeStatic("android.os.Build.VERSION");
        if (BA.ObjectToNumber(_version.GetField("SDK_INT")) > 9.0) {
            JavaObject _policy = new JavaObject()
                    .InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder", (Object[]) Common.Null)
                    .RunMethodJO("permitAll", (Object[]) Common.Null)
                    .RunMethodJO("build", (Object[]) Common.Null);
            new JavaObject().InitializeStatic("android.os.StrictMode")
                    .RunMethod("setThreadPolicy", new Object[]{_policy.getObject()});
        }
        return "";
    }

    public static String _chuyentab0() throws Exception {
        mostCurrent._navigation1.selectTab(0);
        return "";
    }

    /**
     * Button shown on an empty album; it returns to the Download tab.
     */
    public static String _cmd_gotoconvert_click() throws Exception {
        mostCurrent._navigation1.selectTab(0);
        Common.ToastMessageShow(BA.ObjectToCharSequence("Ready to convert new file...."), true);
        return "";
    }

    /**
     * Switches to the Download tab, then looks for the official app among the installed packages.
     * If none is found, the install dialog opens; if one is found, it is launched. Only one
     * package name is compared, so the list holds at most one entry. Any failure shows a toast.
     */
    public static String _cmd_openapp_click() throws Exception {
        Common.LogImpl("518677761", "Da ckick", 0);
        try {
            _chuyentab0();
            List _listapp = new List();
            _listapp.Initialize();
            PackageManagerWrapper _p = new PackageManagerWrapper();
            List _list1 = _p.GetInstalledPackages();
            int _last = _list1.getSize() - 1;
            for (int _a = 0; _a <= _last; _a++) {
                if (BA.ObjectToString(_list1.Get(_a)).toLowerCase().equals("ru.ok.android")) {
                    _listapp.Add(Common.createMap(new Object[]{"tenapp", "OK.RU - Odnoklassniki", "tengoi", "ru.ok.android"})
                            .getObject());
                }
            }
            Common.LogImpl("518677779", BA.NumberToString(_listapp.getSize()), 0);
            if (_listapp.getSize() == 0) {
                _hopthoaicaiapp();
            }
            if (_listapp.getSize() == 1) {
                _chayungdungtheoid((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), _listapp.Get(0)));
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when on openning " + _ten_mainapp), false);
        }
        return "";
    }

    /**
     * Rebuilds the header popup on every tap, anchored to the menu button, and
     * _popupmenu_menuitemclick handles each id. The id 1 item offers "Turn on" only when the
     * clipboard setting is neither "on" nor empty, so an unset setting counts as on.
     */
    public static String _cmdmenu_click() throws Exception {
        mostCurrent._popupmenu.Initialize(mostCurrent.activityBA, "PopupMenu",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        mostCurrent._cmdmenu.getObject()));
        _addmenuitem(mostCurrent._popupmenu, 0, 0,
                BA.ObjectToString(Common.Chr(62108)) + "  " + starter._loc._localize("How to download videos"), Colors.Black);
        _addmenuitem(mostCurrent._popupmenu, 9, 9,
                BA.ObjectToString(Common.Chr(61553)) + "  " + starter._loc._localize("Report DCMA"), Colors.Blue);
        _addmenuitem(mostCurrent._popupmenu, 2, 3,
                BA.ObjectToString(Common.Chr(61920)) + "  " + starter._loc._localize("Share App"), Colors.Black);
        _addmenuitem(mostCurrent._popupmenu, 3, 4,
                BA.ObjectToString(Common.Chr(61445)) + "  " + starter._loc._localize("Rate app"), Colors.Black);
        _addmenuitem(mostCurrent._popupmenu, 4, 5,
                BA.ObjectToString(Common.Chr(62074)) + "  " + starter._loc._localize("Feedback"), Colors.Black);
        _addmenuitem(mostCurrent._popupmenu, 5, 6,
                BA.ObjectToString(Common.Chr(61550)) + "  " + starter._loc._localize("Privacy Policy"), Colors.Black);
        _addmenuitem(mostCurrent._popupmenu, 7, 7,
                BA.ObjectToString(Common.Chr(61449)) + "  " + starter._loc._localize("Other Apps"), Colors.Black);
        _addmenuitem(mostCurrent._popupmenu, 8, 8,
                BA.ObjectToString(Common.Chr(61563)) + "  " + starter._loc._localize("App Directory"), Colors.Black);
        if (!statemanager._getsetting(mostCurrent.activityBA, "clipboard").equals("on")
                && !statemanager._getsetting(mostCurrent.activityBA, "clipboard").equals("")) {
            _addmenuitem(mostCurrent._popupmenu, 1, 11,
                    BA.ObjectToString(Common.Chr(61510)) + "  " + starter._loc._localize("Turn on auto-download"),
                    Colors.Green);
        } else {
            _addmenuitem(mostCurrent._popupmenu, 1, 11,
                    BA.ObjectToString(Common.Chr(61590)) + "  " + starter._loc._localize("Turn off auto-download"),
                    Colors.Red);
        }
        // Id 10 launches the purchase, and id 11 asks starter to run ResetAds; whichever is added
        // shares order 9 with the DCMA item.
        if (!starter._adsremoved) {
            _addmenuitem(mostCurrent._popupmenu, 10, 9, BA.ObjectToString(Common.Chr(62110)) + "  Remove ADS",
                    Colors.Magenta);
        } else {
            _addmenuitem(mostCurrent._popupmenu, 11, 9, BA.ObjectToString(Common.Chr(62110)) + "  Reset ADS",
                    Colors.Magenta);
        }
        mostCurrent._popupmenu.Show();
        return "";
    }

    /**
     * Builds one album row, 150 dip high, from layout "item_dl" and fills it for a file. Loading
     * the layout rebinds the dl_* fields to this row's views, so they are set here before the next
     * row replaces them. The panel and its menu button both carry the file name as tag. Glide
     * loads the thumbnail from starter._thumucluu, and any Glide failure is only recorded.
     */
    public static PanelWrapper _create_item_list_media(String _filename, String _description, int _width)
            throws Exception {
        B4XViewWrapper _item = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _rowheight = Common.DipToCurrent(150);
        _item.SetLayoutAnimated(0, 0, 0, _width, _rowheight);
        _item.LoadLayout("item_dl", mostCurrent.activityBA);
        _item.setTag(_filename);
        mostCurrent._dl_btn_menu.setTag(_filename);
        _setlines(mostCurrent._dl_lbl_title, 1);
        _setlines(mostCurrent._dl_lbl_des, 3);
        mostCurrent._dl_lbl_duration.setVisible(false);
        mostCurrent._dl_lbl_title.setText(BA.ObjectToCharSequence(_filename));
        mostCurrent._dl_lbl_des.setText(BA.ObjectToCharSequence(_description));
        _seticondl();
        try {
            mostCurrent._dl_img_thumb.setTag(Common.Null);
            Amir_Glide _glide = new Amir_Glide();
            _glide.Initializer(processBA).Default();
            // SkipMemoryCache(false) keeps Glide's memory cache in use for these thumbnails.
            _glide.RequestManager().ApplyDefaultRequestOptions(_glide.getRO().SkipMemoryCache(false));
            _glide.LoadWith().File(starter._thumucluu, _filename).Into(mostCurrent._dl_img_thumb.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), _item.getObject());
    }

    /**
     * Colors the whole title, sets the FontAwesome typeface over it and scales it to 1.1 times, so
     * the leading glyph character and the label share one style.
     */
    public static RichStringBuilder.RichString _createfastring(String _ctitle, int _textcolor) throws Exception {
        RichStringBuilder.RichString _fs = new RichStringBuilder.RichString();
        _fs.Initialize(BA.ObjectToCharSequence(_ctitle));
        _fs.Color(_textcolor, 0, _fs.getLength())
                .TypefaceCustom(TypefaceWrapper.getFONTAWESOME(), 0, _fs.getLength())
                .RelativeSize(1.1F, 0, _fs.getLength());
        return _fs;
    }

    /**
     * Expects the "id|url|name|quality" tag built in _show_dialog_downloadvideo, where element 1
     * is the stream URL. The full string travels in giatriurltrunggian so that _dd_complete can
     * name the file. The "dd" event name, with this module as target, sends progress and
     * completion back to _dd_progress and _dd_complete.
     */
    public static String _day_ra_tai(String _txtnoidung) throws Exception {
        downloadservice._downloaddata _dldata = new downloadservice._downloaddata();
        _dldata.giatriurltrunggian = _txtnoidung;
        _dldata.url = Regex.Split("\\|", _txtnoidung)[1];
        _dldata.EventName = "dd";
        _dldata.Target = getObject();
        Common.CallSubDelayed2(processBA, downloadservice.getObject(), "StartDownload", _dldata);
        return "";
    }

    /**
     * Completion callback of the download service for event "dd"; it runs the save state machine.
     */
    public static void _dd_complete(hj _job) throws Exception {
        ResumableSub_dd_Complete rsub = new ResumableSub_dd_Complete(null, _job);
        rsub.resume(processBA, null);
    }

    /**
     * Restores the idle panels and writes the downloaded stream to starter._thumucluu as
     * "<id>-<quality>.mp4". It then adds the file to the gallery, waits for that, releases the
     * job, opens the Album tab and asks for a rating.
     */
    public static class ResumableSub_dd_Complete extends BA.ResumableSub {
        main parent;
        hj _job;
        downloadservice._jobtag _jt = null;
        downloadservice._downloaddata _data = null;
        String _giatriurltrunggian = "";
        File.OutputStreamWrapper _o = null;
        String _tenfile = "";

        public ResumableSub_dd_Complete(main parent, hj _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            Common.ProgressDialogHide();
                            mostCurrent._pnl_shaddow.setVisible(true);
                            mostCurrent._bbcodeview1._mbase.setVisible(true);
                            mostCurrent._pnl_currentdown.setVisible(false);
                            _jt = (downloadservice._jobtag) _job._tag;
                            _data = _jt.Data;
                            _giatriurltrunggian = _data.giatriurltrunggian;
                            Common.LogImpl("518153487", "Job completed: " + BA.ObjectToString(_job._success), 0);
                            _o = new File.OutputStreamWrapper();
                            // The name uses elements 0 and 3 of the tag. Example:
                            // "1515439000129|<url>|hd|720p" becomes "1515439000129-720p.mp4".
                            _tenfile = Regex.Split("\\|", _giatriurltrunggian)[0] + "-" + Regex.Split("\\|", _giatriurltrunggian)[3] + ".mp4";
                            break;
                        case 1:
                            state = 6;
                            catchState = 5;
                            state = 3;
                            break;
                        case 3:
                            state = 6;
                            catchState = 5;
                            // Append is false, so an earlier file with the same name is replaced.
                            _o = File.OpenOutput(starter._thumucluu, _tenfile, false);
                            File.Copy2(_job._getinputstream().getObject(), _o.getObject());
                            _o.Close();
                            mostCurrent._tt.showSuccessToast(starter._loc._localize("Successfull download video!"));
                            mostCurrent._fm._addfiletogallery(starter._thumucluu, _tenfile);
                            // This waits for the gallery add before releasing the job and
                            // switching to the album tab. A copy or write failure goes to state 5,
                            // which closes the output and releases the job without switching.
                            Common.WaitFor("addtogallery_complete", processBA, this, null);
                            state = 7;
                            return;
                        case 5:
                            state = 6;
                            catchState = 0;
                            // The stream may not be open when the failure came from OpenOutput
                            // itself.
                            if (_o.IsInitialized()) {
                                _o.Close();
                            }
                            mostCurrent._tt.showErrorToast("Sorry , has error when download, may be your network! Please try download again to complete!");
                            _job._release();
                            break;
                        case 6:
                            state = -1;
                            catchState = 0;
                            break;
                        case 7:
                            state = 6;
                            _job._release();
                            mostCurrent._navigation1.selectTab(1);
                            _xin5sao();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Percentage of bytes received, truncated to int; the label reads the value back from the bar.
     * Example: 3,500,000 of 10,000,000 bytes gives 35 and "Downloading 35%".
     */
    public static String _dd_progress(long _current, long _total) throws Exception {
        mostCurrent._progressbar1.setProgress((int) ((double) _current / _total * 100.0));
        mostCurrent._lbl_statusdownload.setText(BA.ObjectToCharSequence("Downloading "
                + BA.NumberToString(mostCurrent._progressbar1.getProgress()) + "%"));
        return "";
    }

    /**
     * Deletes the name from _fulllinkfolder_app; a failure is only recorded.
     */
    public static String _deletefile(String _xfile) throws Exception {
        try {
            File.Delete(_fulllinkfolder_app, _xfile);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static void _dialog_request_permission() throws Exception {
        ResumableSub_dialog_request_permission rsub = new ResumableSub_dialog_request_permission(null);
        rsub.resume(processBA, null);
    }

    /**
     * Shows a non-cancelable message box with only an OK button. OK calls CheckAndRequest, and the
     * answer arrives in _activity_permissionresult.
     */
    public static class ResumableSub_dialog_request_permission extends BA.ResumableSub {
        main parent;
        int _result = 0;

        public ResumableSub_dialog_request_permission(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence(starter._loc._localize("Because app need to save downloaded file on your phone! So app need this permission! Please allow it to app can work")),
                                BA.ObjectToCharSequence(starter._loc._localize("Please allow permission to save file")),
                                "OK", "", "", B4AApplication.getIcon(), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 5;
                        return;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _rp.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        break;
                    case 4:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sender is the row's menu button, and its tag is that row's file name. The name is copied to
     * the list's tag because the popup and dialog callbacks get no sender row. Menu ids 3 to 6 map
     * to Open, Share, Delete and Save in _popupmenu2_menuitemclick.
     */
    public static String _dl_btn_menu_click() throws Exception {
        ButtonWrapper _sender = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                Common.Sender(mostCurrent.activityBA));
        mostCurrent._xclv._asview().setTag(_sender.getTag());
        mostCurrent._popupmenu2.Initialize(mostCurrent.activityBA, "PopupMenu2",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        _sender.getObject()));
        _addmenuitem(mostCurrent._popupmenu2, 3, 3,
                BA.ObjectToString(Common.Chr(61802)) + "  " + starter._loc._localize("Open"), Colors.Black);
        _addmenuitem(mostCurrent._popupmenu2, 4, 4,
                BA.ObjectToString(Common.Chr(61920)) + "  " + starter._loc._localize("Share"), Colors.Black);
        _addmenuitem(mostCurrent._popupmenu2, 5, 5,
                BA.ObjectToString(Common.Chr(61944)) + "  " + starter._loc._localize("Delete"), Colors.Red);
        _addmenuitem(mostCurrent._popupmenu2, 6, 6, BA.ObjectToString(Common.Chr(61639)) + "  Save", Colors.Black);
        mostCurrent._popupmenu2.Show();
        return "";
    }

    /**
     * Starts the config download with a 300 s timeout. The base address comes from
     * starter._decryptstringads applied to _urlconfig, and the file name is appended to it. The
     * job name routes the response to _jobdone; a setup error shows a toast.
     */
    public static String _fetch_data_online() throws Exception {
        try {
            httpjob _h = new httpjob();
            _h._initialize(processBA, "fetch_data_online", getObject());
            _h._getrequest().setTimeout(300000);
            _h._download(starter._decryptstringads(_urlconfig) + "update-okru.txt");
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("An error occurred, please try again"), false);
        }
        return "";
    }

    /**
     * Renders one FontAwesome character onto a 32×32 dip canvas and returns it as a drawable for
     * dialog icons. The text is centered horizontally, and its baseline is placed at center −
     * height/2 − top, which centers the glyph box vertically; on the square canvas centerX also
     * serves as centerY. Example: at density 2 the canvas is 64 px with center 32, so a glyph 40
     * px high with top −36 gets baseline 32 − 20 + 36 = 48.
     */
    public static BitmapDrawable _fontawesometobitmap(String _tex, float _size, int _color) throws Exception {
        PanelWrapper _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        _pnl.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas _cvs = new B4XCanvas();
        _cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()));
        B4XViewWrapper.B4XFont _f = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.getFONTAWESOME(), _size);
        B4XCanvas.B4XRect _r = _cvs.MeasureText(_tex, _f);
        double _center = _cvs.getTargetRect().getCenterX();
        _cvs.DrawText(processBA, _tex, _cvs.getTargetRect().getCenterX(),
                (int) (_center - _r.getHeight() / 2.0 - _r.getTop()), _f, _color,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper _b = _cvs.CreateBitmap();
        BitmapDrawable _bd = new BitmapDrawable();
        _bd.Initialize(_b.getObject());
        _cvs.Release();
        return _bd;
    }

    /**
     * Same drawing as _fontawesometobitmap, but returns the bitmap itself, which is the icon type
     * that Msgbox2Async takes.
     */
    public static CanvasWrapper.BitmapWrapper _fontawesometobitmap2(String _tex, float _size, int _color)
            throws Exception {
        PanelWrapper _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        _pnl.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas _cvs = new B4XCanvas();
        _cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()));
        B4XViewWrapper.B4XFont _f = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.getFONTAWESOME(), _size);
        B4XCanvas.B4XRect _r = _cvs.MeasureText(_tex, _f);
        double _center = _cvs.getTargetRect().getCenterX();
        _cvs.DrawText(processBA, _tex, _cvs.getTargetRect().getCenterX(),
                (int) (_center - _r.getHeight() / 2.0 - _r.getTop()), _f, _color,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper _b = _cvs.CreateBitmap();
        BitmapDrawable _bd = new BitmapDrawable();
        _bd.Initialize(_b.getObject());
        _cvs.Release();
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                _bd.getBitmap());
    }

    /**
     * Reaches this module's static processBA as a JavaObject, so that BA methods can be run on it
     * by name.
     */
    public static JavaObject _getba() throws Exception {
        JavaObject _jo = new JavaObject();
        // "class belritor..." -> strip the "class " prefix
        _jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
        return _jo.GetFieldJO("processBA");
    }

    /**
     * Returns the text after the last slash. Example: "dir/sub/clip.mp4" gives "clip.mp4". Text
     * without a slash is returned whole, since lastIndexOf gives −1 and the substring starts at 0.
     */
    public static String _getfilename(String _text) throws Exception {
        return _text.substring(_text.lastIndexOf("/") + 1);
    }

    /**
     * Runs on every activity creation through the "globals" event and gives this instance new,
     * uninitialized wrappers, which LoadLayout and the initialize calls in activity_create then
     * fill. _nativeme and _iad are each assigned twice, and the later object is the one kept.
     */
    public static String _globals() throws Exception {
        mostCurrent._cklibmanager = new B4ACookieManager();
        mostCurrent._wvextras = new WebViewExtras();
        mostCurrent._woklogin = new WebViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        mostCurrent._popupmenu2 = new RSPopupMenu();
        mostCurrent._tt = new tastytoastWrapper();
        mostCurrent._nativeme = new JavaObject();
        mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._bbcodeview1 = new bbcodeview();
        mostCurrent._textengine = new bctextengine();
        mostCurrent._txturl = new ACEditTextWrapper();
        mostCurrent._cmdmenu = new ButtonWrapper();
        mostCurrent._popupmenu = new RSPopupMenu();
        mostCurrent._navigation1 = new BottomNavigationViewWrapper();
        mostCurrent._animatedgifview1 = new AnimatedGifViewWrapper();
        mostCurrent._lblfakeads = new LabelWrapper();
        mostCurrent._pnl_album = new PanelWrapper();
        mostCurrent._pnl_download = new PanelWrapper();
        mostCurrent._item1 = new BottomNavigationItemWrapper();
        mostCurrent._item2 = new BottomNavigationItemWrapper();
        mostCurrent._xclv = new customlistview();
        mostCurrent._btn_paste = new ButtonWrapper();
        mostCurrent._btn_downloadmain = new ButtonWrapper();
        mostCurrent._pnl_shaddow = new PanelWrapper();
        mostCurrent._dl_lbl_duration = new LabelWrapper();
        mostCurrent._dl_img_thumb = new ImageViewWrapper();
        mostCurrent._dl_lbl_title = new LabelWrapper();
        mostCurrent._dl_lbl_des = new LabelWrapper();
        mostCurrent._dl_btn_menu = new ButtonWrapper();
        mostCurrent._pnl_dl_item = new PanelWrapper();
        _rowheight = 0;
        mostCurrent._d = new pressbacktoexit();
        mostCurrent._cmd_openapp = new ButtonWrapper();
        mostCurrent._lbl_titleapp = new LabelWrapper();
        mostCurrent._dl_lbl_typemedia = new LabelWrapper();
        mostCurrent._pnl_currentdown = new PanelWrapper();
        mostCurrent._progressbar1 = new ProgressBarWrapper();
        mostCurrent._lbl_statusdownload = new LabelWrapper();
        mostCurrent._nativeme = new JavaObject();
        mostCurrent._ads = new clsadmob();
        mostCurrent._fm = new clsfile();
        mostCurrent._fileinfo2022 = new filenamegetter2022();
        mostCurrent._filepicknew = new pickfile2022();
        mostCurrent._banneradfixedsize = new AdViewWrapper();
        mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._cmd_gotoconvert = new ButtonWrapper();
        mostCurrent._pnl_header = new PanelWrapper();
        return "";
    }

    /**
     * Logs the error body of a failed OkHttp response.
     */
    public static String _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response, String _reason,
            int _statuscode, int _taskid) throws Exception {
        Common.LogImpl("517694721", _response.getErrorResponse(), 0);
        return "";
    }

    public static void _hien_thi_downloaded_files() throws Exception {
        ResumableSub_hien_thi_downloaded_files rsub = new ResumableSub_hien_thi_downloaded_files(null);
        rsub.resume(processBA, null);
    }

    /**
     * Clears the list, waits for _sortfilebydate on starter._thumucluu, and adds one row for each
     * entry that is not a directory, described as "time - date" of its timestamp. A non-empty list
     * scrolls to the top and hides the convert button; an empty one shows it. The for loop spans
     * states 15, 16 and 3; with no files, limit3 is −1 and the body never runs.
     */
    public static class ResumableSub_hien_thi_downloaded_files extends BA.ResumableSub {
        main parent;
        List _files = null;
        int _i = 0;
        clsfile._filenamedate _fs = null;
        int step3;
        int limit3;

        public ResumableSub_hien_thi_downloaded_files(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        mostCurrent._xclv._clear();
                        Common.WaitFor("complete", processBA, this,
                                mostCurrent._fm._sortfilebydate(starter._thumucluu, false));
                        state = 14;
                        return;
                    case 14:
                        state = 1;
                        _files = (List) result[0];
                        break;
                    case 1:
                        state = 8;
                        step3 = 1;
                        limit3 = _files.getSize() - 1;
                        _i = 0;
                        state = 15;
                        break;
                    case 15:
                        state = 8;
                        if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) {
                            state = 3;
                        }
                        break;
                    case 16:
                        state = 15;
                        _i = _i + step3;
                        break;
                    case 3:
                        state = 4;
                        _fs = (clsfile._filenamedate) _files.Get(_i);
                        break;
                    case 4:
                        state = 7;
                        if (!File.IsDirectory(_fulllinkfolder_app, _fs.fm)) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // The row's value is the file name, which _xclv_itemclick receives.
                        mostCurrent._xclv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _create_item_list_media(_fs.fm, DateTime.Time(_fs.ts) + " - " + DateTime.Date(_fs.ts),
                                        mostCurrent._xclv._asview().getWidth()).getObject()), _fs.fm);
                        break;
                    case 7:
                        state = 16;
                        break;
                    case 8:
                        state = 13;
                        if (mostCurrent._xclv._getsize() > 0) {
                            state = 10;
                        } else {
                            state = 12;
                        }
                        break;
                    case 10:
                        state = 13;
                        mostCurrent._xclv._jumptoitem(0);
                        mostCurrent._cmd_gotoconvert.setVisible(false);
                        break;
                    case 12:
                        state = 13;
                        Common.LogImpl("518481183", "Show nut ban dau", 0);
                        mostCurrent._cmd_gotoconvert.setVisible(true);
                        break;
                    case 13:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Info dialog about ads; its OK button raises promptads_promptclick.
     */
    public static String _hopthoai_moads() throws Exception {
        promptdialogwrapper _dialog = new promptdialogwrapper();
        _dialog.Initialize(mostCurrent.activityBA, "promptads");
        _dialog.setDialogType(_dialog.getDIALOG_TYPE_INFO());
        _dialog.setTitle("View interesting ads");
        _dialog.setAnimationEnable(true);
        _dialog.setContentText(starter._loc._localize("My app is free so a little ads will help me more, thank you"));
        _dialog.Show("OK", "");
        return "";
    }

    /**
     * Info dialog about more apps; its OK button raises promptmoreapps_promptclick.
     */
    public static String _hopthoai_mofamilyads() throws Exception {
        promptdialogwrapper _dialog = new promptdialogwrapper();
        _dialog.Initialize(mostCurrent.activityBA, "promptmoreapps");
        _dialog.setDialogType(_dialog.getDIALOG_TYPE_INFO());
        _dialog.setTitle("More apps");
        _dialog.setAnimationEnable(true);
        _dialog.setContentText(starter._loc._localize("View can find more our interesting apps from Store"));
        _dialog.Show("OK", "");
        return "";
    }

    /**
     * Storage dialog. Busy and total bytes come from busySpace and totalSpace through _nativeme,
     * and _returnformatted formats them. Example: busy 12,345,678,901 and total 64,000,000,000
     * give "12.35GB/64GB" under the "Phone/" folder line.
     */
    public static String _hopthoai_thongtinodia() throws Exception {
        long _total = BA.ObjectToLongNumber(mostCurrent._nativeme.RunMethod("totalSpace", (Object[]) Common.Null));
        long _busy = BA.ObjectToLongNumber(mostCurrent._nativeme.RunMethod("busySpace", (Object[]) Common.Null));
        promptdialogwrapper _dialog = new promptdialogwrapper();
        _dialog.Initialize(mostCurrent.activityBA, "promptodia");
        _dialog.setDialogType(_dialog.getDIALOG_TYPE_INFO());
        _dialog.setTitle("Directory to save");
        _dialog.setAnimationEnable(true);
        _dialog.setContentText("Phone/" + _folderapp + "\n" + _returnformatted(_busy, "") + _returnformatted(_total, "/"));
        _dialog.Show("OK", "");
        return "";
    }

    public static void _hopthoaicaiapp() throws Exception {
        ResumableSub_hopthoaicaiapp rsub = new ResumableSub_hopthoaicaiapp(null);
        rsub.resume(processBA, null);
    }

    /**
     * Tells the user to install the official app, then shows a non-cancelable dialog whose
     * negative button has an empty label. The positive button opens the store page for the
     * official package; Cancel does nothing more.
     */
    public static class ResumableSub_hopthoaicaiapp extends BA.ResumableSub {
        main parent;
        AlertDialogBuilder _dialoginstallapp = null;
        int _button = 0;
        int _index = 0;
        IntentWrapper _market = null;

        public ResumableSub_hopthoaicaiapp(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(starter._loc._localize("You need install official ")
                                + _ten_mainapp + " " + starter._loc._localize("to use app")), true);
                        _dialoginstallapp = new AlertDialogBuilder();
                        _dialoginstallapp.Initialize(mostCurrent.activityBA, "dialoginstallapp");
                        _dialoginstallapp.setCancelable(false)
                                .setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                                .setNegativeButton(BA.ObjectToCharSequence(""))
                                .setPositiveButton(BA.ObjectToCharSequence("OK.RU"))
                                .setIcon2(_fontawesometobitmap(BA.ObjectToString(Common.Chr(62052)), 30.0F,
                                        Colors.RGB(9, 119, 210)).getObject())
                                .setTitle(BA.ObjectToCharSequence("Select app to install"))
                                .setMessage(BA.ObjectToCharSequence(starter._loc._localize("App found that you dont install OK.RU - Odnoklassniki app yet! Do you want to install?")))
                                .show();
                        Common.WaitFor("dialoginstallapp_onclick", processBA, this, null);
                        state = 5;
                        return;
                    case 5:
                        state = 1;
                        _button = (Integer) result[0];
                        _index = (Integer) result[1];
                        break;
                    case 1:
                        state = 4;
                        if (_index == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _market = new IntentWrapper();
                        _market.Initialize("android.intent.action.VIEW", "market://details?id=ru.ok.android");
                        Common.StartActivity(processBA, _market.getObject());
                        break;
                    case 4:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads the next interstitial as soon as one is closed; a load failure is only recorded.
     */
    public static String _iad_adclosed() throws Exception {
        try {
            mostCurrent._iad.LoadAd(mostCurrent.activityBA);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Logs the interstitial load result; on failure the runtime's last exception is logged.
     */
    public static String _iad_ready(boolean _success) throws Exception {
        if (_success) {
            Common.LogImpl("519595266", "iad is ready.", 0);
        } else {
            Common.LogImpl("519595269",
                    "Failed to load full screen ad: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _jobdone(httpjob _j) throws Exception {
        if (_j._success) {
            try {
                if (_j._jobname.equals("fetch_data_online")) {
                    _link_dev_app = Regex.Split("\n", _j._getstring())[0];
                    if (Regex.Split("\n", _j._getstring())[1].equals("1")) {
                        Common.Msgbox(BA.ObjectToCharSequence(Regex.Split("\n", _j._getstring())[3]),
                                BA.ObjectToCharSequence("Update new version"), mostCurrent.activityBA);
                        IntentWrapper _update = new IntentWrapper();
                        _update.Initialize("android.intent.action.VIEW", Regex.Split("\n", _j._getstring())[2]);
                        Common.StartActivity(processBA, _update.getObject());
                        mostCurrent._activity.Finish();
                        return BA.ObjectToString(true);
                    }
                    if (Regex.Split("\n", _j._getstring())[4].equals("1")) {
                        int _r = Common.Msgbox2(BA.ObjectToCharSequence(Regex.Split("\n", _j._getstring())[5]),
                                BA.ObjectToCharSequence("New Interesred Apps"), "OK", "Cancel", "",
                                (Bitmap) Common.Null, mostCurrent.activityBA);
                        if (_r == DialogResponse.POSITIVE) {
                            IntentWrapper _apps = new IntentWrapper();
                            _apps.Initialize("android.intent.action.VIEW", Regex.Split("\n", _j._getstring())[6]);
                            Common.StartActivity(processBA, _apps.getObject());
                            mostCurrent._activity.Finish();
                            return BA.ObjectToString(true);
                        }
                    }
                }
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        return "";
    }

    /**
     * Starts the ads and helper setup.
     */
    public static void _khoitaotoanbo() throws Exception {
        ResumableSub_KhoiTaoToanBo rsub = new ResumableSub_KhoiTaoToanBo(null);
        rsub.resume(processBA, null);
    }

    /**
     * Initializes the native helper, file, picker and ads helpers, then waits for the mobile ads
     * SDK. The second half runs when mobileads_ready arrives: it adds a full-width, 50 dip banner
     * 1 dip below the header, loads it, loads the interstitial and fetches the app-open ad.
     */
    public static class ResumableSub_KhoiTaoToanBo extends BA.ResumableSub {
        main parent;
        AdViewWrapper.MobileAdsWrapper _m = null;

        public ResumableSub_KhoiTaoToanBo(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        mostCurrent._nativeme.InitializeContext(processBA);
                        mostCurrent._fm._initialize(processBA);
                        mostCurrent._filepicknew._initialize(processBA);
                        mostCurrent._ads._initialize(processBA);
                        _m = new AdViewWrapper.MobileAdsWrapper();
                        Common.WaitFor("mobileads_ready", processBA, this, _m.Initialize(processBA));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        Common.LogImpl("515925255", "After MobileAds_Ready", Colors.Magenta);
                        // The banner uses _banner_code and raises its events with the prefix
                        // "BannerAdFixedSize".
                        mostCurrent._banneradfixedsize.Initialize2(mostCurrent.activityBA, "BannerAdFixedSize",
                                _banner_code, AdViewWrapper.SIZE_BANNER);
                        mostCurrent._activity.AddView(mostCurrent._banneradfixedsize.getObject(), Common.DipToCurrent(0),
                                mostCurrent._pnl_header.getTop() + mostCurrent._pnl_header.getHeight()
                                        + Common.DipToCurrent(1),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(50));
                        mostCurrent._banneradfixedsize.LoadAd();
                        mostCurrent._iad.Initialize(mostCurrent.activityBA, "iad", _inter_code);
                        mostCurrent._iad.LoadAd(mostCurrent.activityBA);
                        mostCurrent._ads._fetchopenad(_open_code, getObject(), "OpenAd");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds BillingFlowParams through reflection. One ProductDetailsParams is made from the given
     * product details and offer token and put into a list, then launchBillingFlow is run on the
     * wrapper's inner "client" field with a context from processBA. The returned BillingResult is
     * wrapped so callers can check getIsSuccess.
     */
    public static BillingClientWrapper.BillingResultWrapper _launchbillingflow(BillingClientWrapper _billingclient,
            BillingClientWrapper.SkuDetailsWrapper _productdetails, String _offertoken) throws Exception {
        JavaObject _context = new JavaObject();
        _context.InitializeContext(processBA);
        JavaObject _detailsparamsbuilder = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                new JavaObject().InitializeStatic("com.android.billingclient.api.BillingFlowParams.ProductDetailsParams")
                        .RunMethod("newBuilder", (Object[]) Common.Null));
        _detailsparamsbuilder.RunMethod("setProductDetails", new Object[]{_productdetails.getObject()});
        _detailsparamsbuilder.RunMethod("setOfferToken", new Object[]{_offertoken});
        List _list1 = Common.ArrayToList(new Object[]{_detailsparamsbuilder.RunMethod("build", (Object[]) Common.Null)});
        JavaObject _billingflowparamsbuilder = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                new JavaObject().InitializeStatic("com.android.billingclient.api.BillingFlowParams")
                        .RunMethod("newBuilder", (Object[]) Common.Null));
        _billingflowparamsbuilder.RunMethod("setProductDetailsParamsList", new Object[]{_list1.getObject()});
        BillingResult _result = (BillingResult) ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _billingclient)).GetFieldJO("client").RunMethod("launchBillingFlow",
                new Object[]{_context.getObject(), _billingflowparamsbuilder.RunMethod("build", (Object[]) Common.Null)});
        return (BillingClientWrapper.BillingResultWrapper) AbsObjectWrapper.ConvertToWrapper(
                new BillingClientWrapper.BillingResultWrapper(), _result);
    }

    /**
     * Opens the ads info dialog.
     */
    public static String _lblfakeads_click() throws Exception {
        Common.LogImpl("517367041", "Da cick ads", 0);
        _hopthoai_moads();
        return "";
    }

    /**
     * Lists a folder and returns _fileandtime records sorted by modification time, newest first,
     * because SortType is called with ascending set to false.
     */
    public static List _listfilesbydate(String _dir) throws Exception {
        List _files = File.ListFiles(_dir);
        List _sortedlist = new List();
        _sortedlist.Initialize();
        int _last = _files.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _fileandtime _z = new _fileandtime();
            _z.Name = BA.ObjectToString(_files.Get(_i));
            _z.Time = File.LastModified(_dir, _z.Name);
            _sortedlist.Add(_z);
        }
        _sortedlist.SortType("Time", false);
        return _sortedlist;
    }

    /**
     * Position 0 shows the download panel. Position 1 shows the album panel and rebuilds its list.
     * Any other position changes nothing.
     */
    public static String _navigation1_onnavigationitemclick(int _position) throws Exception {
        if (_position == 0) {
            mostCurrent._pnl_download.setVisible(true);
            mostCurrent._pnl_album.setVisible(false);
        }
        if (_position == 1) {
            mostCurrent._pnl_album.setVisible(true);
            mostCurrent._pnl_download.setVisible(false);
            _hien_thi_downloaded_files();
        }
        return "";
    }

    /**
     * Dispatches on _checktypepostvideo. "Video" asks danhsachvideo for streams and opens the
     * quality dialog with the info map, or reports an error when it gets null or an empty list.
     * "Private" first tries the stored login cookie and fetches again with it; without one it
     * opens the login WebView on the mobile video page. A private answer to a cookie request falls
     * through to the error report, so the two paths never loop.
     */
    public static String _parsesourceok(String _source, boolean _fromcookie) throws Exception {
        String _mt = _checktypepostvideo(_source);
        if (_mt.equals("Video")) {
            List _listresult = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    mostCurrent._nativeme.RunMethod("danhsachvideo", new Object[]{_source}));
            if (_listresult.IsInitialized()) {
                if (_listresult.getSize() > 0) {
                    Map _res = _bosungmapvalue(_source);
                    _res.Put("listvideo", _listresult.getObject());
                    _show_dialog_downloadvideo(_res);
                } else {
                    _reportwhenerrorgetlink();
                }
            } else {
                _reportwhenerrorgetlink();
            }
        } else if (_mt.equals("Private") && !_fromcookie) {
            boolean _loadstate = false;
            // A usable login cookie must contain AUTHCODE; _woklogin_pagefinished applies the same
            // test.
            if (B4ACookieManager.HasCookies() && B4ACookieManager.GetCookie("http://ok.ru") != null
                    && B4ACookieManager.GetCookie("http://ok.ru").contains("AUTHCODE")) {
                _stringcookiesend = B4ACookieManager.GetCookie("http://ok.ru");
                Common.ProgressDialogShow2(mostCurrent.activityBA,
                        BA.ObjectToCharSequence(starter._loc._localize("Getting link to download....")), false);
                _readpostwithck();
                _loadstate = true;
            }
            if (!_loadstate) {
                Common.LogImpl("520381733", "Chua co cookie, tien hanh dang nhap vao webview", 0);
                _turnoffnoticeload();
                Common.Msgbox(BA.ObjectToCharSequence(starter._loc._localize("This is private video. Please login to download it!")),
                        BA.ObjectToCharSequence("Login to download private video!"), mostCurrent.activityBA);
                DefaultWebChromeClient _wc1 = new DefaultWebChromeClient();
                mostCurrent._wvextras.Initialize(mostCurrent._woklogin.getObject());
                _wc1.Initialize(mostCurrent.activityBA, "wc1");
                mostCurrent._woklogin.setJavaScriptEnabled(true);
                mostCurrent._wvextras.setJavaScriptEnabled(true);
                mostCurrent._wvextras.SetWebChromeClient(_wc1.getObject());
                mostCurrent._bbcodeview1._mbase.setVisible(false);
                mostCurrent._wvextras.setVisible(true);
                // The login continues in _woklogin_pagefinished when the WebView finishes loading
                // the page for this id.
                mostCurrent._wvextras.LoadUrl("https://m.ok.ru/video/" + _idokruvideo);
            }
        } else if (_mt.contains("YT=|=")) {
            _reportytvid(_mt.replace("YT=|=", ""));
        } else if (_mt.equals("LIVE")) {
            _baoloi_livevideo();
        } else {
            _reportwhenerrorgetlink();
        }
        return "";
    }

    /**
     * Handles the header menu ids set in _cmdmenu_click; every path returns false.
     */
    public static boolean _popupmenu_menuitemclick(int _itemid1) throws Exception {
        if (_itemid1 == 9) {
            Common.LogImpl("517104898", "Gui email xin y kien", 0);
            sharelib._emailfeedback(mostCurrent.activityBA, "Report DCMA for app : " + B4AApplication.getLabelName(),
                    "Report DCMA for app ");
        }
        if (_itemid1 == 10) {
            _btnremoveads_click();
        }
        if (_itemid1 == 11) {
            Common.CallSubNew(processBA, starter.getObject(), "ResetAds");
        }
        if (_itemid1 == 0) {
            mostCurrent._navigation1.selectTab(0);
            mostCurrent._pnl_shaddow.setVisible(true);
            mostCurrent._bbcodeview1._mbase.setVisible(true);
            mostCurrent._bbcodeview1._settext(_huongdanchung);
        }
        // Toggles the clipboard watcher using the same "neither on nor empty means off" test as
        // the menu. It saves the setting and updates srv_clip._enable at once.
        if (_itemid1 == 1) {
            if (!statemanager._getsetting(mostCurrent.activityBA, "clipboard").equals("on")
                    && !statemanager._getsetting(mostCurrent.activityBA, "clipboard").equals("")) {
                statemanager._setsetting(mostCurrent.activityBA, "clipboard", "on");
                statemanager._savesettings(mostCurrent.activityBA);
                srv_clip._enable = true;
                mostCurrent._tt.showSuccessToast(starter._loc._localize("Auto-detect link is on when users copy"));
            } else {
                statemanager._setsetting(mostCurrent.activityBA, "clipboard", "off");
                statemanager._savesettings(mostCurrent.activityBA);
                srv_clip._enable = false;
                mostCurrent._tt.showWarningToast(starter._loc._localize("App will not auto-detect link when users copy"));
            }
        }
        if (_itemid1 == 2) {
            _sharemessage(B4AApplication.getLabelName()
                    + " is a very good app! You can download here : https://play.google.com/store/apps/details?id="
                    + B4AApplication.getPackageName(), "choose");
        }
        if (_itemid1 == 3) {
            _xin5sao();
            return false;
        }
        if (_itemid1 == 4) {
            Common.LogImpl("517104941", "Gui email xin y kien", 0);
            sharelib._emailfeedback(mostCurrent.activityBA, "About app : " + B4AApplication.getLabelName(),
                    "Some things need improve: ");
        }
        if (_itemid1 == 5) {
            Common.LogImpl("517104945", "Mo web privacy", 0);
            Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_link_privacy));
        }
        if (_itemid1 == 7) {
            Common.LogImpl("517104951", "Intent dev apps", 0);
            _hopthoai_mofamilyads();
        }
        if (_itemid1 == 8) {
            _hopthoai_thongtinodia();
        }
        return false;
    }

    /**
     * The file name comes from the list's tag, set by _dl_btn_menu_click.
     */
    public static boolean _popupmenu2_menuitemclick(int _itemid1) throws Exception {
        String _tenfile = BA.ObjectToString(mostCurrent._xclv._asview().getTag());
        Common.LogImpl("517039363", BA.NumberToString(_itemid1), 0);
        if (_itemid1 == 3) {
            act_mp3player._current_filename = _tenfile;
            Common.StartActivity(processBA, act_mp3player.getObject());
            _show_full_ads();
        }
        if (_itemid1 == 4) {
            mostCurrent._fm._opensharefile(false, _tenfile, mostCurrent._fm._travemimetype(_tenfile));
        }
        // Delete only asks; the answer reaches _alertdialog_onclick through the "AlertDialog"
        // event prefix.
        if (_itemid1 == 5) {
            AlertDialogBuilder _dialog = new AlertDialogBuilder();
            _dialog.Initialize(mostCurrent.activityBA, "AlertDialog");
            _dialog.setCancelable(true)
                    .setNegativeButton(BA.ObjectToCharSequence("No"))
                    .setPositiveButton(BA.ObjectToCharSequence("Yes"))
                    .setIcon2(_fontawesometobitmap(BA.ObjectToString(Common.Chr(61736)), 30.0F, Colors.Red).getObject())
                    .setTitle(BA.ObjectToCharSequence("Delete?"))
                    .setMessage(BA.ObjectToCharSequence(starter._loc._localize("Do you want to delete?")))
                    .show();
            return false;
        }
        // Saves a copy elsewhere through the system document picker.
        if (_itemid1 == 6) {
            _savefileupdate(starter._thumucluu, _tenfile);
        }
        return false;
    }

    /**
     * Process-wide defaults, run once by initializeProcessGlobals before the first
     * activity_create.
     */
    public static String _process_globals() throws Exception {
        _ion = new JavaObject();
        _idokruvideo = "";
        _stringcookiesend = "";
        _urlconfig = "myyux?44yzumfs3ytu4f2tsjiwn{j4xrfwyfuu8=4";
        _xui = new B4XViewWrapper.XUI();
        _ten_mainapp = "OK.RU";
        _link_privacy = "https://privacy.example/policy";
        _link_dev_app = "";
        _folderapp = "Video-Downloader-for-OKRU";
        _fulllinkfolder_app = "";
        _cuurentmode = "main";
        _current_url = "";
        _rp = new RuntimePermissions();
        _huongdanchung = "";
        _banner_code = "YOUR_BANNER_AD_UNIT_ID";
        _inter_code = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        _open_code = "YOUR_APP_OPEN_AD_UNIT_ID";
        return "";
    }

    public static String _promptads_promptclick() throws Exception {
        Common.LogImpl("519070977", "Hien thi quang cao fukll", 0);
        _show_full_ads();
        return "";
    }

    public static String _promptmoreapps_promptclick() throws Exception {
        Common.LogImpl("519202049", "Intent mo cua hang", 0);
        sharelib._xemthemapps(mostCurrent.activityBA, _link_dev_app);
        return "";
    }

    /**
     * Starts the embed fetch and returns its wrapper; the callers here do not wait on it.
     */
    public static Common.ResumableSubWrapper _readpostfix() throws Exception {
        ResumableSub_readPostFix rsub = new ResumableSub_readPostFix(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Fetches the embed page for _idokruvideo with no cookie and a desktop user agent, then passes
     * it to _parsesourceok with fromcookie set to false. A failed request is released and
     * reported.
     */
    public static class ResumableSub_readPostFix extends BA.ResumableSub {
        main parent;
        String _urlembedvd = "";
        httpjob _okhttpgetpage = null;

        public ResumableSub_readPostFix(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        // The current tick count is appended as a query value, so each request has
                        // its own address. Example: id 1515439000129 at tick 123456 requests
                        // ".../videoembed/1515439000129?vluaupdate123456".
                        _urlembedvd = "https://ok.ru/videoembed/" + _idokruvideo + "?vluaupdate"
                                + BA.NumberToString(DateTime.getNow());
                        _okhttpgetpage = new httpjob();
                        _okhttpgetpage._initialize(processBA, "", getObject());
                        _okhttpgetpage._download(_urlembedvd);
                        _okhttpgetpage._getrequest().setTimeout(120000);
                        // Any Cookie header is removed so this first try carries no login. Private
                        // videos are retried with a cookie by _readpostwithck.
                        _okhttpgetpage._getrequest().RemoveHeaders("Cookie");
                        _okhttpgetpage._getrequest().SetHeader("user-agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.132 Safari/537.36");
                        Common.WaitFor("jobdone", processBA, this, _okhttpgetpage);
                        state = 7;
                        return;
                    case 7:
                        state = 1;
                        _okhttpgetpage = (httpjob) result[0];
                        break;
                    case 1:
                        state = 6;
                        if (_okhttpgetpage._success) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;
                    case 3:
                        state = 6;
                        _parsesourceok(_okhttpgetpage._getstring(), false);
                        break;
                    case 5:
                        state = 6;
                        _okhttpgetpage._release();
                        _reportwhenerrorgetlink();
                        break;
                    case 6:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static Common.ResumableSubWrapper _readpostwithck() throws Exception {
        ResumableSub_readPostWithCK rsub = new ResumableSub_readPostWithCK(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Same as ResumableSub_readPostFix, but through httpjobfix with the stored login cookie. The
     * page goes to _parsesourceok with fromcookie set to true, so a page that is still private is
     * reported instead of retried.
     */
    public static class ResumableSub_readPostWithCK extends BA.ResumableSub {
        main parent;
        String _urlembedvd = "";
        httpjobfix _okhttpgetpage = null;

        public ResumableSub_readPostWithCK(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _urlembedvd = "https://ok.ru/videoembed/" + _idokruvideo + "?vluaupdate"
                                + BA.NumberToString(DateTime.getNow());
                        _okhttpgetpage = new httpjobfix();
                        _okhttpgetpage._initialize(processBA, "", getObject());
                        _okhttpgetpage._download(_urlembedvd);
                        _okhttpgetpage._getrequest().setTimeout(120000);
                        _okhttpgetpage._getrequest().RemoveHeaders("Cookie");
                        _okhttpgetpage._getrequest().SetHeader("user-agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.132 Safari/537.36");
                        _okhttpgetpage._getrequest().SetHeader("cookie", _stringcookiesend);
                        Common.WaitFor("jobdone", processBA, this, _okhttpgetpage);
                        state = 7;
                        return;
                    case 7:
                        state = 1;
                        _okhttpgetpage = (httpjobfix) result[0];
                        break;
                    case 1:
                        state = 6;
                        if (_okhttpgetpage._success) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;
                    case 3:
                        state = 6;
                        _parsesourceok(_okhttpgetpage._getstring(), true);
                        break;
                    case 5:
                        state = 6;
                        _okhttpgetpage._release();
                        _reportwhenerrorgetlink();
                        break;
                    case 6:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Hides the loader, shows the not-found toast, and opens a feedback email whose subject
     * carries the current id.
     */
    public static String _reportwhenerrorgetlink() throws Exception {
        _turnoffnoticeload();
        mostCurrent._tt.showErrorToast("Not found Video on this url! Please recheck or email to me to fix?");
        sharelib._emailfeedback(mostCurrent.activityBA, "Error when download video https://ok.ru/video/" + _idokruvideo,
                "Error get video app ");
        Common.LogImpl("520512772", "Show ReportWhenErrorGetLink download ", 0);
        return "";
    }

    public static void _reportytvid(String _videoidyt) throws Exception {
        ResumableSub_ReportYTVid rsub = new ResumableSub_ReportYTVid(null, _videoidyt);
        rsub.resume(processBA, null);
    }

    /**
     * Explains that YouTube posts are not downloaded. "Open Video" starts the YouTube app's URL
     * activity for the video id, Cancel does nothing, and the id is logged either way.
     */
    public static class ResumableSub_ReportYTVid extends BA.ResumableSub {
        main parent;
        String _videoidyt;
        int _result = 0;
        IntentWrapper _i = null;

        public ResumableSub_ReportYTVid(main parent, String _videoidyt) {
            this.parent = parent;
            this._videoidyt = _videoidyt;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _turnoffnoticeload();
                        Common.Msgbox2Async(BA.ObjectToCharSequence(starter._loc._localize("Sorry! Because YT Video can not download by Google Law! You can open it and download later")),
                                BA.ObjectToCharSequence("YTube Not Supported"), "Open Video", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), Common.Null),
                                processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 5;
                        return;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _i = new IntentWrapper();
                        _i.Initialize("android.intent.action.VIEW", "https://www.youtube.com/watch?v=" + _videoidyt);
                        _i.SetComponent("com.google.android.youtube/.UrlActivity");
                        Common.StartActivity(processBA, _i.getObject());
                        break;
                    case 4:
                        state = -1;
                        Common.LogImpl("520578314", "ReportYTVid " + _videoidyt, 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Picks the unit from the number of decimal digits, divides by a power of 1000 and keeps at
     * most two decimals. Examples: 999 has 3 digits and gives "999Bytes"; 1536 has 4 and gives
     * "1.54KB"; 12,345,678,901 has 11 and gives "12.35GB". _ketqua goes in front, as "/" does for
     * the total in the storage dialog.
     */
    public static String _returnformatted(long _b, String _ketqua) throws Exception {
        String _lenth = BA.NumberToString(_b);
        if (_lenth.length() < 4) {
            return _ketqua + Common.NumberFormat(_b, 0, 2) + "Bytes";
        }
        if (_lenth.length() > 3 && _lenth.length() < 7) {
            return _ketqua + Common.NumberFormat(_b / 1000.0, 0, 2) + "KB";
        }
        if (_lenth.length() > 6 && _lenth.length() < 10) {
            return _ketqua + Common.NumberFormat(_b / 1E06, 0, 2) + "MB";
        }
        if (_lenth.length() > 9) {
            return _ketqua + Common.NumberFormat(_b / 1E09, 0, 2) + "GB";
        }
        return "";
    }

    /**
     * Starts the save-as flow and returns its wrapper, whose "complete" event carries true when
     * the copy was written.
     */
    public static Common.ResumableSubWrapper _saveas(File.InputStreamWrapper _source, String _mimetype, String _title)
            throws Exception {
        ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(null, _source, _mimetype, _title);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Opens the system create-document picker for the given type and title and waits for the
     * result through ion_event. On RESULT_OK it copies the source into the chosen content URI and
     * returns true; any other result closes the source and returns false.
     */
    public static class ResumableSub_SaveAs extends BA.ResumableSub {
        main parent;
        File.InputStreamWrapper _source;
        String _mimetype;
        String _title;
        IntentWrapper _intent = null;
        String _methodname = "";
        Object[] _args = null;
        IntentWrapper _result = null;
        JavaObject _jo = null;
        JavaObject _ctxt = null;
        File.OutputStreamWrapper _out = null;

        public ResumableSub_SaveAs(main parent, File.InputStreamWrapper _source, String _mimetype, String _title) {
            this.parent = parent;
            this._source = _source;
            this._mimetype = _mimetype;
            this._title = _title;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _intent = new IntentWrapper();
                        _intent.Initialize("android.intent.action.CREATE_DOCUMENT", "");
                        _intent.AddCategory("android.intent.category.OPENABLE");
                        Common.LogImpl("521102596", "Can phai test voi api moi", 0);
                        // Extras that ask the picker to show advanced storage and file sizes.
                        _intent.PutExtra("android.content.extra.SHOW_ADVANCED", true);
                        _intent.PutExtra("android.content.extra.FANCY", true);
                        _intent.PutExtra("android.content.extra.SHOW_FILESIZE", true);
                        _intent.PutExtra("android.intent.extra.TITLE", _title);
                        _intent.SetType(_mimetype);
                        _startactivityforresult(_intent);
                        Common.WaitFor("ion_event", processBA, this, null);
                        state = 5;
                        return;
                    case 5:
                        state = 1;
                        _methodname = (String) result[0];
                        _args = (Object[]) result[1];
                        break;
                    case 1:
                        state = 4;
                        // args[0] is the result code, and args[1] is the returned intent, whose
                        // data is the chosen URI.
                        if (Activity.RESULT_OK == BA.ObjectToNumber(_args[0])) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _result = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), _args[1]);
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _result.getObject());
                        _ctxt = new JavaObject();
                        // The stream is opened on the content URI the user chose. File.Copy2 copies
                        // the source stream completely and closes it.
                        _out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(),
                                _ctxt.InitializeContext(processBA)
                                        .RunMethodJO("getContentResolver", (Object[]) Common.Null)
                                        .RunMethod("openOutputStream",
                                                new Object[]{_jo.RunMethod("getData", (Object[]) Common.Null)}));
                        File.Copy2(_source.getObject(), _out.getObject());
                        _out.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 4:
                        state = -1;
                        _source.Close();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Copies a file from the given folder to a place the user picks.
     */
    public static void _savefileupdate(String _current_folder_input, String _filename) throws Exception {
        ResumableSub_SaveFileUpdate rsub = new ResumableSub_SaveFileUpdate(null, _current_folder_input, _filename);
        rsub.resume(processBA, null);
    }

    /**
     * Waits for _saveas with the file as an octet-stream and logs whether it was saved; the
     * success branch adds only another log line.
     */
    public static class ResumableSub_SaveFileUpdate extends BA.ResumableSub {
        main parent;
        String _current_folder_input;
        String _filename;
        boolean _success = false;

        public ResumableSub_SaveFileUpdate(main parent, String _current_folder_input, String _filename) {
            this.parent = parent;
            this._current_folder_input = _current_folder_input;
            this._filename = _filename;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("521168129", "tien hanh them vao trong thu muc cua ung dung nhe" + _filename, 0);
                        Common.WaitFor("complete", processBA, this,
                                _saveas(File.OpenInput(_current_folder_input, _filename), "application/octet-stream",
                                        _filename));
                        state = 7;
                        return;
                    case 7:
                        state = 1;
                        _success = (Boolean) result[0];
                        Common.LogImpl("521168131", "File saved successfully? " + BA.ObjectToString(_success), 0);
                        break;
                    case 1:
                        state = 6;
                        if (_success) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;
                    case 3:
                        state = 6;
                        Common.LogImpl("521168133", "Show xin rating o day", 0);
                        break;
                    case 5:
                        state = 6;
                        break;
                    case 6:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Completion of the media scan: args[0] is the path and args[1] the content URI, and both are
     * logged.
     */
    public static Object _scancompleted_event(String _methodname, Object[] _args) throws Exception {
        Common.LogImpl("518219009", BA.ObjectToString(_args[0]), 0);
        Common.LogImpl("518219010", BA.ObjectToString(_args[1]), 0);
        return Common.Null;
    }

    /**
     * Enables the clipboard watcher unless the setting holds something other than "on"; an empty
     * setting counts as on.
     */
    public static String _sendvaluetosv() throws Exception {
        try {
            if (!statemanager._getsetting(mostCurrent.activityBA, "clipboard").equals("on")
                    && !statemanager._getsetting(mostCurrent.activityBA, "clipboard").equals("")) {
                srv_clip._enable = false;
            } else {
                srv_clip._enable = true;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Puts one FontAwesome character in the type label and fixes the label's height at 20 dip.
     */
    public static String _seticondl() throws Exception {
        mostCurrent._dl_lbl_typemedia.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(61501))));
        mostCurrent._dl_lbl_typemedia.setHeight(Common.DipToCurrent(20));
        return "";
    }

    /**
     * Calls TextView.setLines through reflection, which fixes the label to exactly that many
     * lines.
     */
    public static String _setlines(LabelWrapper _lbl, int _maxlines) throws Exception {
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lbl.getObject());
        _jo.RunMethod("setLines", new Object[]{_maxlines});
        return "";
    }

    /**
     * Builds a plain-text send intent through intnt. "choose", in any letter case, gives the
     * chooser; anything else passes "" as the target package.
     */
    public static String _sharemessage(String _textnoidung, String _tathe) throws Exception {
        JavaObject _jtogar = new JavaObject();
        _jtogar.InitializeContext(processBA);
        String _intentchooser = "";
        switch (BA.switchObjectToInt(_tathe.toLowerCase(), "choose")) {
            case 0:
                _intentchooser = "choose";
                break;
        }
        IntentWrapper _sharein = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                _jtogar.RunMethod("intnt", new Object[]{_textnoidung, _intentchooser}));
        Common.StartActivity(processBA, _sharein.getObject());
        return "";
    }

    public static void _show_dialog_downloadvideo(Map _mapvideosave) throws Exception {
        ResumableSub_show_dialog_downloadvideo rsub = new ResumableSub_show_dialog_downloadvideo(null, _mapvideosave);
        rsub.resume(processBA, null);
    }

    /**
     * Shows the stream choices and starts the download. An empty list shows the URL error toast.
     * Each "url|name|quality" entry becomes a label, and the picked index selects the same
     * position in the stream list, since both lists share one order. Cancel restores the idle
     * panels. While ads are on, a PRO prompt comes first: its positive button starts the download
     * and the purchase, and its Cancel button starts the download with an interstitial. With ads
     * removed, the download starts at once.
     */
    public static class ResumableSub_show_dialog_downloadvideo extends BA.ResumableSub {
        main parent;
        Map _mapvideosave;
        List _dslistvideo = null;
        List _longcur = null;
        int _i = 0;
        String _chuoichon = "";
        int _index = 0;
        String _selectedvideo = "";
        int _result = 0;
        int limit10;
        int step10;

        public ResumableSub_show_dialog_downloadvideo(main parent, Map _mapvideosave) {
            this.parent = parent;
            this._mapvideosave = _mapvideosave;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _dslistvideo = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                _mapvideosave.Get("listvideo"));
                        break;
                    case 1:
                        state = 29;
                        if (_dslistvideo.getSize() > 0) {
                            state = 3;
                        } else {
                            state = 28;
                        }
                        break;
                    case 3:
                        state = 4;
                        mostCurrent._pnl_shaddow.setVisible(false);
                        mostCurrent._pnl_currentdown.setVisible(true);
                        mostCurrent._lbl_statusdownload.setText(BA.ObjectToCharSequence("Select quality..."));
                        _longcur = new List();
                        _longcur.Initialize();
                        break;
                    case 4:
                        state = 7;
                        step10 = 1;
                        limit10 = _dslistvideo.getSize() - 1;
                        _i = 0;
                        state = 30;
                        break;
                    case 30:
                        state = 7;
                        if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) {
                            state = 6;
                        }
                        break;
                    case 31:
                        state = 30;
                        _i = _i + step10;
                        break;
                    case 6:
                        state = 31;
                        // Example: "U|hd|720p" gives "HD - 720P".
                        _chuoichon = Regex.Split("\\|", BA.ObjectToString(_dslistvideo.Get(_i)))[1] + " - "
                                + Regex.Split("\\|", BA.ObjectToString(_dslistvideo.Get(_i)))[2];
                        _chuoichon = _chuoichon.toUpperCase();
                        _longcur.Add(_chuoichon);
                        break;
                    case 7:
                        state = 8;
                        Common.InputListAsync(_longcur, BA.ObjectToCharSequence("Select quality to download:"), -1,
                                processBA, true);
                        Common.WaitFor("inputlist_result", processBA, this, null);
                        state = 32;
                        return;
                    case 32:
                        state = 8;
                        _index = (Integer) result[0];
                        break;
                    case 8:
                        state = 26;
                        // InputListAsync reports a dismissed list as DialogResponse.CANCEL.
                        if (_index != DialogResponse.CANCEL) {
                            state = 10;
                        } else {
                            state = 25;
                        }
                        break;
                    case 10:
                        state = 11;
                        _selectedvideo = BA.ObjectToString(_dslistvideo.Get(_index));
                        Common.LogImpl("520447256", _selectedvideo, 0);
                        mostCurrent._lbl_statusdownload.setText(BA.ObjectToCharSequence("Start downloading..."));
                        // This "id|url|name|quality" tag is what _day_ra_tai and _dd_complete
                        // split on "|".
                        mostCurrent._pnl_currentdown.setTag(_idokruvideo + "|" + _selectedvideo);
                        Common.LogImpl("520447260", "Tien hanh tai ve nao", 0);
                        break;
                    case 11:
                        state = 23;
                        if (!starter._adsremoved) {
                            state = 13;
                        } else {
                            state = 22;
                        }
                        break;
                    case 13:
                        state = 14;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Pro version will allow you download faster without Ads. Do you want to update to pro-version?"),
                                BA.ObjectToCharSequence("Update to PRO"), "Remove ADS Version", "Cancel", "",
                                _fontawesometobitmap2(BA.ObjectToString(Common.Chr(62088)), 30.0F, Colors.RGB(9, 119, 210)),
                                processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 33;
                        return;
                    case 33:
                        state = 14;
                        _result = (Integer) result[0];
                        break;
                    case 14:
                        state = 17;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 16;
                        }
                        break;
                    case 16:
                        state = 17;
                        _day_ra_tai(BA.ObjectToString(mostCurrent._pnl_currentdown.getTag()));
                        _btnremoveads_click();
                        break;
                    case 17:
                        state = 20;
                        if (_result == DialogResponse.CANCEL) {
                            state = 19;
                        }
                        break;
                    case 19:
                        state = 20;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("DOWNLOADING FILE. PLEASE WAIT!!"), true);
                        _day_ra_tai(BA.ObjectToString(mostCurrent._pnl_currentdown.getTag()));
                        _show_full_ads();
                        break;
                    case 20:
                        state = 23;
                        break;
                    case 22:
                        state = 23;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("DOWNLOADING FILE. PLEASE WAIT!!"), true);
                        _day_ra_tai(BA.ObjectToString(mostCurrent._pnl_currentdown.getTag()));
                        break;
                    case 23:
                        state = 26;
                        break;
                    case 25:
                        state = 26;
                        mostCurrent._lbl_statusdownload.setText(BA.ObjectToCharSequence(""));
                        mostCurrent._pnl_shaddow.setVisible(true);
                        mostCurrent._pnl_currentdown.setVisible(false);
                        break;
                    case 26:
                        state = 29;
                        break;
                    case 28:
                        state = 29;
                        mostCurrent._tt.showErrorToast(starter._loc._localize("Please check your ") + _ten_mainapp + " url ???");
                        break;
                    case 29:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing once ads are removed. If an interstitial is ready it is shown and the next one
     * is loaded; otherwise only a load starts. Errors are recorded.
     */
    public static String _show_full_ads() throws Exception {
        if (!starter._adsremoved) {
            try {
                if (mostCurrent._iad.getReady()) {
                    mostCurrent._iad.Show(mostCurrent.activityBA);
                    mostCurrent._iad.LoadAd(mostCurrent.activityBA);
                } else {
                    mostCurrent._iad.LoadAd(mostCurrent.activityBA);
                }
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        return "";
    }

    /**
     * Creates an IOnActivityResult proxy whose calls arrive as ion_event and keeps it in _ion. The
     * activity is started through processBA, so onActivityResult can deliver the result to the
     * proxy.
     */
    public static String _startactivityforresult(IntentWrapper _intent) throws Exception {
        JavaObject _joba = _getba();
        _ion = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _joba.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null));
        _joba.RunMethod("startActivityForResult", new Object[]{_ion.getObject(), _intent.getObject()});
        return "";
    }

    /**
     * Runs the resume checks.
     */
    public static void _subresume() throws Exception {
        ResumableSub_subresume rsub = new ResumableSub_subresume(null);
        rsub.resume(processBA, null);
    }

    /**
     * Updates the banner, then branches on _cuurentmode. "main" hides the progress dialog and, if
     * the clipboard holds a main-app URL, waits 10 ms and shows it in the URL box. "clipboard"
     * waits one message loop, shows _current_url, hides the keyboard, shows the help text only
     * when no download panel is visible, and then sets srv_clip._enable from the saved setting.
     * Errors in the "clipboard" part are swallowed and the sub goes on; other errors end it.
     */
    public static class ResumableSub_subresume extends BA.ResumableSub {
        main parent;
        String _urlhientai = "";

        public ResumableSub_subresume(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            _updateadsstate();
                            break;
                        case 1:
                            state = 35;
                            catchState = 34;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 34;
                            break;
                        case 4:
                            state = 11;
                            if (_cuurentmode.equals("main")) {
                                state = 6;
                            }
                            break;
                        case 6:
                            state = 7;
                            Common.ProgressDialogHide();
                            _urlhientai = sharelib._traveurlloai2(mostCurrent.activityBA,
                                    sharelib._traveurltustringchuoi(mostCurrent.activityBA,
                                            BClipboard.getText(mostCurrent.activityBA)));
                            break;
                        case 7:
                            state = 10;
                            // Clipboard text that contains this app's package name, such as the
                            // app's own share message, is not taken as a video URL.
                            if (sharelib._checkismainappurl(mostCurrent.activityBA, _urlhientai)
                                    && !BClipboard.getText(mostCurrent.activityBA).contains(B4AApplication.getPackageName())) {
                                state = 9;
                            }
                            break;
                        case 9:
                            state = 10;
                            _current_url = _urlhientai;
                            // Suspends for 10 ms; state 36 then writes the URL into the box and
                            // shows the help panels.
                            Common.Sleep(mostCurrent.activityBA, this, 10);
                            state = 36;
                            return;
                        case 36:
                            state = 10;
                            mostCurrent._txturl.setText(BA.ObjectToCharSequence(_current_url));
                            mostCurrent._pnl_shaddow.setVisible(true);
                            mostCurrent._bbcodeview1._mbase.setVisible(true);
                            break;
                        case 10:
                            state = 11;
                            break;
                        case 11:
                            state = 32;
                            if (_cuurentmode.equals("clipboard")) {
                                state = 13;
                            }
                            break;
                        case 13:
                            state = 14;
                            break;
                        case 14:
                            state = 25;
                            catchState = 24;
                            state = 16;
                            break;
                        case 16:
                            state = 17;
                            catchState = 24;
                            Common.ProgressDialogHide();
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            state = 37;
                            return;
                        case 37:
                            state = 17;
                            mostCurrent._txturl.setText(BA.ObjectToCharSequence(_current_url));
                            Phone.HideKeyboard(mostCurrent._activity);
                            mostCurrent._pnl_shaddow.setVisible(true);
                            break;
                        case 17:
                            state = 22;
                            if (mostCurrent._pnl_currentdown.getVisible()) {
                                state = 19;
                            } else {
                                state = 21;
                            }
                            break;
                        case 19:
                            state = 22;
                            mostCurrent._bbcodeview1._mbase.setVisible(false);
                            break;
                        case 21:
                            state = 22;
                            mostCurrent._bbcodeview1._mbase.setVisible(true);
                            break;
                        case 22:
                            state = 25;
                            break;
                        case 24:
                            state = 25;
                            catchState = 34;
                            break;
                        case 25:
                            state = 26;
                            catchState = 34;
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            state = 38;
                            return;
                        case 38:
                            state = 26;
                            break;
                        case 26:
                            state = 31;
                            // Only the "clipboard" path reaches this; the "main" path leaves
                            // through state 32 without passing here.
                            if (!statemanager._getsetting(mostCurrent.activityBA, "clipboard").equals("on")
                                    && !statemanager._getsetting(mostCurrent.activityBA, "clipboard").equals("")) {
                                state = 30;
                            } else {
                                state = 28;
                            }
                            break;
                        case 28:
                            state = 31;
                            srv_clip._enable = true;
                            break;
                        case 30:
                            state = 31;
                            srv_clip._enable = false;
                            break;
                        case 31:
                            state = 32;
                            break;
                        case 32:
                            state = 35;
                            break;
                        case 34:
                            state = 35;
                            catchState = 0;
                            break;
                        case 35:
                            state = -1;
                            catchState = 0;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Returns the screen to idle: progress dialog hidden, help panel shown, download panel hidden.
     */
    public static String _turnoffnoticeload() throws Exception {
        Common.ProgressDialogHide();
        mostCurrent._pnl_shaddow.setVisible(true);
        mostCurrent._bbcodeview1._mbase.setVisible(true);
        mostCurrent._pnl_currentdown.setVisible(false);
        Common.LogImpl("520709382", "Tat thong bao loading...", 0);
        return "";
    }

    /**
     * The banner exists only after ResumableSub_KhoiTaoToanBo has got past the ads SDK, and a
     * resume can come earlier, so it is checked before use.
     */
    public static String _updateadsstate() throws Exception {
        if (mostCurrent._banneradfixedsize.IsInitialized()) {
            mostCurrent._banneradfixedsize.setVisible(Common.Not(starter._adsremoved));
        }
        return "";
    }

    /**
     * When the login WebView reaches a page whose URL holds the current id and the site cookie has
     * AUTHCODE, the WebView is hidden, the cookie is stored and the page is fetched again with it.
     */
    public static String _woklogin_pagefinished(String _url1) throws Exception {
        if (_url1.toLowerCase().contains(_idokruvideo)) {
            if (B4ACookieManager.HasCookies() && B4ACookieManager.GetCookie("http://ok.ru") != null
                    && B4ACookieManager.GetCookie("http://ok.ru").contains("AUTHCODE")) {
                mostCurrent._wvextras.setVisible(false);
                _stringcookiesend = B4ACookieManager.GetCookie("http://ok.ru");
                Common.ProgressDialogShow2(mostCurrent.activityBA,
                        BA.ObjectToCharSequence(starter._loc._localize("Getting link to download....")), false);
                _readpostwithck();
            }
        }
        return "";
    }

    /**
     * Opens the tapped file in the player activity, then tries an interstitial; the value is the
     * file name given to _xclv._add.
     */
    public static String _xclv_itemclick(int _index, Object _value) throws Exception {
        act_mp3player._current_filename = BA.ObjectToString(_value);
        Common.StartActivity(processBA, act_mp3player.getObject());
        _show_full_ads();
        return "";
    }

    /**
     * Non-cancelable rating dialog; its buttons reach _alertdialogxinsao_onclick.
     */
    public static String _xin5sao() throws Exception {
        AlertDialogBuilder _dialog = new AlertDialogBuilder();
        _dialog.Initialize(mostCurrent.activityBA, "alertdialogxinsao");
        _dialog.setCancelable(false)
                .setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence("1-4 Stars"))
                .setPositiveButton(BA.ObjectToCharSequence("5 Stars"))
                .setIcon2(_fontawesometobitmap(BA.ObjectToString(Common.Chr(61575)), 30.0F, Colors.RGB(9, 119, 210))
                        .getObject())
                .setTitle(BA.ObjectToCharSequence("Rate app"))
                .setMessage(BA.ObjectToCharSequence(starter._loc._localize("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!")))
                .show();
        return "";
    }

    // Native helpers below are called by name through JavaObject.RunMethod.

    public java.util.List<String> url_detect(String text) {
        // Returns every URL that UrlDetector finds with its default options, as full URLs in the
        // order found.
        java.util.List<Url> found = new UrlDetector(text, UrlDetectorOptions.Default).detect();
        java.util.List<String> urls = new ArrayList<>();
        for (Url url : found) {
            urls.add(url.getFullUrl());
        }
        return urls;
    }

    /**
     * Text between the first open marker and the next close marker, or null when
     * StringUtils.substringBetween finds no such pair.
     */
    public String strbtw(String text, String open, String close) {
        return StringUtils.substringBetween(text, open, close);
    }

    /**
     * Query value for the key, or "" when the URL has none. Example: a URL whose query is
     * "id=5&x=1" with key "id" gives "5".
     */
    public String getvlurl(String url, String key) {
        String queryParameter = Uri.parse(url).getQueryParameter(key);
        return queryParameter == null ? "" : queryParameter;
    }

    /**
     * Drops every non-digit. Example: "video/15-15" gives "1515".
     */
    public String traveid(String text) {
        return text.replaceAll("\\D+", "");
    }

    /**
     * Reads the stream list from the embed page. The data-options attribute is HTML-unescaped and
     * parsed, its flashvars.metadata string is parsed as JSON again, and each entry of "videos"
     * becomes "url|name|label". Known names map to resolution labels and others to "Default".
     * Example: name "hd" with URL U gives "U|hd|720p". A missing attribute or any JSON error gives
     * null, which _parsesourceok treats as no video.
     */
    public java.util.List<String> danhsachvideo(String source) {
        String json = getJson(source);
        if (json != null) {
            String unescaped = StringEscapeUtils.unescapeHtml4(json);
            try {
                java.util.List<String> list = new ArrayList<>();
                String metadata = new JSONObject(unescaped).getJSONObject("flashvars").getString("metadata");
                if (metadata != null) {
                    JSONArray videos = new JSONObject(metadata).getJSONArray("videos");
                    for (int i = 0; i < videos.length(); i++) {
                        String url = videos.getJSONObject(i).getString("url");
                        String name = videos.getJSONObject(i).getString("name");
                        if (name.equals("mobile")) {
                            list.add(url + "|" + name + "|144p");
                        } else if (name.equals("lowest")) {
                            list.add(url + "|" + name + "|240p");
                        } else if (name.equals("low")) {
                            list.add(url + "|" + name + "|360p");
                        } else if (name.equals("sd")) {
                            list.add(url + "|" + name + "|480p");
                        } else if (name.equals("hd")) {
                            list.add(url + "|" + name + "|720p");
                        } else if (name.equals("full")) {
                            list.add(url + "|" + name + "|1080p");
                        } else if (name.equals("quad")) {
                            list.add(url + "|" + name + "|2K");
                        } else if (name.equals("ultra")) {
                            list.add(url + "|" + name + "|4K");
                        } else {
                            list.add(url + "|" + name + "|Default");
                        }
                    }
                    return list;
                }
            } catch (JSONException e) {
                // Malformed page data: treated as no videos.
            }
        }
        return null;
    }

    /**
     * Value of the first data-options attribute, up to the first double quote, or null when there
     * is none.
     */
    public String getJson(String source) {
        Matcher matcher = Pattern.compile("data-options=\"(.*?)\"", Pattern.MULTILINE).matcher(source);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Size of the external storage volume plus the system root partition, each as block count
     * times block size. Example: 1,000,000 and 500,000 blocks of 4096 bytes give 4,096,000,000 +
     * 2,048,000,000 = 6,144,000,000.
     */
    public static long totalSpace() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getBlockCountLong() * external.getBlockSizeLong()
                + root.getBlockCountLong() * root.getBlockSizeLong();
    }

    /**
     * The same two volumes totalled through getTotalBytes.
     */
    public static long getTotalBytes() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getTotalBytes() + root.getTotalBytes();
    }

    /**
     * Space available to apps on both volumes, through getAvailableBytes.
     */
    public static long getAvailableBytes() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getAvailableBytes() + root.getAvailableBytes();
    }

    /**
     * Available blocks times block size on both volumes.
     */
    public static long freeSpace() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getAvailableBlocksLong() * external.getBlockSizeLong()
                + root.getAvailableBlocksLong() * root.getBlockSizeLong();
    }

    /**
     * Total minus available on both volumes, so busySpace plus freeSpace equals totalSpace.
     */
    public static long busySpace() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getBlockCountLong() * external.getBlockSizeLong()
                + root.getBlockCountLong() * root.getBlockSizeLong() - (external.getAvailableBlocksLong()
                * external.getBlockSizeLong() + root.getAvailableBlocksLong() * root.getBlockSizeLong());
    }

    /**
     * True gives the primary external storage directory, and false gives the system root
     * directory.
     */
    private static StatFs getStats(boolean external) {
        String path = external ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : Environment.getRootDirectory().getAbsolutePath();
        return new StatFs(path);
    }

    /**
     * Plain-text ACTION_SEND with the text as EXTRA_TEXT. "choose" wraps it in a chooser titled
     * "Share using"; any other target restricts it to that package.
     */
    public Intent intnt(String text, String target) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        if ("choose".equals(target)) {
            return Intent.createChooser(intent, "Share using");
        }
        intent.setPackage(target);
        return intent;
    }

    // Event targets for Wait For and unused event subs.

    public static void _addtogallery_complete() throws Exception {
    }

    public static String _alert_download_oncancel() throws Exception {
        return "";
    }

    public static String _alert_download_ondismiss() throws Exception {
        return "";
    }

    public static String _alertdialog_oncancel() throws Exception {
        return "";
    }

    /**
     * Its arguments reach ResumableSub_btnRemoveAds_Click in state 15 while that sub waits.
     */
    public static void _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception {
    }

    /**
     * The result and the product list arrive in state 16 of the purchase flow.
     */
    public static void _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _result, List _skudetails)
            throws Exception {
    }

    /**
     * Shared by the album sort in ResumableSub_hien_thi_downloaded_files and the save result in
     * ResumableSub_SaveFileUpdate; each waits on its own sender object.
     */
    public static void _complete(List _files) throws Exception {
    }

    /**
     * Button and index arrive in state 5 of ResumableSub_hopthoaicaiapp.
     */
    public static void _dialoginstallapp_onclick(int _button, int _index) throws Exception {
    }

    public static String _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response, int _taskid)
            throws Exception {
        return "";
    }

    /**
     * The picked index reaches ResumableSub_show_dialog_downloadvideo in state 32.
     */
    public static void _inputlist_result(int _index) throws Exception {
    }

    /**
     * The method name and arguments of the activity-result proxy reach ResumableSub_SaveAs in
     * state 5.
     */
    public static void _ion_event(String _methodname, Object[] _args) throws Exception {
    }

    /**
     * Resumes the second half of ResumableSub_KhoiTaoToanBo.
     */
    public static void _mobileads_ready() throws Exception {
    }

    /**
     * Used by the permission dialog, the YouTube notice and the PRO prompt; each waiter gets the
     * button as result[0].
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    public static String _popupmenu2_dismiss() throws Exception {
        return "";
    }

    public static String _popupmenu_dismiss() throws Exception {
        return "";
    }

    /**
     * OK on the storage dialog only closes it.
     */
    public static String _promptodia_promptclick() throws Exception {
        return "";
    }
}
