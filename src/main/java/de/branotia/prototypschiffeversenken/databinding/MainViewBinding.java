/*
 * Binds the main_view layout: a ScrollView root holding a chat area (card, input field, send
 * button and RecyclerView), two further CardViews and a ViewPager2. bind walks the seven required
 * IDs in order, keeping the current one in id. It either builds the binding from all found views
 * or throws a NullPointerException naming the first missing ID. Both inflate overloads end in
 * bind, so a binding is returned only when every field is non-null.
 */
package de.branotia.prototypschiffeversenken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.branotia.prototypschiffeversenken.R;

public final class MainViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ScrollView, so the layout must have a ScrollView at its top.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CardView chatCardView;

  @NonNull
  public final EditText chatInput;

  /**
   * Only the RecyclerView itself is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final CardView obereWerbeCardView;

  @NonNull
  public final CardView untereWerbeCardView;

  @NonNull
  public final ViewPager2 viewPager;

  private MainViewBinding(@NonNull ScrollView rootView, @NonNull Button btnSend,
      @NonNull CardView chatCardView, @NonNull EditText chatInput,
      @NonNull RecyclerView chatRecyclerView, @NonNull CardView obereWerbeCardView,
      @NonNull CardView untereWerbeCardView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.chatCardView = chatCardView;
    this.chatInput = chatInput;
    this.chatRecyclerView = chatRecyclerView;
    this.obereWerbeCardView = obereWerbeCardView;
    this.untereWerbeCardView = untereWerbeCardView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which never reaches parent.addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind needs to cast.
    View root = inflater.inflate(R.layout.main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one falls through to the error below.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path without
    // nested ifs, and the return inside it skips that path once all seven views are found.
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chatCardView;
      CardView chatCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatCardView == null) {
        break missingId;
      }

      id = R.id.chatInput;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.obereWerbeCardView;
      CardView obereWerbeCardView = ViewBindings.findChildViewById(rootView, id);
      if (obereWerbeCardView == null) {
        break missingId;
      }

      id = R.id.untereWerbeCardView;
      CardView untereWerbeCardView = ViewBindings.findChildViewById(rootView, id);
      if (untereWerbeCardView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts the root to ScrollView; any other root type throws ClassCastException instead of the
      // missing-view error.
      return new MainViewBinding((ScrollView) rootView, btnSend, chatCardView, chatInput,
          chatRecyclerView, obereWerbeCardView, untereWerbeCardView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
