// Stand-in for the cookie manager library (android CookieManager).
package uk.co.martinpearman.b4a.httpcookiemanager;

import android.webkit.CookieManager;

public class B4ACookieManager {
    public static void SetAcceptCookies(boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    @SuppressWarnings("deprecation")
    public static void SetAcceptFileSchemeCookies(boolean accept) {
        CookieManager.setAcceptFileSchemeCookies(accept);
    }

    public static boolean HasCookies() {
        return CookieManager.getInstance().hasCookies();
    }

    public static String GetCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
