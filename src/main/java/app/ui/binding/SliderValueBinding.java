/*
 * Binds a slider row: a FrameLayout root with a name label, a SeekBar and a value label. The root
 * is exposed both as the root and as rowContainer. inflate builds the row and optionally attaches
 * it, then calls bind. bind looks up the three children in order and either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class SliderValueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rowName;

  @NonNull
  public final SeekBar rowSlider;

  @NonNull
  public final TextView rowValue;

  /**
   * rowContainer is the same object as rootView. bind takes it from the root instead of looking it
   * up as a child.
   */
  @NonNull
  public final FrameLayout rowContainer;

  private SliderValueBinding(@NonNull FrameLayout rootView, @NonNull TextView rowName,
      @NonNull SeekBar rowSlider, @NonNull TextView rowValue, @NonNull FrameLayout rowContainer) {
    this.rootView = rootView;
    this.rowName = rowName;
    this.rowSlider = rowSlider;
    this.rowValue = rowValue;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the row root as the view passed to bind. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.browse_li_slider_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderValueBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    // Lookup order is rowName, rowSlider, rowValue. If the slider and value are both missing, the
    // message names rowSlider.
    missingId: {
      id = R.id.rowName;
      TextView rowName = rootView.findViewById(id);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.rowSlider;
      // The typed assignment casts implicitly. A view under rowSlider that is not a SeekBar throws
      // ClassCastException instead of the missing-id exception.
      SeekBar rowSlider = rootView.findViewById(id);
      if (rowSlider == null) {
        break missingId;
      }

      id = R.id.rowValue;
      TextView rowValue = rootView.findViewById(id);
      if (rowValue == null) {
        break missingId;
      }

      // This cast runs only after the three lookups. The FrameLayout cast on the next statement
      // acts on the same object and cannot fail if this one passed.
      FrameLayout rowContainer = (FrameLayout) rootView;

      return new SliderValueBinding((FrameLayout) rootView, rowName, rowSlider, rowValue,
          rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
