/*
 * Binds the personal section button row: an arrow, an icon, and two texts for full name and email
 * inside a ConstraintLayout root. Either inflate overload creates the row and calls bind, and bind
 * can also be given a root inflated elsewhere. In both cases all four children must be present, or
 * a NullPointerException naming the first absent id is thrown.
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

public final class RowProfilePersonalSectionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Private, so bind is the only way to get an instance, and every field is known to be non-null.
   */
  private RowProfilePersonalSectionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull TextView emailTextView,
      @NonNull TextView fullNameTextView, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.emailTextView = emailTextView;
    this.fullNameTextView = fullNameTextView;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfilePersonalSectionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfilePersonalSectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_profile_personal_section_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfilePersonalSectionButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Lookups follow the field order arrow, email, full name, icon; an id that exists in
      // resources but is absent from this row stops the search at that point.
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      // iconImageView is an id also used by the newsletter row; the lookup searches only under
      // this rootView, so a view with the same id elsewhere on the screen is not picked up.
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      return new RowProfilePersonalSectionButtonBinding((ConstraintLayout) rootView,
          arrowImageView, emailTextView, fullNameTextView, iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
