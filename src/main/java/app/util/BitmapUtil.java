/*
 * Decodes one resource into a bitmap and always closes its stream, even when decoding throws.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Decodes bitmap resources in RGB_565, which halves their memory on the TV box. */
public class BitmapUtil {
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = context.getResources().openRawResource(resId);
        try {
            // decodeStream returns null instead of throwing when the data is not an image.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // A failed close is only logged; the bitmap already decoded is still returned.
                e.printStackTrace();
            }
        }
    }
}
