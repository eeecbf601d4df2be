/*
 * Button that takes its Typeface from FontManager: the constructor resolves it from the XML
 * attributes, and the setFont overloads resolve it by asset path or resource id.
 */
package com.galnovel.view.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.core.font.FontManager;

@SuppressLint("AppCompatCustomView")
public class FontButton extends BaseFontButton {

  FontManager fontManager;

  public FontButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In the layout editor preview no font lookup happens and the default typeface stays.
    if (isInEditMode()) {
      return;
    }

    Typeface typeface = fontManager.fromAttributes(attrs);
    // A null result from the manager leaves the current typeface as it is.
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
