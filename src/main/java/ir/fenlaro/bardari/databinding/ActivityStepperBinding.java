/*
 * Gives typed access to the views of the activity_stepper layout. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up five required child views by id and
 * stores them, with the root, in one binding whose fields never change. Callers then reach the
 * views through the public fields and the root through getRoot, with no further lookups. If any
 * required view is absent, bind throws instead of returning a binding with a null field.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityStepperBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat containerLayout;

    @NonNull
    public final LinearLayoutCompat contentContainer;

    @NonNull
    public final AppCompatButton nextButton;

    @NonNull
    public final AppCompatButton previousButton;

    @NonNull
    public final LinearLayoutCompat stepIndicatorsLayout;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private ActivityStepperBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat containerLayout, @NonNull LinearLayoutCompat contentContainer,
            @NonNull AppCompatButton nextButton, @NonNull AppCompatButton previousButton,
            @NonNull LinearLayoutCompat stepIndicatorsLayout) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.contentContainer = contentContainer;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.stepIndicatorsLayout = stepIndicatorsLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStepperBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStepperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching always happens in the next step. When attachToParent is true the parent must
        // therefore be non-null.
        View root = inflater.inflate(R.layout.activity_stepper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStepperBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.container_layout;
            LinearLayoutCompat containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.next_button;
            AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.previous_button;
            AppCompatButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.step_indicators_layout;
            LinearLayoutCompat stepIndicatorsLayout = ViewBindings.findChildViewById(rootView, id);
            if (stepIndicatorsLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException even after every child was found.
            return new ActivityStepperBinding((ConstraintLayout) rootView, containerLayout,
                    contentContainer, nextButton, previousButton, stepIndicatorsLayout);
        }
        // Reached only through a break, with id still holding the lookup that failed. For example,
        // if container_layout is found but contentContainer is not, the message names
        // contentContainer and the last three ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
