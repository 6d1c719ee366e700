// Stand-in for the toolchain's runtime: the values a designer script gets about the device (unused by the scripts here).
package anywheresoftware.b4a.keywords;

/**
 * Holds no fields, unlike B4A's, which carries the device's Width, Height and Scale.
 */
public class LayoutValues {
}
