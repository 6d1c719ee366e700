// Stand-in for the animated GIF view library: shows the GIF's first frame in an ImageView.
package com.datasteam.b4a.controls;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class AnimatedGifViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected View createView(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        return image;
    }

    /**
     * The animate flag is ignored here, while the library plays the GIF when it is true.
     */
    public void Load(String dir, String fileName, boolean animate) throws IOException {
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            getObject().setImageBitmap(BitmapFactory.decodeStream(in));
        }
    }
}
