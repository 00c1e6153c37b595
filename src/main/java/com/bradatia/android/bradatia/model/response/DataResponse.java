/*
 * Combined response extending ServiceResponse that carries lists of products, models,
 * manufacturers, countries and networks, plus one settings object rather than a list. With Gson,
 * any field the payload leaves out stays null.
 */
package com.bradatia.android.bradatia.model.response;

import com.bradatia.android.bradatia.model.response.country.Country;
import com.bradatia.android.bradatia.model.response.manufacturer.Manufacturer;
import com.bradatia.android.bradatia.model.response.network.Network;
import com.bradatia.android.bradatia.model.response.product.Model;
import com.bradatia.android.bradatia.model.response.product.Product;
import com.bradatia.android.bradatia.model.response.product.Setting;

import java.util.List;

public class DataResponse extends ServiceResponse {
    public List<Product> products;
    public List<Model> models;
    public List<Manufacturer> manufacturers;
    public Setting settings;
    public List<Country> countries;
    public List<Network> networks;
}
