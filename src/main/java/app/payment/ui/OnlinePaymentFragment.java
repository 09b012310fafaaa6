/*
 * Runs one web payment for the current order. onViewCreated loads the order from the
 * activity-scoped PaymentDetailsViewModel, stores its ids and payment processor, asks that
 * processor for a FormRequest and loads it into a WebView. PaymentWebViewClient checks every page
 * start. When a URL contains the request's successUrl, the payment is finished through the
 * processor and the host presenter is asked to recheck the order. An EventBus status update
 * reporting the order as paid also clears the in-progress state and triggers that recheck.
 */
package app.payment.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.payment.errors.WebFormPaymentException;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.core.result.PaymentResult;
import app.ui.fragment.BaseFragment;
import app.network.EventBus;
import app.network.ErrorLogger;
import app.network.StateLayoutManager;
import app.order.network.model.OrderStatusUpdate;
import app.payment.contract.PresenterProvider;
import app.payment.presenter.PaymentActions;
import app.payment.details.FormRequest;
import app.payment.details.PaymentDetailsViewModel;
import app.payment.details.PaymentInstrument;
import app.payment.processor.BasePaymentProcessor;
import app.common.util.DimensionUtils;

import java.math.BigDecimal;

/** Displays the web payment form and handles the result after payment. */
public class OnlinePaymentFragment extends BaseFragment implements EventBus.OrderStatusListener {

    /**
     * The key SslCertificate.saveState uses for the encoded certificate bytes, which
     * onReceivedSslError reads back.
     */
    public static final String X509_CERTIFICATE_TYPE = "x509-certificate";

    private static final String TAG = "OnlinePaymentFragment";

    TextView errorLabel;
    TextView loadingText;
    WebView webView;

    StateLayoutManager loadingState;
    private String orderId;
    private PaymentDetailsViewModel viewModel;
    private BasePaymentProcessor paymentProcessor;
    private rx.Subscription paymentSubscription;
    /**
     * When true, the next page start passes unchecked. showWebForm resets it to request.postBody.
     */
    private boolean skipNextRedirect = true;
    private String successUrl;
    private String merchantId;
    private String orderCode;

