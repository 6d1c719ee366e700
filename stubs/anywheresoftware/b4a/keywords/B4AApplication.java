// Stand-in for the toolchain's runtime: facts about the application.
package anywheresoftware.b4a.keywords;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4AApplication {
    public static String getLabelName() {
        return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
    }

    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public static CanvasWrapper.BitmapWrapper getIcon() {
        CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
        Bitmap bitmap = BitmapFactory.decodeResource(BA.applicationContext.getResources(),
                BA.applicationContext.getApplicationInfo().icon);
        icon.setObject(bitmap);
        return icon;
    }
}
