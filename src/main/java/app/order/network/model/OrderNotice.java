/*
 * Gson model holding a notice's title and text under the same JSON keys.
 */
package app.order.network.model;

import com.google.gson.annotations.SerializedName;

public class OrderNotice {
    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String text;
}
