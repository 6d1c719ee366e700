// Stand-in for the toolchain's runtime: the base of the view wrappers (position in pixels, visibility, tag, click event).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Creates the wrapped view when there is none yet and wires its click event. */
    @SuppressWarnings("unchecked")
    public void Initialize(BA ba, String eventName) {
        if (!IsInitialized()) {
            setObject((T) createView(ba.context));
        }
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        // Only the click event is wired in this stub; the runtime's views also raise
        // <event>_longclick when a sub of that name exists.
        if (ba.subExists(this.eventName + "_click")) {
            getObject().setOnClickListener(view -> ba.raiseEvent(view, this.eventName + "_click"));
        }
    }

    protected View createView(Context context) {
        return new View(context);
    }

    /** The view's absolute-layout parameters, created from its current size when it has others. */
    protected BALayout.LayoutParams layoutParams() {
        ViewGroup.LayoutParams current = getObject().getLayoutParams();
        if (current instanceof BALayout.LayoutParams) {
            return (BALayout.LayoutParams) current;
        }
        BALayout.LayoutParams params = current == null ? new BALayout.LayoutParams(0, 0, 0, 0)
                : new BALayout.LayoutParams(getObject().getLeft(), getObject().getTop(), current.width, current.height);
        getObject().setLayoutParams(params);
        return params;
    }

    private void update() {
        getObject().requestLayout();
    }

    public int getLeft() {
        return layoutParams().left;
    }

    public void setLeft(int left) {
        layoutParams().left = left;
        update();
    }

    public int getTop() {
        return layoutParams().top;
    }

    public void setTop(int top) {
        layoutParams().top = top;
        update();
    }

    public int getWidth() {
        int width = layoutParams().width;
        return width >= 0 ? width : getObject().getWidth();
    }

    public void setWidth(int width) {
        layoutParams().width = width;
        update();
    }

    public int getHeight() {
        int height = layoutParams().height;
        return height >= 0 ? height : getObject().getHeight();
    }

    public void setHeight(int height) {
        layoutParams().height = height;
        update();
    }

    /**
     * The duration is ignored in this stub, so the new bounds apply at once, while the runtime
     * animates to them over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        BALayout.LayoutParams params = layoutParams();
        params.left = left;
        params.top = top;
        params.width = width;
        params.height = height;
        update();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }
}
