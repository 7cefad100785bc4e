/*
 * Builds an exception whose text is a title joined from category, optional step and optional code,
 * followed by the message when there is one. The exception goes to AppLogger as a plain log line,
 * a recorded exception, or both.
 */
package com.jallelor.cupist.exception.log;

import app.logging.AppLogger;

/**
 * A failure the app reports without throwing it, named by category, step and code
 * (e.g. CURRENT_REGION / APP / 1); the message is the detail.
 * {@link #log()} writes it to the crash log only; {@link #report()} and {@link #send()} also record
 * it as a non-fatal exception; {@link #a()} does what {@link #send()} does.
 */
public abstract class LogException extends Exception {
    private final String category;
    private final String step;
    private final String code;

    public LogException(String category, String code, String message) {
        this(category, null, code, message);
    }

    public LogException(String category, String step, String code, String message) {
        super(message);
        this.category = category;
        this.step = step;
        this.code = code;
    }

    /** CATEGORY[_STEP][_CODE] */
    private String getTitle() {
        // category must be non-null, because StringBuilder rejects a null string; for example,
        // category CURRENT_REGION, step APP and code 1 give CURRENT_REGION_APP_1.
        StringBuilder title = new StringBuilder(category);
        if (step != null) title.append('_').append(step);
        if (code != null) title.append('_').append(code);
        return title.toString();
    }

    @Override
    public String toString() {
        // With the message "timeout" that becomes "CURRENT_REGION_APP_1: timeout"; with no message
        // it is just the title.
        return getMessage() == null ? getTitle() : getTitle() + ": " + getMessage();
    }

    public void log() {
        AppLogger.logMessage(toString());
    }

    public void report() {
        log();
        send();
    }

    public void send() {
        AppLogger.logException(this);
    }

    public void a() {
        send();
    }
}
