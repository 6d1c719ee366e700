// Stand-in for the CustomListView class: item panels stacked in a ScrollView, raising <event>_itemclick(index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview {
    private BA ba;
    private String eventName;
    private final B4XViewWrapper base = new B4XViewWrapper();
    private ScrollView scroll;
    private BALayout items;
    private final ArrayList<Object> values = new ArrayList<>();
    private int itemsHeight;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return "";
    }

    /** The list fills the base panel the layout placed. */
    public String _designercreateview(Object base, LabelWrapper label, Map props) {
        this.base.setObject(base);
        scroll = new ScrollView(((View) base).getContext());
        items = new BALayout(scroll.getContext());
        scroll.addView(items);
        ((ViewGroup) base).addView(scroll,
                new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public String _clear() {
        items.removeAllViews();
        values.clear();
        itemsHeight = 0;
        items.setMinimumHeight(0);
        return "";
    }

    /** Adds the panel (sized by its layout parameters) below the others. */
    public String _add(B4XViewWrapper item, Object value) {
        View view = (View) item.getObject();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        items.addView(view, new BALayout.LayoutParams(0, itemsHeight, params.width, params.height));
        itemsHeight += params.height;
        items.setMinimumHeight(itemsHeight);
        values.add(value);
        view.setOnClickListener(clicked -> {
            int index = items.indexOfChild(clicked);
            ba.raiseEvent(base.getObject(), eventName + "_itemclick", index, values.get(index));
        });
        return "";
    }

    public int _getsize() {
        return values.size();
    }

    public String _jumptoitem(int index) {
        scroll.scrollTo(0, ((BALayout.LayoutParams) items.getChildAt(index).getLayoutParams()).top);
        return "";
    }

    public B4XViewWrapper _asview() {
        return base;
    }
}
