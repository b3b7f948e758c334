/*
 * Binds the fragment_cargo_options layout, exposing a next-step button, a weight input, a price
 * summary row, a progress bar, a title and two containers. inflate creates the layout, attaches it
 * if requested, and passes it to bind. bind resolves each required child by id in order, treats
 * the root itself as the scroll container, and either returns the binding or throws naming the
 * first missing id.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;

public final class FragmentCargoOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton goToNextStepButton;

  /**
   * A descendant located by id, distinct from the root ConstraintLayout that also backs
   * scrollViewContainer.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Filled with the root view itself, so it is the same object returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final EditText weightEditText;

  private FragmentCargoOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton goToNextStepButton, @NonNull ConstraintLayout layout,
      @NonNull ProgressBar loadingProgressBar,
      @NonNull PriceSummaryRowView priceSummaryRowView, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContainer, @NonNull TextView titleTextView,
      @NonNull EditText weightEditText) {
    this.rootView = rootView;
    this.goToNextStepButton = goToNextStepButton;
    this.layout = layout;
    this.loadingProgressBar = loadingProgressBar;
    this.priceSummaryRowView = priceSummaryRowView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.titleTextView = titleTextView;
    this.weightEditText = weightEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCargoOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCargoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself. attachToParent triggers a separate addView,
    // which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_cargo_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCargoOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run in this fixed order, and the first null ends the block. Later ids are then never
    // searched.
    missingId: {
      id = R.id.goToNextStepButton;
      MaterialButton goToNextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (goToNextStepButton == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.priceSummaryRowView;
      PriceSummaryRowView priceSummaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryRowView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Casting the root here means a root of the wrong class throws ClassCastException after the
      // first five lookups succeed, but before titleTextView and weightEditText are checked.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.weightEditText;
      EditText weightEditText = ViewBindings.findChildViewById(rootView, id);
      if (weightEditText == null) {
        break missingId;
      }

      // The root is cast once more for rootView, which makes rootView and scrollViewContainer one
      // object.
      return new FragmentCargoOptionsBinding((ConstraintLayout) rootView, goToNextStepButton,
          layout, loadingProgressBar, priceSummaryRowView, scrollView, scrollViewContainer,
          titleTextView, weightEditText);
    }
    // For example, with only weightEditText missing, id was last set to R.id.weightEditText, so
    // the message ends with id/weightEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
