// Stand-in for the bottom navigation library: a row of tabs raising <event>_onnavigationitemclick(position).
package de.donmanfred;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ViewWrapper;

public class BottomNavigationViewWrapper extends ViewWrapper<LinearLayout> {
    private float textActiveSize = 14;
    private float textInactiveSize = 12;
    private int selected;

    @Override
    protected View createView(Context context) {
        return new LinearLayout(context);
    }

    public void addTab(TextView tab) {
        final int position = getObject().getChildCount();
        getObject().addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(view -> selectTab(position));
        showSelection();
    }

    /** Marks the tab as the current one and raises the event. */
    public void selectTab(int position) {
        selected = position;
        showSelection();
        ba.raiseEvent(getObject(), eventName + "_onnavigationitemclick", position);
    }

    /** The current tab in black at the active size, the others in gray. */
    private void showSelection() {
        for (int i = 0; i < getObject().getChildCount(); i++) {
            TextView tab = (TextView) getObject().getChildAt(i);
            tab.setTextColor(i == selected ? Colors.Black : Colors.Gray);
            tab.setTextSize(i == selected ? textActiveSize : textInactiveSize);
        }
    }

    public void setTextActiveSize(float size) {
        textActiveSize = size;
        showSelection();
    }

    public void setTextInactiveSize(float size) {
        textInactiveSize = size;
        showSelection();
    }

    /** Tab colours are kept readable (black / gray), so the library's colour modes change nothing here. */
    public void setItemActiveColorWithoutColoredBackground(int color) {
    }

    public void isColoredBackground(boolean colored) {
    }

    /** Tabs always show their titles. */
    public void isWithText(boolean withText) {
    }
}
