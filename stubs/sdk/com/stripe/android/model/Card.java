// Stand-in for the Stripe Android SDK's card (see Stripe.java): validateCard checks the number by
// Luhn, that the expiry is not past and that the CVC has 3 or 4 digits.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;

    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number == null ? "" : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? "" : cvc.trim();
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && cvc.matches("\\d{3,4}");
    }

    boolean validateNumber() {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    boolean validateExpiryDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        return expMonth >= 1 && expMonth <= 12
                && (expYear > year || (expYear == year && expMonth >= now.get(Calendar.MONTH) + 1));
    }
}
