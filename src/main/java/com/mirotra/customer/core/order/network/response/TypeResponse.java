/*
 * Gson-mapped payment result whose nested TypeBody carries only the JSON "type" field, read as an
 * OrderDto.OrderType value.
 */
package com.mirotra.customer.core.order.network.response;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.OrderDto;

import app.core.result.PaymentResult;

public class TypeResponse extends PaymentResult<TypeResponse.TypeBody> {
	
	public static class TypeBody {
		@SerializedName("type")
		public OrderDto.OrderType type;
	}
	
}
