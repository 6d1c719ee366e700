// Stand-in for the alert dialog builder library (android AlertDialog): buttons raise <event>_onclick, cancel <event>_oncancel.
package de.donmanfred;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class AlertDialogBuilder {
    private AlertDialog.Builder builder;
    private DialogInterface.OnClickListener clicks;

    /** Button and index are both Android's button number: positive -1, negative -2, neutral -3 (as DialogResponse). */
    public void Initialize(BA ba, String eventName) {
        String event = eventName.toLowerCase(BA.cul);
        builder = new AlertDialog.Builder(ba.getActivityContext() != null ? ba.getActivityContext() : ba.context);
        builder.setOnCancelListener(dialog -> ba.raiseEvent(dialog, event + "_oncancel"));
        clicks = (dialog, which) -> ba.raiseEvent(dialog, event + "_onclick", which, which);
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text) {
        builder.setPositiveButton(text, clicks);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text) {
        builder.setNegativeButton(text, clicks);
        return this;
    }

    public AlertDialogBuilder setNeutralButton(CharSequence text) {
        builder.setNeutralButton(text, clicks);
        return this;
    }

    public AlertDialogBuilder setIcon2(Drawable icon) {
        builder.setIcon(icon);
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public void show() {
        builder.show();
    }
}
