/*
 * An ImageView with no added behaviour, created through its constructor taking a context and
 * layout attributes.
 */
package com.github.pelvivik;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PDFZoomImageView extends ImageView {

  public PDFZoomImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
