/*
 * Gson model of an order's id, number and amount; absent keys leave the fields null.
 */
package app.order.network.model;

import com.google.gson.annotations.SerializedName;

public class OrderSummary {
  @SerializedName("orderId")
  public String orderId;

  @SerializedName("orderNumber")
  public Integer orderNumber;

  @SerializedName("amount")
  public Float amount;
}
