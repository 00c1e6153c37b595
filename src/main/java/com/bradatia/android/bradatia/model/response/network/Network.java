/*
 * Holds one network from the server, titled, plus BaseEntity's fields.
 */
package com.bradatia.android.bradatia.model.response.network;

import com.bradatia.android.bradatia.model.BaseEntity;

public class Network extends BaseEntity {
    public String title;
}
