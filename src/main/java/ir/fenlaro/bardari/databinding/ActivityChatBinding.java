/*
 * Gives typed access to the ConstraintLayout root and seven child views of the activity_chat
 * layout. inflate builds the tree and passes it to bind, which looks up each id beneath the root,
 * throws naming the first one missing, and otherwise constructs the binding. The root is bound
 * twice, as rootView and as chatRoot, because it cannot be found by a child lookup.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnSend;

  @NonNull
  public final CardView chatInputContainer;

  /**
   * Always the same object as rootView and as what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout chatRoot;

  @NonNull
  public final ConstraintLayout chatToolbar;

  @NonNull
  public final AppCompatEditText editMessage;

  /**
   * Only located here; the binding attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerChatMessages;

  @NonNull
  public final AppCompatTextView txtDoctorName;

  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnSend,
      @NonNull CardView chatInputContainer, @NonNull ConstraintLayout chatRoot,
      @NonNull ConstraintLayout chatToolbar, @NonNull AppCompatEditText editMessage,
      @NonNull RecyclerView recyclerChatMessages, @NonNull AppCompatTextView txtDoctorName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.chatInputContainer = chatInputContainer;
    this.chatRoot = chatRoot;
    this.chatToolbar = chatToolbar;
    this.editMessage = editMessage;
    this.recyclerChatMessages = recyclerChatMessages;
    this.txtDoctorName = txtDoctorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the single-argument overload, the inflater is never told to attach; when attachToParent
   * is true, parent must be non-null for addView.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBack;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chatInputContainer;
      CardView chatInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatInputContainer == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById skips the view it is given and searches only its
      // descendants, so the root's own id could never be found that way and the root is cast
      // directly. The cast runs before the chatToolbar lookup, so a non-ConstraintLayout root
      // throws ClassCastException even if later ids are also missing.
      ConstraintLayout chatRoot = (ConstraintLayout) rootView;

      id = R.id.chatToolbar;
      ConstraintLayout chatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbar == null) {
        break missingId;
      }

      id = R.id.editMessage;
      AppCompatEditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.recyclerChatMessages;
      RecyclerView recyclerChatMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChatMessages == null) {
        break missingId;
      }

      // Example: if only this view is absent, the six earlier lookups succeed and the message
      // names txtDoctorName's resource.
      id = R.id.txtDoctorName;
      AppCompatTextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorName == null) {
        break missingId;
      }

      return new ActivityChatBinding((ConstraintLayout) rootView, btnBack, btnSend,
          chatInputContainer, chatRoot, chatToolbar, editMessage, recyclerChatMessages,
          txtDoctorName);
    }
    // getResourceName converts the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
