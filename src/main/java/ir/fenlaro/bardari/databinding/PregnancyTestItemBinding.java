/*
 * Inflates R.layout.pregnancy_test_item and binds its CardView root with two AppCompatTextView
 * views and a Material ShapeableImageView located beneath it. Both inflate overloads end in bind,
 * which looks up the ids one by one in a set order and builds the binding only when all three are
 * found. A missing view stops the lookup and raises a NullPointerException naming that id.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class PregnancyTestItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView testDescription;

  @NonNull
  public final ShapeableImageView testIcon;

  @NonNull
  public final AppCompatTextView testName;

  private PregnancyTestItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView testDescription, @NonNull ShapeableImageView testIcon,
      @NonNull AppCompatTextView testName) {
    this.rootView = rootView;
    this.testDescription = testDescription;
    this.testIcon = testIcon;
    this.testName = testName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregnancyTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the layout's size attributes become LayoutParams for that parent, while
    // the view stays detached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pregnancy_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyTestItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null lookup breaks out of this block, so the views after it are not searched; the
    // return runs only when every view was found.
    missingId: {
      id = R.id.testDescription;
      AppCompatTextView testDescription = ViewBindings.findChildViewById(rootView, id);
      if (testDescription == null) {
        break missingId;
      }

      id = R.id.testIcon;
      ShapeableImageView testIcon = ViewBindings.findChildViewById(rootView, id);
      if (testIcon == null) {
        break missingId;
      }

      id = R.id.testName;
      AppCompatTextView testName = ViewBindings.findChildViewById(rootView, id);
      if (testName == null) {
        break missingId;
      }

      // A root of any type other than CardView makes this cast throw ClassCastException after all
      // lookups passed.
      return new PregnancyTestItemBinding((CardView) rootView, testDescription, testIcon,
          testName);
    }
    // Example: if testDescription itself is missing, id is R.id.testDescription and the message
    // ends with its package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
