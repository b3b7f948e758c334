/*
 * Wraps the row_agreements_add_existing_commuter layout so callers reach its title, description,
 * email and password inputs, add button and progress bar through final typed fields. Inflation
 * goes through either inflate overload into bind, which resolves all six children by id before the
 * private constructor runs. An instance therefore only exists when the whole view set was found. A
 * missing child ends bind with a NullPointerException naming the first id that could not be
 * resolved.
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
 * View binding for the row_agreements_add_existing_commuter layout.
 */
public final class RowAgreementsAddExistingCommuterBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, so callers add the row to a container via that method.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton addAgreementButton;

    @NonNull
    public final ProgressBar addingProgressBar;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final EditText passwordEditText;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so bind is the only path that creates an instance and every argument has already
     * been checked for null.
     */
    private RowAgreementsAddExistingCommuterBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull MaterialButton addAgreementButton, @NonNull ProgressBar addingProgressBar,
                                                    @NonNull TextView descriptionTextView, @NonNull EditText emailEditText,
                                                    @NonNull EditText passwordEditText, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.addAgreementButton = addAgreementButton;
        this.addingProgressBar = addingProgressBar;
        this.descriptionTextView = descriptionTextView;
        this.emailEditText = emailEditText;
        this.passwordEditText = passwordEditText;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsAddExistingCommuterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsAddExistingCommuterBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, which makes it return the row
        // root itself. When a parent is given it still provides layout params; the attaching then
        // happens through addView.
        View root = inflater.inflate(R.layout.row_agreements_add_existing_commuter, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsAddExistingCommuterBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // A break from this block skips the constructor call and leads to the exception below,
        // with id holding whichever lookup just failed.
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

            id = R.id.passwordEditText;
            EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Runs only after every lookup succeeded; the root must be a ConstraintLayout for this
            // cast to pass.
            return new RowAgreementsAddExistingCommuterBinding((ConstraintLayout) rootView,
                    addAgreementButton, addingProgressBar, descriptionTextView, emailEditText,
                    passwordEditText, titleTextView);
        }
        // Only the first absent view in lookup order is reported: if descriptionTextView and
        // passwordEditText were both missing, the message would name descriptionTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
