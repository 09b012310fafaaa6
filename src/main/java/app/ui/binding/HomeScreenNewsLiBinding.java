/*
 * Binds a news list item: a CardView root with a date, a SixteenToNineImageView image, a title and
 * the body text. inflate creates the item from its layout and passes it to bind. bind collects the
 * four views and fails with NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenNewsLiBinding {
  private final CardView rootView;

  public final TextView date;

  public final SixteenToNineImageView image;

  public final TextView newsText;

  public final TextView title;

  /**
   * The parameters run date, image, title, newsText, which differs from the field declaration
   * order. bind passes them in this parameter order, so a new field must go into both the
   * signature and the call at the same position.
   */
  private HomeScreenNewsLiBinding(CardView rootView, TextView date, SixteenToNineImageView image,
      TextView title, TextView newsText) {
    this.rootView = rootView;
    this.date = date;
    this.image = image;
    this.title = title;
    this.newsText = newsText;
  }

  public CardView getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  public static HomeScreenNewsLiBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.homescreen_news_date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.homescreen_news_image;
      SixteenToNineImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.homescreen_news_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Unlike the other three ids, this one lacks the homescreen_news prefix, so the layout must
      // use this exact id for the body text view.
      id = R.id.news_text_upr;
      TextView newsText = rootView.findViewById(id);
      if (newsText == null) {
        break missingId;
      }

      return new HomeScreenNewsLiBinding((CardView) rootView, date, image, title, newsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static HomeScreenNewsLiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeScreenNewsLiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_news_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
