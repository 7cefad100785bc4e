/*
 * Result of a refund. It wraps one MaliceRefundResponse and totals its history entries, counting
 * points and counting free likes and free chats apart. Call initialize first, because all three
 * calculations dereference data.history.
 */
package com.jallelor.cupist.malice.data.response;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.types.MalicRefundType;

public class MaliceRefundResultResponse extends BaseResponse {
    public MaliceRefundResponse data;

    /**
     * Adds the point of each entry whose category is neither FREE_LIKE nor FREE_CHAT, and skips
     * null categories. Example: entries (FREE_LIKE, 10), (another category, 30) and (null, 5) give
     * 30.
     */
    public int calculatePoint() {
        int point = 0;
        for (MaliceRefundResponse.History history: data.history) {
            MalicRefundType category = history.category;
            if (category == null) {
                continue;
            }
            switch (category) {
                case FREE_LIKE:
                case FREE_CHAT:
                    break;
                default:
                    point += history.point;
            }
        }
        return point;
    }

    /**
     * Counts FREE_LIKE entries and ignores their point values; with the same example entries this
     * returns 1.
     */
    public int calculateFreeLikeCount() {
        int count = 0;
        for (MaliceRefundResponse.History history: data.history) {
            MalicRefundType category = history.category;
            if (category == null) {
                continue;
            }
            switch (category) {
                case FREE_LIKE:
                    count++;
                    break;
            }
        }
        return count;
    }

    /**
     * Counts FREE_CHAT entries the same way; null categories and all other categories are skipped.
     */
    public int calculateFreeChatCount() {
        int count = 0;
        for (MaliceRefundResponse.History history: data.history) {
            MalicRefundType category = history.category;
            if (category == null) {
                continue;
            }
            switch (category) {
                case FREE_CHAT:
                    count++;
                    break;
            }
        }
        return count;

    }

    /**
     * Creates an empty record when data is missing, then initializes it so its history list is
     * non-null.
     */
    @Override
    public void initialize() {
        if (data == null) {
            data = new MaliceRefundResponse();
        }
        data.initialize();
    }
}
