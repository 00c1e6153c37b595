// Stand-in for the Stripe Android SDK's key error (see Stripe.java).
package com.stripe.android.exception;

/**
 * Extends Exception directly, unlike Stripe's, which extends StripeException.
 */
public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
