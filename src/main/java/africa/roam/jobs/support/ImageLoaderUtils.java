package africa.roam.jobs.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import i.c.a.b;

import mm.com.myjobs.R;

public class ImageLoaderUtils {

    /**
     * A non-null url takes priority; uri is used only when url is null. The placeholder shows
     * until the bitmap arrives, and the bitmap is then wrapped in a RoundedBitmapDrawable.
     */
    public static void loadInto(final Context context, final ImageView imageView,
                                String url, Uri uri) {
        b builder = i.c.a.g_2.u(context)
                .q(url != null ? url : uri).P();
        builder.A();
        builder.G(R.drawable.placeholder);
        builder.q(new i.c.a.r.h.b(imageView) {
            @Override
            protected void l(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.a(context.getResources(), resource);
                circularBitmapDrawable.e(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
