// Stand-in for the toolchain's runtime: receives the result of startActivityForResult.
package anywheresoftware.b4a;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, android.content.Intent intent);
}
