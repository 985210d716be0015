/*
 * Binds the login layout to typed fields: inflate builds the view tree from
 * R.layout.activity_login and passes it to bind, which looks up five required children by id and
 * wraps them with the NestedScrollView root. Callers then reach the button, phone field and three
 * text views through the public final fields, and getRoot returns the view to put on screen. A
 * missing child stops binding with a NullPointerException naming that id.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatEditText edtPhoneNumber;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtPrivacyHint;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatEditText edtPhoneNumber,
      @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtPrivacyHint,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtPhoneNumber = edtPhoneNumber;
    this.txtDescription = txtDescription;
    this.txtPrivacyHint = txtPrivacyHint;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters; attaching happens below, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a search returns null the break leaves
    // id naming the first missing view; for example, if btnLogin is found but edtPhoneNumber is
    // not, the message ends with the resource name of R.id.edtPhoneNumber.
    missingId: {
      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edtPhoneNumber;
      AppCompatEditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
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

      return new ActivityLoginBinding((NestedScrollView) rootView, btnLogin, edtPhoneNumber,
          txtDescription, txtPrivacyHint, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
