// Stand-in for the Glide image library wrapper: puts a video file's first frame into an image view.
package ir.aghajari.retrofitglide;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

/** The builder steps the callers chain (initializer, request manager, options, load) all return this one object. */
public class Amir_Glide {
    private String path;

    public Amir_Glide Initializer(BA ba) {
        return this;
    }

    public Amir_Glide Default() {
        return this;
    }

    public Amir_Glide RequestManager() {
        return this;
    }

    public Amir_Glide getRO() {
        return this;
    }

    public Amir_Glide SkipMemoryCache(boolean skip) {
        return this;
    }

    public Amir_Glide ApplyDefaultRequestOptions(Amir_Glide options) {
        return this;
    }

    public Amir_Glide LoadWith() {
        return this;
    }

    public Amir_Glide File(String dir, String fileName) {
        path = new java.io.File(dir, fileName).getPath();
        return this;
    }

    /** Shows the video's frame; the view stays as it is when the file has none. */
    public void Into(ImageView view) throws Exception {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                view.setImageBitmap(frame);
            }
        }
    }
}
