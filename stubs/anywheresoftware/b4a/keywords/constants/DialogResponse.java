// Stand-in for the toolchain's runtime: dialog result constants (the values of Android's DialogInterface buttons).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1;
    public static final int NEGATIVE = -2;
    public static final int CANCEL = -3;
}
