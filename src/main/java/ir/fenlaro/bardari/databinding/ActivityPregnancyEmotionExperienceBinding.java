/*
 * Binds the activity_pregnancy_emotion_experience layout to typed fields. Among its ten id-bearing
 * views are an edit text, a submit button, a RecyclerView and an empty-state container. Either
 * inflate overload creates the tree and passes its root to bind, and bind can also be called on a
 * tree that is already inflated. bind looks up the ten views in a fixed order, stops and throws at
 * the first one it cannot find, and otherwise builds the binding through the private constructor.
 * Nothing here fills the list, reads the text or sets listeners.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Every public field is final and, once bind returns, non-null.
 */
public final class ActivityPregnancyEmotionExperienceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final LinearLayoutCompat containerHeader;

  /**
   * An editable text field; the binding neither reads nor clears its text.
   */
  @NonNull
  public final AppCompatEditText edtEmotionContent;

  /**
   * emptyStateContainer and recyclerEmotions are bound as independent views, and the binding sets
   * the visibility of neither.
   */
  @NonNull
  public final LinearLayoutCompat emptyStateContainer;

  @NonNull
  public final RecyclerView recyclerEmotions;

  @NonNull
  public final AppCompatTextView txtDescriptionShareEmotionExperience;

  @NonNull
  public final AppCompatTextView txtEmotionsListTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTitleShareEmotionExperience;

  /**
   * Private; the parameter order follows the order in which bind looks the views up, which is
   * alphabetical by id name.
   */
  private ActivityPregnancyEmotionExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull AppCompatButton btnSubmit,
      @NonNull LinearLayoutCompat containerHeader, @NonNull AppCompatEditText edtEmotionContent,
      @NonNull LinearLayoutCompat emptyStateContainer, @NonNull RecyclerView recyclerEmotions,
      @NonNull AppCompatTextView txtDescriptionShareEmotionExperience,
      @NonNull AppCompatTextView txtEmotionsListTitle, @NonNull AppCompatTextView txtTitle,
      @NonNull AppCompatTextView txtTitleShareEmotionExperience) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnSubmit = btnSubmit;
    this.containerHeader = containerHeader;
    this.edtEmotionContent = edtEmotionContent;
    this.emptyStateContainer = emptyStateContainer;
    this.recyclerEmotions = recyclerEmotions;
    this.txtDescriptionShareEmotionExperience = txtDescriptionShareEmotionExperience;
    this.txtEmotionsListTitle = txtEmotionsListTitle;
    this.txtTitle = txtTitle;
    this.txtTitleShareEmotionExperience = txtTitleShareEmotionExperience;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is left detached and without layout params from a container.
   */
  @NonNull
  public static ActivityPregnancyEmotionExperienceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPregnancyEmotionExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_pregnancy_emotion_experience, parent, false);
    // Needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPregnancyEmotionExperienceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so after a break it names the view that was not found. The
    // labeled break skips the return and falls through to the throw after the block.
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      LinearLayoutCompat containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.edtEmotionContent;
      AppCompatEditText edtEmotionContent = ViewBindings.findChildViewById(rootView, id);
      if (edtEmotionContent == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      LinearLayoutCompat emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.recyclerEmotions;
      RecyclerView recyclerEmotions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmotions == null) {
        break missingId;
      }

      id = R.id.txtDescriptionShareEmotionExperience;
      AppCompatTextView txtDescriptionShareEmotionExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionShareEmotionExperience == null) {
        break missingId;
      }

      id = R.id.txtEmotionsListTitle;
      AppCompatTextView txtEmotionsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmotionsListTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleShareEmotionExperience;
      AppCompatTextView txtTitleShareEmotionExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleShareEmotionExperience == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all the lookups. A root of another
      // type throws a ClassCastException even when every id was found.
      return new ActivityPregnancyEmotionExperienceBinding((ConstraintLayout) rootView, btnBackward,
          btnSubmit, containerHeader, edtEmotionContent, emptyStateContainer, recyclerEmotions,
          txtDescriptionShareEmotionExperience, txtEmotionsListTitle, txtTitle,
          txtTitleShareEmotionExperience);
    }
    // Converts the numeric id into a readable resource name, so the message identifies the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a mismatch between the layout and this binding shows up as soon as bind
    // runs, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
