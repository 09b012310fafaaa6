/*
 * Binds a list row for opening hours: a FrameLayout root holding a today marker, a day label and a
 * timetable container. bind looks the three children up in the order todayMarker,
 * workGraphicItemDay, workGraphicItemTimetable. The fields dayLabel and timetable are bound to the
 * last two of these ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class OpenHoursBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView todayMarker;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final LinearLayout timetable;

  private OpenHoursBinding(@NonNull FrameLayout rootView, @NonNull TextView todayMarker,
      @NonNull TextView dayLabel, @NonNull LinearLayout timetable) {
    this.rootView = rootView;
    this.todayMarker = todayMarker;
    this.dayLabel = dayLabel;
    this.timetable = timetable;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; returning an attached view requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.restaurants_li_open_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenHoursBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.todayMarker;
      TextView todayMarker = rootView.findViewById(id);
      if (todayMarker == null) {
        break missingId;
      }

      // Field and id names differ here: dayLabel is bound to workGraphicItemDay, so a missing-view
      // message names workGraphicItemDay rather than dayLabel.
      id = R.id.workGraphicItemDay;
      TextView dayLabel = rootView.findViewById(id);
      if (dayLabel == null) {
        break missingId;
      }

      // timetable is typed as LinearLayout, so the view with this id must be one; a view of
      // another type throws ClassCastException on assignment.
      id = R.id.workGraphicItemTimetable;
      LinearLayout timetable = rootView.findViewById(id);
      if (timetable == null) {
        break missingId;
      }

      return new OpenHoursBinding((FrameLayout) rootView, todayMarker, dayLabel, timetable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
