// Stand-in for the toolchain's AdMob library: placeholders labelled "Ad" instead of served ads.
package anywheresoftware.b4a.admobwrapper;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** The banner: a view labelled "Ad". */
public class AdViewWrapper extends ViewWrapper<TextView> {
    public static final String SIZE_BANNER = "BANNER";

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        TextView view = new TextView(ba.context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE0E0E0);
        setObject(view);
    }

    /**
     * This stub does nothing here, while the library's LoadAd requests a banner ad from the
     * network.
     */
    public void LoadAd() {
    }

    public static class MobileAdsWrapper {
        /** Raises mobileads_ready later; the returned sender is what Wait For filters on. */
        public Object Initialize(BA ba) {
            Object sender = new Object();
            ba.raiseEventFromUI(sender, "mobileads_ready");
            return sender;
        }
    }

    /** The full-screen ad: a dialog labelled "Ad" whose closing raises <eventName>_adclosed. */
    public static class InterstitialAdWrapper {
        private String eventName;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void LoadAd(BA ba) {
            if (eventName == null) {
                throw new IllegalStateException("Interstitial ad is not initialized");
            }
            // This stub marks the ad ready at once, without any request, while the library is
            // ready only after an ad has loaded.
            ready = true;
            ba.raiseEventFromUI(this, eventName + "_ready", true);
        }

        public boolean getReady() {
            return ready;
        }

        public void Show(final BA ba) {
            ready = false;
            final Dialog dialog = new Dialog(ba.getActivityContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout layout = new LinearLayout(dialog.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            TextView label = new TextView(dialog.getContext());
            label.setText("Ad");
            layout.addView(label);
            Button close = new Button(dialog.getContext());
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            layout.addView(close);
            dialog.setContentView(layout);
            dialog.setOnDismissListener(d -> ba.raiseEvent(this, eventName + "_adclosed"));
            dialog.show();
        }
    }
}
