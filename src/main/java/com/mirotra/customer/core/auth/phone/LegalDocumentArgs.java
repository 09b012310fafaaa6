package com.mirotra.customer.core.auth.phone;

/**
 * A legal document to show: its title and the URL it is read from. Travels as JSON.
 */
public class LegalDocumentArgs {
    public String title;
    public String url;

    public LegalDocumentArgs() {
    }

    public LegalDocumentArgs(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
