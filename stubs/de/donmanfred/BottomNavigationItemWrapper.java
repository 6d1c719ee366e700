// Stand-in for the bottom navigation library's item: a tab with a title on the item's colour.
package de.donmanfred;

import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class BottomNavigationItemWrapper extends AbsObjectWrapper<TextView> {
    /** The icon has no drawable here: the tab shows its title. */
    public void Initialize(BA ba, String title, int color, String iconName) {
        TextView tab = new TextView(ba.context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundColor(color);
        setObject(tab);
    }
}
