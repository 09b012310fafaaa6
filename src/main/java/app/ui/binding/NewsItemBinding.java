/*
 * Binds a news list item whose CardView root holds a date text, an image view and a title text.
 * inflate creates news_li and delegates to bind. bind finds the three children by id in date,
 * image, title order, and throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class NewsItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView newsDate;

  /**
   * The view found under news_image must be a SixteenToNineImageView or a subclass, because the
   * generic result of findViewById is cast on assignment.
   */
  @NonNull
  public final SixteenToNineImageView newsImage;

  @NonNull
  public final TextView newsTitle;

  private NewsItemBinding(@NonNull CardView rootView, @NonNull TextView newsDate,
      @NonNull SixteenToNineImageView newsImage, @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.newsDate = newsDate;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent without attaching. addView attaches it only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.news_date;
      TextView newsDate = rootView.findViewById(id);
      if (newsDate == null) {
        break missingId;
      }

      id = R.id.news_image;
      // A view with this id but a different class causes a ClassCastException here, not the
      // missing-view message.
      SixteenToNineImageView newsImage = rootView.findViewById(id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      // Requires a CardView root, otherwise a ClassCastException is thrown.
      return new NewsItemBinding((CardView) rootView, newsDate, newsImage, newsTitle);
    }
    // Turns the failed id into its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
