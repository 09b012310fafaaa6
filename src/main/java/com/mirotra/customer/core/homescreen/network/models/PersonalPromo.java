package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.base.network.models.PromoItem;

/**
 * A personal promo card of the home screen: the gift comes either with buying set products
 * ({@link #products}) or with spending an amount ({@link #goal}). The constructors work out the
 * progress from either.
 */
public class PersonalPromo {

    /** A spending goal: the amount to reach and the amount bought so far. */
    public static class Goal {
        @SerializedName("amount")
        public double amount;

        @SerializedName("boughtAmount")
        public double boughtAmount;
    }

    @SerializedName(value = "id", alternate = "couponId")
    public String id;

    @SerializedName(value = "title", alternate = "name")
    public String title;

    @SerializedName("products")
    public List<PromoItem> products;

    @SerializedName("goal")
    public Goal goal;

    /** Products bought toward the goal (each counted up to its required quantity), and needed. */
    public transient double boughtCount;
    public transient double goalCount;
    /** Amount spent toward the goal, and needed. */
    public transient double boughtAmount;
    public transient double goalAmount;

    /** Progress over set products; a product without a required quantity needs one. */
    public PersonalPromo(List<PromoItem> products) {
        this.products = products;
        for (PromoItem product : products) {
            int required = product.requiredQuantity != null ? product.requiredQuantity : 1;
            int achieved = product.achievedQuantity != null ? product.achievedQuantity : 0;
            goalCount += required;
            boughtCount += Math.min(achieved, required);
        }
    }

    /** Progress over a spending goal. */
    public PersonalPromo(Goal goal) {
        this.goal = goal;
        this.goalAmount = goal.amount;
        this.boughtAmount = goal.boughtAmount;
    }
}
