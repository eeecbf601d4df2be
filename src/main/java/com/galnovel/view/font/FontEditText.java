/*
 * Edit text with the same font handling as FontButton: a typeface resolved by FontManager from the
 * XML attributes at construction, or later from a path or a resource id.
 */
package com.galnovel.view.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.core.font.FontManager;

@SuppressLint("AppCompatCustomView")
public class FontEditText extends BaseEditText {

  FontManager fontManager;

  public FontEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The layout editor preview skips the lookup, so the field is never used there.
    if (isInEditMode()) {
      return;
    }

    Typeface typeface = fontManager.fromAttributes(attrs);
    // When no typeface resolves, the inherited one is kept, not replaced.
    if (null != typeface) {
      setTypeface(typeface);
    }
  }

  public void setFont(String path) {
    Typeface typeface = fontManager.fromPath(path);
    if (null != typeface) {
      setTypeface(typeface);
    }
  }

  public void setFont(int font) {
    Typeface typeface = fontManager.fromResource(font);
    if (null != typeface) {
      setTypeface(typeface);
    }
  }

}
