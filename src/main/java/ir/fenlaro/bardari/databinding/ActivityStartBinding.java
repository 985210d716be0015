/*
 * Binds the activity_start layout to four typed fields, a button, a SpinKitView and two text
 * views, plus its ConstraintLayout root. inflate creates the view tree and passes it to bind. bind
 * returns an instance only when each required child exists, and otherwise throws naming the first
 * one missing.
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

import com.github.ybq.android.spinkit.SpinKitView;

import ir.fenlaro.bardari.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtStartDescription;

  @NonNull
  public final AppCompatTextView txtVersion;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtStartDescription, @NonNull AppCompatTextView txtVersion) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.spinKit = spinKit;
    this.txtStartDescription = txtStartDescription;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; addView below attaches it only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Example: if spinKit is absent, id is R.id.spinKit at the break, txtStartDescription and
    // txtVersion are never searched for, and the exception names spinKit.
    missingId: {
      id = R.id.btnTryAgain;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtStartDescription;
      AppCompatTextView txtStartDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDescription == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      AppCompatTextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, else ClassCastException after all four lookups
      // passed.
      return new ActivityStartBinding((ConstraintLayout) rootView, btnTryAgain, spinKit,
          txtStartDescription, txtVersion);
    }
    // getResourceName turns the failing id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
