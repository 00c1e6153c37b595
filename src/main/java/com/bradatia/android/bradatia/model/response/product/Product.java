/*
 * Holds one product from the server, titled, plus BaseEntity's fields.
 */
package com.bradatia.android.bradatia.model.response.product;

import com.bradatia.android.bradatia.model.BaseEntity;

public class Product extends BaseEntity {
    public String title;
}
