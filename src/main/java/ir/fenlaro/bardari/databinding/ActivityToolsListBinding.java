/*
 * Gives typed access to the activity_tools_list layout: a back button, a header container, two
 * RecyclerViews and two text views. inflate creates the tree and always finishes through bind.
 * bind looks up the six children by id in order and keeps them, with the root, as final fields. If
 * any child is missing, bind throws, so a returned binding never has a null view.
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

public final class ActivityToolsListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    @NonNull
    public final ConstraintLayout containerHeader;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerViewTabs;

    @NonNull
    public final AppCompatTextView txtInfo;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private, so bind is the only route to an instance and all arguments are known to be
     * non-null.
     */
    private ActivityToolsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBackward, @NonNull ConstraintLayout containerHeader,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewTabs,
            @NonNull AppCompatTextView txtInfo, @NonNull AppCompatTextView txtTitle) {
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
    public static ActivityToolsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the root is left detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attaching is done below by
        // hand, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tools_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolsListBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id kept for the error message.
        int id;
        // The lookups follow field order, and a failure skips every later one, so only the first
        // absent view is reported.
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
            // recyclerView and recyclerViewTabs share a type and differ only by id, so swapping
            // the ids in the layout would swap the fields without any error.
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

            // Throws ClassCastException if the layout's root is not a ConstraintLayout, even when
            // all six children were found.
            return new ActivityToolsListBinding((ConstraintLayout) rootView, btnBackward,
                    containerHeader, recyclerView, recyclerViewTabs, txtInfo, txtTitle);
        }
        // id still holds the failed lookup. If txtInfo were missing, the message would name
        // txtInfo, and txtTitle would never be searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
