/*
 * Robolectric test that a PDF opened through PDFLauncher reaches PDFViewActivity and shows one
 * page view per page. It writes a minimal two-page PDF by hand, takes the intent the launcher
 * started from the host activity's shadow, and builds the viewer from that intent. PdfRenderer and
 * its Page are shadowed: the renderer counts page objects in the file bytes and the pages report a
 * fixed size. This lets the viewer's paging and image code run on blank bitmaps.
 */
package com.github.pelvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
    shadows = {PDFViewActivityTest.ShadowPdfRenderer.class, PDFViewActivityTest.ShadowPage.class})
public class PDFViewActivityTest {

  @Test public void pdfOpensInViewerWithOnePageViewPerPage() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    String page = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>";
    // Object 1 is the catalogue and object 2 the page tree, which lists objects 3 and 4, the two
    // pages.
    String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>", page, page};
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    // Five xref entries: the free object 0 plus the four objects.
    StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
    for (int i = 0; i < objs.length; i++) {
      // Each object's offset is taken before the object is appended and is padded to ten digits.
      // The first object starts after the 9-character header, giving 0000000009.
      xref.append(String.format("%010d 00000 n \n", pdf.length()));
      pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
    }
    // The offset of the xref table, written after startxref so that a reader can find the table.
    int start = pdf.length();
    pdf.append(xref).append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
    File file = new File(activity.getFilesDir(), "plano.pdf");
    // US-ASCII gives one byte per character, so the offsets counted in characters match the bytes
    // in the file.
    Files.write(file.toPath(), pdf.toString().getBytes(StandardCharsets.US_ASCII));

    PDFLauncher.createLauncher(activity).withPath(file.getPath()).launch();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(PDFViewActivity.class.getName(), intent.getComponent().getClassName());
    PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();

    ViewPager pager = (ViewPager) viewer.findViewById(ViewIds.pdfviewfpager);
    assertEquals(2, pager.getAdapter().getCount());
    // Two pages fall within ViewPager's default offscreen limit, so both are created as children
    // and each should hold an image.
    assertEquals(2, pager.getChildCount());
    for (int i = 0; i < 2; i++) {
      assertNotNull(((PDFZoomImageView) pager.getChildAt(i).findViewById(ViewIds.image)).getDrawable());
    }
  }

  /** Host part of PdfRenderer (its native part does not run under Robolectric): page count from the file. */
  @Implements(PdfRenderer.class)
  public static class ShadowPdfRenderer {
    /**
     * Passed on to each Page that openPage builds.
     */
    @RealObject private PdfRenderer real;
    private int pageCount;

    @Implementation protected void __constructor__(ParcelFileDescriptor input) throws IOException {
      // the descriptor stays open: closing one fails under Robolectric
      byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
      // The word boundary skips /Pages, so this file gives 2. ISO-8859-1 maps every byte to a
      // character, so decoding binary content cannot fail.
      Matcher m = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(bytes, StandardCharsets.ISO_8859_1));
      while (m.find()) {
        pageCount++;
      }
    }

    @Implementation protected int getPageCount() {
      return pageCount;
    }

    /**
     * Calls the Page constructor by reflection; ShadowPage's empty constructor takes the place of
     * its native setup.
     */
    @Implementation protected PdfRenderer.Page openPage(int index) {
      return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
          ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    /**
     * There are no native resources to release.
     */
    @Implementation protected void close() {
    }
  }

  /** Pages of a fixed size (200x100 pt); render leaves the bitmap blank. */
  @Implements(PdfRenderer.Page.class)
  public static class ShadowPage {
    @Implementation protected void __constructor__(PdfRenderer renderer, int index) {
    }

    @Implementation protected int getWidth() {
      return 200;
    }

    @Implementation protected int getHeight() {
      return 100;
    }

    @Implementation protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
    }

    @Implementation protected void close() {
    }
  }
}
