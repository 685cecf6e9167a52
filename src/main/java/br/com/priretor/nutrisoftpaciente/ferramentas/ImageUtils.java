/*
 * Handles profile photos. It crops a bitmap to a circle, recompresses a file to JPEG and decodes a
 * file reduced to a target size. It also stores in the default shared preferences whether the
 * profile photo still needs uploading.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Tratamento das fotos de perfil: recorte redondo, compressao, leitura reduzida e a marca de foto alterada.
 */
public class ImageUtils {

    // Set when the profile photo changed and still has to be uploaded (ImageHelper.uploadProfilePhoto)
    private static final String PROFILE_CHANGED = "fotoperfilalterada";

    /**
     * Takes the centred square of the shorter side: a 400x300 bitmap gives size 300, left 50 and
     * top 0.
     */
    public static Bitmap circleCrop(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The circle is drawn first, so SRC_IN keeps only the bitmap pixels inside it and leaves
        // the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    // Writes src to dst as a JPEG, read at 1/sampleSize of its size
    public static void compressImage(File src, File dst, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 reads a quarter of the width and height. Android rounds other
        // values down to a power of two.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null)
            throw new RuntimeException("not an image: " + src);
        try {
            FileOutputStream out = new FileOutputStream(dst);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Reads the image at the largest power-of-two reduction that still covers width x height
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the dimensions are read here, and no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while the next halving still covers the target. For 4000x3000 with a target of
        // 1000x750 it goes to 2, then to 4 (1000x750), and stops before 8 (500x375).
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height)
            sampleSize *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void setProfileImageChanged(boolean changed, Context context) {
        // commit writes synchronously, so the flag is stored before this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PROFILE_CHANGED, changed).commit();
    }

    static boolean isProfileImageChanged(Context context) {
        // false when the flag was never set.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PROFILE_CHANGED, false);
    }
}
