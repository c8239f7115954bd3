/*
 * Loads the icon font from iconfont.ttf in the app's files directory on first use and keeps it in
 * the static typeface for every later call.
 */
package account.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

public class IconFont {

    public static Typeface typeface;

    public static Typeface getIconTypeface(Context context) {

        AccountUtils.checkContext(context);

        if (typeface == null) {
            typeface = Typeface.createFromFile(new File(context.getFilesDir(), "iconfont.ttf"));
        }

        return typeface;
    }

}
