/*
 * Error payload extending BaseEntity with a numeric code; Gson reads the message from a JSON key
 * spelled "Message".
 */
package com.bradatia.android.bradatia.model.error;

import com.google.gson.annotations.SerializedName;
import com.bradatia.android.bradatia.model.BaseEntity;

public class Error extends BaseEntity {
    public int code;
    @SerializedName("Message")
    public String message;
}
