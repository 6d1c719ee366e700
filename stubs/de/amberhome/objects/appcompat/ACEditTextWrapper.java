// Stand-in for the AppCompat library's edit text wrapper (androidx AppCompatEditText).
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACEditTextWrapper extends TextViewWrapper<AppCompatEditText> {
    @Override
    protected View createView(Context context) {
        AppCompatEditText editText = new AppCompatEditText(context);
        editText.setSingleLine(true);
        return editText;
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }
}
