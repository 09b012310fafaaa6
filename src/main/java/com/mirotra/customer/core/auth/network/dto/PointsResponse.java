package com.mirotra.customer.core.auth.network.dto;

/**
 * The customer's loyalty points balance.
 */
public class PointsResponse {
    public Integer points;
}
