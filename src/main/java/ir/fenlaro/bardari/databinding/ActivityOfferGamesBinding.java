/*
 * Gives typed access to the views of the offer-games layout: a back button, header container, two
 * RecyclerViews, and info and title text. inflate builds R.layout.activity_offer_games and passes
 * the tree to bind. bind can also be called directly on a tree that already exists. bind searches
 * for each child by ID in alphabetical order of field name and calls the private constructor only
 * when all six are present. The first missing one ends the search with an exception naming its ID.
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

public final class ActivityOfferGamesBinding implements ViewBinding {
    /**
     * Root received by bind, cast to ConstraintLayout there and returned as-is by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    @NonNull
    public final ConstraintLayout containerHeader;

    /**
     * The two RecyclerView fields are found by separate IDs, so each must have its own ID in the
     * layout.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerViewTabs;

    @NonNull
    public final AppCompatTextView txtInfo;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private, so every instance comes from bind after its null checks. Both RecyclerView
     * arguments share a type, so their order in bind's call decides which field gets which view.
     */
    private ActivityOfferGamesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnBackward,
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
    public static ActivityOfferGamesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfferGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation; parent, if non-null, only shapes the root's layout
        // params. The addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_offer_games, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfferGamesBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block, skipping the return, with id still holding the
        // ID that was being looked up.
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

            // Only reached when all six children were found; the cast requires a ConstraintLayout
            // root.
            return new ActivityOfferGamesBinding((ConstraintLayout) rootView, btnBackward, containerHeader,
                    recyclerView, recyclerViewTabs, txtInfo, txtTitle);
        }
        // Only the first missing view is reported. If recyclerViewTabs and txtInfo are both
        // absent, the message names recyclerViewTabs, because the search stops there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
