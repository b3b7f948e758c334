/*
 * Binds the close button, skip text and submit button of the login merge-history dialog. Both
 * inflate overloads funnel into bind, which looks the three views up in declaration order and
 * either returns a fully populated binding or throws.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_profile_login_merge_history. bind constructs it only when every view is present.
 */
public final class DialogProfileLoginMergeHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView skipTextView;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Only bind calls this, and it passes three non-null views found under the same root.
   */
  private DialogProfileLoginMergeHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton close,
      @NonNull TextView skipTextView,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.close = close;
    this.skipTextView = skipTextView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileLoginMergeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into no parent without attaching; the returned root has no parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileLoginMergeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_login_merge_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileLoginMergeHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run close, skipTextView, submitButton; if more than one is missing, only the first
      // in this order is reported.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new DialogProfileLoginMergeHistoryBinding((ConstraintLayout) rootView, close, skipTextView, submitButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