    public static OnlinePaymentFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f);

        OnlinePaymentFragment fragment = new OnlinePaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLabel = (TextView) view.findViewById(R.id.error_label);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        webView = (WebView) view.findViewById(R.id.payment_webview);
        loadingState =
                new StateLayoutManager.Builder()
                        .loadingView(view.findViewById(R.id.loading_ui))
                        .contentView(webView)
                        .errorView(view.findViewById(R.id.error_ui))
                        .inAnimation(R.anim.new_fade_in)
                        .outAnimation(R.anim.new_fade_out)
                        .build();
        // The loading view stays up until PaymentWebViewClient shows the content after a page
        // finishes.
        loadingState.showLoading();
        requireActivity().setTitle(R.string.payment);
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        // doOnSuccess runs before flatMap, so requestPayment can use the orderId and merchantId
        // that loadOrderDetails has just stored. The subscription is kept only so onDetach can
        // cancel it.
        paymentSubscription = viewModel.loadOrder(true, false)
                .doOnSuccess(this::loadOrderDetails)
                .flatMap(this::requestPayment)
                .subscribe(this::showWebForm, this::onPaymentFailure);
        EventBus.getInstance().register(orderId, this);
    }

    private void loadOrderDetails(OrderDto order) {
        orderId = order.orderId;
        Store store = order.store;
        merchantId = store.id;
        paymentProcessor = store.getPaymentProcessor();
        orderCode = order.store.orderCode;
    }

    private rx.Single<FormRequest> requestPayment(OrderDto order) {
        // The instrument chosen earlier on the shared view model. It may be null if none was set.
        PaymentInstrument payment = viewModel.getPaymentInstrument().getValue();
        return order.store.getPaymentProcessor().startPaymentForm(orderId, merchantId, order.amount, payment);
    }

    private void onPaymentFailure(Throwable error) {
        ErrorLogger.logException(error);
        showError(ErrorMessages.getMessage(error, this));
    }

    private void showError(String errorMessage) {
        // Clearing successUrl stops any later page from being taken as a successful payment. The
        // message goes through the host presenter only while the fragment is attached.
        viewModel.setWebPaymentInProgress(false);
        successUrl = null;
        ErrorLogger.logError(TAG, " Error: " + errorMessage);
        if (getActivity() != null) {
            getPaymentCallbacks().showMessage(errorMessage);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showWebForm(FormRequest request) {
        viewModel.setWebPaymentInProgress(true);
        // A processor in another mode is logged as an error, but the form is still shown.
        if (paymentProcessor.getPaymentMode() != BasePaymentProcessor.PaymentMode.WEB_FORM) {
            ErrorLogger.logException(
                    new NotSupportedException(
                            "Showed payment webform for processor that not supported such payment"));
        }
        successUrl = request.successUrl;
        // For a posted body the first page start is the post itself, so it is skipped. For any
        // other load the flag is cleared and every page start is checked.
        skipNextRedirect = request.postBody;
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient());
        // An empty body means a plain GET of the URL. A posted body is sent as bytes in the
        // platform's default charset. Any other body is rendered as HTML with the URL as its base,
        // so relative links resolve.
        if (TextUtils.isEmpty(request.body)) {
            webView.loadUrl(request.url);
        } else if (request.postBody && request.body != null) {
            webView.postUrl(request.url, request.body.getBytes());
        } else {
            webView.loadDataWithBaseURL(request.url, request.body, null, null, null);
        }
    }

    /**
     * Called for each page start. Returns true once the success page is reached, which tells the
     * client to stop showing later pages.
     */
    private boolean shouldInterceptUrl(String url, String html) {
        if (skipNextRedirect) {
            skipNextRedirect = false;
            return false;
        }

        // Matching is by substring, so a success URL with extra query parameters still matches.
        // successUrl is cleared first, so repeated or later page starts cannot finish the payment
        // again.
        if (!TextUtils.isEmpty(successUrl) && url.contains(successUrl)) {
            successUrl = null;
            loadingState.reset();
            loadingState.showLoading();
            PaymentInstrument instrument =
                    paymentProcessor.parseInstrumentFromResponse(url, html);
            if (instrument != null) {
                // Saving the instrument runs separately and does not delay finishing the payment;
                // its outcome is only logged.
                paymentProcessor
                        .saveInstrumentLater(instrument, orderCode)
                        .subscribe(result -> ErrorLogger.logInfo("saved"), ErrorLogger::logException);
            }
            paymentProcessor
                    .finishPaymentForm(orderId, merchantId, instrument)
                    .subscribe(result -> onPaymentSuccess(result), error -> onStatusError(error));
            return true;
        }
        return false;
    }

    /**
     * Clears the in-progress flag and asks the presenter to recheck the order. This is skipped if
     * the fragment is already detached.
     */
    private void onPaymentSuccess(PaymentResult result) {
        viewModel.setWebPaymentInProgress(false);
        if (getActivity() != null) {
            getPaymentCallbacks().checkOrder();
        }
    }

    @Override
    public void onStatusUpdate(OrderStatusUpdate orderUpdate) {
        // finishes the payment once the order is reported as paid
        if (getActivity() == null) return;
        // Updates for other orders are ignored, and the ids are compared without regard to case.
        if (orderId.equalsIgnoreCase(orderUpdate.orderId)) {
            if (orderUpdate.payStatus == OrderDto.PaymentStatus.PAID) {
                successUrl = null;
                viewModel.setWebPaymentInProgress(false);
                getPaymentCallbacks().checkOrder();
            }
        }
    }

    @Override
    public void onDetach() {
        // Cancelling first keeps a late load result from reaching the WebView, which is destroyed
        // below and must not be used afterwards.
        if (paymentSubscription != null) {
            paymentSubscription.unsubscribe();
        }
        super.onDetach();
        successUrl = null;
        webView.destroy();
    }

    private void onStatusError(Throwable error) {
        showError(error.getMessage());
    }

    private PaymentActions getPaymentCallbacks() {
        // The host activity must implement PresenterProvider. Callers check getActivity() first
        // because this would throw on a detached fragment.
        return ((PresenterProvider) getActivity()).getPresenter();
    }

    class PaymentWebViewClient extends WebViewClient {

        /**
         * Set once the success URL is intercepted and never reset. From then on, finished pages
         * neither replace the loading view nor capture HTML.
         */
        private boolean redirected;
        private String html;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            ErrorLogger.logDebug(TAG, "onPageFinished " + url);
            if (shouldInterceptUrl(url, html)) {
                redirected = true;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            ErrorLogger.logDebug(TAG, "onPageFinished " + url);
            if (!redirected) {
                // The whole document's markup is captured asynchronously into html, so
                // shouldInterceptUrl can pass it to the processor when the next page starts.
                webView.evaluateJavascript(
                        "document.documentElement.outerHTML.toString()", this::setHtml);
                loadingState.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            ErrorLogger.logDebug(TAG, "onReceivedError " + request.getUrl().toString());
            // Errors for requests to that host are only debug-logged, never reported or shown.
            if (request.getUrl() != null && request.getUrl().toString().contains("play.google.com")) return;
            // Blocked, refused and unreachable loads are only logged and the form stays open. Any
            // other main-frame error is reported and shown to the user.
            if (error != null && error.getDescription() != null
                    && (error.getDescription().toString().contains("ERR_BLOCKED_BY_CLIENT")
                    || error.getDescription().toString().contains("ERR_CONNECTION_REFUSED")
                    || error.getDescription().toString().contains("ERR_ADDRESS_UNREACHABLE"))) {
                ErrorLogger.logError(TAG, error.getDescription().toString());
            } else if (request.isForMainFrame()) {
                String desscription = "Unknown web error";
                if (error != null && error.getDescription() != null) desscription = error.getDescription().toString();
                ErrorLogger.logException(new WebFormPaymentException(desscription));
                showError(getString(R.string.network_error, desscription));
            }
        }

        @Override
        public void onReceivedError(
                WebView view, int errorCode, String description, String failingUrl) {
            ErrorLogger.logError(TAG, " failing url: " + failingUrl + "\n Description error: " + description);
            showError(getString(R.string.network_issues));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The certificate's encoded bytes are taken from its saved state. The load proceeds
            // only when DimensionUtils.isTrustedCertificate accepts them; otherwise it is
            // cancelled and the error is shown.
            Bundle certificate = SslCertificate.saveState(error.getCertificate());
            ErrorLogger.logError(TAG, " SSL error: " + error);
            if (DimensionUtils.isTrustedCertificate(certificate.getByteArray(X509_CERTIFICATE_TYPE))) {
                handler.proceed();
            } else {
                handler.cancel();
                showError(getString(R.string.ssl_certificate_error));
            }
        }

        private void setHtml(String html) {
            this.html = html;
        }
    }
}
