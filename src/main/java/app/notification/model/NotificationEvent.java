/*
 * Event wrapper that carries one payload as constructed: each constructor sets one field and nulls
 * the other, so receivers can branch on which field is non-null. Passing null leaves both fields
 * null, and because the fields are public they can be changed later.
 */
package app.notification.model;

import com.jallelor.cupist.malice.data.response.MaliceRefundResultResponse;
import com.jallelor.cupist.notification.data.remote.NotificationData;

/** Holds either notification data or a malice refund result. */
public class NotificationEvent {
  public NotificationData notification;
  public MaliceRefundResultResponse refundResult;

  public NotificationEvent(NotificationData notification) {
    this.notification = notification;
    this.refundResult = null;
  }

  public NotificationEvent(MaliceRefundResultResponse refundResult) {
    this.notification = null;
    this.refundResult = refundResult;
  }
}
