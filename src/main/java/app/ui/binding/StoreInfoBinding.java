/*
 * Binds a store information layout whose root is a NestedScrollView, exposing 14 descendant views.
 * These are the content and about-us containers, the address, phone, email and website texts, two
 * clickable FrameLayouts, an icon, the name, a placeholder, a points label and a RatingBar. Either
 * inflate overload leads to bind. bind finds each child by id in a fixed order inside a labeled
 * block and throws a NullPointerException naming the first missing id. Otherwise it calls the
 * constructor with the views in the same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.yumasoft.ypos.aist.customer.R;

/**
 * Instances come only from bind, so every public field is non-null and lies within the root it was
 * built from.
 */
public final class StoreInfoBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * contentUi is looked up by content_ui, the single id here without the store_ prefix.
   */
  @NonNull
  public final LinearLayout contentUi;

  @NonNull
  public final LinearLayout aboutUsLayout;

  @NonNull
  public final TextView infoAddress;

  /**
   * The address text and its clickable FrameLayout are distinct views with distinct ids. The phone
   * pair infoPhone and infoPhoneClickable has the same split.
   */
  @NonNull
  public final FrameLayout infoAddressClickable;

  @NonNull
  public final TextView infoDescriptionFulltext;

  @NonNull
  public final TextView infoEmail;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoPhone;

  @NonNull
  public final FrameLayout infoPhoneClickable;

  @NonNull
  public final TextView infoWebSite;

  @NonNull
  public final TextView storeName;

  /**
   * Field names mostly drop the store_ prefix of their ids. For example, placeholder is found with
   * R.id.store_placeholder and points with R.id.store_points.
   */
  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextView points;

  /**
   * RatingBar is a platform widget, so its value is set through its own API rather than as text.
   */
  @NonNull
  public final RatingBar ratingBar;

  /**
   * Parameters are positional, and several TextView arguments are adjacent. Reordering them in
   * bind would still compile but would bind the wrong views.
   */
  private StoreInfoBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout contentUi,
      @NonNull LinearLayout aboutUsLayout, @NonNull TextView infoAddress,
      @NonNull FrameLayout infoAddressClickable, @NonNull TextView infoDescriptionFulltext,
      @NonNull TextView infoEmail, @NonNull ImageView infoIcon, @NonNull TextView infoPhone,
      @NonNull FrameLayout infoPhoneClickable, @NonNull TextView infoWebSite,
      @NonNull TextView storeName, @NonNull TextView placeholder, @NonNull TextView points,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.aboutUsLayout = aboutUsLayout;
    this.infoAddress = infoAddress;
    this.infoAddressClickable = infoAddressClickable;
    this.infoDescriptionFulltext = infoDescriptionFulltext;
    this.infoEmail = infoEmail;
    this.infoIcon = infoIcon;
    this.infoPhone = infoPhone;
    this.infoPhoneClickable = infoPhoneClickable;
    this.infoWebSite = infoWebSite;
    this.storeName = storeName;
    this.placeholder = placeholder;
    this.points = points;
    this.ratingBar = ratingBar;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields correct layout params without attaching the view. A
    // true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.store_f_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is checked first. A layout missing both content_ui and a later id reports
      // content_ui.
      id = R.id.content_ui;
      LinearLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.store_aboutUsLayout;
      LinearLayout aboutUsLayout = rootView.findViewById(id);
      if (aboutUsLayout == null) {
        break missingId;
      }

      id = R.id.store_infoAddress;
      TextView infoAddress = rootView.findViewById(id);
      if (infoAddress == null) {
        break missingId;
      }

      id = R.id.store_infoAddressClickable;
      FrameLayout infoAddressClickable = rootView.findViewById(id);
      if (infoAddressClickable == null) {
        break missingId;
      }

      id = R.id.store_infoDescriptionFulltext;
      TextView infoDescriptionFulltext = rootView.findViewById(id);
      if (infoDescriptionFulltext == null) {
        break missingId;
      }

      id = R.id.store_infoEmail;
      TextView infoEmail = rootView.findViewById(id);
      if (infoEmail == null) {
        break missingId;
      }

      id = R.id.store_infoIcon;
      ImageView infoIcon = rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.store_infoPhone;
      TextView infoPhone = rootView.findViewById(id);
      if (infoPhone == null) {
        break missingId;
      }

      id = R.id.store_infoPhoneClickable;
      FrameLayout infoPhoneClickable = rootView.findViewById(id);
      if (infoPhoneClickable == null) {
        break missingId;
      }

      id = R.id.store_infoWebSite;
      TextView infoWebSite = rootView.findViewById(id);
      if (infoWebSite == null) {
        break missingId;
      }

      // R.id.store_name is a shared resource constant that another layout can also use.
      // findViewById only searches this root, so the lookup cannot pick up a view from another
      // layout.
      id = R.id.store_name;
      TextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.store_placeholder;
      TextView placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.store_points;
      TextView points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.store_ratingBar;
      // A view with this id that is not a RatingBar throws ClassCastException on assignment rather
      // than taking the missing-view path.
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      // Only here is the root cast to NestedScrollView, after all 14 lookups have succeeded.
      return new StoreInfoBinding((NestedScrollView) rootView, contentUi, aboutUsLayout,
          infoAddress, infoAddressClickable, infoDescriptionFulltext, infoEmail, infoIcon,
          infoPhone, infoPhoneClickable, infoWebSite, storeName, placeholder, points, ratingBar);
    }
    // id holds the last value set before the break, which is the first lookup in the order above
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
