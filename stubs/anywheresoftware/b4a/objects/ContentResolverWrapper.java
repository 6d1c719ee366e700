// Stand-in for the content resolver library: inserts and deletes through Android's ContentResolver.
package anywheresoftware.b4a.objects;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ContentResolverWrapper extends AbsObjectWrapper<ContentResolver> {
    /**
     * The event name is ignored in this stub, while the library keeps it for its asynchronous
     * query events.
     */
    public void Initialize(String eventName) {
        setObject(BA.applicationContext.getContentResolver());
    }

    public UriWrapper Insert(UriWrapper uri, ContentValues values) {
        return (UriWrapper) AbsObjectWrapper.ConvertToWrapper(new UriWrapper(), getObject().insert(uri.getObject(), values));
    }

    public int Delete(Uri uri, String selection, String[] selectionArgs) {
        return getObject().delete(uri, selection, selectionArgs);
    }

    public static class UriWrapper extends AbsObjectWrapper<Uri> {
    }

    public static class ContentValuesWrapper extends AbsObjectWrapper<ContentValues> {
        public void Initialize() {
            setObject(new ContentValues());
        }

        public void PutString(String key, String value) {
            getObject().put(key, value);
        }
    }
}
