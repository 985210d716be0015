/*
 * Binds the activity_sleep_stories layout to typed fields, including a ProgressBar and a
 * RecyclerView. Either inflate overload ends in bind, which checks the five required children in
 * field order. bind either returns a fully populated instance or throws, so callers can use every
 * field without null checks.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivitySleepStoriesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns this same view on every call; the
   * public fields all refer to views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerStories;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivitySleepStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull ConstraintLayout containerHeader,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerStories,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerHeader = containerHeader;
    this.progressBar = progressBar;
    this.recyclerStories = recyclerStories;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params generated by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the addView below, after the root already has parent's
    // layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sleep_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepStoriesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Example: a layout that has btnBackward and containerHeader but lacks progressBar leaves id
    // at R.id.progressBar when the break fires. The exception then names progressBar, and
    // recyclerStories and txtTitle are never looked up.
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerStories;
      RecyclerView recyclerStories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStories == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivitySleepStoriesBinding((ConstraintLayout) rootView, btnBackward,
          containerHeader, progressBar, recyclerStories, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
