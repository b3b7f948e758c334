/*
 * Binds one inflated dialog_faq tree and exposes a RecyclerView list and a line name TextView.
 * inflate hands the root to bind, which finds faqList and then lineNameTextView, throwing on the
 * first one missing.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_faq. bind constructs it only when every view is present.
 */
public final class DialogFaqBinding implements ViewBinding {
  /**
   * Exposed only via getRoot. bind casts the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No adapter is set here, so the list stays empty until a caller supplies one.
   */
  @NonNull
  public final RecyclerView faqList;

  @NonNull
  public final TextView lineNameTextView;

  private DialogFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView faqList,
      @NonNull TextView lineNameTextView) {
    this.rootView = rootView;
    this.faqList = faqList;
    this.lineNameTextView = lineNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value as the layout's root. A parent, if given, only
    // supplies layout parameters until addView runs.
    View root = inflater.inflate(R.layout.dialog_faq, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaqBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup. If faqList is absent, lineNameTextView is never
    // looked up.
    missingId: {
      id = R.id.faqList;
      RecyclerView faqList = ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.lineNameTextView;
      TextView lineNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (lineNameTextView == null) {
        break missingId;
      }

      return new DialogFaqBinding((ConstraintLayout) rootView, faqList, lineNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
