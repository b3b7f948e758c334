/*
 * Holds typed references to three views that the custom_cancelled_departure layout inflates
 * straight into a caller-supplied parent, so that parent becomes this binding's root. inflate
 * requires a parent, adds the layout's views to it and then binds that parent. bind can also be
 * called on any view that contains the three ids.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class CustomCancelledDepartureBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view the caller supplied, not a view built
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cancelledConstraintView;

  @NonNull
  public final TextView cancelledDescriptionTextView;

  @NonNull
  public final TextView cancelledTextView;

  private CustomCancelledDepartureBinding(@NonNull View rootView,
      @NonNull ConstraintLayout cancelledConstraintView,
      @NonNull TextView cancelledDescriptionTextView, @NonNull TextView cancelledTextView) {
    this.rootView = rootView;
    this.cancelledConstraintView = cancelledConstraintView;
    this.cancelledDescriptionTextView = cancelledDescriptionTextView;
    this.cancelledTextView = cancelledTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCancelledDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message parent before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views land inside parent and
    // the call's result is not needed; bind then searches parent.
    inflater.inflate(R.layout.custom_cancelled_departure, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomCancelledDepartureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancelledConstraintView;
      ConstraintLayout cancelledConstraintView = ViewBindings.findChildViewById(rootView, id);
      if (cancelledConstraintView == null) {
        break missingId;
      }

      id = R.id.cancelledDescriptionTextView;
      TextView cancelledDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelledDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.cancelledTextView;
      TextView cancelledTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelledTextView == null) {
        break missingId;
      }

      // rootView is stored uncast, so getRoot returns the same parent that was passed to inflate.
      return new CustomCancelledDepartureBinding(rootView, cancelledConstraintView,
          cancelledDescriptionTextView, cancelledTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
