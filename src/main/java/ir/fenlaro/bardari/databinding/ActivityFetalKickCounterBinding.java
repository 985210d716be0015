/*
 * Wraps the activity_fetal_kick_counter layout, which holds a back button, two MaterialButtons, a
 * CardView, a header, a RecyclerView and three text views. inflate builds the view tree and
 * forwards its root to bind. bind looks up the nine children in a fixed order and calls the
 * private constructor only when none is missing. A missing child ends bind with a
 * NullPointerException that carries that child's resource name. getRoot returns the
 * ConstraintLayout root.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.fenlaro.bardari.R;

public final class ActivityFetalKickCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final MaterialButton btnKick;

  @NonNull
  public final CardView cardFetalKickCounter;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvKickCount;

  @NonNull
  public final AppCompatTextView tvTimer;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Called only from bind with views already checked for null, so every public field here is
   * non-null.
   */
  private ActivityFetalKickCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialButton btnFinish,
      @NonNull MaterialButton btnKick, @NonNull CardView cardFetalKickCounter,
      @NonNull ConstraintLayout containerHeader, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvKickCount, @NonNull AppCompatTextView tvTimer,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnFinish = btnFinish;
    this.btnKick = btnKick;
    this.cardFetalKickCounter = cardFetalKickCounter;
    this.containerHeader = containerHeader;
    this.recyclerView = recyclerView;
    this.tvKickCount = tvKickCount;
    this.tvTimer = tvTimer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFetalKickCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFetalKickCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fetal_kick_counter, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFetalKickCounterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check overwrites id before searching. After a break, id therefore identifies exactly
    // the view that was not found.
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      // The generic result is cast to MaterialButton on assignment. A view with this id but of
      // another class fails with ClassCastException rather than the missing-view error.
      MaterialButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnKick;
      MaterialButton btnKick = ViewBindings.findChildViewById(rootView, id);
      if (btnKick == null) {
        break missingId;
      }

      id = R.id.cardFetalKickCounter;
      CardView cardFetalKickCounter = ViewBindings.findChildViewById(rootView, id);
      if (cardFetalKickCounter == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvKickCount;
      AppCompatTextView tvKickCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKickCount == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only once all nine views resolved. The cast requires the root given to bind to be
      // a ConstraintLayout.
      return new ActivityFetalKickCounterBinding((ConstraintLayout) rootView, btnBackward, btnFinish,
          btnKick, cardFetalKickCounter, containerHeader, recyclerView, tvKickCount, tvTimer,
          txtTitle);
    }
    // Example: if cardFetalKickCounter is absent, id equals R.id.cardFetalKickCounter, and the
    // message ends with its package:id/entry name. containerHeader and the four views after it are
    // not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
