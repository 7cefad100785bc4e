/*
 * Wraps a queue of event models with a random UUID generated once for each instance.
 */
package io.selvedex.sdk.event;

import io.selvedex.sdk.domain.model.EventModel;

import java.util.Queue;
import java.util.UUID;

public class EventQueue {
    public final Queue<EventModel> queue;
    public final String uuid;

    public EventQueue(Queue<EventModel> queue) {
        this.queue = queue;
        this.uuid = UUID.randomUUID().toString();
    }
}
