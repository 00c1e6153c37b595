/*
 * App-wide settings from the server, held as text and Serializable so Java serialization can carry
 * them.
 */
package com.bradatia.android.bradatia.model.response.product;

import java.io.Serializable;

public class Setting implements Serializable {
    public String unlock_instruction_url;

    public String show_failure_reason;
}
