/*
 * Binds the views of the fragment_agreements_booking_summary layout. These include an
 * AgreementView, a SubmitContactInfoView, a scroll view and three price and currency TextViews.
 * The inflate overloads create the tree and pass its root to bind. bind looks up six child ids in
 * field order and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first absent id. The root must be a ConstraintLayout, since it
 * is cast for rootView and for scrollViewContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.AgreementView;
import dk.telnerex.ui.shared.views.SubmitContactInfoView;

public final class FragmentAgreementsBookingSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An app-defined view type, filled through the generic return of findChildViewById, so the view
   * with this id must be an AgreementView or the assignment throws ClassCastException.
   */
  @NonNull
  public final AgreementView agreementView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  /**
   * Like agreementView, this must be an instance of the app's SubmitContactInfoView class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SubmitContactInfoView submitContactInfoView;

  @NonNull
  public final TextView totalPriceInfoTextView;

  @NonNull
  public final TextView totalPriceTextView;

  /**
   * Only bind calls this, after all six lookups have returned views.
   */
  private FragmentAgreementsBookingSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgreementView agreementView, @NonNull TextView currencyTextView,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewContainer,
      @NonNull SubmitContactInfoView submitContactInfoView,
      @NonNull TextView totalPriceInfoTextView, @NonNull TextView totalPriceTextView) {
    this.rootView = rootView;
    this.agreementView = agreementView;
    this.currencyTextView = currencyTextView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.submitContactInfoView = submitContactInfoView;
    this.totalPriceInfoTextView = totalPriceInfoTextView;
    this.totalPriceTextView = totalPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementsBookingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementsBookingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params; the view is attached below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_agreements_booking_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementsBookingSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records its id before searching, so a break leaves id naming the absent view. For
    // example, if totalPriceInfoTextView is missing, the four lookups before it succeed and id
    // ends as R.id.totalPriceInfoTextView.
    missingId: {
      id = R.id.agreementView;
      AgreementView agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.currencyTextView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast because it is not among its own descendants; this step leaves id
      // unchanged and throws ClassCastException if the root has another type.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.submitContactInfoView;
      SubmitContactInfoView submitContactInfoView = ViewBindings.findChildViewById(rootView, id);
      if (submitContactInfoView == null) {
        break missingId;
      }

      id = R.id.totalPriceInfoTextView;
      TextView totalPriceInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceInfoTextView == null) {
        break missingId;
      }

      id = R.id.totalPriceTextView;
      TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      return new FragmentAgreementsBookingSummaryBinding((ConstraintLayout) rootView, agreementView,
          currencyTextView, scrollView, scrollViewContainer, submitContactInfoView,
          totalPriceInfoTextView, totalPriceTextView);
    }
    // Turns the id recorded before the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
