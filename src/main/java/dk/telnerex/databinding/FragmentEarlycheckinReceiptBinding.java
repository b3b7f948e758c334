/*
 * Maps the fragment_earlycheckin_receipt layout onto typed fields, including a nested binding for
 * the summary section. inflate inflates the layout and hands its root to bind, and bind can also
 * wrap a tree inflated elsewhere. bind finds each view by id in a fixed order and hands the
 * summaryLayout subtree to CustomEarlycheckinReceiptSummaryBinding.bind. It throws a
 * NullPointerException naming the first absent id, and the root must be a ConstraintLayout.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class FragmentEarlycheckinReceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final TextView bannerDescriptionTextView;

  @NonNull
  public final TextView bannerTitleTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final TextView login;

  @NonNull
  public final ConstraintLayout loginBanner;

  @NonNull
  public final MaterialButton signUp;

  /**
   * Holds a binding object rather than a View; the summary section's own views are reached through
   * it.
   */
  @NonNull
  public final CustomEarlycheckinReceiptSummaryBinding summaryLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind once every lookup and the nested bind have succeeded.
   */
  private FragmentEarlycheckinReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton, @NonNull TextView bannerDescriptionTextView,
      @NonNull TextView bannerTitleTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView header, @NonNull ConstraintLayout info, @NonNull TextView login,
      @NonNull ConstraintLayout loginBanner, @NonNull MaterialButton signUp,
      @NonNull CustomEarlycheckinReceiptSummaryBinding summaryLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerDescriptionTextView = bannerDescriptionTextView;
    this.bannerTitleTextView = bannerTitleTextView;
    this.descriptionTextView = descriptionTextView;
    this.header = header;
    this.info = info;
    this.login = login;
    this.loginBanner = loginBanner;
    this.signUp = signUp;
    this.summaryLayout = summaryLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarlycheckinReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarlycheckinReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root is returned; a true attachToParent
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_earlycheckin_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarlycheckinReceiptBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break always carries the id of the view that was
      // null. For example, if header is missing, the four earlier lookups succeed and the message
      // names header.
      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerDescriptionTextView;
      TextView bannerDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.bannerTitleTextView;
      TextView bannerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.info;
      ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginBanner;
      ConstraintLayout loginBanner = ViewBindings.findChildViewById(rootView, id);
      if (loginBanner == null) {
        break missingId;
      }

      id = R.id.signUp;
      MaterialButton signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      // Looked up as a plain View because only its presence is checked here; its inner views are
      // bound by the next call.
      View summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }
      // Runs before titleTextView is checked, so any exception thrown by the nested bind
      // propagates from that call and is not reported through this method's missingId path.
      CustomEarlycheckinReceiptSummaryBinding binding_summaryLayout = CustomEarlycheckinReceiptSummaryBinding.bind(summaryLayout);

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all eleven views and the nested binding are resolved; the root cast
      // throws ClassCastException for a non-ConstraintLayout root.
      return new FragmentEarlycheckinReceiptBinding((ConstraintLayout) rootView, backButton,
          bannerDescriptionTextView, bannerTitleTextView, descriptionTextView, header, info, login,
          loginBanner, signUp, binding_summaryLayout, titleTextView);
    }
    // Converts the id left by the break into its full resource name of the form package:id/entry
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
