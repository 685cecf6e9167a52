/*
 * Supplies ViewPager pages for a PDF. For each position it inflates a page layout, asks the
 * PageRenderer for that page's bitmap and shows it in a zoomable image view. The inflated root
 * view also serves as the page key, so isViewFromObject matches by identity and destroyItem
 * removes that same view.
 */
package com.github.pelvivik;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PDFPagerAdapter extends PagerAdapter {

  private Context context;
  private int pageCount;
  private PageRenderer renderer;

  public PDFPagerAdapter(Context context, PageRenderer renderer, int pageCount) {
    this.context = context;
    this.renderer = renderer;
    this.pageCount = pageCount;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((LinearLayout) object);
  }

  @Override public int getCount() {
    return pageCount;
  }

  @NonNull
  @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rootView = inflater.inflate(LayoutIds.each_page, container, false);
    PDFZoomImageView imageView = (PDFZoomImageView) rootView.findViewById(ViewIds.image);

    // Each call renders the page synchronously, so a page that the pager destroys and recreates is
    // rendered again.
    Bitmap bitmap = renderer.renderPage(position);

    imageView.setImageBitmap(bitmap);
    container.addView(rootView);
    return rootView;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
