/*
 * Text view that resolves its Typeface through FontManager, from the XML attributes in the
 * constructor and from a path or resource id in setFont; it also exposes the manager it uses.
 */
package com.galnovel.view.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.core.font.FontManager;

@SuppressLint("AppCompatCustomView")
public class FontTextView extends BaseFontTextView {

  FontManager fontManager;

  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In edit mode the constructor returns before touching fontManager and keeps the default
    // typeface.
    if (isInEditMode()) {
      return;
    }

    Typeface typeface = fontManager.fromAttributes(attrs);
    // A null typeface means the lookup found nothing, and the current one is left in place.
    if (null != typeface) {
      setTypeface(typeface);
    }
  }

  public FontManager getFontManager() {
    return fontManager;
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
