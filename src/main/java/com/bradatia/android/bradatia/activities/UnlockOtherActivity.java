/*
 * Collects an email, a 15-character IMEI and optional manufacturer, network and country picks,
 * then posts them as a free unlock order. On start it resets the three selected ids to -1 and
 * fires three list requests; each success stores its list in a field. Each label click opens a
 * picker only once its list has arrived, and writes the chosen item's id back to the matching
 * field. Submitting validates the two text inputs, builds an OrderRequest from the fields and
 * hands it to postOrder with the "FREE" result listener.
 */
package com.bradatia.android.bradatia.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.model.response.Order.OrderResponse;
import com.bradatia.android.bradatia.model.response.country.Country;
import com.bradatia.android.bradatia.model.response.country.CountryResponse;
import com.bradatia.android.bradatia.model.response.manufacturer.Manufacturer;
import com.bradatia.android.bradatia.model.response.manufacturer.ManufacturerResponse;
import com.bradatia.android.bradatia.model.response.network.Network;
import com.bradatia.android.bradatia.model.response.network.NetworkResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Util;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_unlock_other)
public class UnlockOtherActivity extends BaseActivity {
    @ViewById
    TextView lbCountry;
    @ViewById
    TextView lbManufacturer;
    @ViewById
    TextView lbNetWork;
    @ViewById
    EditText edtEmail;
    @ViewById
    EditText edtImei;
    /**
     * -1 marks "nothing picked"; init sets it, and btTrackNowClicked sends it unchanged if the
     * user never opens the matching picker.
     */
    int countryId;
    int manufacturerId;
    int networkId;
    /**
     * Null until the matching request succeeds with a non-null response; the label click handlers
     * return early while null, so the picker silently does nothing.
     */
    List<Manufacturer> manufacturers;
    List<Network> networks;
    List<Country> countries;

    @Override
    @AfterViews
    void init() {
        countryId = -1;
        manufacturerId = -1;
        networkId = -1;
        // The three requests are fired back to back without waiting, so their responses may arrive
        // in any order; each fills only its own field.
        getManufacturers();
        getNetworks();
        getCountries();
    }

    void getManufacturers() {
        // Every success callback hides the progress dialog, even when the response is null; only a
        // non-null response is passed on to store its list.
        api.getManufacturers(new RouteListener<ManufacturerResponse>() {
            @Override
            public void onSuccess(ManufacturerResponse response) {
                hideProgressDialog();
                if (response != null) {
                    getManufacturersSuccess(response);
                }
            }
        });
    }

    void getManufacturersSuccess(ManufacturerResponse response) {
        // The response's list may itself be null, which keeps the manufacturer picker disabled.
        manufacturers = response.manufacturers;
    }

    void getNetworks() {
        // Same pattern as getManufacturers: hide the dialog, then store the list only for a
        // non-null response.
        api.getNetworks(new RouteListener<NetworkResponse>() {
            @Override
            public void onSuccess(NetworkResponse response) {
                hideProgressDialog();
                if (response != null) {
                    getNetworksSuccess(response);
                }
            }
        });
    }

    void getNetworksSuccess(NetworkResponse response) {
        networks = response.networks;
    }

    void getCountries() {
        // Same pattern as getManufacturers, filling countries.
        api.getCountries(new RouteListener<CountryResponse>() {
            @Override
            public void onSuccess(CountryResponse response) {
                hideProgressDialog();
                if (response != null) {
                    getCountriesSuccess(response);
                }
            }
        });
    }

    void getCountriesSuccess(CountryResponse response) {
        countries = response.countries;
    }

    /**
     * Adapter rows are added in list order, so dialog position i maps straight to
     * manufacturers.get(i); tapping the third row picks manufacturers.get(2), shows its title and
     * stores its id. Dismissing the dialog keeps the previous choice.
     */
    @Click
    void lbManufacturerClicked() {
        if (manufacturers == null) return;
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        for (Manufacturer manufacturer : manufacturers) {
            arrayAdapter.add(manufacturer.title);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                Manufacturer manufacturer = manufacturers.get(i);
                lbManufacturer.setText(manufacturer.title);
                manufacturerId = manufacturer.id;
            }
        }).show();
    }

    /**
     * Same index mapping as the manufacturer picker, writing networkId and the network label.
     */
    @Click
    void lbNetWorkClicked() {
        if (networks == null) return;
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        for (Network network : networks) {
            arrayAdapter.add(network.title);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                Network network = networks.get(i);
                lbNetWork.setText(network.title);
                networkId = network.id;
            }
        }).show();
    }

    /**
     * Same index mapping as the manufacturer picker, writing countryId and the country label.
     */
    @Click
    void lbCountryClicked() {
        if (countries == null) return;
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        for (Country country : countries) {
            arrayAdapter.add(country.title);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                Country country = countries.get(i);
                lbCountry.setText(country.title);
                countryId = country.id;
            }
        }).show();
    }

    /**
     * Only email, IMEI, device id and the three selection ids are filled; the other OrderRequest
     * fields keep their defaults of null or 0.
     */
    @Click
    void btTrackNowClicked() {
        if (!regexInput()) return;
        OrderRequest request = new OrderRequest();
        request.email = edtEmail.getText().toString();
        request.imei = edtImei.getText().toString();
        request.device_id = getAndroidId();
        request.manufacturer_id = manufacturerId;
        request.network_id = networkId;
        request.country_id = countryId;
        api.postOrder(request, this.<OrderResponse>orderResultListener("FREE"));
    }

    /**
     * Email is checked first, so when both inputs are bad only the email toast appears. The IMEI
     * passes on length alone, whatever its characters: a 14-character entry is rejected and any
     * 15-character entry passes.
     */
    boolean regexInput() {
        if (!Util.regexEmail(edtEmail.getText().toString())) {
            showToast(getString(R.string.txt_email_invaild));
            return false;
        }

        String imei = edtImei.getText().toString();
        // Once the empty case has failed, the second clause reduces to a check for a length other
        // than 15.
        if (TextUtils.isEmpty(imei) || (!TextUtils.isEmpty(imei) && imei.length() != 15)) {
            showToast(getString(R.string.txt_imei_invaild));
            return false;
        }

        return true;
    }
}
