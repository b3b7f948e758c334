/*
 * Gives typed, non-null references to the views of the dialog_booking_summary_details layout, so
 * callers need no findViewById calls of their own. Either inflate overload builds the view tree
 * from R.layout.dialog_booking_summary_details and hands its top view to bind. bind looks up each
 * required child by ID in a fixed order and passes them all to the private constructor. The first
 * lookup that finds nothing ends binding with a NullPointerException naming that ID, so an
 * instance exists only when every listed view was found and cast. The instance keeps no state
 * beyond these final references, and scrollViewContainer is the same object as the root returned
 * by getRoot.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

/**
 * Instances are created only through bind, called directly or through inflate, because the
 * constructor is private. Every field is final and is set once.
 */
public final class DialogBookingSummaryDetailsBinding implements ViewBinding {
  /**
   * The top view of the layout, cast to ConstraintLayout in bind. It is exposed through getRoot
   * rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers read the public fields directly. Each is non-null once the instance exists, because
   * bind checks every lookup before it calls the constructor.
   */
  @NonNull
  public final TextView arrivalLocationDetailsTextView;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  @NonNull
  public final TextView changeFeePriceTextView;

  @NonNull
  public final ConstraintLayout chargeFeeLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView departureLocationDetailsTextView;

  @NonNull
  public final TextView departureLocationTextView;

  @NonNull
  public final TextView departureTimeTextView;

  @NonNull
  public final TextView feeCurrencyTextView;

  @NonNull
  public final TextView feeDescriptionTextView;

  @NonNull
  public final TextView ferryArrivalLocationTextView;

  @NonNull
  public final TextView ferryArrivalTimeTextView;

  @NonNull
  public final TextView ferryDepartureLocationTextView;

  @NonNull
  public final TextView ferryDepartureTimeTextView;

  @NonNull
  public final TextView ferryTimeTextView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView optionsTitleTextView;

  @NonNull
  public final ImageView overviewImageView;

  @NonNull
  public final TextView passengersTextView;

  @NonNull
  public final ImageView personImageView;

  @NonNull
  public final ConstraintLayout personsInfoLayout;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView routeTextView;

  /**
   * Looked up by ID below the root, unlike scrollViewContainer, which is the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Not looked up by ID: bind assigns the root view here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  /**
   * This class binds exactly five numbered term views and five termDot views, each by its own ID.
   * A sixth would need a new field, a constructor parameter and a lookup in bind.
   */
  @NonNull
  public final TextView term1TextView;

  @NonNull
  public final TextView term2TextView;

  @NonNull
  public final TextView term3TextView;

  @NonNull
  public final TextView term4TextView;

  @NonNull
  public final TextView term5TextView;

  @NonNull
  public final TextView termDot1TextView;

  @NonNull
  public final TextView termDot2TextView;

  @NonNull
  public final TextView termDot3TextView;

  @NonNull
  public final TextView termDot4TextView;

  @NonNull
  public final TextView termDot5TextView;

  @NonNull
  public final ConstraintLayout termsLayout;

  @NonNull
  public final TextView termsTitleTextView;

