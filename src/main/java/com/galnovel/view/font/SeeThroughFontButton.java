/*
 * Text is drawn into an alpha-only mask, the background is painted into an ARGB buffer, and the
 * mask is subtracted with DST_OUT so the glyph pixels become transparent before the buffer goes to
 * the real canvas. onSizeChanged sizes both buffers to the view and drops them at zero size.
 * setBackgroundDrawable keeps the drawable in a private field instead of passing it to the
 * superclass, so only onDraw paints it.
 */
package com.galnovel.view.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Button whose text is cut out of its background, so what lies behind shows through.
 */
public class SeeThroughFontButton extends FontButton {

    private Paint maskPaint;
    private Canvas maskCanvas;
    private Bitmap maskBitmap;
    private Canvas contentCanvas;
    private Bitmap contentBitmap;
    private Drawable background;


    public SeeThroughFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private static void clearCanvas(Canvas canvas) {
        // CLEAR sets every pixel to zero whatever the colour argument is, so the buffer is reset
        // before each frame.
        canvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
    }

    private void createBuffers(int width, int height) {
        contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        contentCanvas = new Canvas(contentBitmap);

        // ALPHA_8 keeps only coverage, which is all the mask needs.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        maskCanvas = new Canvas(maskBitmap);
    }

    private void drawComposited() {
        clearCanvas(contentCanvas);

        background.draw(contentCanvas);
        // DST_OUT removes background alpha in proportion to the mask, so a fully covered glyph
        // pixel ends up fully transparent.
        contentCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
    }

    @SuppressLint("WrongCall")
    private void drawTextMask() {
        clearCanvas(maskCanvas);

        // The superclass draws the text (black, from initPaint) into the mask in place of the
        // screen, which is why the WrongCall warning is suppressed.
        super.onDraw(maskCanvas);
    }

    private void releaseBuffers() {
        contentBitmap = null;
        contentCanvas = null;

        maskBitmap = null;
        maskCanvas = null;
    }

    private void initPaint() {
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Opaque black text gives full mask coverage, so the cut-out goes all the way through.
        super.setTextColor(0xFF000000);
        // The superclass gets a transparent background, so its own background pass paints nothing
        // over the composited result.
        super.setBackgroundDrawable(new ColorDrawable(0));
    }

    private boolean isDrawableMissing() {
        return background == null || getWidth() == 0 || getHeight() == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until there is a background and a non-zero size there are no buffers to use, so nothing
        // is drawn.
        if (isDrawableMissing()) return;

        drawTextMask();
        drawComposited();
        canvas.drawBitmap(contentBitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width != 0 && height != 0) {
            createBuffers(width, height);

            if (background != null) {
                // The bounds track the new size so the background fills the whole buffer.
                background.setBounds(0, 0, width, height);
            }
        } else {
            releaseBuffers();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    @Deprecated
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Passing the same drawable again returns early and skips a needless relayout and redraw.
        if (this.background == background) return;

        this.background = background;

        int width = getWidth();
        int height = getHeight();

        if (this.background != null && width != 0 && height != 0) {
            this.background.setBounds(0, 0, width, height);
        }

        // Layout is requested and the view invalidated so the next onDraw composites the new
        // background.
        requestLayout();
        invalidate();
    }
}
