// Stand-in for the styled toast library: plain Android toasts.
package tastytoastwrapper;

import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class tastytoastWrapper {
    /**
     * The success, error and warning toasts all look alike here, while the library styles each
     * kind differently.
     */
    public void showSuccessToast(String text) {
        Toast.makeText(BA.applicationContext, text, Toast.LENGTH_LONG).show();
    }

    public void showErrorToast(String text) {
        Toast.makeText(BA.applicationContext, text, Toast.LENGTH_LONG).show();
    }

    public void showWarningToast(String text) {
        Toast.makeText(BA.applicationContext, text, Toast.LENGTH_LONG).show();
    }
}
