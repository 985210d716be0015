/*
 * Gives typed access to the root and twelve child views of the activity_change_profile layout.
 * inflate builds the tree and hands it to bind, which checks each id beneath the root in turn and
 * throws naming the first that is missing. Only a complete set reaches the private constructor, so
 * every public field is non-null once a binding exists. Several resource ids are snake_case while
 * their fields are camelCase, so failures report the resource spelling.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.fenlaro.bardari.R;

public final class ActivityChangeProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * The only input bound as an edit text; the other input fields are bound as TextInputLayout
   * containers, and any edit text inside them has no field of its own here.
   */
  @NonNull
  public final TextInputEditText etGender;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextInputLayout layoutAge;

  @NonNull
  public final TextInputLayout layoutDisplayName;

  @NonNull
  public final TextInputLayout layoutGender;

  @NonNull
  public final TextInputLayout layoutHeight;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutWeight;

  @NonNull
  public final MaterialCardView profileCard;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Six consecutive parameters share the TextInputLayout type, so the compiler cannot catch two of
   * them swapped in the call from bind; the order here must match that call.
   */
  private ActivityChangeProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etGender, @NonNull ConstraintLayout headerLayout,
      @NonNull TextInputLayout layoutAge, @NonNull TextInputLayout layoutDisplayName,
      @NonNull TextInputLayout layoutGender, @NonNull TextInputLayout layoutHeight,
      @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutWeight,
      @NonNull MaterialCardView profileCard, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnSave = btnSave;
    this.etGender = etGender;
    this.headerLayout = headerLayout;
    this.layoutAge = layoutAge;
    this.layoutDisplayName = layoutDisplayName;
    this.layoutGender = layoutGender;
    this.layoutHeight = layoutHeight;
    this.layoutName = layoutName;
    this.layoutWeight = layoutWeight;
    this.profileCard = profileCard;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment; the root's XML layout_ attributes are
   * left without LayoutParams until the view joins a container.
   */
  @NonNull
  public static ActivityChangeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches; with attachToParent true, a null parent
    // makes parent.addView throw.
    View root = inflater.inflate(R.layout.activity_change_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup covers only descendants of rootView, and the first null ends the block with id
   * still set to that view's id. Example: with layout_gender and profileCard both absent,
   * btnBackward through layout_display_name resolve, the break happens at layout_gender, and
   * profileCard is never checked.
   */
  @NonNull
  public static ActivityChangeProfileBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      // The resource id is btn_save while the field is btnSave, so a missing save button is
      // reported as id/btn_save.
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_gender;
      TextInputEditText etGender = ViewBindings.findChildViewById(rootView, id);
      if (etGender == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layout_age;
      TextInputLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_display_name;
      TextInputLayout layoutDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisplayName == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      TextInputLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layout_height;
      TextInputLayout layoutHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeight == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_weight;
      TextInputLayout layoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeight == null) {
        break missingId;
      }

      id = R.id.profileCard;
      MaterialCardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting here throws ClassCastException, not the missing-view error, if the layout root is
      // any type other than ConstraintLayout.
      return new ActivityChangeProfileBinding((ConstraintLayout) rootView, btnBackward, btnSave,
          etGender, headerLayout, layoutAge, layoutDisplayName, layoutGender, layoutHeight,
          layoutName, layoutWeight, profileCard, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
