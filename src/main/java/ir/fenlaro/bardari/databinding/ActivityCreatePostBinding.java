/*
 * Wraps the create-post screen's inflated layout and holds typed references to its
 * ConstraintLayout root and nineteen child views, so callers reach widgets through fields instead
 * of repeated lookups. Both inflate overloads end in bind. bind looks up each required child by
 * its resource id and stops at the first one that is absent. It then either builds the binding or
 * throws with that view's resource name. The fields are final and are set once in the private
 * constructor.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class ActivityCreatePostBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the same object passed to bind, only cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox allowAnswerDoctorCheckBox;

  @NonNull
  public final CardView bottomButtonContainer;

  @NonNull
  public final MaterialButton btnAddCover;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final MaterialButton btnPublish;

  @NonNull
  public final MaterialButton btnRemoveCover;

  @NonNull
  public final LinearLayoutCompat containerAllowAnswerDoctor;

  @NonNull
  public final ConstraintLayout containerCoverPreview;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final EditText edtPostContent;

  @NonNull
  public final EditText edtPostTitle;

  @NonNull
  public final ShapeableImageView imgCoverPreview;

  @NonNull
  public final ShapeableImageView imgUserAvatar;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final AppCompatTextView txtAllowAnswerDoctor;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final TextView txtUploadStatus;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the tree and is non-null.
   */
  private ActivityCreatePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox allowAnswerDoctorCheckBox,
      @NonNull CardView bottomButtonContainer, @NonNull MaterialButton btnAddCover,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialButton btnPublish,
      @NonNull MaterialButton btnRemoveCover,
      @NonNull LinearLayoutCompat containerAllowAnswerDoctor,
      @NonNull ConstraintLayout containerCoverPreview, @NonNull ConstraintLayout containerHeader,
      @NonNull EditText edtPostContent, @NonNull EditText edtPostTitle,
      @NonNull ShapeableImageView imgCoverPreview, @NonNull ShapeableImageView imgUserAvatar,
      @NonNull ProgressBar progressUpload, @NonNull NestedScrollView scrollView,
      @NonNull Spinner spinnerCategory, @NonNull AppCompatTextView txtAllowAnswerDoctor,
      @NonNull AppCompatTextView txtTitle, @NonNull TextView txtUploadStatus) {
    this.rootView = rootView;
    this.allowAnswerDoctorCheckBox = allowAnswerDoctorCheckBox;
    this.bottomButtonContainer = bottomButtonContainer;
    this.btnAddCover = btnAddCover;
    this.btnBackward = btnBackward;
    this.btnPublish = btnPublish;
    this.btnRemoveCover = btnRemoveCover;
    this.containerAllowAnswerDoctor = containerAllowAnswerDoctor;
    this.containerCoverPreview = containerCoverPreview;
    this.containerHeader = containerHeader;
    this.edtPostContent = edtPostContent;
    this.edtPostTitle = edtPostTitle;
    this.imgCoverPreview = imgCoverPreview;
    this.imgUserAvatar = imgUserAvatar;
    this.progressUpload = progressUpload;
    this.scrollView = scrollView;
    this.spinnerCategory = spinnerCategory;
    this.txtAllowAnswerDoctor = txtAllowAnswerDoctor;
    this.txtTitle = txtTitle;
    this.txtUploadStatus = txtUploadStatus;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type, narrowing the View type declared by
   * ViewBinding, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not generated
   * from any container and the view is left detached.
   */
  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout parameters that match that parent
    // while leaving the attachment to the step below; with true, inflate would return the parent
    // instead of the layout's root, and bind must receive the root.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried; because it is assigned before each search, after a
    // break it names the first view that was not found.
    int id;
    // The labeled block is an early exit: a missing view breaks out to the error path after it,
    // and only a run in which every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.allowAnswerDoctorCheckBox;
      // Searches the views beneath rootView for this id and returns null when none matches; the
      // typed local expects the layout to declare a view of a compatible class, otherwise this
      // assignment throws ClassCastException.
      AppCompatCheckBox allowAnswerDoctorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allowAnswerDoctorCheckBox == null) {
        break missingId;
      }

      id = R.id.bottomButtonContainer;
      CardView bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.btnAddCover;
      MaterialButton btnAddCover = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCover == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      MaterialButton btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btnRemoveCover;
      MaterialButton btnRemoveCover = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveCover == null) {
        break missingId;
      }

      id = R.id.containerAllowAnswerDoctor;
      LinearLayoutCompat containerAllowAnswerDoctor = ViewBindings.findChildViewById(rootView, id);
      if (containerAllowAnswerDoctor == null) {
        break missingId;
      }

      id = R.id.containerCoverPreview;
      ConstraintLayout containerCoverPreview = ViewBindings.findChildViewById(rootView, id);
      if (containerCoverPreview == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both edtPostContent and edtPostTitle were absent,
      // id would hold R.id.edtPostContent when the block is left and the error would name only
      // that one.
      id = R.id.edtPostContent;
      EditText edtPostContent = ViewBindings.findChildViewById(rootView, id);
      if (edtPostContent == null) {
        break missingId;
      }

      id = R.id.edtPostTitle;
      EditText edtPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtPostTitle == null) {
        break missingId;
      }

      id = R.id.imgCoverPreview;
      ShapeableImageView imgCoverPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgCoverPreview == null) {
        break missingId;
      }

      id = R.id.imgUserAvatar;
      ShapeableImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.progressUpload;
      ProgressBar progressUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.txtAllowAnswerDoctor;
      AppCompatTextView txtAllowAnswerDoctor = ViewBindings.findChildViewById(rootView, id);
      if (txtAllowAnswerDoctor == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUploadStatus;
      TextView txtUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadStatus == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; a different root class
      // throws ClassCastException here, after every child was found.
      return new ActivityCreatePostBinding((ConstraintLayout) rootView, allowAnswerDoctorCheckBox,
          bottomButtonContainer, btnAddCover, btnBackward, btnPublish, btnRemoveCover,
          containerAllowAnswerDoctor, containerCoverPreview, containerHeader, edtPostContent,
          edtPostTitle, imgCoverPreview, imgUserAvatar, progressUpload, scrollView, spinnerCategory,
          txtAllowAnswerDoctor, txtTitle, txtUploadStatus);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" form, so for an
    // absent title field the message ends in ":id/edtPostTitle" after the app's package.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
