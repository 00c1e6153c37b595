// Stand-in for the Stripe Android SDK (billing cannot be had here): checks the publishable key and
// answers every token request as declined, unless a test's own call approves the next one.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {
    private static boolean approveNext;
    private static int tokens;

    public Stripe(Context context, String publishableKey) throws AuthenticationException {
        if (publishableKey == null || !publishableKey.startsWith("pk_")) {
            throw new AuthenticationException("Invalid publishable key");
        }
    }

    /** For tests only: the next token request is approved. */
    public static void approveNextToken() {
        approveNext = true;
    }

    public void createToken(final Card card, final TokenCallback callback) {
        final boolean approved = approveNext && card.validateCard();
        approveNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (approved) {
                    callback.onSuccess(new Token("tok_" + (++tokens)));
                } else {
                    callback.onError(new Exception("Your card was declined."));
                }
            }
        });
    }
}
