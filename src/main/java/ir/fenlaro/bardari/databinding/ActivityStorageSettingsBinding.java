/*
 * Gives typed access to the views of the activity_storage_settings layout: a back button, three
 * containers, a header, a progress bar and four text views. inflate creates the view tree and
 * always ends in bind. bind finds all ten views by id in a fixed order and wraps them, with the
 * root, in one binding that cannot be changed. Code that shows storage figures or clear-cache
 * actions works on these fields instead of calling findViewById again. Because bind stops at the
 * first missing view, a binding that exists always has all ten references set.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Each public field is final and non-null, since bind builds an instance only after all ten
 * lookups succeed.
 */
public final class ActivityStorageSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    @NonNull
    public final LinearLayoutCompat containerActions;

    @NonNull
    public final LinearLayoutCompat containerClearCache;

    @NonNull
    public final LinearLayoutCompat containerStorageInfo;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView txtAppDataSize;

    @NonNull
    public final AppCompatTextView txtCacheSize;

    @NonNull
    public final AppCompatTextView txtTitle;

    @NonNull
    public final AppCompatTextView txtTotalSize;

    /**
     * Private, so bind is the only way to create one; the argument order must match the call at
     * the end of bind.
     */
    private ActivityStorageSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBackward, @NonNull LinearLayoutCompat containerActions,
            @NonNull LinearLayoutCompat containerClearCache,
            @NonNull LinearLayoutCompat containerStorageInfo,
            @NonNull ConstraintLayout headerLayout, @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView txtAppDataSize, @NonNull AppCompatTextView txtCacheSize,
            @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtTotalSize) {
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.containerActions = containerActions;
        this.containerClearCache = containerClearCache;
        this.containerStorageInfo = containerStorageInfo;
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
        this.txtAppDataSize = txtAppDataSize;
        this.txtCacheSize = txtCacheSize;
        this.txtTitle = txtTitle;
        this.txtTotalSize = txtTotalSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStorageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent: the root is neither attached nor given a
        // container's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStorageSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The parent only supplies layout params
        // here, and attaching is done by hand below, so a true flag with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_storage_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStorageSettingsBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id kept for the error message.
        int id;
        // The lookups run in the order the fields are declared. An earlier failure skips every
        // later one, so the error reports only the first absent view, not all of them.
        missingId: {
            id = R.id.btnBackward;
            AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
            if (btnBackward == null) {
                break missingId;
            }

            id = R.id.containerActions;
            LinearLayoutCompat containerActions = ViewBindings.findChildViewById(rootView, id);
            if (containerActions == null) {
                break missingId;
            }

            id = R.id.containerClearCache;
            LinearLayoutCompat containerClearCache = ViewBindings.findChildViewById(rootView, id);
            if (containerClearCache == null) {
                break missingId;
            }

            id = R.id.containerStorageInfo;
            LinearLayoutCompat containerStorageInfo = ViewBindings.findChildViewById(rootView, id);
            if (containerStorageInfo == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            // headerLayout is a nested ConstraintLayout found under the root; it is a different
            // object from rootView.
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.txtAppDataSize;
            AppCompatTextView txtAppDataSize = ViewBindings.findChildViewById(rootView, id);
            if (txtAppDataSize == null) {
                break missingId;
            }

            id = R.id.txtCacheSize;
            AppCompatTextView txtCacheSize = ViewBindings.findChildViewById(rootView, id);
            if (txtCacheSize == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtTotalSize;
            AppCompatTextView txtTotalSize = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalSize == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // view has any other type, even when all children were found.
            return new ActivityStorageSettingsBinding((ConstraintLayout) rootView, btnBackward,
                    containerActions, containerClearCache, containerStorageInfo, headerLayout,
                    progressBar, txtAppDataSize, txtCacheSize, txtTitle, txtTotalSize);
        }
        // getResourceName turns the saved id into its full resource name, so the exception text
        // shows a readable id rather than a number. If txtCacheSize alone were missing, the
        // message would name txtCacheSize, because txtTitle and txtTotalSize were never searched
        // for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
