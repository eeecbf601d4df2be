/*
 * Draws a button whose label is punched out of its background. On each draw the platform renders
 * the text into an alpha-only mask bitmap. The background drawable is painted into a full-colour
 * bitmap, the mask is subtracted with DST_OUT, and the result is copied to the screen. The
 * background is kept in its own field rather than handed to the platform, and the offscreen
 * buffers follow the view size.
 */
package com.galnovel.main.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose text is cut out of its background, so that whatever lies behind shows through the letters.
 */
public class SeeThroughButton extends AppCompatButton {

    private Bitmap contentBitmap;
    private Canvas contentCanvas;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private Paint maskPaint;
    private Drawable backgroundDrawable;

    public SeeThroughButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * CLEAR mode sets every pixel to fully transparent whatever color is passed, so the previous
     * frame's pixels are wiped.
     */
    private static void clearCanvas(Canvas canvas) {
        canvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
    }

    private void createBuffers(int width, int height) {
        contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        contentCanvas = new Canvas(contentBitmap);

        // ALPHA_8 keeps only alpha, so the mask records where text pixels are and how opaque they
        // are.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        maskCanvas = new Canvas(maskBitmap);
    }

    // Draws the background and erases the text mask from it.
    private void drawComposited() {
        clearCanvas(contentCanvas);
        backgroundDrawable.draw(contentCanvas);
        // DST_OUT keeps the background only where the mask is transparent, so opaque text pixels
        // leave holes.
        contentCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
    }

    // We take over drawing content of the TextView here to its buffer canvas.
    @SuppressLint("WrongCall")
    private void drawMask() {
        clearCanvas(maskCanvas);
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
        // Opaque black text gives full mask alpha, so the letters are cut out completely.
        super.setTextColor(Color.BLACK);
        // The platform background is made transparent because this class draws the real background
        // itself.
        super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private boolean shouldSkipDraw() {
        return backgroundDrawable == null || getWidth() == 0 || getHeight() == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shouldSkipDraw()) {
            return;
        }
        drawMask();
        drawComposited();
        // The real canvas receives only the composited bitmap, and the text is never drawn onto it
        // directly.
        canvas.drawBitmap(contentBitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Buffers exist only for non-zero sizes, which is what shouldSkipDraw relies on.
        if (w == 0 || h == 0) {
            releaseBuffers();
        } else {
            createBuffers(w, h);
            if (backgroundDrawable != null) {
                backgroundDrawable.setBounds(0, 0, w, h);
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable d) {
        if (backgroundDrawable == d) {
            return;
        }
        backgroundDrawable = d;
        int width = getWidth();
        int height = getHeight();
        if (backgroundDrawable != null && width != 0 && height != 0) {
            backgroundDrawable.setBounds(0, 0, width, height);
        }
        requestLayout();
        invalidate();
    }
}
