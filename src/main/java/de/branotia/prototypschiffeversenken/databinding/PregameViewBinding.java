/*
 * Binds the pregame_view layout, a CardView root with a GridLayout board and four buttons btn1er
 * to btn4er. It also holds a remove-all button, the labels label1er, label2er, label3er and
 * label5er, an orientation checkbox, a controls layout, a random-board button, a start button and
 * two text labels. inflate builds the tree from the resource and calls bind, which looks up
 * sixteen children in a fixed order and stops at the first one that is absent. On success every
 * field is non-null and fixed for the life of the binding; on failure the exception names the
 * missing view's resource.
 */
package de.branotia.prototypschiffeversenken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.branotia.prototypschiffeversenken.R;

public final class PregameViewBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object is also exposed as spielfeldCardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btn1er;

  @NonNull
  public final Button btn2er;

  @NonNull
  public final Button btn3er;

  @NonNull
  public final Button btn4er;

  @NonNull
  public final Button btnRemoveAll;

  @NonNull
  public final GridLayout gridSpielfeld;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final TextView label1er;

  @NonNull
  public final TextView label2er;

  @NonNull
  public final TextView label3er;

  @NonNull
  public final TextView label5er;

  /**
   * Only the CheckBox widget is held; reading its checked state is left to callers.
   */
  @NonNull
  public final CheckBox orientationCheckBox;

  /**
   * Typed as LinearLayout, so the view with this ID must be a LinearLayout; a different widget
   * type would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout placementControlsLayout;

  @NonNull
  public final Button randomBoardButton;

  @NonNull
  public final CardView spielfeldCardView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView titelText;

  private PregameViewBinding(@NonNull CardView rootView, @NonNull Button btn1er,
      @NonNull Button btn2er, @NonNull Button btn3er, @NonNull Button btn4er,
      @NonNull Button btnRemoveAll, @NonNull GridLayout gridSpielfeld, @NonNull TextView infoLabel,
      @NonNull TextView label1er, @NonNull TextView label2er, @NonNull TextView label3er,
      @NonNull TextView label5er, @NonNull CheckBox orientationCheckBox,
      @NonNull LinearLayout placementControlsLayout, @NonNull Button randomBoardButton,
      @NonNull CardView spielfeldCardView, @NonNull Button startButton,
      @NonNull TextView titelText) {
    this.rootView = rootView;
    this.btn1er = btn1er;
    this.btn2er = btn2er;
    this.btn3er = btn3er;
    this.btn4er = btn4er;
    this.btnRemoveAll = btnRemoveAll;
    this.gridSpielfeld = gridSpielfeld;
    this.infoLabel = infoLabel;
    this.label1er = label1er;
    this.label2er = label2er;
    this.label3er = label3er;
    this.label5er = label5er;
    this.orientationCheckBox = orientationCheckBox;
    this.placementControlsLayout = placementControlsLayout;
    this.randomBoardButton = randomBoardButton;
    this.spielfeldCardView = spielfeldCardView;
    this.startButton = startButton;
    this.titelText = titelText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PregameViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the binding is detached and its root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts; attaching,
    // when asked, is done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.pregame_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregameViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one falls through to the error below.
    int id;
    // Lookups run in field order except for spielfeldCardView; id is set before each one, so the
    // first null leaves the right ID for the message. For example, if only label3er and
    // startButton are missing, label3er is reported.
    missingId: {
      id = R.id.btn1er;
      Button btn1er = ViewBindings.findChildViewById(rootView, id);
      if (btn1er == null) {
        break missingId;
      }

      id = R.id.btn2er;
      Button btn2er = ViewBindings.findChildViewById(rootView, id);
      if (btn2er == null) {
        break missingId;
      }

      id = R.id.btn3er;
      Button btn3er = ViewBindings.findChildViewById(rootView, id);
      if (btn3er == null) {
        break missingId;
      }

      id = R.id.btn4er;
      Button btn4er = ViewBindings.findChildViewById(rootView, id);
      if (btn4er == null) {
        break missingId;
      }

      id = R.id.btnRemoveAll;
      Button btnRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAll == null) {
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

      id = R.id.label1er;
      TextView label1er = ViewBindings.findChildViewById(rootView, id);
      if (label1er == null) {
        break missingId;
      }

      id = R.id.label2er;
      TextView label2er = ViewBindings.findChildViewById(rootView, id);
      if (label2er == null) {
        break missingId;
      }

      id = R.id.label3er;
      TextView label3er = ViewBindings.findChildViewById(rootView, id);
      if (label3er == null) {
        break missingId;
      }

      id = R.id.label5er;
      TextView label5er = ViewBindings.findChildViewById(rootView, id);
      if (label5er == null) {
        break missingId;
      }

      id = R.id.orientationCheckBox;
      CheckBox orientationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (orientationCheckBox == null) {
        break missingId;
      }

      id = R.id.placementControlsLayout;
      LinearLayout placementControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (placementControlsLayout == null) {
        break missingId;
      }

      id = R.id.randomBoardButton;
      Button randomBoardButton = ViewBindings.findChildViewById(rootView, id);
      if (randomBoardButton == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so no null check applies and id keeps
      // randomBoardButton's value until the next step.
      CardView spielfeldCardView = (CardView) rootView;

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.titelText;
      TextView titelText = ViewBindings.findChildViewById(rootView, id);
      if (titelText == null) {
        break missingId;
      }

      // The root is passed twice, as the root and as spielfeldCardView, so both fields refer to
      // one view.
      return new PregameViewBinding((CardView) rootView, btn1er, btn2er, btn3er, btn4er,
          btnRemoveAll, gridSpielfeld, infoLabel, label1er, label2er, label3er, label5er,
          orientationCheckBox, placementControlsLayout, randomBoardButton, spielfeldCardView,
          startButton, titelText);
    }
    // getResourceName gives the ID's package:type/entry name; callers that want to handle a
    // missing view must catch NullPointerException, which is the type thrown here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
