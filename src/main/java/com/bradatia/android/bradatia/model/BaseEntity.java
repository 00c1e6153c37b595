/*
 * Serializable base holding an int id plus created and updated timestamps kept as strings.
 */
package com.bradatia.android.bradatia.model;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public int id;

    public String created_at;

    public String updated_at;
}