  /**
   * The androidx.appcompat Toolbar, not android.widget.Toolbar. The view with ID toolbar must be
   * of this class, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalPriceLabelTextView;

  @NonNull
  public final TextView totalPriceTextView;

  @NonNull
  public final ConstraintLayout travelInfoLayout;

  @NonNull
  public final TextView travelPriceTextView;

  /**
   * Only stores the references and does no checks of its own, relying on bind to have found every
   * view. Parameter order must match the argument order of the call in bind: many parameters share
   * the TextView type, so a swap would still compile but bind the wrong views.
   */
  private DialogBookingSummaryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalLocationDetailsTextView, @NonNull TextView arrivalLocationTextView,
      @NonNull TextView arrivalTimeTextView, @NonNull TextView changeFeePriceTextView,
      @NonNull ConstraintLayout chargeFeeLayout, @NonNull ImageButton closeButton,
      @NonNull TextView currencyTextView, @NonNull TextView departureLocationDetailsTextView,
      @NonNull TextView departureLocationTextView, @NonNull TextView departureTimeTextView,
      @NonNull TextView feeCurrencyTextView, @NonNull TextView feeDescriptionTextView,
      @NonNull TextView ferryArrivalLocationTextView, @NonNull TextView ferryArrivalTimeTextView,
      @NonNull TextView ferryDepartureLocationTextView,
      @NonNull TextView ferryDepartureTimeTextView, @NonNull TextView ferryTimeTextView,
      @NonNull LinearLayout layout, @NonNull TextView optionsTitleTextView,
      @NonNull ImageView overviewImageView, @NonNull TextView passengersTextView,
      @NonNull ImageView personImageView, @NonNull ConstraintLayout personsInfoLayout,
      @NonNull ConstraintLayout priceLayout, @NonNull TextView routeTextView,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewContainer,
      @NonNull TextView term1TextView, @NonNull TextView term2TextView,
      @NonNull TextView term3TextView, @NonNull TextView term4TextView,
      @NonNull TextView term5TextView, @NonNull TextView termDot1TextView,
      @NonNull TextView termDot2TextView, @NonNull TextView termDot3TextView,
      @NonNull TextView termDot4TextView, @NonNull TextView termDot5TextView,
      @NonNull ConstraintLayout termsLayout, @NonNull TextView termsTitleTextView,
      @NonNull Toolbar toolbar, @NonNull TextView totalPriceLabelTextView,
      @NonNull TextView totalPriceTextView, @NonNull ConstraintLayout travelInfoLayout,
      @NonNull TextView travelPriceTextView) {
    this.rootView = rootView;
    this.arrivalLocationDetailsTextView = arrivalLocationDetailsTextView;
    this.arrivalLocationTextView = arrivalLocationTextView;
    this.arrivalTimeTextView = arrivalTimeTextView;
    this.changeFeePriceTextView = changeFeePriceTextView;
    this.chargeFeeLayout = chargeFeeLayout;
    this.closeButton = closeButton;
    this.currencyTextView = currencyTextView;
    this.departureLocationDetailsTextView = departureLocationDetailsTextView;
    this.departureLocationTextView = departureLocationTextView;
    this.departureTimeTextView = departureTimeTextView;
    this.feeCurrencyTextView = feeCurrencyTextView;
    this.feeDescriptionTextView = feeDescriptionTextView;
    this.ferryArrivalLocationTextView = ferryArrivalLocationTextView;
    this.ferryArrivalTimeTextView = ferryArrivalTimeTextView;
    this.ferryDepartureLocationTextView = ferryDepartureLocationTextView;
    this.ferryDepartureTimeTextView = ferryDepartureTimeTextView;
    this.ferryTimeTextView = ferryTimeTextView;
    this.layout = layout;
    this.optionsTitleTextView = optionsTitleTextView;
    this.overviewImageView = overviewImageView;
    this.passengersTextView = passengersTextView;
    this.personImageView = personImageView;
    this.personsInfoLayout = personsInfoLayout;
    this.priceLayout = priceLayout;
    this.routeTextView = routeTextView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.term1TextView = term1TextView;
    this.term2TextView = term2TextView;
    this.term3TextView = term3TextView;
    this.term4TextView = term4TextView;
    this.term5TextView = term5TextView;
    this.termDot1TextView = termDot1TextView;
    this.termDot2TextView = termDot2TextView;
    this.termDot3TextView = termDot3TextView;
    this.termDot4TextView = termDot4TextView;
    this.termDot5TextView = termDot5TextView;
    this.termsLayout = termsLayout;
    this.termsTitleTextView = termsTitleTextView;
    this.toolbar = toolbar;
    this.totalPriceLabelTextView = totalPriceLabelTextView;
    this.totalPriceTextView = totalPriceTextView;
    this.travelInfoLayout = travelInfoLayout;
    this.travelPriceTextView = travelPriceTextView;
  }

  /**
   * Returns the view that was given to bind, cast to ConstraintLayout. The same object backs
   * scrollViewContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller adds it to a parent as needed.
   */
  @NonNull
  public static DialogBookingSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, because addView is called on
   * it directly.
   */
  @NonNull
  public static DialogBookingSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own top view rather than parent, and
    // bind needs that view. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_booking_summary_details, parent, false);
    // Adding root to parent does not change what bind finds, because the lookups search only below
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, root stays in parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Binds a view tree that is already inflated. rootView must be a ConstraintLayout and hold every
   * listed ID somewhere below it. Otherwise this throws NullPointerException for a missing ID, or
   * ClassCastException for a root or view of the wrong class.
   */
  @NonNull
  public static DialogBookingSummaryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the ID of the first missing view.
    int id;
    // The labelled block has a single exit: break missingId jumps past the return to the error
    // code, with id still holding the ID that failed. Only falling through to the return yields a
    // binding.
    missingId: {
      id = R.id.arrivalLocationDetailsTextView;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing has that ID. The result is cast to the declared type, so a view of
      // another class throws ClassCastException here.
      TextView arrivalLocationDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalLocationDetailsTextView == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the field names, and only the first missing one is
      // reported. If several views are missing, fixing the reported one reveals the next on the
      // following run.
      id = R.id.arrivalLocationTextView;
      TextView arrivalLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalLocationTextView == null) {
        break missingId;
      }

      id = R.id.arrivalTimeTextView;
      TextView arrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.changeFeePriceTextView;
      TextView changeFeePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeFeePriceTextView == null) {
        break missingId;
      }

      id = R.id.chargeFeeLayout;
      ConstraintLayout chargeFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chargeFeeLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.departureLocationDetailsTextView;
      TextView departureLocationDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureLocationDetailsTextView == null) {
        break missingId;
      }

      id = R.id.departureLocationTextView;
      TextView departureLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureLocationTextView == null) {
        break missingId;
      }

      id = R.id.departureTimeTextView;
      TextView departureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeTextView == null) {
        break missingId;
      }

      id = R.id.feeCurrencyTextView;
      TextView feeCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.feeDescriptionTextView;
      TextView feeDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.ferryArrivalLocationTextView;
      TextView ferryArrivalLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryArrivalLocationTextView == null) {
        break missingId;
      }

      id = R.id.ferryArrivalTimeTextView;
      TextView ferryArrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryArrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.ferryDepartureLocationTextView;
      TextView ferryDepartureLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryDepartureLocationTextView == null) {
        break missingId;
      }

      id = R.id.ferryDepartureTimeTextView;
      TextView ferryDepartureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryDepartureTimeTextView == null) {
        break missingId;
      }

      id = R.id.ferryTimeTextView;
      TextView ferryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryTimeTextView == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.optionsTitleTextView;
      TextView optionsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.overviewImageView;
      ImageView overviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (overviewImageView == null) {
        break missingId;
      }

      id = R.id.passengersTextView;
      TextView passengersTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengersTextView == null) {
        break missingId;
      }

      id = R.id.personImageView;
      ImageView personImageView = ViewBindings.findChildViewById(rootView, id);
      if (personImageView == null) {
        break missingId;
      }

      id = R.id.personsInfoLayout;
      ConstraintLayout personsInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (personsInfoLayout == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.routeTextView;
      TextView routeTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root itself is the scrollViewContainer, so it is cast rather than searched for. This
      // cast runs before the term lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException even if later views are also missing.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.term1TextView;
      TextView term1TextView = ViewBindings.findChildViewById(rootView, id);
      if (term1TextView == null) {
        break missingId;
      }

      id = R.id.term2TextView;
      TextView term2TextView = ViewBindings.findChildViewById(rootView, id);
      if (term2TextView == null) {
        break missingId;
      }

      id = R.id.term3TextView;
      TextView term3TextView = ViewBindings.findChildViewById(rootView, id);
      if (term3TextView == null) {
        break missingId;
      }

      id = R.id.term4TextView;
      TextView term4TextView = ViewBindings.findChildViewById(rootView, id);
      if (term4TextView == null) {
        break missingId;
      }

      id = R.id.term5TextView;
      TextView term5TextView = ViewBindings.findChildViewById(rootView, id);
      if (term5TextView == null) {
        break missingId;
      }

      // The termDot lookups come after all five term lookups. For example, a layout missing both
      // term3TextView and termDot1TextView reports term3TextView.
      id = R.id.termDot1TextView;
      TextView termDot1TextView = ViewBindings.findChildViewById(rootView, id);
      if (termDot1TextView == null) {
        break missingId;
      }

      id = R.id.termDot2TextView;
      TextView termDot2TextView = ViewBindings.findChildViewById(rootView, id);
      if (termDot2TextView == null) {
        break missingId;
      }

      id = R.id.termDot3TextView;
      TextView termDot3TextView = ViewBindings.findChildViewById(rootView, id);
      if (termDot3TextView == null) {
        break missingId;
      }

      id = R.id.termDot4TextView;
      TextView termDot4TextView = ViewBindings.findChildViewById(rootView, id);
      if (termDot4TextView == null) {
        break missingId;
      }

      id = R.id.termDot5TextView;
      TextView termDot5TextView = ViewBindings.findChildViewById(rootView, id);
      if (termDot5TextView == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      ConstraintLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.termsTitleTextView;
      TextView termsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalPriceLabelTextView;
      TextView totalPriceLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabelTextView == null) {
        break missingId;
      }

      id = R.id.totalPriceTextView;
      TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      id = R.id.travelInfoLayout;
      ConstraintLayout travelInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelInfoLayout == null) {
        break missingId;
      }

      // The last of 43 ID lookups; the 44th view field, scrollViewContainer, comes from the cast
      // above.
      id = R.id.travelPriceTextView;
      TextView travelPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (travelPriceTextView == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It already passed the same cast for
      // scrollViewContainer, so this one cannot fail. The arguments must stay in constructor
      // order.
      return new DialogBookingSummaryDetailsBinding((ConstraintLayout) rootView,
          arrivalLocationDetailsTextView, arrivalLocationTextView, arrivalTimeTextView,
          changeFeePriceTextView, chargeFeeLayout, closeButton, currencyTextView,
          departureLocationDetailsTextView, departureLocationTextView, departureTimeTextView,
          feeCurrencyTextView, feeDescriptionTextView, ferryArrivalLocationTextView,
          ferryArrivalTimeTextView, ferryDepartureLocationTextView, ferryDepartureTimeTextView,
          ferryTimeTextView, layout, optionsTitleTextView, overviewImageView, passengersTextView,
          personImageView, personsInfoLayout, priceLayout, routeTextView, scrollView,
          scrollViewContainer, term1TextView, term2TextView, term3TextView, term4TextView,
          term5TextView, termDot1TextView, termDot2TextView, termDot3TextView, termDot4TextView,
          termDot5TextView, termsLayout, termsTitleTextView, toolbar, totalPriceLabelTextView,
          totalPriceTextView, travelInfoLayout, travelPriceTextView);
    }
    // Turns the failed numeric ID back into its full resource name for the message, in
    // package:type/entry form. For example, a missing closeButton gives a message ending in
    // "id/closeButton". getResourceName throws Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout mismatch must catch NullPointerException. The local
    // string missingId is separate from the block label of the same name, because Java keeps
    // labels in their own namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
