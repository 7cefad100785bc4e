/*
 * Carries purchase receipt data with receipt_type fixed to "A"; one constructor adds a bonus
 * category, the other an event id and bonus.
 */
package com.jallelor.cupist.data.model.glam.request;

public class PurchaseRequest {
    public String type;
    public String receipt_code;
    public String receipt_info;
    public String receipt_type;

    public String event_id;
    public String event_bonus;

    public String bonus_category;

    public PurchaseRequest(String type, String receipt_code, String receipt_info, String bonus_category) {
        this.type = type;
        this.receipt_code = receipt_code;
        this.receipt_info = receipt_info;
        this.receipt_type = "A";

        // The event fields are set to null explicitly, matching their default, so a purchase built
        // with a bonus category never carries event data.
        this.event_id = null;
        this.event_bonus = null;

        this.bonus_category = bonus_category;
    }

    public PurchaseRequest(String type, String receipt_code, String receipt_info,
                           String event_id, String event_bonus) {
        this.type = type;
        this.receipt_code = receipt_code;
        this.receipt_info = receipt_info;
        this.receipt_type = "A";

        // bonus_category is left null by this constructor.
        this.event_id = event_id;
        this.event_bonus = event_bonus;
    }

}
