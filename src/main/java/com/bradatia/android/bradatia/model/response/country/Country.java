/*
 * Holds one country from the server, titled, plus BaseEntity's fields.
 */
package com.bradatia.android.bradatia.model.response.country;

import com.bradatia.android.bradatia.model.BaseEntity;

public class Country extends BaseEntity {
    public String title;
}
