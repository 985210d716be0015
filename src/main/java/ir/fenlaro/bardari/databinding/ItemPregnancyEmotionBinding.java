/*
 * Wraps an inflated pregnancy-emotion row rooted in a LinearLayoutCompat, exposing three text
 * views found by ID. bind resolves txtDate, txtEmotion and txtUserName in that order and returns a
 * binding only when all three exist, otherwise throwing with the first absent ID.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/** A view binding for the item_pregnancy_emotion.xml layout. */
public final class ItemPregnancyEmotionBinding implements ViewBinding {
  /** The root view */
  private final LinearLayoutCompat rootView;

  public final AppCompatTextView txtDate;

  public final AppCompatTextView txtEmotion;

  public final AppCompatTextView txtUserName;

  /**
   * Private, so bind is the sole source of instances and every field is non-null.
   */
  private ItemPregnancyEmotionBinding(
      LinearLayoutCompat rootView,
      AppCompatTextView txtDate,
      AppCompatTextView txtEmotion,
      AppCompatTextView txtUserName) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtEmotion = txtEmotion;
    this.txtUserName = txtUserName;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /** Inflates ItemPregnancyEmotionBinding in the provided inflater. */
  public static ItemPregnancyEmotionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemPregnancyEmotionBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemPregnancyEmotionBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated without attaching so bind receives the row, not the parent; it is then
    // added by hand when requested, which needs a non-null parent.
    View view = inflater.inflate(R.layout.item_pregnancy_emotion, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemPregnancyEmotionBinding bind(View view) {
    int id;
    // If txtEmotion is missing, the break leaves id on txtEmotion, txtUserName is skipped, and the
    // message ends in id/txtEmotion.
    missingId: {
      id = R.id.txtDate;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(view, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEmotion;
      AppCompatTextView txtEmotion = ViewBindings.findChildViewById(view, id);
      if (txtEmotion == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      AppCompatTextView txtUserName = ViewBindings.findChildViewById(view, id);
      if (txtUserName == null) {
        break missingId;
      }

      return new ItemPregnancyEmotionBinding((LinearLayoutCompat) view, txtDate, txtEmotion,
          txtUserName);
    }
    // getResourceName turns the integer ID back into its resource name so the exception names the
    // view rather than a number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
