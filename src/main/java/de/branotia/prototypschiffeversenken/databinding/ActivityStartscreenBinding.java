/*
 * Holds direct references to the views of the activity_startscreen layout: a code input field, two
 * text labels and a start button under a LinearLayout root. The inflate methods build the view
 * tree and pass it to bind. bind finds each child by ID and returns a filled binding, or throws an
 * exception naming the first ID it could not find. Callers then read the public fields instead of
 * looking the views up again.
 */
package de.branotia.prototypschiffeversenken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.branotia.prototypschiffeversenken.R;

public final class ActivityStartscreenBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it, and bind casts the passed view to this type, so a root
   * of any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeField;

  @NonNull
  public final TextView greetingLabel;

  @NonNull
  public final TextView sessionLabel;

  @NonNull
  public final Button startButton;

  private ActivityStartscreenBinding(@NonNull LinearLayout rootView, @NonNull EditText codeField,
      @NonNull TextView greetingLabel, @NonNull TextView sessionLabel,
      @NonNull Button startButton) {
    this.rootView = rootView;
    this.codeField = codeField;
    this.greetingLabel = greetingLabel;
    this.sessionLabel = sessionLabel;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach the view itself; when attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_startscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartscreenBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one falls through to the error below.
    int id;
    missingId: {
      id = R.id.codeField;
      EditText codeField = ViewBindings.findChildViewById(rootView, id);
      if (codeField == null) {
        break missingId;
      }

      id = R.id.greetingLabel;
      TextView greetingLabel = ViewBindings.findChildViewById(rootView, id);
      if (greetingLabel == null) {
        break missingId;
      }

      id = R.id.sessionLabel;
      TextView sessionLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionLabel == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      return new ActivityStartscreenBinding((LinearLayout) rootView, codeField, greetingLabel,
          sessionLabel, startButton);
    }
    // id still holds the value set just before the failed lookup, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
