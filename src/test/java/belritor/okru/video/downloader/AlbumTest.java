/*
 * Robolectric tests for the album page of the main activity. Each test starts the app through
 * AppLauncher, writes two small video files with known modification times into starter._thumucluu,
 * opens the album tab and drives the list rows, their popup menu and the resulting dialogs,
 * intents and content resolver. The helpers rows, texts, menuButton and menu depend on how the
 * _xclv rows are nested, so a layout change there breaks them before any assertion. The last test
 * writes no files and checks the empty state.
 */
package belritor.okru.video.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Shared by write and the date check in the first test, so the row's shown time can be
     * computed from it.
     */
    static final long NEW = 1_700_000_000_000L;
    main a;

    main startWithFiles() throws Exception {
        a = AppLauncher.start();
        // old.mp4 gets an earlier time than new.mp4, so newest-first order puts new.mp4 in row 0.
        write("old.mp4", "old bytes", 1_600_000_000_000L);
        write("new.mp4", "new bytes", NEW);
        return a;
    }

    static File write(String name, String text, long time) throws Exception {
        File f = new File(starter._thumucluu, name);
        Files.writeString(f.toPath(), text);
        f.setLastModified(time);
        return f;
    }

    ViewGroup rows() {
        // The first child of the list's view holds a container whose children are the rows.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) a._xclv._asview().getObject()).getChildAt(0)).getChildAt(0);
    }

    void openAlbum() throws Exception {
        ((ViewGroup) a._navigation1.getObject()).getChildAt(1).performClick();
        AppLauncher.runFor(300);
    }

    static String texts(View v) {
        // Depth-first, each TextView's text followed by "|", e.g. a row gives "new.mp4|<time>|"
        // plus any further texts.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static Button menuButton(View v) {
        // The first Button found depth-first is taken to be the row's menu button.
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = menuButton(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    /** Opens row 0's item menu and clicks the item whose title contains the given word. */
    void menu(String word) throws Exception {
        menuButton(rows().getChildAt(0)).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < popup.getMenu().size(); i++) titles.append(popup.getMenu().getItem(i).getTitle()).append('/');
        // The titles must contain Open, Share, Delete and Save in that order, with Save last.
        assertTrue(titles.toString(), titles.toString().matches(".*Open/.*Share/.*Delete/.*Save/"));
        // Every item whose title contains the word is clicked, not only the first.
        for (int i = 0; i < popup.getMenu().size(); i++)
            if (popup.getMenu().getItem(i).getTitle().toString().contains(word))
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
        AppLauncher.runFor(200);
    }

    @Test
    public void listsNewestFirstAndTapOrOpenPlaysTheFile() throws Exception {
        startWithFiles();
        openAlbum();
        assertEquals(2, a._xclv._getsize());
        String first = texts(rows().getChildAt(0));
        // The shown time uses HH:mm:ss - MM/dd/yyyy in the default zone, computed from NEW.
        assertTrue(first, first.contains("new.mp4|" + new SimpleDateFormat("HH:mm:ss - MM/dd/yyyy").format(new Date(NEW)) + "|"));
        assertTrue(texts(rows().getChildAt(1)).contains("old.mp4|"));
        // The button back to the download page stays hidden while the album has files.
        assertFalse(a._cmd_gotoconvert.getObject().isShown());
        rows().getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(act_mp3player.class.getName(), started.getComponent().getClassName());
        act_mp3player player = Robolectric.buildActivity(act_mp3player.class, started).setup().get();
        // Tapping row 0 opens the player on the full path of new.mp4 and starts playing it.
        assertEquals(new File(starter._thumucluu, "new.mp4").getPath(), shadowOf(player._videoview).getVideoPath());
        assertTrue(player._videoview.isPlaying());
        menu("Open");
        assertEquals(act_mp3player.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("new.mp4", act_mp3player._current_filename);
    }

    @Test
    public void deleteAsksAndYesRemovesTheFile() throws Exception {
        startWithFiles();
        openAlbum();
        menu("Delete");
        // The negative answer keeps the file; the positive one below deletes it and the list
        // shrinks to the older file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppLauncher.runFor(200);
        assertTrue(new File(starter._thumucluu, "new.mp4").exists());
        menu("Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.runFor(300);
        assertFalse(new File(starter._thumucluu, "new.mp4").exists());
        assertEquals(1, a._xclv._getsize());
        assertTrue(texts(rows().getChildAt(0)).contains("old.mp4|"));
    }

    @Test
    public void saveCopiesTheFileToThePickedUri() throws Exception {
        startWithFiles();
        openAlbum();
        menu("Save");
        // Save starts a document-creation picker from the activity; the test answers it with a
        // content Uri whose output stream it records, then checks the copied bytes.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        Uri picked = Uri.parse("content://documents/picked.mp4");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(picked, saved);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        AppLauncher.runFor(200);
        assertEquals("new bytes", saved.toString());
    }

    @Test
    public void shareSendsAReadableContentUri() throws Exception {
        startWithFiles();
        openAlbum();
        menu("Share");
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The shared Uri uses the app's provider authority and carries a read grant, and reading
        // it returns the file's bytes.
        assertEquals("belritor.okru.video.downloader.provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("new bytes", new String(a.getContentResolver().openInputStream(uri).readAllBytes()));
    }

    @Test
    public void emptyAlbumOffersToGoBackToDownload() throws Exception {
        a = AppLauncher.start();
        openAlbum();
        assertEquals(0, a._xclv._getsize());
        // With no files the list is empty and the back button shows; clicking it switches to the
        // download panel and shows a toast.
        assertTrue(a._cmd_gotoconvert.getObject().isShown());
        a._cmd_gotoconvert.getObject().performClick();
        AppLauncher.runFor(100);
        assertTrue(a._pnl_download.getObject().isShown());
        assertFalse(a._pnl_album.getObject().isShown());
        assertEquals("Ready to convert new file....", ShadowToast.getTextOfLatestToast());
    }
}
