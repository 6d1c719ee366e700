// Stand-in for the clipboard library: reads the clip through Android's ClipboardManager.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class BClipboard {
    /** The first item of the current clip as text; "" when the clipboard is empty. */
    public static String getText(BA ba) {
        ClipboardManager clipboard = (ClipboardManager) BA.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(BA.applicationContext);
        return text == null ? "" : text.toString();
    }
}
