/*
 * Holds typed references to the views of the activity_visits_archive layout so callers reach them
 * without repeated lookups. A caller either uses inflate, which builds the layout and passes its
 * root to bind, or calls bind on a root it already has. bind finds five child views by id, casts
 * the root to ConstraintLayout and stores everything in final fields. After construction the
 * object keeps no other state, and getRoot returns the same root each time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import ir.fenlaro.bardari.R;

@SuppressWarnings("unused")
public final class ActivityVisitsArchiveBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final RecyclerView recyclerVisitHistory;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private so that instances come only from bind, which has already confirmed that every child
   * view exists before passing it here.
   */
  private ActivityVisitsArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull ConstraintLayout containerHeader,
      @NonNull RecyclerView recyclerVisitHistory, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerHeader = containerHeader;
    this.recyclerVisitHistory = recyclerVisitHistory;
    this.spinKit = spinKit;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityVisitsArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root by hand when asked. The parent
   * still supplies layout params, and bind always receives the layout root rather than the parent.
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityVisitsArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_visits_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order: btnBackward, containerHeader, recyclerVisitHistory,
   * spinKit, txtTitle. The first one not found ends the search, so if both spinKit and txtTitle
   * are missing, only spinKit is reported.
   */
  @NonNull
  public static ActivityVisitsArchiveBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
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

      id = R.id.recyclerVisitHistory;
      RecyclerView recyclerVisitHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVisitHistory == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityVisitsArchiveBinding((ConstraintLayout) rootView, btnBackward,
          containerHeader, recyclerVisitHistory, spinKit, txtTitle);
    }
    // Turns the numeric id into its full resource name, such as ir.fenlaro.bardari:id/spinKit, so
    // the message names the missing view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
