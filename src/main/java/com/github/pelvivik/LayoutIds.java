/*
 * Re-exports two layout resource ids from R as constants under their own names.
 */
package com.github.pelvivik;

public final class LayoutIds {
  public static final int activity_pdf_view = R.layout.activity_pdf_view;
  public static final int each_page = R.layout.each_page;
}
