// Stand-in for the popup menu library (android.widget.PopupMenu): raises <event>_menuitemclick(itemId) and <event>_dismiss.
package com.rootsoft.rspopupmenu;

import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
    public void Initialize(BA ba, String eventName, ConcreteViewWrapper anchor) {
        String event = eventName.toLowerCase(BA.cul);
        PopupMenu menu = new PopupMenu(anchor.getObject().getContext(), anchor.getObject());
        menu.setOnMenuItemClickListener(item -> {
            Object handled = ba.raiseEvent(menu, event + "_menuitemclick", item.getItemId());
            return handled instanceof Boolean && (Boolean) handled;
        });
        menu.setOnDismissListener(dismissed -> ba.raiseEvent(menu, event + "_dismiss"));
        setObject(menu);
    }

    public void Show() {
        getObject().show();
    }
}
