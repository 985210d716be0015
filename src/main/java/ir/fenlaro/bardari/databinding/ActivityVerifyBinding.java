/*
 * Inflates the activity_verify layout, or wraps a view already inflated from it, and finds seven
 * required child views by id: back and verify buttons, an OTPTextView input, and four texts for
 * title, description, privacy hint and try-again. The private constructor is reached only from
 * bind, which hands it views already checked for null, so an instance never holds a missing field.
 * If a child is absent, bind throws naming its resource id.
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

import com.otpview.OTPTextView;

import ir.fenlaro.bardari.R;

public final class ActivityVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final AppCompatButton btnVerify;

  @NonNull
  public final OTPTextView otpInput;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtPrivacyHint;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTryAgain;

  private ActivityVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull AppCompatButton btnVerify,
      @NonNull OTPTextView otpInput, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtPrivacyHint, @NonNull AppCompatTextView txtTitle,
      @NonNull AppCompatTextView txtTryAgain) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnVerify = btnVerify;
    this.otpInput = otpInput;
    this.txtDescription = txtDescription;
    this.txtPrivacyHint = txtPrivacyHint;
    this.txtTitle = txtTitle;
    this.txtTryAgain = txtTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object bind received, typed as the ConstraintLayout at the top of the layout.
    return rootView;
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so that adding happens only in the branch
    // below. That branch needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      AppCompatButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.otpInput;
      // The lookup result is cast to OTPTextView on assignment, so another class under otpInput
      // fails with ClassCastException rather than giving null.
      OTPTextView otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPrivacyHint;
      AppCompatTextView txtPrivacyHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyHint == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTryAgain;
      AppCompatTextView txtTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (txtTryAgain == null) {
        break missingId;
      }

      // Runs only after all seven children are found. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ActivityVerifyBinding((ConstraintLayout) rootView, btnBackward, btnVerify,
          otpInput, txtDescription, txtPrivacyHint, txtTitle, txtTryAgain);
    }
    // Example: if txtDescription is present but txtPrivacyHint is missing, id holds
    // R.id.txtPrivacyHint, and getResourceName expands it to the package:type/entry name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
