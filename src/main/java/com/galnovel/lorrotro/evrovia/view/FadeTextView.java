/*
 * Text view whose helper sets new text and then animates alpha to 1, so the text fades in only if
 * alpha was lower than 1.
 */
package com.galnovel.lorrotro.evrovia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FadeTextView extends AppCompatTextView {

    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setTextAndFadeIn(String text) {
        setText(text);
        animate().alpha(1f).start();
    }
}
