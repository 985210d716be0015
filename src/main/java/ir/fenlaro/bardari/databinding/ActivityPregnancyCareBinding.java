/*
 * Gives typed access to the views of the pregnancy-care layout: a back button, a header container,
 * two RecyclerViews, and info and title text. inflate builds R.layout.activity_pregnancy_care and
 * passes the tree to bind, or a caller can call bind on a tree it already has. bind checks each
 * child by ID in alphabetical order of field name. If all six are found, it builds the instance.
 * Otherwise it throws for the first ID that is missing. The fields match those of
 * ActivityOfferGamesBinding, but they are bound to a different layout resource.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityPregnancyCareBinding implements ViewBinding {
    /**
     * Root given to bind, cast to ConstraintLayout there; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    @NonNull
    public final ConstraintLayout containerHeader;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Found by its own ID, separately from recyclerView, so the layout needs both IDs.
     */
    @NonNull
    public final RecyclerView recyclerViewTabs;

    @NonNull
    public final AppCompatTextView txtInfo;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private, so instances come only from bind. recyclerView and recyclerViewTabs share a type,
     * so their order in bind's call decides which view each field holds.
     */
    private ActivityPregnancyCareBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnBackward,
            @NonNull ConstraintLayout containerHeader, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView recyclerViewTabs, @NonNull AppCompatTextView txtInfo,
            @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.containerHeader = containerHeader;
        this.recyclerView = recyclerView;
        this.recyclerViewTabs = recyclerViewTabs;
        this.txtInfo = txtInfo;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPregnancyCareBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and receives no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPregnancyCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; a non-null parent only supplies the root's layout params.
        // The addView below requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pregnancy_care, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPregnancyCareBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block to the error path, with id left set to the child
        // that was not found.
        missingId: {
            id = R.id.btnBackward;
            AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
            if (btnBackward == null) {
                break missingId;
            }

            id = R.id.containerHeader;
            ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
            if (containerHeader == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerViewTabs;
            RecyclerView recyclerViewTabs = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTabs == null) {
                break missingId;
            }

            id = R.id.txtInfo;
            AppCompatTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtInfo == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded. The cast means a root of any class other
            // than ConstraintLayout throws here.
            return new ActivityPregnancyCareBinding((ConstraintLayout) rootView, btnBackward, containerHeader,
                    recyclerView, recyclerViewTabs, txtInfo, txtTitle);
        }
        // getResourceName gives the readable name for the message. Only the first absent child is
        // reported: with btnBackward missing, the search stops at once, even if txtTitle is
        // missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
