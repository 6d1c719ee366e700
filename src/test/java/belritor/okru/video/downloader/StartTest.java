/*
 * Starts the main activity through AppLauncher under Robolectric, renders its screen as text and
 * checks that starter._thumucluu is non-empty and that the title, the URL hint, the Paste,
 * Download, Album and Open App buttons, the guide line and the permission request are all shown.
 */
package belritor.okru.video.downloader;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheDownloadScreenAndThePermissionExplanation() throws Exception {
        main activity = AppLauncher.start();
        String screen = AppLauncher.screen(activity);
        System.out.println(screen);
        assertTrue(starter._thumucluu.length() > 0);
        // The screen text is passed as the failure message, so a failing check reports the whole
        // rendered screen.
        assertTrue(screen, screen.contains("Video Downloader for OK.RU"));
        assertTrue(screen, screen.contains("[Paste Video Url here. Ex:http://ok.ru/video/1515439000129]"));
        assertTrue(screen, screen.contains("Paste"));
        assertTrue(screen, screen.contains("Download"));
        assertTrue(screen, screen.contains("Album"));
        assertTrue(screen, screen.contains("Open App"));
        assertTrue(screen, screen.contains("How To download videos from OK.RU"));
        assertTrue(screen, screen.contains("Please allow permission to save file"));
    }
}
