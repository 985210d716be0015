/*
 * Binds the activity_choose_name layout to typed fields: back and filter buttons, a search card
 * with its edit text, a names list, a filter badge, info and title texts, and a header container.
 * inflate builds the view hierarchy and hands the root to bind. bind checks all nine children by
 * ID in declaration order and constructs the holder only when every one exists. Otherwise it
 * throws with the resource name of the first absent one, so callers can touch any field without
 * null checks.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityChooseNameBinding implements ViewBinding {
  /**
   * Root view exposed by getRoot. It comes from the same view that bind searched, cast to
   * ConstraintLayout, so it is the parent of every other field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final CardView cardSearch;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final RecyclerView recyclerNames;

  @NonNull
  public final AppCompatTextView txtActiveFiltersBadge;

  @NonNull
  public final AppCompatTextView txtInfo;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityChooseNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull AppCompatButton btnFilter,
      @NonNull CardView cardSearch, @NonNull ConstraintLayout containerHeader,
      @NonNull AppCompatEditText edtSearch, @NonNull RecyclerView recyclerNames,
      @NonNull AppCompatTextView txtActiveFiltersBadge, @NonNull AppCompatTextView txtInfo,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnFilter = btnFilter;
    this.cardSearch = cardSearch;
    this.containerHeader = containerHeader;
    this.edtSearch = edtSearch;
    this.recyclerNames = recyclerNames;
    this.txtActiveFiltersBadge = txtActiveFiltersBadge;
    this.txtInfo = txtInfo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone root with no container: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than the parent. Attaching is done by hand below, and only when asked.
    View root = inflater.inflate(R.layout.activity_choose_name, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, because
      // parent is marked nullable only for the detached case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseNameBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.btnBackward;
      // ViewBindings.findChildViewById searches beneath rootView for the ID, so a match anywhere
      // in the hierarchy counts, while the root itself is never the match.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      AppCompatButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.cardSearch;
      CardView cardSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardSearch == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.recyclerNames;
      RecyclerView recyclerNames = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNames == null) {
        break missingId;
      }

      id = R.id.txtActiveFiltersBadge;
      AppCompatTextView txtActiveFiltersBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveFiltersBadge == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      AppCompatTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every local here is known non-null, because each failed lookup broke out of the block
      // before this point.
      return new ActivityChooseNameBinding((ConstraintLayout) rootView, btnBackward, btnFilter,
          cardSearch, containerHeader, edtSearch, recyclerNames, txtActiveFiltersBadge, txtInfo,
          txtTitle);
    }
    // id names the lookup that just failed. If txtActiveFiltersBadge were missing, the seven
    // earlier IDs would have passed, id would equal R.id.txtActiveFiltersBadge, and only that name
    // would be reported even if txtInfo or txtTitle were also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing layout child as the same kind of
    // failure as a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
