/*
 * Wraps the transport-type selector row: inflate turns its layout into a view tree, and bind
 * collects five child views by ID, four text views and one image view, into final fields next to
 * the root. bind returns only when all five are found; otherwise it throws a NullPointerException
 * whose message carries the resource name of the first missing ID.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowTransportTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView heightTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView lengthTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView weightTextView;

  /**
   * Private; bind supplies the root and the five views in field order.
   */
  private RowTransportTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView heightTextView, @NonNull ImageView iconImageView,
      @NonNull TextView lengthTextView, @NonNull TextView titleTextView,
      @NonNull TextView weightTextView) {
    this.rootView = rootView;
    this.heightTextView = heightTextView;
    this.iconImageView = iconImageView;
    this.lengthTextView = lengthTextView;
    this.titleTextView = titleTextView;
    this.weightTextView = weightTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTransportTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTransportTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and from returning the parent instead of the row; a
    // non-null parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.row_transport_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTransportTypeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being sought, so if weightTextView alone is missing, all four earlier
    // lookups pass, the fifth breaks, and id is R.id.weightTextView.
    missingId: {
      id = R.id.heightTextView;
      TextView heightTextView = ViewBindings.findChildViewById(rootView, id);
      if (heightTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.lengthTextView;
      TextView lengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (lengthTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.weightTextView;
      TextView weightTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightTextView == null) {
        break missingId;
      }

      return new RowTransportTypeSelectorBinding((ConstraintLayout) rootView, heightTextView,
          iconImageView, lengthTextView, titleTextView, weightTextView);
    }
    // Resolves the failing ID to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
