/*
 * Serializable holder for a charge, carrying only its string id.
 */
package com.bradatia.android.bradatia.model.response;

import java.io.Serializable;

public class Charge implements Serializable {
    public String id;
}
