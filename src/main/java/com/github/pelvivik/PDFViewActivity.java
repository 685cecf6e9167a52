/*
 * Shows a PDF file one page at a time in a ViewPager. onCreate opens the file read-only into a
 * PdfRenderer, then hands the pager an adapter that gets this activity as its PageRenderer and the
 * page count. renderPage draws one page into a bitmap, and onDestroy closes the renderer.
 */
package com.github.pelvivik;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class PDFViewActivity extends AppCompatActivity implements PageRenderer {

  private PdfRenderer renderer;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PDFConfig config = getIntent().getParcelableExtra("PDFConfig");
    ParcelFileDescriptor descriptor = null;
    try {
      descriptor = ParcelFileDescriptor.open(new File(config.getPath()),
          ParcelFileDescriptor.MODE_READ_ONLY);
      renderer = new PdfRenderer(descriptor);
    } catch (IOException e) {
      // The descriptor is non-null here only when opening worked but the PdfRenderer constructor
      // failed, so it is closed by hand; the return skips the layout, leaving renderer null.
      if (descriptor != null) {
        try { descriptor.close(); } catch (IOException ignored) { }
      }
      Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
      finish();
      return;
    }
    setContentView(LayoutIds.activity_pdf_view);
    ViewPager pager = (ViewPager) findViewById(ViewIds.pdfviewfpager);
    pager.setAdapter(new PDFPagerAdapter(this, this, renderer.getPageCount()));
    pager.setCurrentItem(config.getPage());
  }

  @Override public Bitmap renderPage(int pageNum) {
    PdfRenderer.Page page = renderer.openPage(pageNum);
    // Fits the page width to the screen width: a 612 x 792 page on a 1080 px screen scales by
    // about 1.765 into a 1080 x 1398 bitmap.
    float scale = (float) getResources().getDisplayMetrics().widthPixels / page.getWidth();
    Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * scale),
        Math.round(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
    // A new ARGB_8888 bitmap starts transparent, so pages without their own background would show
    // the window behind.
    bitmap.eraseColor(Color.WHITE);
    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    // PdfRenderer allows one open page at a time, so the page must be closed before the next
    // renderPage call.
    page.close();
    return bitmap;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate returned early after a failed open.
    if (renderer != null) {
      renderer.close();
    }
  }
}
