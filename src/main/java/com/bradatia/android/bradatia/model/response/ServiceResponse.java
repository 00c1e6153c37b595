/*
 * Serializable base for API responses that reports the status flag as success.
 */
package com.bradatia.android.bradatia.model.response;

import java.io.Serializable;

public class ServiceResponse implements Serializable {
    public boolean status;

    public String message;

    public boolean isSuccessful() {
        return status;
    }

    /**
     * Falls back to an empty string when message is null, so callers can use it without a null
     * check.
     */
    public String getMessage() {
        return message != null ? message : "";
    }
}
