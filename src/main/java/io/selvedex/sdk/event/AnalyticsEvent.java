/*
 * Holds one analytics event as plain public fields. It can be built fresh from a name, category,
 * params, timestamp and duration, or restored from stored values, with or without its retry and
 * sent counts. A fresh event gets a generated id and a creation time taken from one clock reading.
 * It has no user id, and both of its counters start at zero.
 */
package io.selvedex.sdk.event;

import io.selvedex.sdk.utils.CommonUtils;

import java.util.Map;

/**
 * Entity class for analytics event data.
 */
public class AnalyticsEvent {
  /**
   * This is null for events made by the five-argument constructor; only the two restoring
   * constructors set it.
   */
  public final String userId;

  /**
   * Unique identifier of the event.
   */
  public String eventId;

  /**
   * Event name.
   */
  public final String name;

  /**
   * Event category.
   */
  public final String category;

  /**
   * Event params.
   */
  public Map<String, Object> params;

  public final long epochMillis;

  public final long duration;

  /**
   * Both counters are public and mutable, so callers update them in place after construction.
   */
  public long retryCount;

  public long sentCount;

  /**
   * Event created at time.
   */
  public String createdAt;

  public AnalyticsEvent(final String name, final String category, final Map<String, Object> params, final long epochMillis, final long duration) {

    // The clock is read once so that the generated id and the createdAt string come from the same
    // millisecond.
    final long currentTimeMillis = System.currentTimeMillis();
    final String currentTime = CommonUtils.getCurrentUTCInDBFormat(currentTimeMillis);
    this.userId = null;
    this.eventId = CommonUtils.randomUUIDWithCurrentTime(currentTimeMillis);
    this.name = name;
    this.category = category;
    this.params = params;
    this.epochMillis = epochMillis;
    this.duration = duration;
    this.retryCount = 0;
    this.sentCount = 0;
    this.createdAt = currentTime;
  }

  /**
   * Restores an event exactly as stored, keeping its id, user, counters and creation time instead
   * of generating new ones.
   */
  public AnalyticsEvent(String eventId, String userId, String name, String category, Map<String, Object> params, long epochMillis, long duration, long retryCount, long sentCount, String createdAt) {

    final String nowTime = CommonUtils.getCurrentUTCInDBFormat();
    this.userId = userId;
    this.eventId = eventId;
    this.name = name;
    this.category = category;
    this.params = params;
    this.epochMillis = epochMillis;
    this.duration = duration;
    this.retryCount = retryCount;
    this.sentCount = sentCount;
    this.createdAt = createdAt;
  }

  /**
   * Restores an event with its retry and sent counts reset to 0.
   */
  public AnalyticsEvent(String eventId, String userId, String name, String category, Map<String, Object> params, long epochMillis, long duration, String createdAt) {

    final String nowTime = CommonUtils.getCurrentUTCInDBFormat();
    this.userId = userId;
    this.eventId = eventId;
    this.name = name;
    this.category = category;
    this.params = params;
    this.epochMillis = epochMillis;
    this.duration = duration;
    this.retryCount = 0;
    this.sentCount = 0;
    this.createdAt = createdAt;
  }
}
