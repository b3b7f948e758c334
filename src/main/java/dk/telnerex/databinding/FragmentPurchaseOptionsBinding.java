/*
 * Binds the purchase-options layout to typed fields, so callers reach its buttons, text views,
 * progress bar, persons selector and price summary row without repeated lookups. Either inflate
 * overload inflates R.layout.fragment_purchase_options and hands the root to bind, and bind can
 * also wrap a view that is already inflated. bind resolves each required child in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. A constructed instance
 * therefore has all eighteen public view fields set, and they are final, so one instance stays
 * tied to one view tree.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import dk.telnerex.ui.checkout.purchaseOptions.PersonsSelectorView;
import dk.telnerex.ui.checkout.purchaseOptions.PriceSummaryRowView;

public final class FragmentPurchaseOptionsBinding implements ViewBinding {
  /**
   * The inflated top-level view, exposed only through getRoot; bind also stores this same object
   * in scrollViewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton carriersButton;

  @NonNull
  public final MaterialButton cateringButton;

  @NonNull
  public final MaterialButton comfortButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView editQuantityNotAvailableTextView;

  @NonNull
  public final MaterialButton extraLuggageButton;

  @NonNull
  public final MaterialButton goToNextStepButton;

  @NonNull
  public final ConstraintLayout kombardoLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ConstraintLayout telnerexLayout;

  @NonNull
  public final PersonsSelectorView personsSelectorView;

  @NonNull
  public final PriceSummaryRowView priceSummaryRowView;

  @NonNull
  public final MaterialButton reserveSeatsButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialButton trailerButton;

  /**
   * Private, so instances come only from bind, which passes an argument only after its lookup has
   * returned non-null.
   */
  private FragmentPurchaseOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton carriersButton, @NonNull MaterialButton cateringButton,
      @NonNull MaterialButton comfortButton, @NonNull TextView descriptionTextView,
      @NonNull TextView editQuantityNotAvailableTextView,
      @NonNull MaterialButton extraLuggageButton, @NonNull MaterialButton goToNextStepButton,
      @NonNull ConstraintLayout kombardoLayout, @NonNull ConstraintLayout layout,
      @NonNull ProgressBar loadingProgressBar, @NonNull ConstraintLayout telnerexLayout,
      @NonNull PersonsSelectorView personsSelectorView,
      @NonNull PriceSummaryRowView priceSummaryRowView, @NonNull MaterialButton reserveSeatsButton,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewContainer,
      @NonNull TextView titleTextView, @NonNull MaterialButton trailerButton) {
    this.rootView = rootView;
    this.carriersButton = carriersButton;
    this.cateringButton = cateringButton;
    this.comfortButton = comfortButton;
    this.descriptionTextView = descriptionTextView;
    this.editQuantityNotAvailableTextView = editQuantityNotAvailableTextView;
    this.extraLuggageButton = extraLuggageButton;
    this.goToNextStepButton = goToNextStepButton;
    this.kombardoLayout = kombardoLayout;
    this.layout = layout;
    this.loadingProgressBar = loadingProgressBar;
    this.telnerexLayout = telnerexLayout;
    this.personsSelectorView = personsSelectorView;
    this.priceSummaryRowView = priceSummaryRowView;
    this.reserveSeatsButton = reserveSeatsButton;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.titleTextView = titleTextView;
    this.trailerButton = trailerButton;
  }

  /**
   * Narrowed from View to ConstraintLayout, so callers need no cast to use the root as its real
   * type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is not attached anywhere; the
   * caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentPurchaseOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentPurchaseOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_purchase_options, parent, false);
    // Inflation never attaches and addView is used instead, so bind always receives the inflated
    // root; inflate with attachToRoot true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException.
   * ViewBindings.findChildViewById searches rootView's children and their descendants but never
   * matches rootView itself.
   */
  @NonNull
  public static FragmentPurchaseOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the code after this labelled block, where id still holds the id
    // that failed; only a full pass reaches the return inside.
    missingId: {
      id = R.id.carriersButton;
      MaterialButton carriersButton = ViewBindings.findChildViewById(rootView, id);
      if (carriersButton == null) {
        break missingId;
      }

      id = R.id.cateringButton;
      MaterialButton cateringButton = ViewBindings.findChildViewById(rootView, id);
      if (cateringButton == null) {
        break missingId;
      }

      id = R.id.comfortButton;
      MaterialButton comfortButton = ViewBindings.findChildViewById(rootView, id);
      if (comfortButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.editQuantityNotAvailableTextView;
      TextView editQuantityNotAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (editQuantityNotAvailableTextView == null) {
        break missingId;
      }

      id = R.id.extraLuggageButton;
      MaterialButton extraLuggageButton = ViewBindings.findChildViewById(rootView, id);
      if (extraLuggageButton == null) {
        break missingId;
      }

      id = R.id.goToNextStepButton;
      MaterialButton goToNextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (goToNextStepButton == null) {
        break missingId;
      }

      id = R.id.kombardoLayout;
      ConstraintLayout kombardoLayout = ViewBindings.findChildViewById(rootView, id);
      if (kombardoLayout == null) {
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

      id = R.id.telnerexLayout;
      ConstraintLayout telnerexLayout = ViewBindings.findChildViewById(rootView, id);
      if (telnerexLayout == null) {
        break missingId;
      }

      id = R.id.personsSelectorView;
      PersonsSelectorView personsSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (personsSelectorView == null) {
        break missingId;
      }

      id = R.id.priceSummaryRowView;
      PriceSummaryRowView priceSummaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (priceSummaryRowView == null) {
        break missingId;
      }

      id = R.id.reserveSeatsButton;
      MaterialButton reserveSeatsButton = ViewBindings.findChildViewById(rootView, id);
      if (reserveSeatsButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The container is the root, so it is cast rather than searched for, since findChildViewById
      // would not match it. id is left at R.id.scrollView here, which is harmless because a cast
      // cannot yield null.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.trailerButton;
      MaterialButton trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new FragmentPurchaseOptionsBinding((ConstraintLayout) rootView, carriersButton,
          cateringButton, comfortButton, descriptionTextView, editQuantityNotAvailableTextView,
          extraLuggageButton, goToNextStepButton, kombardoLayout, layout, loadingProgressBar,
          telnerexLayout, personsSelectorView, priceSummaryRowView, reserveSeatsButton, scrollView,
          scrollViewContainer, titleTextView, trailerButton);
    }
    // getResourceName maps the numeric id to its full package:type/entry name; for example, a
    // layout lacking trailerButton, with every earlier view present, reports the name of
    // R.id.trailerButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
