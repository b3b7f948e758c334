/*
 * Binds the row_permissions_push layout: its ConstraintLayout root plus a description text, an
 * enabled checkbox, an icon and a title. Callers either inflate a new row or pass an existing root
 * to bind. Both paths end in one bind call that checks every child before any field is set.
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

public final class RowPermissionsPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pushDescriptionTextView;

  @NonNull
  public final MaterialCheckBox pushEnabledCheckBox;

  @NonNull
  public final ImageView pushIconImageView;

  @NonNull
  public final TextView pushTitleTextView;

  /**
   * Private, so instances only come from bind, which has already made sure every argument was
   * found and is non-null.
   */
  private RowPermissionsPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pushDescriptionTextView,
      @NonNull MaterialCheckBox pushEnabledCheckBox, @NonNull ImageView pushIconImageView,
      @NonNull TextView pushTitleTextView) {
    this.rootView = rootView;
    this.pushDescriptionTextView = pushDescriptionTextView;
    this.pushEnabledCheckBox = pushEnabledCheckBox;
    this.pushIconImageView = pushIconImageView;
    this.pushTitleTextView = pushTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object bind received, already narrowed to ConstraintLayout by the cast
    // there.
    return rootView;
  }

  @NonNull
  public static RowPermissionsPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPermissionsPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id fixes which XML is inflated; renaming a child id in that XML requires the
    // matching R.id lookup in bind to change too.
    View root = inflater.inflate(R.layout.row_permissions_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPermissionsPushBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.pushDescriptionTextView;
      TextView pushDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.pushEnabledCheckBox;
      // The generic lookup is assigned to a typed local, so a view with this id but a different
      // class fails with ClassCastException rather than with the missing-view message.
      MaterialCheckBox pushEnabledCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (pushEnabledCheckBox == null) {
        break missingId;
      }

      id = R.id.pushIconImageView;
      ImageView pushIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushIconImageView == null) {
        break missingId;
      }

      id = R.id.pushTitleTextView;
      TextView pushTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushTitleTextView == null) {
        break missingId;
      }

      return new RowPermissionsPushBinding((ConstraintLayout) rootView, pushDescriptionTextView,
          pushEnabledCheckBox, pushIconImageView, pushTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
