/*
 * Wraps the notifications-center layout and exposes only its root; no child views are looked up.
 * As a result, bind succeeds for any non-null ConstraintLayout root.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.fenlaro.bardari.R;

public final class ActivityNotificationsCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private; the only way to get an instance is through bind.
     */
    private ActivityNotificationsCenterBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationsCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationsCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout params for the root. The addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notifications_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationsCenterBinding bind(@NonNull View rootView) {
        // The explicit check is needed because no child lookup would otherwise catch a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails here with ClassCastException.
        return new ActivityNotificationsCenterBinding((ConstraintLayout) rootView);
    }
}
