/*
 * Binds the catering overview layout and exposes its departures RecyclerView and onboarding view
 * beside the root ConstraintLayout. inflate builds the tree and delegates to bind. bind either
 * returns a binding with both children found or throws a NullPointerException naming the first one
 * that is absent.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.catering.views.CateringOnboardingView;

public final class FragmentCateringOverviewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView departuresList;

  @NonNull
  public final CateringOnboardingView onboardingView;

  private FragmentCateringOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView departuresList, @NonNull CateringOnboardingView onboardingView) {
    this.rootView = rootView;
    this.departuresList = departuresList;
    this.onboardingView = onboardingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCateringOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root from its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCateringOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attaching; the parent only provides layout params
    // and addView does the attaching.
    View root = inflater.inflate(R.layout.fragment_catering_overview, parent, false);
    // A null parent with attachToParent true fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCateringOverviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // departuresList is checked first, so if both children are missing the message names
    // departuresList.
    missingId: {
      id = R.id.departuresList;
      RecyclerView departuresList = ViewBindings.findChildViewById(rootView, id);
      if (departuresList == null) {
        break missingId;
      }

      id = R.id.onboardingView;
      CateringOnboardingView onboardingView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentCateringOverviewBinding((ConstraintLayout) rootView, departuresList,
          onboardingView);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
