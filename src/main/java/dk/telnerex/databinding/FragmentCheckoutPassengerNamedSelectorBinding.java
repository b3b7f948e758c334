/*
 * Binds the views of the fragment_checkout_passenger_named_selector layout to typed final fields,
 * so callers can reach them without repeated lookups. Callers either use one of the inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up each required view by id in a fixed order. On the first absent view it throws with that
 * id's resource name instead of returning a partial binding. The root must be a ConstraintLayout,
 * and that same object also fills scrollViewContainer.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;

/**
 * Instances only come from bind, because the constructor is private, and every field is final and
 * set from views found in the same inflated tree.
 */
public final class FragmentCheckoutPassengerNamedSelectorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addPassengerMaterialButton;

  @NonNull
  public final MaterialButton goToNextStepButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView myPassengersHeadlineTextView;

  @NonNull
  public final RecyclerView passengerCircles;

  @NonNull
  public final RecyclerView passengersList;

  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Not looked up by id: bind assigns it the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final TextView selectedPassengersHeadlineTextView;

  @NonNull
  public final TextView validationErrorTextView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument is
   * null.
   */
  private FragmentCheckoutPassengerNamedSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addPassengerMaterialButton,
      @NonNull MaterialButton goToNextStepButton, @NonNull ConstraintLayout layout,
      @NonNull TextView myPassengersHeadlineTextView, @NonNull RecyclerView passengerCircles,
      @NonNull RecyclerView passengersList, @NonNull PriceSummaryRowView priceSummaryRowView,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewContainer,
      @NonNull TextView selectedPassengersHeadlineTextView,
      @NonNull TextView validationErrorTextView) {
    this.rootView = rootView;
    this.addPassengerMaterialButton = addPassengerMaterialButton;
    this.goToNextStepButton = goToNextStepButton;
    this.layout = layout;
    this.myPassengersHeadlineTextView = myPassengersHeadlineTextView;
    this.passengerCircles = passengerCircles;
    this.passengersList = passengersList;
    this.priceSummaryRowView = priceSummaryRowView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.selectedPassengersHeadlineTextView = selectedPassengersHeadlineTextView;
    this.validationErrorTextView = validationErrorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the inflated root gets no
   * layout params from a parent.
   */
  @NonNull
  public static FragmentCheckoutPassengerNamedSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutPassengerNamedSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned View is the layout's own root
    // and not parent; a non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_checkout_passenger_named_selector, parent, false);
    // Attaching is done by hand after inflating; passing true with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutPassengerNamedSelectorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a null result breaks out with id naming that view.
      // For example, if passengersList is absent, the six earlier lookups succeed and the message
      // names passengersList, even if later views are also missing.
      id = R.id.addPassengerMaterialButton;
      MaterialButton addPassengerMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (addPassengerMaterialButton == null) {
        break missingId;
      }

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

      id = R.id.myPassengersHeadlineTextView;
      TextView myPassengersHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (myPassengersHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.passengerCircles;
      RecyclerView passengerCircles = ViewBindings.findChildViewById(rootView, id);
      if (passengerCircles == null) {
        break missingId;
      }

      id = R.id.passengersList;
      RecyclerView passengersList = ViewBindings.findChildViewById(rootView, id);
      if (passengersList == null) {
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

      // Taken from the root by cast rather than by lookup; a root that is not a ConstraintLayout
      // throws ClassCastException here, before the last two views are checked.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.selectedPassengersHeadlineTextView;
      TextView selectedPassengersHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPassengersHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.validationErrorTextView;
      TextView validationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; rootView is cast again to fill the
      // private root field.
      return new FragmentCheckoutPassengerNamedSelectorBinding((ConstraintLayout) rootView,
          addPassengerMaterialButton, goToNextStepButton, layout, myPassengersHeadlineTextView,
          passengerCircles, passengersList, priceSummaryRowView, scrollView, scrollViewContainer,
          selectedPassengersHeadlineTextView, validationErrorTextView);
    }
    // Reached only through a break. getResourceName turns the int id into its full name of the
    // form package:id/entry, so the message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
