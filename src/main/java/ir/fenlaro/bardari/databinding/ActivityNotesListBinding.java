/*
 * Gives typed access to the views of the notes-list layout, so callers do not have to look them up
 * by ID each time. A caller either calls inflate, which builds R.layout.activity_notes_list and
 * passes the new tree to bind, or calls bind on a tree it already has. bind looks up each required
 * child by ID in alphabetical order of field name. If all six are found, it passes them to the
 * private constructor. The first one that is missing stops the search with an exception naming its
 * ID.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.fenlaro.bardari.R;

public final class ActivityNotesListBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the view it receives to
     * ConstraintLayout, so a layout with any other root class fails with ClassCastException before
     * this is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    @NonNull
    public final ConstraintLayout containerHeader;

    @NonNull
    public final FloatingActionButton fabNewNote;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView txtEmptyNotes;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private, so instances come only from bind, which has already checked every child reference
     * for null.
     */
    private ActivityNotesListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnBackward,
            @NonNull ConstraintLayout containerHeader, @NonNull FloatingActionButton fabNewNote,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView txtEmptyNotes,
            @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.containerHeader = containerHeader;
        this.fabNewNote = fabNewNote;
        this.recyclerView = recyclerView;
        this.txtEmptyNotes = txtEmptyNotes;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; parent, when given, only supplies layout params for the
        // root. Attaching is done by the explicit addView below, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notes_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotesListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup skip the return and fall through to the error
        // path, with id still holding the ID that was being searched for.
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

            id = R.id.fabNewNote;
            FloatingActionButton fabNewNote = ViewBindings.findChildViewById(rootView, id);
            if (fabNewNote == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.txtEmptyNotes;
            AppCompatTextView txtEmptyNotes = ViewBindings.findChildViewById(rootView, id);
            if (txtEmptyNotes == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null, so every @NonNull field is
            // satisfied.
            return new ActivityNotesListBinding((ConstraintLayout) rootView, btnBackward, containerHeader,
                    fabNewNote, recyclerView, txtEmptyNotes, txtTitle);
        }
        // getResourceName turns the numeric ID into its resource name for the message. Only the
        // first absent view is reported: if both txtEmptyNotes and txtTitle are missing, the
        // search stops at txtEmptyNotes and never reaches txtTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
