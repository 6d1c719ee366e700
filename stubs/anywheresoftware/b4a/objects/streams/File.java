// Stand-in for the toolchain's runtime: file keywords over java.io and the APK's assets.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        // Assets are not handled here: for the assets folder this looks for a plain file under
        // that name, while the runtime looks in the APK's assets.
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static boolean IsDirectory(String dir, String fileName) {
        return new java.io.File(dir, fileName).isDirectory();
    }

    public static long LastModified(String dir, String fileName) {
        return new java.io.File(dir, fileName).lastModified();
    }

    public static List ListFiles(String dir) throws IOException {
        // For the assets folder this finds no such directory and throws, while the runtime lists
        // the APK's assets.
        String[] names = new java.io.File(dir).list();
        if (names == null) {
            throw new IOException("Cannot list: " + dir);
        }
        List list = new List();
        list.Initialize();
        for (String name : names) {
            list.Add(name);
        }
        return list;
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName)));
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
        OutputStream out = OpenOutput(dir2, file2, false).getObject();
        Copy2(OpenInput(dir1, file1).getObject(), out);
        out.close();
    }

    /** Copies the whole input to the output and closes the input. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Lists the folder and raises complete(success, files) on the BA after the event loop. */
    public static Object ListFilesAsync(BA ba, String dir) {
        Object sender = new Object();
        List files = new List();
        boolean success;
        try {
            files = ListFiles(dir);
            success = true;
        } catch (IOException e) {
            ba.setLastException(e);
            success = false;
        }
        ba.raiseEventFromDifferentThread(sender, null, 0, "complete", false, new Object[]{success, files});
        return sender;
    }

    public static Object CopyAsync(BA ba, String dir1, String file1, String dir2, String file2) {
        return completeAsync(ba, () -> Copy(dir1, file1, dir2, file2));
    }

    public static Object Copy2Async(BA ba, InputStream in, OutputStream out) {
        return completeAsync(ba, () -> Copy2(in, out));
    }

    private interface Work {
        void run() throws IOException;
    }

    /** Does the work and raises complete(success) on the BA after the event loop. */
    private static Object completeAsync(BA ba, Work work) {
        Object sender = new Object();
        boolean success;
        // The work runs on the caller's thread in this stub, so the call returns only after it
        // ends, while the runtime does it on a background thread.
        try {
            work.run();
            success = true;
        } catch (IOException e) {
            ba.setLastException(e);
            success = false;
        }
        ba.raiseEventFromDifferentThread(sender, null, 0, "complete", false, new Object[]{success});
        return sender;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
