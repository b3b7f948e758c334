/*
 * Binds one inflated dialog_help tree and exposes two ConstraintLayout containers, one for contact
 * and one for FAQ, plus a line name TextView. inflate delegates to bind, which finds
 * contactButtonLayout, faqButtonLayout and lineNameTextView in that order and throws on the first
 * one missing. No click handling is set on the containers here.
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

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_help. bind constructs it only when every view is present.
 */
public final class DialogHelpBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout, distinct from the two inner ConstraintLayout fields; it is the
   * only one getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout rather than a Button, so anything done with it acts on the whole
   * container.
   */
  @NonNull
  public final ConstraintLayout contactButtonLayout;

  @NonNull
  public final ConstraintLayout faqButtonLayout;

  @NonNull
  public final TextView lineNameTextView;

  private DialogHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactButtonLayout,
      @NonNull ConstraintLayout faqButtonLayout,
      @NonNull TextView lineNameTextView) {
    this.rootView = rootView;
    this.contactButtonLayout = contactButtonLayout;
    this.faqButtonLayout = faqButtonLayout;
    this.lineNameTextView = lineNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the dialog's own root whether or not it is then
    // attached.
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor, and id then names the first absent view. For example, it
    // is R.id.faqButtonLayout when only that container is missing.
    missingId: {
      id = R.id.contactButtonLayout;
      ConstraintLayout contactButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactButtonLayout == null) {
        break missingId;
      }

      id = R.id.faqButtonLayout;
      ConstraintLayout faqButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqButtonLayout == null) {
        break missingId;
      }

      id = R.id.lineNameTextView;
      TextView lineNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (lineNameTextView == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout, independent of the two inner
      // containers.
      return new DialogHelpBinding((ConstraintLayout) rootView, contactButtonLayout, faqButtonLayout, lineNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
