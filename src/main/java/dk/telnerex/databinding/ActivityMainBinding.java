/*
 * Inflates or wraps the activity_main view tree and exposes its required child views as typed,
 * final fields. Either inflate overload builds the tree and hands its root to bind. bind looks up
 * each view by id in a fixed order and then passes them all to the private constructor. Because
 * bind is the only path to an instance, every field is non-null once an instance exists. A missing
 * id stops the lookups and throws rather than returning a partial binding.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.BannerView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Unlike the other views, this one is not looked up by id: bind assigns the root itself, so
   * mainLayout and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FragmentContainerView navigationHostFragment;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the app's BannerView, so the view with id topBanners must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final BannerView topBanners;

  @NonNull
  public final TextView versionInfo;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull ImageView iconImageView,
      @NonNull ProgressBar loadingProgressBar, @NonNull ConstraintLayout mainLayout,
      @NonNull FragmentContainerView navigationHostFragment, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull BannerView topBanners, @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.iconImageView = iconImageView;
    this.loadingProgressBar = loadingProgressBar;
    this.mainLayout = mainLayout;
    this.navigationHostFragment = navigationHostFragment;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.topBanners = topBanners;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout root gets no layout params built from its XML attributes
    // until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // attachToRoot is false and the attaching is done by hand below, so a non-null parent is
    // required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // This casts the root after three lookups have already succeeded; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.navigationHostFragment;
      FragmentContainerView navigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navigationHostFragment == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBanners;
      BannerView topBanners = ViewBindings.findChildViewById(rootView, id);
      if (topBanners == null) {
        break missingId;
      }

      id = R.id.versionInfo;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView, iconImageView,
          loadingProgressBar, mainLayout, navigationHostFragment, titleTextView, toolbar, topBanners,
          versionInfo);
    }
    // Reached only through a break, so id still holds the first id that was not found. For
    // example, if toolbar and versionInfo are both absent, the lookups stop at toolbar and the
    // message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
