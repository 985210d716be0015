/*
 * Gives typed access to the views of the activity_settings layout. Both inflate overloads inflate
 * the layout and pass its root to bind, which finds each required child by id in a fixed order and
 * only then calls the private constructor. bind can also be used on a view inflated elsewhere. A
 * missing view throws rather than yielding a partial object, so every public field is non-null
 * once an instance exists.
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

import ir.fenlaro.bardari.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final LinearLayoutCompat containerNotifications;

  @NonNull
  public final LinearLayoutCompat containerSettingsPanel;

  @NonNull
  public final LinearLayoutCompat containerStorage;

  @NonNull
  public final LinearLayoutCompat containerTheme;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatTextView txtSelectedTheme;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull LinearLayoutCompat containerNotifications,
      @NonNull LinearLayoutCompat containerSettingsPanel,
      @NonNull LinearLayoutCompat containerStorage, @NonNull LinearLayoutCompat containerTheme,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatTextView txtSelectedTheme,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerNotifications = containerNotifications;
    this.containerSettingsPanel = containerSettingsPanel;
    this.containerStorage = containerStorage;
    this.containerTheme = containerTheme;
    this.headerLayout = headerLayout;
    this.txtSelectedTheme = txtSelectedTheme;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here: parent only supplies layout params for the root. When
    // attachToParent is true the root is added below, so parent must then be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a required view throws with the root already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the throw below; reaching the return means all
    // eight views were found. Example: if containerStorage is absent, id holds
    // R.id.containerStorage at the break, the lookups from containerTheme onward never run, and
    // that name is reported.
    missingId: {
      id = R.id.btnBackward;
      // The result takes the type of the variable it is assigned to, so a view with this id but
      // another class throws ClassCastException instead of being treated as missing.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerNotifications;
      LinearLayoutCompat containerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (containerNotifications == null) {
        break missingId;
      }

      id = R.id.containerSettingsPanel;
      LinearLayoutCompat containerSettingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerSettingsPanel == null) {
        break missingId;
      }

      id = R.id.containerStorage;
      LinearLayoutCompat containerStorage = ViewBindings.findChildViewById(rootView, id);
      if (containerStorage == null) {
        break missingId;
      }

      id = R.id.containerTheme;
      LinearLayoutCompat containerTheme = ViewBindings.findChildViewById(rootView, id);
      if (containerTheme == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.txtSelectedTheme;
      AppCompatTextView txtSelectedTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedTheme == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, btnBackward,
          containerNotifications, containerSettingsPanel, containerStorage, containerTheme,
          headerLayout, txtSelectedTheme, txtTitle);
    }
    // Reached only via a break, with id naming the view that was not found; getResourceName
    // converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
