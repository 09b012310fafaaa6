package com.mirotra.customer.core.store.network.models;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.serialization.WeekPeriodGsonFactory;
import com.mirotra.customer.core.order.network.dto.OrderDto;

import java.util.Date;

/**
 * One opening period of a store in the week, for one order type (null: every type). On the wire
 * it is secondsInWeekFrom/To; WeekPeriodGsonFactory turns those into startDate/endDate.
 */
@JsonAdapter(WeekPeriodGsonFactory.class)
public class OpeningHours {

    @SerializedName("startDate")
    public Date startDate;

    @SerializedName("endDate")
    public Date endDate;

    @SerializedName("orderType")
    public OrderDto.OrderType orderType;
}
