// Stand-in for the toolchain's layout loader: builds a layout from assets/<name>.json, binds its views to the
// module's fields, wires their events and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutBuilder {
    private static double scaleRate;

    /** A layout's view and its anchors: distances in pixels to the parent's right and bottom edges (-1: none). */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
        int right = -1;
        int bottom = -1;
        boolean stretchHorizontally;
        boolean stretchVertically;
    }

    /**
     * Each entry of the file's "views" array: name (the module field `_name`), parent (a panel listed before it;
     * none: the root), left, top, width, height in dip, right / bottom (anchors to the parent's right / bottom
     * edge: with left / top the view stretches, else it is pinned there), optional text, textSize, textColor,
     * color, gravity (center_vertical), visible.
     */
    public static void LoadLayout(String layoutName, BA ba, ViewGroup root) throws Exception {
        JSONArray entries;
        // Reads a JSON file from the assets, where B4A's layout loader reads the binary .bal file
        // the designer saves.
        try (InputStream in = ba.context.getAssets().open(layoutName + ".json")) {
            entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("views");
        }
        float scale = ba.context.getResources().getDisplayMetrics().density;
        Class<?> module = Class.forName(ba.className);
        Object instance = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        HashMap<String, ViewGroup> panels = new HashMap<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String name = entry.getString("name");
            Field field = module.getField("_" + name);
            Object wrapper = field.getType().getDeclaredConstructor().newInstance();
            ViewWrapper<?> placed;
            if (wrapper instanceof ViewWrapper) {
                placed = (ViewWrapper<?>) wrapper;
                placed.Initialize(ba, name);
            } else {
                placed = new PanelWrapper();
                placed.Initialize(ba, "");
            }
            ViewGroup parent = entry.has("parent") ? panels.get(entry.getString("parent")) : root;
            ViewWrapperAndAnchor anchor = new ViewWrapperAndAnchor();
            anchor.vw = placed;
            int left = Math.max(0, dip(entry, "left", scale)), top = Math.max(0, dip(entry, "top", scale));
            int width = dip(entry, "width", scale), height = dip(entry, "height", scale);
            anchor.right = dip(entry, "right", scale);
            anchor.bottom = dip(entry, "bottom", scale);
            anchor.stretchHorizontally = entry.has("left");
            anchor.stretchVertically = entry.has("top");
            parent.addView(placed.getObject(), new BALayout.LayoutParams(left, top, width, height));
            applyAnchors(anchor, 1);
            View view = placed.getObject();
            if (view instanceof TextView) {
                setText((TextView) view, entry);
            }
            if (entry.has("color")) {
                view.setBackgroundColor(Color.parseColor(entry.getString("color")));
            }
            if (!entry.optBoolean("visible", true)) {
                view.setVisibility(View.GONE);
            }
            if (!(wrapper instanceof ViewWrapper)) {
                createCustomView(ba, wrapper, name, placed.getObject(), entry, module);
            }
            field.set(Modifier.isStatic(field.getModifiers()) ? null : instance, wrapper);
            if (view instanceof ViewGroup) {
                panels.put(name, (ViewGroup) view);
            }
            views.put(name, anchor);
        }
        Class<?> script = Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + layoutName);
        script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class,
                int.class, float.class).invoke(null, ba, root, new LayoutValues(), null, views, size(root, true),
                size(root, false), scale);
    }

    private static int dip(JSONObject entry, String key, float scale) throws Exception {
        return entry.has(key) ? Math.round((float) entry.getDouble(key) * scale) : -1;
    }

    private static void setText(TextView view, JSONObject entry) throws Exception {
        view.setText(entry.optString("text"));
        if (entry.has("textSize")) {
            view.setTextSize((float) entry.getDouble("textSize"));
        }
        if (entry.has("textColor")) {
            view.setTextColor(Color.parseColor(entry.getString("textColor")));
        }
        if (entry.has("gravity")) {
            view.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /** A custom view (class-module style): _initialize(ba, callback, eventName), then _designercreateview on its base panel. */
    private static void createCustomView(BA ba, Object customView, String name, View base, JSONObject entry,
            Class<?> module) throws Exception {
        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, "");
        setText(label.getObject(), entry);
        // The properties map is left empty, while B4A fills it with the custom properties set on
        // the view in the designer.
        anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
        props.Initialize();
        Object callback = ba.eventsTarget != null ? ba.eventsTarget : module;
        method(customView, "_initialize").invoke(customView, ba, callback, name);
        method(customView, "_designercreateview").invoke(customView, base, label, props);
    }

    private static Method method(Object target, String name) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        throw new RuntimeException(name + " not found in " + target.getClass());
    }

    /** The size a view is given (its layout parameters), else its measured size. */
    private static int size(View view, boolean width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int given = params == null ? -1 : width ? params.width : params.height;
        return given >= 0 ? given : width ? view.getWidth() : view.getHeight();
    }

    private static void applyAnchors(ViewWrapperAndAnchor anchor, double factor) {
        ViewWrapper<?> vw = anchor.vw;
        View parent = (View) vw.getObject().getParent();
        if (anchor.right >= 0) {
            int right = size(parent, true) - (int) Math.round(anchor.right * factor);
            if (anchor.stretchHorizontally) {
                vw.setWidth(right - vw.getLeft());
            } else {
                vw.setLeft(right - vw.getWidth());
            }
        }
        if (anchor.bottom >= 0) {
            int bottom = size(parent, false) - (int) Math.round(anchor.bottom * factor);
            if (anchor.stretchVertically) {
                vw.setHeight(bottom - vw.getTop());
            } else {
                vw.setTop(bottom - vw.getHeight());
            }
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales every view's position, size and text size by 1 + rate * (device diagonal / 320x480dip diagonal - 1),
     * then re-applies the anchors.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics metrics = BA.applicationContext.getResources().getDisplayMetrics();
        double diagonal = Math.hypot(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
        double factor = 1 + scaleRate * (diagonal / Math.hypot(320, 480) - 1);
        for (ViewWrapperAndAnchor anchor : views.values()) {
            ViewWrapper<?> vw = anchor.vw;
            vw.SetLayoutAnimated(0, (int) Math.round(vw.getLeft() * factor), (int) Math.round(vw.getTop() * factor),
                    (int) Math.round(vw.getWidth() * factor), (int) Math.round(vw.getHeight() * factor));
            if (vw.getObject() instanceof TextView) {
                TextView text = (TextView) vw.getObject();
                text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (text.getTextSize() * factor));
            }
            applyAnchors(anchor, factor);
        }
    }
}
