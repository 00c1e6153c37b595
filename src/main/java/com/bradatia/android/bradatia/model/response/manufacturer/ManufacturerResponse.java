/*
 * Server reply carrying a list of manufacturers along with ServiceResponse's own fields.
 */
package com.bradatia.android.bradatia.model.response.manufacturer;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

import java.util.List;

public class ManufacturerResponse extends ServiceResponse {
    public List<Manufacturer> manufacturers;
}
