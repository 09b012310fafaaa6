/*
 * Shows one news item. onCreate builds a component around a NewsDetailModule holding this fragment
 * and the news id from the arguments, then injects the presenter. onViewCreated sets up the
 * loading, content and error switcher and calls presenter.load(), and the presenter answers
 * through showLoading, showDetails or onError. showDetails fills the image, title, HTML body and
 * date, and body links ask for confirmation before they open.
 */
package news.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.news.network.detail.NewsDetails;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.network.AddressFormatter;
import app.network.DialogUtils;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.common.util.ConfirmLinkMovementMethod;

import news.detail.di.DaggerNewsDetailComponent;
import news.detail.di.NewsDetailComponent;
import news.detail.di.module.NewsDetailModule;
import news.detail.presenter.NewsDetailPresenter;
import app.customer.android.core.news.detail.view.NewsDetailView;

public class NewsDetailFragment extends BaseFragment implements NewsDetailView {

  private static final String TAG = "NewsFragment";

  // set by NewsDetailFragment_MembersInjector
  NewsDetailPresenter presenter;

  private NewsDetailComponent component;

  private TextView titleView;
  private TextView bodyView;
  private TextView dateView;
  private ImageView image;
  private TextView errorView;
  private StateLayoutManager stateLayout;


  // Linkify drops existing URL spans, so the HTML anchors are put back after it runs.
  private static void linkifyKeepingAnchors(TextView view) {
    SpannableString s = SpannableString.valueOf(view.getText());
    URLSpan[] anchors = s.getSpans(0, s.length(), URLSpan.class);
    // Positions and flags are saved before Linkify runs, because a span that has been removed from
    // the text no longer reports its start and end.
    int[] starts = new int[anchors.length];
    int[] ends = new int[anchors.length];
    int[] flags = new int[anchors.length];
    for (int i = 0; i < anchors.length; i++) {
      starts[i] = s.getSpanStart(anchors[i]);
      ends[i] = s.getSpanEnd(anchors[i]);
      flags[i] = s.getSpanFlags(anchors[i]);
    }
    Linkify.addLinks(s, Linkify.ALL);
    for (int i = 0; i < anchors.length; i++) {
      for (URLSpan added : s.getSpans(starts[i], ends[i], URLSpan.class)) {
        // Drops any added link that overlaps an anchor, so the anchor's own URL wins. Example: an
        // anchor at 10..20 and a Linkify span at 12..18 give 12 < 20 and 18 > 10, so that span is
        // removed. A span at 20..25 only touches the anchor and is kept.
        if (s.getSpanStart(added) < ends[i] && s.getSpanEnd(added) > starts[i]) {
          s.removeSpan(added);
        }
      }
    }
    // Anchors are put back only after the overlap pass, because that pass would otherwise remove
    // them too.
    for (int i = 0; i < anchors.length; i++) {
      s.setSpan(anchors[i], starts[i], ends[i], flags[i]);
    }
    // valueOf creates a new object when the text was not already a SpannableString, so the result
    // has to be set back on the view.
    view.setText(s);
  }

  private void openUrl(String url){
    IntentNavigator.openUrl(getBaseActivity(), url);
  }

  // consumes the link click; the URL is opened only after the user confirms
  private boolean confirmOpenUrl(String url) {
    DialogUtils.showConfirmation(requireContext(), getString(R.string.confirm_go_to_url, url), () -> openUrl(url), null);
    return true;
  }

  /**
   * The layout id goes into the arguments under layoutIdArg, and onCreate reads news_id back from
   * them.
   */
  public static Fragment newInstance(String id) {
    Bundle args = new Bundle();
    args.putInt("layoutIdArg", R.layout.news_f);
    args.putString("news_id", id);
    Fragment fragment = new NewsDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onError(Throwable e) {
    stateLayout.showError();
    // The label text comes from the throwable, including the EmptyResponseBody the presenter sends
    // when a response has no data.
    errorView.setText(ErrorMessages.getMessage(e, this));
  }

  @Override
  public void showLoading() {
    stateLayout.showLoading();
  }

  @Override
  protected void bindViews(View contentView) {
    image = (ImageView) findView(R.id.news_image);
    bodyView = (TextView) findView(R.id.news_body);
    titleView = (TextView) findView(R.id.news_title);
    dateView = (TextView) findView(R.id.news_date);
    errorView = (TextView) findView(R.id.error_label);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    String id = args != null ? args.getString("news_id") : null;
    // The component is built only once per fragment instance, but inject runs on every onCreate.
    // Each call therefore stores a newly created presenter with an empty cache.
    if (component == null) {
      component = DaggerNewsDetailComponent.builder().setModule(new NewsDetailModule(this, id)).build();
    }
    component.inject(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    stateLayout = new StateLayoutManager.Builder()
        .loadingView(view.findViewById(R.id.loading_ui))
        .contentView(view.findViewById(R.id.content_ui))
        .errorView(view.findViewById(R.id.error_ui))
        .inAnimation(R.anim.new_fade_in)
        .outAnimation(R.anim.new_fade_out)
        .build();
    Analytics.trackScreen("acmeshop.customer.news.details");
    // load() calls showLoading right away, which needs stateLayout, so this call must stay after
    // stateLayout is built above.
    presenter.load();
  }

  @Override
  public void showDetails(NewsDetails details) {
    // The presenter may answer after the fragment is gone, so the result is dropped when isAlive()
    // is false or there is no activity.
    if (!isAlive() || getActivity() == null)
      return;

    if (details.getImageUrl() != null) {
      ImageLoader
          .load(details.getImageUrl(), 300, true)
          .placeholder(R.drawable.news_title_placeholder)
          .error(R.drawable.news_title_placeholder)
          .into(image);
    } else {
      ImageLoader
          .create()
          .placeholder(R.drawable.news_title_placeholder)
          .into(image);
    }
    titleView.setText(details.title);

    String text = details.body;
    if (text != null) {
      // The Html.fromHtml overload that takes flags exists only from Android N; older releases use
      // the single-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        bodyView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
      } else {
        bodyView.setText(Html.fromHtml(text));
      }
      linkifyKeepingAnchors(bodyView);

      ConfirmLinkMovementMethod.OnLinkClickListener listener = url -> confirmOpenUrl(url);
      bodyView.setMovementMethod(new ConfirmLinkMovementMethod(listener));
    } else {
      bodyView.setVisibility(View.GONE);
    }

    if (details.publishDate != null) {
      dateView.setText(AddressFormatter.formatDate(details.publishDate, false));
      dateView.setVisibility(View.VISIBLE);
    } else {
      dateView.setVisibility(View.GONE);
    }
    stateLayout.showContent();
  }

  @Override
  protected String getScreenName() {
    return TAG;
  }
}
