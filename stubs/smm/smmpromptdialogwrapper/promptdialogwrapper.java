// Stand-in for the prompt dialog library (android AlertDialog): the positive button raises <event>_promptclick.
package smm.smmpromptdialogwrapper;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;

public class promptdialogwrapper {
    private BA ba;
    private String eventName;
    private String title = "";
    private String contentText = "";

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public int getDIALOG_TYPE_INFO() {
        return 0;
    }

    /** Every dialog here is a plain information dialog. */
    public void setDialogType(int type) {
    }

    /**
     * The flag is ignored in this stub.
     */
    public void setAnimationEnable(boolean enabled) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String text) {
        contentText = text;
    }

    public void Show(String positive, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ba.getActivityContext() != null ? ba.getActivityContext() : ba.context)
                .setTitle(title).setMessage(contentText)
                .setPositiveButton(positive, (dialog, which) -> ba.raiseEvent(dialog, eventName + "_promptclick"));
        if (negative.length() > 0) {
            builder.setNegativeButton(negative, null);
        }
        builder.show();
    }
}
