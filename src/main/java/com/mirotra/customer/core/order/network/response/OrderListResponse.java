/*
 * Gson-mapped payment result whose body is the nested Results type, holding the JSON "results"
 * array as a list of ReviewQuestion items.
 */
package com.mirotra.customer.core.order.network.response;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.ReviewQuestion;

import app.core.result.PaymentResult;

import java.util.List;

public class OrderListResponse extends PaymentResult<OrderListResponse.Results> {
	
	public static class Results {
		
		@SerializedName("results")
		public List<ReviewQuestion> results;
	}
}
