/*
 * Exposes the five required child views of custom_banner_profile_row as typed, non-null fields.
 * inflate builds the tree and calls bind, which finds each child by ID. bind stops at the first
 * absent one with a NullPointerException naming it, and otherwise passes all five to the private
 * constructor. Unlike the banner binding, no public field refers to the root view.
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

public final class CustomBannerProfileRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ConstraintLayout profileNameCircleConstraintLayout;

  @NonNull
  public final TextView profileNameInitials;

  @NonNull
  public final TextView profileOrganization;

  @NonNull
  public final ImageView selectedImageView;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private CustomBannerProfileRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView profileName, @NonNull ConstraintLayout profileNameCircleConstraintLayout,
      @NonNull TextView profileNameInitials, @NonNull TextView profileOrganization,
      @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.profileName = profileName;
    this.profileNameCircleConstraintLayout = profileNameCircleConstraintLayout;
    this.profileNameInitials = profileNameInitials;
    this.profileOrganization = profileOrganization;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached row; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static CustomBannerProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBannerProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout parameters while inflate
    // still returns the row root that bind expects.
    View root = inflater.inflate(R.layout.custom_banner_profile_row, parent, false);
    // parent must be non-null here, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBannerProfileRowBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its ID.
    int id;
    missingId: {
      // id tracks the lookup in progress so the code after the block can name it.
      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileNameCircleConstraintLayout;
      ConstraintLayout profileNameCircleConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNameCircleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.profileNameInitials;
      TextView profileNameInitials = ViewBindings.findChildViewById(rootView, id);
      if (profileNameInitials == null) {
        break missingId;
      }

      id = R.id.profileOrganization;
      TextView profileOrganization = ViewBindings.findChildViewById(rootView, id);
      if (profileOrganization == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        // If only selectedImageView is absent, the four earlier lookups succeed and the message
        // names selectedImageView.
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all five lookups. A root of the
      // wrong type with all children present therefore fails with ClassCastException at the end,
      // while a missing child is reported first.
      return new CustomBannerProfileRowBinding((ConstraintLayout) rootView, profileName,
          profileNameCircleConstraintLayout, profileNameInitials, profileOrganization,
          selectedImageView);
    }
    // Resolves the failed numeric ID to its resource name, so the message shows a readable entry
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
