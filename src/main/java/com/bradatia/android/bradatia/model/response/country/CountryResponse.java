/*
 * Server reply carrying a list of countries along with ServiceResponse's fields.
 */
package com.bradatia.android.bradatia.model.response.country;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

import java.util.List;

public class CountryResponse extends ServiceResponse {
    public List<Country> countries;
}
