// Stand-in for the toolchain's cross-platform canvas: draws on a bitmap the size of the given view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import anywheresoftware.b4a.BA;

public class B4XCanvas {
    private Bitmap bitmap;
    private Canvas canvas;
    private B4XRect targetRect;

    public void Initialize(B4XViewWrapper view) {
        ConcreteViewWrapper target = new ConcreteViewWrapper();
        target.setObject((View) view.getObject());
        int width = Math.max(1, target.getWidth());
        int height = Math.max(1, target.getHeight());
        // Drawing stays on this bitmap and never reaches the view, unlike XUI's B4XCanvas, which
        // draws onto the view itself.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        targetRect = new B4XRect();
        targetRect.Initialize(0, 0, width, height);
    }

    private static Paint paint(B4XViewWrapper.B4XFont font) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(font.getObject());
        paint.setTextSize(font.size * BA.applicationContext.getResources().getDisplayMetrics().density);
        return paint;
    }

    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Rect bounds = new Rect();
        paint(font).getTextBounds(text, 0, text.length(), bounds);
        B4XRect rect = new B4XRect();
        rect.Initialize(bounds.left, bounds.top, bounds.right, bounds.bottom);
        return rect;
    }

    public B4XRect getTargetRect() {
        return targetRect;
    }

    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        Paint paint = paint(font);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper result = new B4XViewWrapper.B4XBitmapWrapper();
        result.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        return result;
    }

    public void Release() {
        canvas = null;
    }

    public static class B4XRect {
        private float left, top, right, bottom;

        public void Initialize(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public float getCenterX() {
            return (left + right) / 2;
        }

        public float getTop() {
            return top;
        }

        public float getHeight() {
            return bottom - top;
        }
    }
}
