/*
 * Service response carrying the FAQ content as one string.
 */
package com.bradatia.android.bradatia.model.response;

public class FaqResponse extends ServiceResponse {
    public String faq;
}
