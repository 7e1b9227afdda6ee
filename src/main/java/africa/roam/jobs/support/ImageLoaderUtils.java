/*
 * Loads an image from a URL or a Uri into an ImageView as a center-cropped circular bitmap,
 * showing a placeholder while it loads.
 */
package africa.roam.jobs.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import mm.com.myjobs.R;

public class ImageLoaderUtils {

    public static void loadInto(final Context context, final ImageView imageView,
                                String url, Uri uri) {
        // The URL wins whenever it is non-null, and the Uri is used only when the URL is null.
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap().load(url != null ? url : uri);
        builder.centerCrop();
        builder.placeholder(R.drawable.placeholder);
        builder.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
