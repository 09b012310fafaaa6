/*
 * Wraps the promo_f layout, a FrameLayout screen with a ScrollView, promo texts, images, a tenant
 * row and a time table. inflate creates the tree and hands it to bind, which looks up twelve
 * children in a fixed order and passes them together to the private constructor. A binding is
 * built only when every lookup succeeds; otherwise the first missing id in that order is named in
 * a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class PromoBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the id content_ui, not under a promo_ prefix like the other children.
   */
  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView awardTypeDescription;

  @NonNull
  public final TextView awardTypeName;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView flier;

  @NonNull
  public final ImageView tenantLogo;

  @NonNull
  public final TextView tenantName;

  /**
   * tenantRow is looked up separately from tenantLogo and tenantName, so the layout must give all
   * three their own ids.
   */
  @NonNull
  public final FrameLayout tenantRow;

  @NonNull
  public final TextView timePeriodTitle;

  @NonNull
  public final LinearLayout timeTable;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView validDates;

  private PromoBinding(@NonNull FrameLayout rootView, @NonNull ScrollView contentScroll,
      @NonNull TextView awardTypeDescription, @NonNull TextView awardTypeName,
      @NonNull TextView details, @NonNull ImageView flier, @NonNull ImageView tenantLogo,
      @NonNull TextView tenantName, @NonNull FrameLayout tenantRow,
      @NonNull TextView timePeriodTitle, @NonNull LinearLayout timeTable, @NonNull TextView title,
      @NonNull TextView validDates) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.awardTypeDescription = awardTypeDescription;
    this.awardTypeName = awardTypeName;
    this.details = details;
    this.flier = flier;
    this.tenantLogo = tenantLogo;
    this.tenantName = tenantName;
    this.tenantRow = tenantRow;
    this.timePeriodTitle = timePeriodTitle;
    this.timeTable = timeTable;
    this.title = title;
    this.validDates = validDates;
  }

  /**
   * Gives the root typed as View; it is the same object getRoot returns.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the view is added with addView after inflation,
   * and bind runs on it either way.
   */
  @NonNull
  public static PromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.promo_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. When a layout lacks promo_tenantRow, the first seven
    // lookups succeed, id is R.id.promo_tenantRow at the break, and the message reports that id's
    // resource name.
    int id;
    missingId: {
      id = R.id.content_ui;
      ScrollView contentScroll = rootView.findViewById(id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.promo_awardTypeDescription;
      TextView awardTypeDescription = rootView.findViewById(id);
      if (awardTypeDescription == null) {
        break missingId;
      }

      id = R.id.promo_awardTypeName;
      TextView awardTypeName = rootView.findViewById(id);
      if (awardTypeName == null) {
        break missingId;
      }

      id = R.id.promo_details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.promo_flier;
      ImageView flier = rootView.findViewById(id);
      if (flier == null) {
        break missingId;
      }

      id = R.id.promo_tenantLogo;
      ImageView tenantLogo = rootView.findViewById(id);
      if (tenantLogo == null) {
        break missingId;
      }

      id = R.id.promo_tenantName;
      TextView tenantName = rootView.findViewById(id);
      if (tenantName == null) {
        break missingId;
      }

      id = R.id.promo_tenantRow;
      FrameLayout tenantRow = rootView.findViewById(id);
      if (tenantRow == null) {
        break missingId;
      }

      id = R.id.promo_time_period_title;
      TextView timePeriodTitle = rootView.findViewById(id);
      if (timePeriodTitle == null) {
        break missingId;
      }

      id = R.id.promo_timeTable;
      LinearLayout timeTable = rootView.findViewById(id);
      if (timeTable == null) {
        break missingId;
      }

      id = R.id.promo_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.promo_validDates;
      TextView validDates = rootView.findViewById(id);
      if (validDates == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so missing children are reported before a wrong root type
      // would raise ClassCastException.
      return new PromoBinding((FrameLayout) rootView, contentScroll, awardTypeDescription,
          awardTypeName, details, flier, tenantLogo, tenantName, tenantRow, timePeriodTitle,
          timeTable, title, validDates);
    }
    // getResourceName maps the numeric id to a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
