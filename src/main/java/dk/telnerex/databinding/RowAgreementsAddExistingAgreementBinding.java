/*
 * Gives typed access to the views of the row_agreements_add_existing_agreement layout: its title
 * and description texts, the agreement-number and email inputs, the add button and the progress
 * bar. Both inflate overloads build the view tree and pass its root to bind. bind finds each child
 * by id in a fixed order and only then calls the private constructor. Every field is final and set
 * once, so an instance stays tied to the one tree it was bound to.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * View binding for the row_agreements_add_existing_agreement layout.
 */
public final class RowAgreementsAddExistingAgreementBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, the one method the ViewBinding interface
     * requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton addAgreementButton;

    @NonNull
    public final ProgressBar addingProgressBar;

    @NonNull
    public final EditText agreementNumberEditText;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private so instances come only from bind, after every view has been found.
     */
    private RowAgreementsAddExistingAgreementBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull MaterialButton addAgreementButton, @NonNull ProgressBar addingProgressBar,
                                                     @NonNull EditText agreementNumberEditText, @NonNull TextView descriptionTextView,
                                                     @NonNull EditText emailEditText, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.addAgreementButton = addAgreementButton;
        this.addingProgressBar = addingProgressBar;
        this.agreementNumberEditText = agreementNumberEditText;
        this.descriptionTextView = descriptionTextView;
        this.emailEditText = emailEditText;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsAddExistingAgreementBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsAddExistingAgreementBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false here. A given parent still supplies layout
        // params for the root, while attaching is left to addView below, so the inflater returns
        // the row root and not the parent.
        View root = inflater.inflate(R.layout.row_agreements_add_existing_agreement, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent, as addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsAddExistingAgreementBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labeled block and skips the return, so control
        // reaches the throw with id still set to the failing view's id.
        missingId:
        {
            id = R.id.addAgreementButton;
            MaterialButton addAgreementButton = ViewBindings.findChildViewById(rootView, id);
            if (addAgreementButton == null) {
                break missingId;
            }

            id = R.id.addingProgressBar;
            ProgressBar addingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (addingProgressBar == null) {
                break missingId;
            }

            id = R.id.agreementNumberEditText;
            EditText agreementNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (agreementNumberEditText == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.emailEditText;
            EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only once all six children were found; the cast requires the layout's root
            // to be a ConstraintLayout, otherwise a ClassCastException is thrown.
            return new RowAgreementsAddExistingAgreementBinding((ConstraintLayout) rootView,
                    addAgreementButton, addingProgressBar, agreementNumberEditText, descriptionTextView,
                    emailEditText, titleTextView);
        }
        // Lookups run in the order above, so only the first missing view is named: with both
        // emailEditText and titleTextView absent, the message names emailEditText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
