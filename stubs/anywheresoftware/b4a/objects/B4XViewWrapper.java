// Stand-in for the toolchain's cross-platform view wrapper (B4XView) and its XUI helpers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    /** The same view through the view wrapper, for its position members. */
    private ConcreteViewWrapper view() {
        ConcreteViewWrapper wrapper = new ConcreteViewWrapper();
        wrapper.setObject((View) getObject());
        return wrapper;
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        view().SetLayoutAnimated(duration, left, top, width, height);
    }

    public void LoadLayout(String layoutName, BA ba) throws Exception {
        LayoutBuilder.LoadLayout(layoutName, ba, (ViewGroup) getObject());
    }

    public int getWidth() {
        return view().getWidth();
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public void setVisible(boolean visible) {
        view().setVisible(visible);
    }

    public static class XUI {
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, eventName);
            B4XViewWrapper wrapper = new B4XViewWrapper();
            wrapper.setObject(panel.getObject());
            return wrapper;
        }

        public static B4XFont CreateFont(Typeface typeface, float size) {
            B4XFont font = new B4XFont();
            font.setObject(typeface);
            font.size = size;
            return font;
        }
    }

    /** A typeface with a text size (in the units of TextView.setTextSize). */
    public static class B4XFont extends AbsObjectWrapper<Typeface> {
        public float size;
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
