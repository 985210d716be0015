/*
 * Binds the item_baby_name layout: a CardView root containing a FrameLayout and three
 * AppCompatTextView children. Either inflate overload leads to bind, which resolves the four
 * children in a fixed order before handing them to the private constructor. The resulting binding
 * exposes them as public final fields and the root through getRoot.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ItemBabyNameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout letterContainer;

  @NonNull
  public final AppCompatTextView txtGender;

  @NonNull
  public final AppCompatTextView txtLetter;

  @NonNull
  public final AppCompatTextView txtName;

  /**
   * Stores the four references without checking them. Each one is non-null because bind breaks out
   * before construction on any missing view.
   */
  private ItemBabyNameBinding(@NonNull CardView rootView,
      @NonNull FrameLayout letterContainer, @NonNull AppCompatTextView txtGender,
      @NonNull AppCompatTextView txtLetter, @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.letterContainer = letterContainer;
    this.txtGender = txtGender;
    this.txtLetter = txtLetter;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root and not the parent.
    // Attaching, when requested, is done afterwards with addView.
    View root = inflater.inflate(R.layout.item_baby_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyNameBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Since the IDs are checked in order, a layout lacking both txtGender and txtName reports
      // txtGender, and the later lookups never run.
      id = R.id.letterContainer;
      FrameLayout letterContainer = ViewBindings.findChildViewById(rootView, id);
      if (letterContainer == null) {
        break missingId;
      }

      id = R.id.txtGender;
      AppCompatTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtLetter;
      AppCompatTextView txtLetter = ViewBindings.findChildViewById(rootView, id);
      if (txtLetter == null) {
        break missingId;
      }

      id = R.id.txtName;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // letterContainer must be a FrameLayout and the three texts AppCompatTextView. A type
      // mismatch surfaces as ClassCastException at the lookup's assignment, not through the
      // missing-ID path.
      return new ItemBabyNameBinding((CardView) rootView, letterContainer, txtGender, txtLetter,
          txtName);
    }
    // Reached only after a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
