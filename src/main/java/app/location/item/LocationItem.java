/*
 * A parcelable entry that supplies its own display title and icon.
 */
package app.location.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

public interface LocationItem extends Parcelable {
    Drawable getIcon(Context context);
    String getTitle(Context context);
}
