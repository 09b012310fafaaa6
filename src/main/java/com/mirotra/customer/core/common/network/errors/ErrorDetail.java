package com.mirotra.customer.core.common.network.errors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.mirotra.customer.core.order.network.dto.UnavailableItemError;
import com.mirotra.customer.core.order.network.dto.UnavailableModifierError;

import java.lang.reflect.Type;

/**
 * One entry of a refusal's {@code details}. The entries the app reads name an order line whose
 * stock ran short: an entry with a {@code modifierId} reads as an UnavailableModifierError, one
 * with an {@code orderItemId} as an UnavailableItemError, anything else as a plain ErrorDetail.
 */
@JsonAdapter(ErrorDetail.Reader.class)
public class ErrorDetail {

    static final class Reader implements JsonDeserializer<ErrorDetail> {
        @Override
        public ErrorDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject entry = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            if (entry.has("modifierId")) {
                return context.deserialize(entry, UnavailableModifierError.class);
            }
            if (entry.has("orderItemId")) {
                return context.deserialize(entry, UnavailableItemError.class);
            }
            return new ErrorDetail();
        }
    }
}
