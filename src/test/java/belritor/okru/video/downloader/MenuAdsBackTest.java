/*
 * Tests main's popup menu, its ads, billing, the official-app button and the back key. menu opens
 * the popup with the real button, collects the item titles and clicks the item whose title
 * contains the label. Tests then read the next started intent, the latest toast or the latest
 * alert dialog. idle runs only the tasks already due on the main looper; unlike
 * AppLauncher.runUntil it neither moves the clock nor starts recorded services. Billing is checked
 * through starter's billing client, which one test wraps to record the flow it launches.
 */
package belritor.okru.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.test.platform.app.InstrumentationRegistry;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAdsBackTest {
    /**
     * The label as it appears in mail subjects and in the share text.
     */
    static final String LABEL = "Video Downloader for OK.RU";

    static void idle() {
        // Runs the tasks that are due without moving the fake clock, so delayed posts stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the menu with the real button and clicks the item whose title holds the label (none: only open); returns the titles. */
    static String menu(main a, String label) {
        a._cmdmenu.getObject().performClick();
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu items = popup.getMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            titles.append(items.getItem(i).getTitle()).append('\n');
        }
        // A null label skips the search; the first title containing the label wins.
        for (int i = 0; label != null && i < items.size(); i++) {
            if (items.getItem(i).getTitle().toString().contains(label)) {
                // The listener is called directly, as a tap on the item would call it, and then
                // pending work runs.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(i));
                idle();
                return titles.toString();
            }
        }
        // Reached only when no title matched.
        if (label != null) {
            fail("no menu item " + label + " in " + titles);
        }
        return titles.toString();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertEmail(String subject) {
        // A mail intent has SENDTO, bare "mailto:" data and the subject as an extra.
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    static void click(int button) {
        // Clicks a button on the latest alert dialog, whether or not it is still showing, then
        // runs due tasks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    static boolean interstitialShown(main a) {
        // Matches the screen lines that an interstitial produces: a dialog with an "Ad" text
        // followed by a "Close" button.
        return AppLauncher.screen(a).contains("-- dialog --\nTextView: Ad\nButton: Close");
    }

    static void closeAd() {
        // Child 1 of the content's first child is Close, in the same order as the screen text.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        idle();
    }

    @Test
    public void menuItemsStartTheirIntentsAndDialogs() throws Exception {
        main a = AppLauncher.start();
        ((ViewGroup) a._navigation1.getObject()).getChildAt(1).performClick();
        // After the second navigation tab is clicked, the help item leaves the download panel and
        // the BBCode view showing.
        menu(a, "How to download videos");
        assertTrue(a._pnl_download.getObject().isShown() && !a._pnl_album.getObject().isShown());
        assertTrue(((View) a._bbcodeview1._mbase.getObject()).isShown());

        menu(a, "Report DCMA");
        assertEmail("Report DCMA for app : " + LABEL);
        menu(a, "Feedback");
        assertEmail("About app : " + LABEL);

        menu(a, "Share App");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text ends with the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LABEL + " is a very good app! You can download here : "
                + "https://play.google.com/store/apps/details?id=belritor.okru.video.downloader",
                send.getStringExtra(Intent.EXTRA_TEXT));

        menu(a, "Rate app");
        // In the rate dialog, positive opens the store and thanks, negative writes a suggestion
        // mail, and neutral shows an interstitial.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=belritor.okru.video.downloader", started().getDataString());
        assertEquals("Thank you !!", ShadowToast.getTextOfLatestToast());
        menu(a, "Rate app");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEmail("Suggest for app " + LABEL);
        menu(a, "Rate app");
        click(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(interstitialShown(a));
        closeAd();

        menu(a, "Privacy Policy");
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main._link_privacy, browser.getDataString());

        // Set by hand, so the dialog's positive button has a known link to open.
        main._link_dev_app = "https://play.google.com/store/apps/dev?id=42";
        menu(a, "Other Apps");
        assertEquals("View can find more our interesting apps from Store",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(main._link_dev_app, started().getDataString());

        // 4096-byte blocks: 3,072,000,000 bytes used of 4,096,000,000 on the external volume, none on the root one.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 250000, 250000);
        menu(a, "App Directory");
        assertEquals("Phone/Video-Downloader-for-OKRU\n3.07GB/4.1GB",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The directory item only shows a dialog and starts no activity.
        assertNull(started());
    }

    @Test
    public void autoDownloadSettingIsSavedAndSurvivesARestart() throws Exception {
        main a = AppLauncher.start();
        assertTrue(srv_clip._enable);
        // The item title follows the setting, which srv_clip._enable holds.
        menu(a, "Turn off auto-download");
        assertFalse(srv_clip._enable);
        assertEquals("App will not auto-detect link when users copy", ShadowToast.getTextOfLatestToast());

        // Finishes main and starts again; the setting is still read as off afterwards.
        a.finish();
        a = AppLauncher.start();
        assertFalse(srv_clip._enable);
        menu(a, "Turn on auto-download");
        assertTrue(srv_clip._enable);
        assertTrue(menu(a, null).contains("Turn off auto-download"));
    }

    @Test
    public void removeAdsLaunchesTheBillingFlowAndNothingIsBought() throws Exception {
        main a = AppLauncher.start();
        // The original client is kept so the wrapper can forward the real call.
        BillingClient store = starter._billing.client;
        Object[] launched = new Object[2];
        // A subclass that records the activity and the params, then passes them to the original
        // client.
        starter._billing.client = new BillingClient(null) {
            @Override
            public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
                launched[0] = activity;
                launched[1] = params;
                return store.launchBillingFlow(activity, params);
            }
        };
        menu(a, "Remove ADS");
        AppLauncher.runFor(200);
        assertEquals(a, launched[0]);
        assertTrue(launched[1] != null);
        // The flow was launched but nothing was bought, so the ads stay and the menu still offers
        // their removal.
        assertFalse(starter._adsremoved);
        // The launch must not have ended in the billing start error toast.
        assertFalse("Error starting billing process".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a._banneradfixedsize.getObject().isShown());
        assertTrue(menu(a, null).contains("Remove ADS"));
    }

    @Test
    public void purchaseIsRefusedByThePlaceholderKeyAndResetAdsConsumesIt() throws Exception {
        main a = AppLauncher.start();
        // A purchased rmads item with a 256-byte signature that the test expects to be refused.
        Purchase purchase = new Purchase("{\"productId\":\"rmads\",\"purchaseToken\":\"token1\",\"purchaseState\":1}",
                Base64.getEncoder().encodeToString(new byte[256]));
        // Added to the client's purchase list, so the reset can find it there.
        starter._billing.client.purchases.add(purchase);
        BillingClientWrapper.BillingResultWrapper ok = (BillingClientWrapper.BillingResultWrapper)
                AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.BillingResultWrapper(),
                        new BillingResult(BillingClient.OK));
        List purchases = new List();
        purchases.Initialize();
        purchases.Add(purchase);

        // Raises the purchases-updated event directly on starter with an OK result.
        starter.processBA.raiseEvent(null, "billing_purchasesupdated", ok, purchases);
        AppLauncher.runFor(200);
        assertFalse(starter._adsremoved);
        assertTrue(a._banneradfixedsize.getObject().isShown());

        // Calls the static item handler with 11, skipping the popup; afterwards the purchase list
        // is empty and the ads stay.
        main._popupmenu_menuitemclick(11);
        AppLauncher.runFor(200);
        assertFalse(starter._adsremoved);
        assertTrue(starter._billing.client.purchases.isEmpty());
    }

    @Test
    public void adsShowBannerInterstitialAndAppOpenAd() throws Exception {
        main a = AppLauncher.start();
        View banner = a._banneradfixedsize.getObject();
        assertTrue(banner.isShown());
        // The banner sits one density unit, truncated to an int, below the header, so with density
        // 2.0 its top is the header bottom plus 2.
        assertEquals(a._pnl_header.getObject().getBottom() + (int) (a.getResources().getDisplayMetrics().density),
                banner.getTop());
        // The fake ad label asks first, and accepting shows the interstitial.
        a._lblfakeads.getObject().performClick();
        assertEquals("My app is free so a little ads will help me more, thank you",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(interstitialShown(a));
        closeAd();

        // A pause and resume bring back an ad with the same dialog shape on screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
        assertTrue(interstitialShown(a));
    }

    @Test
    public void openAppLaunchesTheOfficialAppOrOffersItsInstall() throws Exception {
        main a = AppLauncher.start();
        ((View) a._bbcodeview1._getviews().Get("btn")).performClick();
        // Without the official package installed, the button shows a toast and offers an install
        // dialog.
        idle();
        assertEquals("You need install official OK.RU to use app", ShadowToast.getTextOfLatestToast());
        assertEquals("Select app to install", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=ru.ok.android", started().getDataString());

        // Installs the package with a MAIN/LAUNCHER activity, so a launch intent for it resolves
        // and the button starts that component.
        PackageInfo info = new PackageInfo();
        info.packageName = "ru.ok.android";
        shadowOf(a.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName("ru.ok.android", "ru.ok.android.Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        a._cmd_openapp.getObject().performClick();
        idle();
        assertEquals(launcher, started().getComponent());
    }

    /** DateTime instrumented: it reads the Android clock that the test advances, as on a device. */
    @Test
    @Config(instrumentedPackages = "anywheresoftware.b4a.keywords.DateTime")
    public void backTwiceFinishesMainAndAPauseStartsOver() throws Exception {
        main a = AppLauncher.start();
        // The first press shows the toast and arms the exit.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        // Moving the clock 3 s lets the first press expire, so the next press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowToast.reset();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A third press right after the second one finishes main.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(a.isFinishing());
    }
}
