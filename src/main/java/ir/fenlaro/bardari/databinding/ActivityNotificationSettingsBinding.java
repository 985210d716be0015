/*
 * Gives typed access to the views of the notification-settings layout. It holds fourteen child
 * views: a back button, six LinearLayoutCompat containers, a header ConstraintLayout, five
 * SwitchButton toggles and a title. Callers get an instance from inflate, which builds
 * R.layout.activity_notification_settings and hands it to bind, or from bind on an existing tree.
 * bind checks the children in alphabetical order of field name and constructs the instance only
 * when all of them are present. Otherwise it throws for the first ID it could not find. Once
 * built, the instance only holds the references it was given.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;

import ir.fenlaro.bardari.R;

public final class ActivityNotificationSettingsBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to ConstraintLayout there; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBackward;

    /**
     * The six container fields share one type and sit next to each other in the constructor, so
     * their order must match bind's call position by position.
     */
    @NonNull
    public final LinearLayoutCompat containerMainNotification;

    @NonNull
    public final LinearLayoutCompat containerPregnancyWeeks;

    @NonNull
    public final LinearLayoutCompat containerPushNotifications;

    @NonNull
    public final LinearLayoutCompat containerSettingsPanel;

    @NonNull
    public final LinearLayoutCompat containerSound;

    @NonNull
    public final LinearLayoutCompat containerVibrate;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * The five switch fields use the SwitchButton widget from the com.kyleduo.switchbutton library
     * rather than a platform switch. Like every other public field, each is final and non-null
     * once bind has succeeded.
     */
    @NonNull
    public final SwitchButton switchNotifications;

    @NonNull
    public final SwitchButton switchPregnancyWeeks;

    @NonNull
    public final SwitchButton switchPushNotifications;

    @NonNull
    public final SwitchButton switchSound;

    @NonNull
    public final SwitchButton switchVibrate;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private; arguments are assigned by position. Swapping two same-typed arguments in bind's
     * call would still compile but bind the wrong views to the fields.
     */
    private ActivityNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBackward, @NonNull LinearLayoutCompat containerMainNotification,
            @NonNull LinearLayoutCompat containerPregnancyWeeks,
            @NonNull LinearLayoutCompat containerPushNotifications,
            @NonNull LinearLayoutCompat containerSettingsPanel,
            @NonNull LinearLayoutCompat containerSound, @NonNull LinearLayoutCompat containerVibrate,
            @NonNull ConstraintLayout headerLayout, @NonNull SwitchButton switchNotifications,
            @NonNull SwitchButton switchPregnancyWeeks,
            @NonNull SwitchButton switchPushNotifications, @NonNull SwitchButton switchSound,
            @NonNull SwitchButton switchVibrate, @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.containerMainNotification = containerMainNotification;
        this.containerPregnancyWeeks = containerPregnancyWeeks;
        this.containerPushNotifications = containerPushNotifications;
        this.containerSettingsPanel = containerSettingsPanel;
        this.containerSound = containerSound;
        this.containerVibrate = containerVibrate;
        this.headerLayout = headerLayout;
        this.switchNotifications = switchNotifications;
        this.switchPregnancyWeeks = switchPregnancyWeeks;
        this.switchPushNotifications = switchPushNotifications;
        this.switchSound = switchSound;
        this.switchVibrate = switchVibrate;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; a non-null parent only provides layout params for the
        // root. The addView below does the attaching and needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block to the error path below, leaving id set to the
        // view that was not found.
        missingId: {
            id = R.id.btnBackward;
            AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
            if (btnBackward == null) {
                break missingId;
            }

            id = R.id.containerMainNotification;
            LinearLayoutCompat containerMainNotification = ViewBindings.findChildViewById(rootView, id);
            if (containerMainNotification == null) {
                break missingId;
            }

            id = R.id.containerPregnancyWeeks;
            LinearLayoutCompat containerPregnancyWeeks = ViewBindings.findChildViewById(rootView, id);
            if (containerPregnancyWeeks == null) {
                break missingId;
            }

            id = R.id.containerPushNotifications;
            LinearLayoutCompat containerPushNotifications = ViewBindings.findChildViewById(rootView, id);
            if (containerPushNotifications == null) {
                break missingId;
            }

            id = R.id.containerSettingsPanel;
            LinearLayoutCompat containerSettingsPanel = ViewBindings.findChildViewById(rootView, id);
            if (containerSettingsPanel == null) {
                break missingId;
            }

            id = R.id.containerSound;
            LinearLayoutCompat containerSound = ViewBindings.findChildViewById(rootView, id);
            if (containerSound == null) {
                break missingId;
            }

            id = R.id.containerVibrate;
            LinearLayoutCompat containerVibrate = ViewBindings.findChildViewById(rootView, id);
            if (containerVibrate == null) {
                break missingId;
            }

            // headerLayout is the only container typed as ConstraintLayout. If the view with this
            // ID is some other class, the generic result fails its cast at this assignment with
            // ClassCastException, rather than taking the missingId break.
            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // The switch lookups follow the container lookups. Because checks run in a fixed
            // order, a layout missing both headerLayout and switchSound reports only headerLayout.
            id = R.id.switchNotifications;
            SwitchButton switchNotifications = ViewBindings.findChildViewById(rootView, id);
            if (switchNotifications == null) {
                break missingId;
            }

            id = R.id.switchPregnancyWeeks;
            SwitchButton switchPregnancyWeeks = ViewBindings.findChildViewById(rootView, id);
            if (switchPregnancyWeeks == null) {
                break missingId;
            }

            id = R.id.switchPushNotifications;
            SwitchButton switchPushNotifications = ViewBindings.findChildViewById(rootView, id);
            if (switchPushNotifications == null) {
                break missingId;
            }

            id = R.id.switchSound;
            SwitchButton switchSound = ViewBindings.findChildViewById(rootView, id);
            if (switchSound == null) {
                break missingId;
            }

            id = R.id.switchVibrate;
            SwitchButton switchVibrate = ViewBindings.findChildViewById(rootView, id);
            if (switchVibrate == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Runs only when all fourteen lookups returned non-null. The cast requires the
            // layout's root to be a ConstraintLayout.
            return new ActivityNotificationSettingsBinding((ConstraintLayout) rootView, btnBackward,
                    containerMainNotification, containerPregnancyWeeks, containerPushNotifications,
                    containerSettingsPanel, containerSound, containerVibrate, headerLayout,
                    switchNotifications, switchPregnancyWeeks, switchPushNotifications, switchSound,
                    switchVibrate, txtTitle);
        }
        // getResourceName turns the last searched ID into its resource name for the message. The
        // exception type is NullPointerException even though the cause is a missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
