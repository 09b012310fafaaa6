package app.payment.details;

/**
 * A gateway's hosted payment page for the web-form screen: its url, the body to send (a form to
 * POST when postBody is set, otherwise HTML to show) and the url that means the payment is done.
 */
public class FormRequest {

    public final String url;
    public final String body;
    public final String successUrl;

    /** True when body is a form to POST to url rather than a page to show. */
    public boolean postBody;

    public FormRequest(String url, String body, String successUrl) {
        this.url = url;
        this.body = body;
        this.successUrl = successUrl;
    }
}
