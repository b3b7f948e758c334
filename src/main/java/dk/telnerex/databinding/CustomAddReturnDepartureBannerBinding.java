/*
 * Wraps the custom_add_return_departure_banner layout, whose root must be a ConstraintLayout, and
 * exposes its single stopButton as a MaterialButton. Both inflate overloads end in bind, which
 * builds an instance only when stopButton is found, so that field is never null.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class CustomAddReturnDepartureBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton stopButton;

  private CustomAddReturnDepartureBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton stopButton) {
    this.rootView = rootView;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAddReturnDepartureBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAddReturnDepartureBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout params. addView
    // then attaches it, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_add_return_departure_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAddReturnDepartureBannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.stopButton;
      MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // This unchecked cast throws ClassCastException if the layout root is any other view type; a
      // missing stopButton is reported before the cast runs.
      return new CustomAddReturnDepartureBannerBinding((ConstraintLayout) rootView, stopButton);
    }
    // With only one lookup, id here can only be R.id.stopButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
