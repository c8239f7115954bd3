/*
 * A one-shot builder: create keeps the context, loadImage stores the address and returns the same
 * loader, and into starts the Glide load. loadImage must therefore be called before into.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Loads a picture address into an ImageView through Glide, kept in its disk cache. */
public class ImageLoader {
    private final Context context;
    private String url;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader loadImage(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        // SOURCE keeps the downloaded original in the disk cache, not the resized result.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }
}
