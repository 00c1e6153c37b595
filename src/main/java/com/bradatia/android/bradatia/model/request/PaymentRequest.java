/*
 * Payment request whose amount, currency, description and source are all plain strings.
 */
package com.bradatia.android.bradatia.model.request;

public class PaymentRequest {
    public String amount;
    public String currency;
    public String description;
    public String source;
}
