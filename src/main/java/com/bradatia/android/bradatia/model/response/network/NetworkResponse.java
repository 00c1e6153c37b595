/*
 * Server reply carrying a list of networks along with ServiceResponse's fields.
 */
package com.bradatia.android.bradatia.model.response.network;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

import java.util.List;

public class NetworkResponse extends ServiceResponse {
    public List<Network> networks;
}
