/*
 * Tests the ways a link reaches the URL field: the paste button, the clipboard watcher that
 * reopens main when an ok.ru link is copied, and a text shared to act_startupok. It also tests the
 * storage permission request that follows the start. Each test changes the clipboard or sends an
 * intent, then reads the field, main._cuurentmode and the next started activity. open plays the
 * host's part by building the activity that a recorded intent asked for.
 */
package belritor.okru.video.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Paste, auto-download from the clipboard, share in, and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class LinkInTest {
    static final String LINK = "https://ok.ru/video/1515439000129";

    static void copy(String text) throws Exception {
        // Setting the primary clip notifies clipboard listeners; the 100 ms run lets the looper
        // and services react before the test reads the results.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
        AppLauncher.runFor(100);
    }

    static String field(main a) {
        return a._txturl.getText();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The host's part: main built from the intent that started it, as Android would. */
    static main open(Intent intent) throws Exception {
        main b = Robolectric.buildActivity(main.class, intent).setup().get();
        // Waits until this new instance b is mostCurrent, not just any main, since an older one
        // may still be registered.
        AppLauncher.runUntil(() -> main.afterFirstLayout && main.mostCurrent == b, 5000);
        return b;
    }

    @Test
    public void pastePutsTheLastLinkOfTheClipboardInTheField() throws Exception {
        main a = AppLauncher.start();
        copy("first https://example.com/a then https://example.org/b end");
        a._btn_paste.getObject().performClick();
        assertEquals("https://example.org/b", field(a));
        copy("no link here");
        a._txturl.setText("typed");
        a._btn_paste.getObject().performClick();
        // A clip without a link empties the field.
        assertEquals("", field(a));
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).clearPrimaryClip();
        a._txturl.setText("typed");
        a._btn_paste.getObject().performClick();
        // With no clip at all, the typed text is kept.
        assertEquals("typed", field(a));
    }

    @Test
    public void copiedOkRuLinkOpensMainInClipboardMode() throws Exception {
        main a = AppLauncher.start();
        // main is paused before the copy, as when another app is in front.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        copy("look " + LINK);
        Intent started = nextStarted();
        // The copy starts main again rather than filling the paused instance.
        assertEquals(main.class.getName(), started.getComponent().getClassName());
        main b = open(started);
        AppLauncher.runUntil(() -> LINK.equals(field(b)), 3000);
        assertEquals("clipboard", main._cuurentmode);
        // The old instance finishes once the new one has taken the link.
        assertTrue(a.isFinishing());
    }

    @Test
    public void copiesAreIgnoredWithTheSettingOffOrTheAppsOwnTextButResumeTakesTheLink() throws Exception {
        main a = AppLauncher.start();
        // A text that carries the app's own package name starts nothing.
        copy(LINK + " via belritor.okru.video.downloader");
        assertNull(nextStarted());
        a._cmdmenu.getObject().performClick();
        AppLauncher.runFor(50);
        // Runs the popup item with id 1; after that, the copy below starts nothing and the mode
        // stays main.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        AppLauncher.runFor(50);
        copy(LINK);
        assertNull(nextStarted());
        assertEquals("main", main._cuurentmode);
        // A pause and resume still take the link from the clipboard, even though copies are now
        // ignored.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppLauncher.runUntil(() -> LINK.equals(field(a)), 3000);
    }

    @Test
    public void sharedLinkOpensMainInClipboardMode() throws Exception {
        // There is no AppLauncher.start here, so the statics are reset by hand before the share
        // activity is built.
        AppLauncher.newProcess();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look https://example.com/v")
                .setClass(RuntimeEnvironment.getApplication(), act_startupok.class);
        Robolectric.buildActivity(act_startupok.class, share).setup();
        // A shared text without an ok.ru link opens main exactly once, in main mode.
        assertEquals(main.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        assertEquals("main", main._cuurentmode);

        AppLauncher.newProcess();
        act_startupok s = Robolectric.buildActivity(act_startupok.class, share.putExtra(Intent.EXTRA_TEXT, "Watch " + LINK)).setup().get();
        // With an ok.ru link, the share activity finishes and main opens in clipboard mode with
        // the link in the field.
        assertTrue(s.isFinishing());
        main b = open(nextStarted());
        AppLauncher.runUntil(() -> LINK.equals(field(b)), 3000);
        assertEquals("clipboard", main._cuurentmode);
    }

    @Test
    public void permissionIsAskedAfterTheExplanationAndAgainAfterARefusal() throws Exception {
        main a = AppLauncher.start();
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Dialog first = ShadowDialog.getLatestDialog();
        ((AlertDialog) first).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.runFor(50);
        // Accepting the explanation requests WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(permission, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // A denial brings up a second explanation dialog, a different instance from the first.
        a.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_DENIED});
        AppLauncher.runFor(50);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        ((AlertDialog) again).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.runFor(50);
        // 0 is PERMISSION_GRANTED; a grant shows no new dialog and closes the second one.
        a.onRequestPermissionsResult(1, permission, new int[]{0});
        AppLauncher.runFor(50);
        assertSame(again, ShadowDialog.getLatestDialog());
        assertFalse(again.isShowing());
    }
}
