/*
 * Holds one manufacturer from the server, titled, plus BaseEntity's fields.
 */
package com.bradatia.android.bradatia.model.response.manufacturer;

import com.bradatia.android.bradatia.model.BaseEntity;

public class Manufacturer extends BaseEntity {
    public String title;
}
