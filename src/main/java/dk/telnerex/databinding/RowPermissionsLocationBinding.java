/*
 * Holds typed references to the root and four children of the row_permissions_location layout, so
 * callers reach them without repeated lookups. Both inflate overloads lead into bind, which looks
 * up each child by id in a fixed order. It then builds the instance through the private
 * constructor, or throws on the first view it cannot find. The fields are final and set once, so a
 * binding stays tied to the one view tree it was built from.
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

import com.google.android.material.checkbox.MaterialCheckBox;

import dk.telnerex.R;

public final class RowPermissionsLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView locationDescriptionTextView;

  @NonNull
  public final MaterialCheckBox locationEnabledCheckBox;

  @NonNull
  public final ImageView locationIconImageView;

  @NonNull
  public final TextView locationTitleTextView;

  private RowPermissionsLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView locationDescriptionTextView,
      @NonNull MaterialCheckBox locationEnabledCheckBox, @NonNull ImageView locationIconImageView,
      @NonNull TextView locationTitleTextView) {
    this.rootView = rootView;
    this.locationDescriptionTextView = locationDescriptionTextView;
    this.locationEnabledCheckBox = locationEnabledCheckBox;
    this.locationIconImageView = locationIconImageView;
    this.locationTitleTextView = locationTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPermissionsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPermissionsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; with true the inflater would
    // return the parent instead, and bind would search the wrong view. The parent is still used
    // for layout params when given.
    View root = inflater.inflate(R.layout.row_permissions_location, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so attachToParent true with a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPermissionsLocationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.locationDescriptionTextView;
      TextView locationDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.locationEnabledCheckBox;
      MaterialCheckBox locationEnabledCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (locationEnabledCheckBox == null) {
        break missingId;
      }

      id = R.id.locationIconImageView;
      ImageView locationIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (locationIconImageView == null) {
        break missingId;
      }

      id = R.id.locationTitleTextView;
      TextView locationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, so bind
      // only accepts a root of that class.
      return new RowPermissionsLocationBinding((ConstraintLayout) rootView,
          locationDescriptionTextView, locationEnabledCheckBox, locationIconImageView,
          locationTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
