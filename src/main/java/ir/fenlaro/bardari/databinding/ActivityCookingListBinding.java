/*
 * Binds the views of the activity_cooking_list layout (a button, a ConstraintLayout, two
 * RecyclerViews and a text view) to typed final fields. Both inflate overloads inflate the layout
 * and hand its root to bind. bind finds all five child views by id and builds the holder only when
 * none is missing; otherwise it throws an exception naming the absent id.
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

public final class ActivityCookingListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    @NonNull
    public final ConstraintLayout containerHeader;

    /**
     * Two separate RecyclerViews; bind finds recyclerView before recyclerViewTabs, so if both are
     * missing only recyclerView is named in the error.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerViewTabs;

    @NonNull
    public final AppCompatTextView txtTitle;

    private ActivityCookingListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBackward, @NonNull ConstraintLayout containerHeader,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewTabs,
            @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.containerHeader = containerHeader;
        this.recyclerView = recyclerView;
        this.recyclerViewTabs = recyclerViewTabs;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCookingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCookingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself; attaching is
        // done by hand below, and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_cooking_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCookingListBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by name.
        int id;
        // Any null lookup breaks out with id still set to the failed lookup, so the error path
        // below names it; for example, a missing txtTitle leaves id at R.id.txtTitle, the last of
        // the five checks.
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

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all five views exist; casting the root to ConstraintLayout throws
            // ClassCastException for any other root type.
            return new ActivityCookingListBinding((ConstraintLayout) rootView, btnBackward,
                    containerHeader, recyclerView, recyclerViewTabs, txtTitle);
        }
        // Converts the numeric id into its resource name, so the NullPointerException message says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
