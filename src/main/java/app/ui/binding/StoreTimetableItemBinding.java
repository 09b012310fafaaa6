/*
 * Inflates store_li_timetable, whose root is a single TextView exposed both by getRoot and as
 * timetable. bind performs no lookups; it checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreTimetableItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView timetable;

  private StoreTimetableItemBinding(@NonNull TextView rootView, @NonNull TextView timetable) {
    this.rootView = rootView;
    this.timetable = timetable;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreTimetableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreTimetableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the TextView itself is returned; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.store_li_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreTimetableItemBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    TextView timetable = (TextView) rootView;

    return new StoreTimetableItemBinding((TextView) rootView, timetable);
  }
}
