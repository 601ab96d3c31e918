// Stand-in for jarlen photoedit's CropImageView, which no registry serves: only what this app calls.
package cn.jarlen.photoedit.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop window that the user drags by its corners.
 * The window is kept in bitmap pixels; drawing and touches map it through scale and offset.
 */
public class CropImageView extends View {
    private static final float INSET = 0.1f;

    private Bitmap bitmap;
    private Bitmap corner;
    private int guidelines;
    private boolean fixedAspectRatio;
    private final RectF crop = new RectF();
    private float scale, offsetX, offsetY;
    private int dragCorner = -1;
    private final float touchRadius, minSize;
    private final Paint shade = new Paint();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint image = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 40 * density;
        shade.setColor(0x99000000);
        line.setColor(0xFFFFFFFF);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(density);
    }

    /** Shows the bitmap with the window inset from its edges; null shows nothing. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            float dx = bitmap.getWidth() * INSET, dy = bitmap.getHeight() * INSET;
            crop.set(dx, dy, bitmap.getWidth() - dx, bitmap.getHeight() - dy);
        }
        fit();
        invalidate();
    }

    /** Drawn centred on the window's four corners. */
    public void setCropOverlayCornerBitmap(Bitmap corner) {
        this.corner = corner;
        invalidate();
    }

    /** 1: rule-of-thirds lines in the window; 0: none. */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** true keeps the window's aspect ratio while dragging. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /** The bitmap pixels inside the window; null when there is no bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        crop.round(r);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            scale = 0;
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    private RectF toView(float left, float top, float right, float bottom) {
        return new RectF(left * scale + offsetX, top * scale + offsetY, right * scale + offsetX, bottom * scale + offsetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || scale == 0) {
            return;
        }
        RectF img = toView(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF win = toView(crop.left, crop.top, crop.right, crop.bottom);
        canvas.drawBitmap(bitmap, null, img, image);
        canvas.drawRect(img.left, img.top, img.right, win.top, shade);
        canvas.drawRect(img.left, win.bottom, img.right, img.bottom, shade);
        canvas.drawRect(img.left, win.top, win.left, win.bottom, shade);
        canvas.drawRect(win.right, win.top, img.right, win.bottom, shade);
        canvas.drawRect(win, line);
        if (guidelines == 1) {
            for (int i = 1; i < 3; i++) {
                float x = win.left + win.width() * i / 3, y = win.top + win.height() * i / 3;
                canvas.drawLine(x, win.top, x, win.bottom, line);
                canvas.drawLine(win.left, y, win.right, y, line);
            }
        }
        if (corner != null) {
            float[] c = {win.left, win.top, win.right, win.top, win.right, win.bottom, win.left, win.bottom};
            for (int i = 0; i < 8; i += 2) {
                canvas.drawBitmap(corner, c[i] - corner.getWidth() / 2f, c[i + 1] - corner.getHeight() / 2f, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale == 0) {
            return false;
        }
        // Touch point in bitmap pixels.
        float x = (event.getX() - offsetX) / scale, y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = nearestCorner(x, y);
                if (dragCorner < 0) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    moveCorner(x, y);
                    invalidate();
                }
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    /** Corners 0..3 are top-left, top-right, bottom-right, bottom-left; -1 when none is in reach. */
    private int nearestCorner(float x, float y) {
        float[] c = {crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
        int best = -1;
        float bestDistance = touchRadius / scale;
        for (int i = 0; i < 4; i++) {
            float d = (float) Math.hypot(x - c[2 * i], y - c[2 * i + 1]);
            if (d <= bestDistance) {
                best = i;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Moves the dragged corner to (x, y) with the opposite corner fixed, inside the bitmap and at least minSize. */
    private void moveCorner(float x, float y) {
        boolean left = dragCorner == 0 || dragCorner == 3, top = dragCorner < 2;
        float fixedX = left ? crop.right : crop.left, fixedY = top ? crop.bottom : crop.top;
        float maxW = left ? fixedX : bitmap.getWidth() - fixedX, maxH = top ? fixedY : bitmap.getHeight() - fixedY;
        float min = minSize / scale;
        float w = clamp(left ? fixedX - x : x - fixedX, Math.min(min, maxW), maxW);
        float h = clamp(top ? fixedY - y : y - fixedY, Math.min(min, maxH), maxH);
        if (fixedAspectRatio) {
            float aspect = crop.width() / crop.height();
            h = w / aspect;
            if (h > maxH) {
                h = maxH;
                w = h * aspect;
            }
        }
        if (left) {
            crop.left = fixedX - w;
        } else {
            crop.right = fixedX + w;
        }
        if (top) {
            crop.top = fixedY - h;
        } else {
            crop.bottom = fixedY + h;
        }
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
