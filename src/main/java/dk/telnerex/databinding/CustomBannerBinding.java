/*
 * Exposes the views of the custom_banner layout as typed, non-null fields so callers reach each
 * child without their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by ID in a fixed order, then either hands them all to
 * the private constructor or throws at the first absent one. The object keeps only these
 * references and never searches the tree again, so its fields stay tied to the views present at
 * bind time.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class CustomBannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object here and into container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind casts the root itself into this field, so container and getRoot() are
   * one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout editTicketBanner;

  @NonNull
  public final ConstraintLayout profileBanner;

  @NonNull
  public final ImageView profileExpandImageView;

  @NonNull
  public final ConstraintLayout profileExpandedBanner;

  @NonNull
  public final TextView profileExpandedBannerHeader;

  @NonNull
  public final LinearLayout profileExpandedBannerProfilesStack;

  @NonNull
  public final TextView profileExpandedBannerSignOut;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ConstraintLayout profileNameCircleConstraintLayout;

  @NonNull
  public final TextView profileNameHeader;

  @NonNull
  public final TextView profileNameInitials;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Private, so each instance comes from bind, which has already checked every argument for null.
   */
  private CustomBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout editTicketBanner,
      @NonNull ConstraintLayout profileBanner, @NonNull ImageView profileExpandImageView,
      @NonNull ConstraintLayout profileExpandedBanner,
      @NonNull TextView profileExpandedBannerHeader,
      @NonNull LinearLayout profileExpandedBannerProfilesStack,
      @NonNull TextView profileExpandedBannerSignOut, @NonNull TextView profileName,
      @NonNull ConstraintLayout profileNameCircleConstraintLayout,
      @NonNull TextView profileNameHeader, @NonNull TextView profileNameInitials,
      @NonNull MaterialButton stopButton, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.editTicketBanner = editTicketBanner;
    this.profileBanner = profileBanner;
    this.profileExpandImageView = profileExpandImageView;
    this.profileExpandedBanner = profileExpandedBanner;
    this.profileExpandedBannerHeader = profileExpandedBannerHeader;
    this.profileExpandedBannerProfilesStack = profileExpandedBannerProfilesStack;
    this.profileExpandedBannerSignOut = profileExpandedBannerSignOut;
    this.profileName = profileName;
    this.profileNameCircleConstraintLayout = profileNameCircleConstraintLayout;
    this.profileNameHeader = profileNameHeader;
    this.profileNameInitials = profileNameInitials;
    this.stopButton = stopButton;
    this.textView = textView;
  }

  /**
   * Narrows the View declared by ViewBinding to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CustomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent then only supplies layout
    // parameters, and inflate returns the new root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.custom_banner, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CustomBannerBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The root must be a ConstraintLayout. This cast runs before any lookup, so a root of
      // another type fails with ClassCastException before a missing child could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the ID that failed.
      id = R.id.editTicketBanner;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none has this ID; its generic result is cast to the declared local type.
      ConstraintLayout editTicketBanner = ViewBindings.findChildViewById(rootView, id);
      if (editTicketBanner == null) {
        // Example: with editTicketBanner and stopButton both absent, this break runs first and
        // only editTicketBanner is named.
        break missingId;
      }

      id = R.id.profileBanner;
      ConstraintLayout profileBanner = ViewBindings.findChildViewById(rootView, id);
      if (profileBanner == null) {
        break missingId;
      }

      id = R.id.profileExpandImageView;
      ImageView profileExpandImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileExpandImageView == null) {
        break missingId;
      }

      id = R.id.profileExpandedBanner;
      ConstraintLayout profileExpandedBanner = ViewBindings.findChildViewById(rootView, id);
      if (profileExpandedBanner == null) {
        break missingId;
      }

      id = R.id.profileExpandedBannerHeader;
      TextView profileExpandedBannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileExpandedBannerHeader == null) {
        break missingId;
      }

      id = R.id.profileExpandedBannerProfilesStack;
      LinearLayout profileExpandedBannerProfilesStack = ViewBindings.findChildViewById(rootView, id);
      if (profileExpandedBannerProfilesStack == null) {
        break missingId;
      }

      id = R.id.profileExpandedBannerSignOut;
      TextView profileExpandedBannerSignOut = ViewBindings.findChildViewById(rootView, id);
      if (profileExpandedBannerSignOut == null) {
        break missingId;
      }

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

      id = R.id.profileNameHeader;
      TextView profileNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileNameHeader == null) {
        break missingId;
      }

      id = R.id.profileNameInitials;
      TextView profileNameInitials = ViewBindings.findChildViewById(rootView, id);
      if (profileNameInitials == null) {
        break missingId;
      }

      id = R.id.stopButton;
      MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is passed twice, as rootView and
      // as container.
      return new CustomBannerBinding((ConstraintLayout) rootView, container, editTicketBanner,
          profileBanner, profileExpandImageView, profileExpandedBanner, profileExpandedBannerHeader,
          profileExpandedBannerProfilesStack, profileExpandedBannerSignOut, profileName,
          profileNameCircleConstraintLayout, profileNameHeader, profileNameInitials, stopButton,
          textView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so a failed profileBanner lookup yields a name ending in
    // id/profileBanner.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes an exception rather than a null field, which keeps every @NonNull
    // field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
