/*
 * Gives typed access to one social-account row: an icon, a label and an on/off switch. The
 * social-accounts binding holds three of these, one for each included row.
 */
package africa.roam.jobs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SocialItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageSocial;

  @NonNull
  public final SwitchCompat switchSocial;

  @NonNull
  public final TextView textSocial;

  /**
   * Parameters are ordered image, switch, text, and the concrete binding passes its slots in that
   * order.
   */
  protected SocialItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageSocial, SwitchCompat switchSocial, TextView textSocial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSocial = imageSocial;
    this.switchSocial = switchSocial;
    this.textSocial = textSocial;
  }
}
