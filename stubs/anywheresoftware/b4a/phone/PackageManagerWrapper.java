// Stand-in for the phone library's package manager: installed packages and launch intents.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
    /** The package names of the installed packages. */
    public List GetInstalledPackages() {
        List names = new List();
        names.Initialize();
        for (PackageInfo info : packageManager().getInstalledPackages(0)) {
            names.Add(info.packageName);
        }
        return names;
    }

    /** The package's launch intent; uninitialized when it has none. */
    public IntentWrapper GetApplicationIntent(String packageName) {
        IntentWrapper intent = new IntentWrapper();
        intent.setObject(packageManager().getLaunchIntentForPackage(packageName));
        return intent;
    }

    private static PackageManager packageManager() {
        return BA.applicationContext.getPackageManager();
    }
}
