/*
 * Wraps a row with two buttons: inflate creates the view tree from its layout, and bind fetches
 * both buttons by ID into final fields. bind returns only when both are found and otherwise
 * throws, naming the first ID that was absent.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowTicketsHeadlineTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton currentButton;

  @NonNull
  public final MaterialButton historyButton;

  /**
   * Private; bind passes the root and both buttons after checking each one.
   */
  private RowTicketsHeadlineTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton currentButton, @NonNull MaterialButton historyButton) {
    this.rootView = rootView;
    this.currentButton = currentButton;
    this.historyButton = historyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTicketsHeadlineTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTicketsHeadlineTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false along with the parent gives the root layout params from that parent without
    // attaching it; attaching, when asked for, is done by addView.
    View root = inflater.inflate(R.layout.row_tickets_headline_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTicketsHeadlineTabsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id holding the button that was not found, for example
    // R.id.historyButton when currentButton was found and historyButton was not.
    missingId: {
      id = R.id.currentButton;
      MaterialButton currentButton = ViewBindings.findChildViewById(rootView, id);
      if (currentButton == null) {
        break missingId;
      }

      id = R.id.historyButton;
      MaterialButton historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      return new RowTicketsHeadlineTabsBinding((ConstraintLayout) rootView, currentButton,
          historyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
