/*
 * Exposes the news_f layout: a FrameLayout root containing a ScrollView, body and date TextViews,
 * an ImageView and a title TextView. bind checks the five children in a fixed order, content_ui,
 * news_body, news_date, news_image, news_title, and stops at the first one absent, so a layout
 * lacking several of them reports only the earliest. inflate adds the inflation step in front of
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class NewsBinding {
  private final FrameLayout root;

  public final ScrollView contentScroll;

  public final TextView body;

  public final TextView date;

  public final ImageView image;

  public final TextView title;

  /**
   * Only bind calls this, after each argument has been checked to be non-null.
   */
  private NewsBinding(FrameLayout root, ScrollView contentScroll, TextView body,
      TextView date, ImageView image, TextView title) {
    this.root = root;
    this.contentScroll = contentScroll;
    this.body = body;
    this.date = date;
    this.image = image;
    this.title = title;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static NewsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches rootView itself or any descendant, so the five views may be nested at any
   * depth; the holder keeps direct references and no further lookups happen later.
   */
  public static NewsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.content_ui;
      ScrollView contentScroll = rootView.findViewById(id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.news_body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.news_date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.news_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NewsBinding((FrameLayout) rootView, contentScroll, body, date, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
