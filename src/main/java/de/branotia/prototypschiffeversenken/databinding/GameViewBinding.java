/*
 * Binds the game_view layout, whose CardView root contains a GridLayout board, three buttons and
 * three text labels. inflate creates the tree from the layout resource and passes its root to
 * bind. bind looks up the six child views in a fixed order and stops at the first one that is
 * missing. The resulting binding keeps final references, so callers reach each view through a
 * field for as long as they hold the binding.
 */
package de.branotia.prototypschiffeversenken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.branotia.prototypschiffeversenken.R;

public final class GameViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnTime;

  @NonNull
  public final Button btnYourTurn;

  @NonNull
  public final GridLayout gridSpielfeld;

  @NonNull
  public final TextView infoLabel;

  /**
   * Same object as the root view; bind assigns it from the cast root rather than by a lookup.
   */
  @NonNull
  public final CardView spielfeldCardView;

  @NonNull
  public final TextView targetLabel;

  @NonNull
  public final TextView titelText;

  private GameViewBinding(@NonNull CardView rootView, @NonNull Button btnConfirm,
      @NonNull Button btnTime, @NonNull Button btnYourTurn, @NonNull GridLayout gridSpielfeld,
      @NonNull TextView infoLabel, @NonNull CardView spielfeldCardView,
      @NonNull TextView targetLabel, @NonNull TextView titelText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnTime = btnTime;
    this.btnYourTurn = btnYourTurn;
    this.gridSpielfeld = gridSpielfeld;
    this.infoLabel = infoLabel;
    this.spielfeldCardView = spielfeldCardView;
    this.targetLabel = targetLabel;
    this.titelText = titelText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GameViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no container: nothing is attached and no parent-based layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one falls through to the error below.
    int id;
    // Each step updates id before its lookup, so breaking out of this block leaves id naming
    // exactly the view that was not found; with btnTime and infoLabel both missing, the error
    // reports btnTime.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnTime;
      Button btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.btnYourTurn;
      Button btnYourTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnYourTurn == null) {
        break missingId;
      }

      id = R.id.gridSpielfeld;
      GridLayout gridSpielfeld = ViewBindings.findChildViewById(rootView, id);
      if (gridSpielfeld == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      // The card view is the root itself, so it needs no null check and id keeps the infoLabel
      // value here; a root of another type throws ClassCastException.
      CardView spielfeldCardView = (CardView) rootView;

      id = R.id.targetLabel;
      TextView targetLabel = ViewBindings.findChildViewById(rootView, id);
      if (targetLabel == null) {
        break missingId;
      }

      id = R.id.titelText;
      TextView titelText = ViewBindings.findChildViewById(rootView, id);
      if (titelText == null) {
        break missingId;
      }

      return new GameViewBinding((CardView) rootView, btnConfirm, btnTime, btnYourTurn,
          gridSpielfeld, infoLabel, spielfeldCardView, targetLabel, titelText);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
