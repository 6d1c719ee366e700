package belritor.okru.video.downloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The download from a link and the update check, against pages that a local HTTPS server serves as ok.ru. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The positive button id, used to accept dialogs.
     */
    static final int OK = AlertDialog.BUTTON_POSITIVE;
    final MockWebServer server = new MockWebServer();
    /**
     * Keyed by encoded path only, so host and query are ignored; it is concurrent because the
     * server thread reads it while the test thread writes to it.
     */
    final Map<String, MockResponse> pages = new ConcurrentHashMap<>();
    /**
     * Appended on the server thread in arrival order, so the last element is the most recent
     * fetch.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /** The device's media store as the gallery add uses it: the inserted row's values and a file for its bytes. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; each insert overwrites both
         * fields, and tests read the last values.
         */
        static ContentValues inserted;
        static File file;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Every insert maps to the same cache file and row id 1, which is enough for one
            // gallery add per test.
            file = new File(getContext().getCacheDir(), "media-1");
            return Uri.withAppendedPath(uri, "1");
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the file of the last insert in the mode the caller asks for, so it has a file
            // only after an insert has run.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * The remaining operations do nothing; the gallery add under test only inserts and opens.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void serveOkRu() throws Exception {
        // The same password unlocks both the PKCS12 store and the key inside it.
        char[] password = "okrutest".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(getClass().getResourceAsStream("/okru.p12"), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source take the defaults; a server needs only its
        // key managers here.
        tls.init(keys.getKeyManagers(), null, null);
        // false serves HTTPS directly rather than acting as a tunnelling proxy.
        server.useHttps(tls.getSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before the response is chosen, so a 404 still counts as the last
                // request.
                requests.add(request);
                MockResponse page = pages.get(request.getRequestUrl().encodedPath());
                // Unknown paths get a 404; a HEAD request for a known path gets an empty 200
                // without the stored body; any other request gets the stored response.
                return page == null ? new MockResponse().setResponseCode(404)
                        : request.getMethod().equals("HEAD") ? new MockResponse() : page;
            }
        });
        // The fixed default HTTPS port means page URLs need no port.
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        // Registered under MediaStore.AUTHORITY, so inserts into the media store reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void stop() throws Exception {
        // Frees port 443 for the next test's server, which binds the same fixed port.
        server.shutdown();
    }

    static MockResponse page(String html) {
        return new MockResponse().setBody(html);
    }

    /** The video page links to the embed page, whose player options (HTML-escaped JSON) list the qualities. */
    void serveVideo(String id, String embedExtra, String... names) throws Exception {
        pages.put("/video/" + id, page("<a href=\"https://ok.ru/videoembed/" + id + "\">"));
        JSONArray videos = new JSONArray();
        for (String name : names) {
            videos.put(new JSONObject().put("name", name).put("url", "https://ok.ru/media/" + id + "-" + name));
        }
        // metadata holds the videos as a JSON string nested inside the options object, so that
        // part is encoded twice.
        String options = new JSONObject().put("flashvars", new JSONObject()
                .put("metadata", new JSONObject().put("videos", videos).toString())).toString();
        // escapeHtml4 turns the quotes into &quot; so the JSON survives inside the double-quoted
        // attribute; embedExtra comes before the div, so markers in it sit on the same page.
        pages.put("/videoembed/" + id, page(embedExtra + "<div data-options=\"" + StringEscapeUtils.escapeHtml4(options) + "\"></div>"));
    }

    /** Starts the app and answers the storage-permission explanation, as a user does first. */
    static main start() throws Exception {
        main a = AppLauncher.start();
        dialog().getButton(OK).performClick();
        return a;
    }

    static void download(main a, String link) {
        // Sets the field and clicks the real download button, as a user who typed a link would.
        a._txturl.setText(link);
        a._btn_downloadmain.getObject().performClick();
    }

    static AlertDialog dialog() {
        // Returns the latest alert dialog only while it is showing, otherwise null, so title waits
        // see "" once the dialog is dismissed.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String title(AlertDialog d) {
        // A null dialog gives "", so conditions can compare titles without a null check.
        return d == null ? "" : String.valueOf(shadowOf(d).getTitle());
    }

    static String lastMessage() {
        // Reads the latest alert dialog even after it is dismissed, because answer() clicks before
        // the assertion runs.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Answers the dialog with that title from a second thread, so modal ones (whose loop holds the main thread) too. */
    static AtomicBoolean answer(String dialogTitle) {
        AtomicBoolean answered = new AtomicBoolean();
        Thread watcher = new Thread(() -> {
            // Busy-waits on its own thread: a modal dialog keeps the main thread inside its loop,
            // so the test thread's runUntil cannot check for it.
            while (!title(dialog()).equals(dialogTitle)) {
                Thread.onSpinWait();
            }
            // The click is posted to the main looper because views must be touched there.
            new Handler(Looper.getMainLooper()).post(() -> {
                dialog().getButton(OK).performClick();
                answered.set(true);
            });
        });
        // A daemon thread, so a dialog that never appears does not keep the JVM alive.
        watcher.setDaemon(true);
        watcher.start();
        // The flag turns true only after the click has run on the main thread; tests wait on it
        // with runUntil.
        return answered;
    }

    static Intent nextActivity() {
        // Pops the next recorded startActivity intent, or returns null, so repeated calls walk the
        // queue in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> qualityList() throws Exception {
        // Allows up to 20 s for the two page fetches and the dialog, then reads its items.
        AppLauncher.runUntil(() -> title(dialog()).equals("Select quality to download:"), 20000);
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    @Test
    public void typedLinkDownloadsTheChosenQuality() throws Exception {
        main a = start();
        serveVideo("1515439000129", "", "sd", "hd");
        // 64 KiB of seeded random bytes, so the saved copies can be compared byte for byte.
        byte[] video = new byte[64 * 1024];
        new Random(1).nextBytes(video);
        // 16 KiB every 300 ms means the 64 KiB body arrives in four chunks over about 1.2 s, so
        // the download spans many loop turns.
        pages.put("/media/1515439000129-hd", new MockResponse().setBody(new Buffer().write(video))
                .throttleBody(16 * 1024, 300, TimeUnit.MILLISECONDS));
        download(a, "https://ok.ru/video/1515439000129");
        // Each name becomes an upper-case label with a resolution, so sd gives "SD - 480P".
        assertEquals(Arrays.asList("SD - 480P", "HD - 720P"), qualityList());
        // Item 1 is hd, so the test expects the file saved under the -720p suffix.
        shadowOf(dialog()).clickOnItem(1);
        AppLauncher.runUntil(() -> title(dialog()).equals("Update to PRO"), 5000);
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The rate dialog is the sign, waited for up to 20 s, that the download has finished.
        AppLauncher.runUntil(() -> title(dialog()).equals("Rate app"), 20000);
        // The same bytes must be in both the save folder and the media store file, and the media
        // row must name the movies subfolder.
        assertArrayEquals(video, Files.readAllBytes(new File(starter._thumucluu, "1515439000129-720p.mp4").toPath()));
        assertArrayEquals(video, Files.readAllBytes(MediaStoreProvider.file.toPath()));
        assertEquals("Movies/Video-Downloader-for-OKRU", MediaStoreProvider.inserted.getAsString("relative_path"));
        // The status label still shows a percentage after the download has completed.
        assertTrue(a._lbl_statusdownload.getText().matches("Downloading \\d+%"));
        assertTrue(ShadowToast.showedToast("Successfull download video!"));
        assertTrue(a._pnl_album.getVisible());
        assertFalse(a._pnl_download.getVisible());
    }

    @Test
    public void badLinksAndPagesShowErrors() throws Exception {
        main a = start();
        // The host is not ok.ru, so the link is rejected before any request, hence the count of
        // zero requests below.
        download(a, "https://example.com/video/1");
        AppLauncher.runFor(50);
        assertTrue(ShadowToast.showedToast("Please check your OK.RU url ???"));
        assertEquals(0, requests.size());
        pages.put("/video/111", page("<html>no player here</html>"));
        pages.put("/video/333", page("<html>no player here</html>"));
        // 222's video page links to its embed page, which is then replaced with a 500.
        serveVideo("222", "");
        pages.put("/videoembed/222", new MockResponse().setResponseCode(500));
        // page id, id in the report, last page fetched; 333 comes right after 222's id was found
        for (String[] page : new String[][]{{"111", "", "/video/111"}, {"222", "222", "/videoembed/222"}, {"333", "222", "/video/333"}}) {
            while (nextActivity() != null) ;
            // With the activity queue drained and the toasts reset, the count and the mail intent
            // below belong to this attempt alone.
            ShadowToast.reset();
            download(a, "https://ok.ru/video/" + page[0]);
            // Each failure path ends with the same toast.
            AppLauncher.runUntil(() -> ShadowToast.showedToast("Not found Video on this url! Please recheck or email to me to fix?"), 20000);
            // An extra 500 ms, so a duplicate toast or intent would be caught by the checks below.
            AppLauncher.runFor(500);
            assertEquals(1, ShadowToast.shownToastCount());
            Intent mail = nextActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            // 111 gives an empty id because its page has no embed link.
            assertEquals("Error when download video https://ok.ru/video/" + page[1], mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertNull(nextActivity());
            // 111 and 333 stop at their video page, while 222 gets as far as its embed page.
            assertEquals(page[2], requests.get(requests.size() - 1).getRequestUrl().encodedPath());
        }
    }

    @Test
    public void liveAndYouTubePosts() throws Exception {
        main a = start();
        // The live marker class sits in the embed page.
        serveVideo("301", "<div class=\"vid-card_live __active\"></div>");
        // The watcher starts before the click, so it is already polling when the notice appears.
        AtomicBoolean answered = answer("LIVE Video can not save");
        download(a, "https://ok.ru/video/301");
        AppLauncher.runUntil(answered::get, 20000);
        assertTrue(lastMessage().startsWith("LIVE Video can not download now!"));
        // An escaped USER_YOUTUBE marker, followed by a watch URL, in the embed page.
        serveVideo("302", "&quot;:&quot;USER_YOUTUBE&quot;,&quot; https://www.youtube.com/watch?v=dQw4w9WgXcQ ");
        download(a, "https://ok.ru/video/302");
        AppLauncher.runUntil(() -> title(dialog()).equals("YTube Not Supported"), 20000);
        dialog().getButton(OK).performClick();
        AppLauncher.runFor(50);
        Intent youtube = nextActivity();
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", youtube.getDataString());
        // Accepting opens the URL in a fixed component rather than through a chooser.
        assertEquals("com.google.android.youtube/.UrlActivity", youtube.getComponent().flattenToShortString());
    }

    @Test
    public void privateVideoLogsInThenSendsTheCookie() throws Exception {
        main a = start();
        // the fetch with the cookie fails first (error shown, progress hidden); logged out, the next try succeeds
        for (boolean fails : new boolean[]{true, false}) {
            // Clears cookies so that each round starts logged out.
            CookieManager.getInstance().removeAllCookies(null);
            // The stub text marks the video as private.
            serveVideo("401", "<div class=\"vp_video_stub_txt\">private</div>", "sd");
            AtomicBoolean answered = answer("Login to download private video!");
            download(a, "https://ok.ru/video/401");
            AppLauncher.runUntil(answered::get, 20000);
            AppLauncher.runFor(50);
            WebView login = a._woklogin.getObject();
            assertTrue(login.isShown());
            // The login view loads the mobile page for the same id.
            assertEquals("https://m.ok.ru/video/401", shadowOf(login).getLastLoadedUrl());
            if (fails) {
                // This is set before the login finishes, so the fetch that follows gets it: a 500
                // in the first round and two qualities in the second.
                pages.put("/videoembed/401", new MockResponse().setResponseCode(500));
            } else {
                serveVideo("401", "", "sd", "hd");
            }
            CookieManager.getInstance().setCookie("https://ok.ru", "AUTHCODE=secret");
            // Calling onPageFinished by hand plays the end of the login, after which the test
            // expects the embed page to be fetched again.
            shadowOf(login).getWebViewClient().onPageFinished(login, "https://m.ok.ru/video/401");
            if (fails) {
                AppLauncher.runUntil(() -> ShadowToast.showedToast("Not found Video on this url! Please recheck or email to me to fix?"), 20000);
                // No dialog stays open after the failure.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } else {
                assertEquals(Arrays.asList("SD - 480P", "HD - 720P"), qualityList());
            }
            RecordedRequest embed = requests.get(requests.size() - 1);
            assertEquals("/videoembed/401", embed.getRequestUrl().encodedPath());
            // In both rounds the fetch carries the cookie from CookieManager.
            assertTrue(embed.getHeader("Cookie").contains("AUTHCODE=secret"));
            assertFalse(login.isShown());
        }
    }

    @Test
    public void qualityLabelsAndACancelledList() throws Exception {
        main a = start();
        // Lists every name, so each label mapping is checked at once.
        serveVideo("501", "", "mobile", "lowest", "low", "sd", "hd", "full", "quad", "ultra", "dash");
        download(a, "https://ok.ru/video/501");
        assertEquals(Arrays.asList("MOBILE - 144P", "LOWEST - 240P", "LOW - 360P", "SD - 480P", "HD - 720P",
                "FULL - 1080P", "QUAD - 2K", "ULTRA - 4K", "DASH - DEFAULT"), qualityList());
        // cancel() rather than dismiss(), so the dialog's cancel path runs.
        dialog().cancel();
        AppLauncher.runFor(50);
        assertFalse(a._pnl_currentdown.getVisible());
        assertTrue(a._pnl_shaddow.getVisible());
    }

    @Test
    public void updateCheckActsOnTheConfigLines() throws Exception {
        String[][] cases = { // config text, dialog title, message, link opened
                {"https://dev.example/apps\n1\nhttps://ok.ru/new\nA new version is out\n0", "Update new version", "A new version is out", "https://ok.ru/new"},
                {"https://dev.example/apps\n0\n\n\n1\nTry our new app\nhttps://ok.ru/promo", "New Interesred Apps", "Try our new app", "https://ok.ru/promo"}};
        for (String[] config : cases) {
            // A fresh start for each case, because accepting the dialog finishes main.
            main a = start();
            while (nextActivity() != null) ;
            pages.put("/config.txt", page(config[0]));
            AtomicBoolean answered = answer(config[1]);
            // The job is aimed at main with the event name fetch_data_online; no UI step starts
            // the check here.
            httpjob job = new httpjob();
            job._initialize(main.processBA, "fetch_data_online", main.getObject());
            job._download("https://ok.ru/config.txt");
            AppLauncher.runUntil(answered::get, 20000);
            AppLauncher.runFor(50);
            assertEquals(config[2], lastMessage());
            Intent link = nextActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(config[3], link.getDataString());
            assertTrue(a.isFinishing());
            // Whichever branch runs, the first config line is stored as the developer apps link.
            assertEquals("https://dev.example/apps", main._link_dev_app);
        }
    }
}
