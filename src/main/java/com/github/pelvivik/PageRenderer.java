/*
 * Turns a page index, passed as the pager position, into a bitmap.
 */
package com.github.pelvivik;

import android.graphics.Bitmap;

public interface PageRenderer {

  public Bitmap renderPage(int pageNum);
}
