/*
 * Backs the game instructions dialog, whose LinearLayoutCompat root holds a close button, a
 * NestedScrollView, and text views for the game name and the instructions. Either inflate overload
 * reads dialog_game_instructions and hands the tree to bind. bind locates each of the four
 * children by ID and fails on the first it cannot find; after that the fields never change.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Dialog view used for game instructions.
 */
public final class DialogGameInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtGameName;

  @NonNull
  public final AppCompatTextView txtInstructions;

  /**
   * Only bind calls this, so every field is non-null.
   */
  private DialogGameInstructionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnClose, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView txtGameName, @NonNull AppCompatTextView txtInstructions) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.scrollView = scrollView;
    this.txtGameName = txtGameName;
    this.txtInstructions = txtInstructions;
  }

  /**
   * Returns the root given to bind; the four fields are views found beneath it.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since addView runs on it. With false, the
   * view comes back detached but with layout parameters from parent when one is given.
   */
  @NonNull
  public static DialogGameInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_game_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnClose, scrollView, txtGameName and txtInstructions in that order. With only
   * txtInstructions absent, the three earlier lookups succeed and the message names
   * txtInstructions.
   */
  @NonNull
  public static DialogGameInstructionsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtGameName;
      AppCompatTextView txtGameName = ViewBindings.findChildViewById(rootView, id);
      if (txtGameName == null) {
        break missingId;
      }

      id = R.id.txtInstructions;
      AppCompatTextView txtInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructions == null) {
        break missingId;
      }

      return new DialogGameInstructionsBinding((LinearLayoutCompat) rootView, btnClose, scrollView,
          txtGameName, txtInstructions);
    }
    // getResourceName turns the stored int into a readable package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
