/*
 * Binds the row_agreements_empty layout, exposing an info text and the business and standard
 * purchase buttons as final fields. Both inflate overloads pass the new tree to bind. bind
 * resolves the info text first, then the business button, then the standard button, and constructs
 * the instance only if all three exist. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing one.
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

/**
 * View binding for the row_agreements_empty layout.
 */
public final class RowAgreementsEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView buyAgreementInfoTextView;

    @NonNull
    public final MaterialButton buyBusinessAgreementButton;

    @NonNull
    public final MaterialButton buyStandardAgreementButton;

    /**
     * Private; bind is the only caller and supplies views it has already found.
     */
    private RowAgreementsEmptyBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView buyAgreementInfoTextView,
                                      @NonNull MaterialButton buyBusinessAgreementButton,
                                      @NonNull MaterialButton buyStandardAgreementButton) {
        this.rootView = rootView;
        this.buyAgreementInfoTextView = buyAgreementInfoTextView;
        this.buyBusinessAgreementButton = buyBusinessAgreementButton;
        this.buyStandardAgreementButton = buyStandardAgreementButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgreementsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgreementsEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes the inflater return the row root instead of the parent. A given
        // parent still provides the root's layout params, and attaching is done by addView.
        View root = inflater.inflate(R.layout.row_agreements_empty, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgreementsEmptyBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Each failing lookup breaks out of this labeled block, skipping the return and leaving id
        // on the view that was not found.
        missingId:
        {
            id = R.id.buyAgreementInfoTextView;
            TextView buyAgreementInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (buyAgreementInfoTextView == null) {
                break missingId;
            }

            id = R.id.buyBusinessAgreementButton;
            MaterialButton buyBusinessAgreementButton = ViewBindings.findChildViewById(rootView, id);
            if (buyBusinessAgreementButton == null) {
                break missingId;
            }

            id = R.id.buyStandardAgreementButton;
            MaterialButton buyStandardAgreementButton = ViewBindings.findChildViewById(rootView, id);
            if (buyStandardAgreementButton == null) {
                break missingId;
            }

            // Reached only when all three children exist; the cast requires a ConstraintLayout
            // root.
            return new RowAgreementsEmptyBinding((ConstraintLayout) rootView,
                    buyAgreementInfoTextView, buyBusinessAgreementButton, buyStandardAgreementButton);
        }
        // Because lookups run in order, only the first gap is reported: with the info text present
        // but both buttons missing, the message names buyBusinessAgreementButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
