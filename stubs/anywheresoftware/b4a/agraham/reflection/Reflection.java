// Stand-in for the reflection library: the module's context.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Context GetContext(BA ba) {
        return ba.context;
    }
}
