/*
 * Font-aware text view whose helper sets new text and then animates alpha up to fully opaque.
 */
package com.galnovel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovel.view.font.FontTextView;

public class FadeTextView extends FontTextView {

    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setTextAndFadeIn(String text) {
        setText(text);
        // The fade starts from whatever alpha the view currently has.
        animate().alpha(1F).start();
    }
}
