/*
 * Binds the custom_round_image layout, whose root is a single ImageView with no child views to
 * look up, so bind only checks and casts the root.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.telnerex.R;

import java.util.Objects;

public final class CustomRoundImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private CustomRoundImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRoundImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRoundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the ImageView itself; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.custom_round_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRoundImageBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with message rootView for null input; a non-ImageView root
    // then fails the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new CustomRoundImageBinding((ImageView) rootView);
  }
}
