/*
 * Wraps an inflated course file row, whose root is a card, and exposes its child views as final
 * fields so callers need no lookups of their own. Either inflate overload builds the view tree
 * from the course_file_item_row layout and hands it to bind. bind resolves every required child by
 * ID and fails fast when one is absent. The binding holds view references only, keeps no other
 * state, and its fields never change after construction.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

/**
 * Course file list row.
 */
public final class CourseFileItemRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root card: bind fills it by casting the root view itself, not by an ID
   * lookup.
   */
  @NonNull
  public final MaterialCardView cardFile;

  @NonNull
  public final AppCompatImageView iconPlayOverlay;

  @NonNull
  public final ShapeableImageView imgFilePreview;

  @NonNull
  public final LinearLayout layoutFileSize;

  @NonNull
  public final LinearLayout layoutMeta;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final View previewOverlay;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView txtFileDuration;

  @NonNull
  public final AppCompatTextView txtFileName;

  @NonNull
  public final AppCompatTextView txtFileSize;

  @NonNull
  public final LinearLayout txtFreeSign;

  /**
   * Private so that instances come only from bind, after each child has been found and is
   * non-null.
   */
  private CourseFileItemRowBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardFile, @NonNull AppCompatImageView iconPlayOverlay,
      @NonNull ShapeableImageView imgFilePreview, @NonNull LinearLayout layoutFileSize,
      @NonNull LinearLayout layoutMeta, @NonNull FrameLayout previewContainer,
      @NonNull View previewOverlay, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView txtFileDuration, @NonNull AppCompatTextView txtFileName,
      @NonNull AppCompatTextView txtFileSize, @NonNull LinearLayout txtFreeSign) {
    this.rootView = rootView;
    this.cardFile = cardFile;
    this.iconPlayOverlay = iconPlayOverlay;
    this.imgFilePreview = imgFilePreview;
    this.layoutFileSize = layoutFileSize;
    this.layoutMeta = layoutMeta;
    this.previewContainer = previewContainer;
    this.previewOverlay = previewOverlay;
    this.rootLayout = rootLayout;
    this.txtFileDuration = txtFileDuration;
    this.txtFileName = txtFileName;
    this.txtFileSize = txtFileSize;
    this.txtFreeSign = txtFreeSign;
  }

  /**
   * Returns the card that bind received; it has a parent only if the three-argument inflate was
   * asked to attach it.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static CourseFileItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static CourseFileItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // parent's type without adding the view; adding happens separately below.
    View root = inflater.inflate(R.layout.course_file_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a MaterialCardView, and NullPointerException
   * naming the first child ID not found. Lookups run in field order, so with both imgFilePreview
   * and txtFileName absent, the message names imgFilePreview.
   */
  @NonNull
  public static CourseFileItemRowBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // No lookup is needed for the card because the root itself is that view.
      MaterialCardView cardFile = (MaterialCardView) rootView;

      // id is set before each lookup to the ID being searched, so a break leaves it naming the
      // view that was missing.
      id = R.id.iconPlayOverlay;
      AppCompatImageView iconPlayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlayOverlay == null) {
        break missingId;
      }

      id = R.id.imgFilePreview;
      ShapeableImageView imgFilePreview = ViewBindings.findChildViewById(rootView, id);
      if (imgFilePreview == null) {
        break missingId;
      }

      id = R.id.layoutFileSize;
      LinearLayout layoutFileSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileSize == null) {
        break missingId;
      }

      id = R.id.layoutMeta;
      LinearLayout layoutMeta = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeta == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.previewOverlay;
      View previewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (previewOverlay == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.txtFileDuration;
      AppCompatTextView txtFileDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtFileDuration == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      AppCompatTextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.txtFileSize;
      AppCompatTextView txtFileSize = ViewBindings.findChildViewById(rootView, id);
      if (txtFileSize == null) {
        break missingId;
      }

      id = R.id.txtFreeSign;
      LinearLayout txtFreeSign = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeSign == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded.
      return new CourseFileItemRowBinding((MaterialCardView) rootView, cardFile, iconPlayOverlay,
          imgFilePreview, layoutFileSize, layoutMeta, previewContainer, previewOverlay, rootLayout,
          txtFileDuration, txtFileName, txtFileSize, txtFreeSign);
    }
    // getResourceName gives the full package:type/entry form, so a missing size label yields a
    // name ending in id/txtFileSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
