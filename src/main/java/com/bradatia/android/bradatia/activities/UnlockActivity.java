/*
 * Screen where the user orders an unlock for a phone. It loads manufacturers, networks, countries
 * and models once, lets the user pick each from a list dialog, and shows the picked model's price,
 * delivery time, description and any extra PRD/MEP fields it needs. btTrackNowClicked validates
 * the inputs with regexInput and fills an OrderRequest. It then pays through PayPal, through
 * Razorpay, or hands off to the payment screen, depending on which radio button is selected. A
 * payment from either gateway comes back to postPaidOrder, which stamps the payment id and gateway
 * on the same request and posts it.
 */
package com.bradatia.android.bradatia.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.ImeiService;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.model.response.DataResponse;
import com.bradatia.android.bradatia.model.response.ImeiServiceResponse;
import com.bradatia.android.bradatia.model.response.Order.OrderResponse;
import com.bradatia.android.bradatia.model.response.country.Country;
import com.bradatia.android.bradatia.model.response.manufacturer.Manufacturer;
import com.bradatia.android.bradatia.model.response.network.Network;
import com.bradatia.android.bradatia.model.response.product.Model;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_unlock)
public class UnlockActivity extends BaseActivity implements PaymentResultListener {
    @ViewById
    ImageView ivBanner;
    @ViewById
    LinearLayout llModel, ll_paypal, ll_razorpay, ll_both, ll_sms, ll_whatsapp, ll_mobile;
    @ViewById
    RelativeLayout llMep, llPrd, optional_notification;
    @ViewById
    View vModel, panelPremiumService, imgPremiumService;
    @ViewById
    Button btTrackNow;
    @ViewById
    EditText edtImei, edtEmail, edtPrd, edtMep, ed_mobile_no;
    @ViewById
    RadioButton rd_paypal, rd_razorpay;
    @ViewById
    CheckBox ch_sms, ch_whatsapp;
    @ViewById
    Spinner sp_drop_down;
    @ViewById
    TextView lbManufacturer, lbNetWork, lbCountry, lbDial, lbTimeDelivery, lbPrice, lbModel, lbDescription, lbComment;

    /**
     * The catalog from the data call. It stays null until the server answers with status true, and
     * every picker does nothing while it is null.
     */
    DataResponse data;
    Manufacturer manufacturer;
    Network network;
    Country country;
    Model model;
    /**
     * Built on each submit and kept so the gateway callbacks, which arrive later, can post this
     * same object.
     */
    OrderRequest request;
    /**
     * Guards init so that only the first call fetches the catalog and asks for permission.
     */
    boolean bInit = false;

    @Override
    @AfterViews
    void init() {
        if (bInit) {
            return;
        }
        bInit = true;
        // RestAPI runs the listener with null when a call fails, so the dialog is hidden on
        // failure too.
        showProgressDialog();
        api.getData(new RouteListener<DataResponse>() {
            @Override
            public void onSuccess(DataResponse object) {
                hideProgressDialog();
                // A failed call or a status of false leaves data null, so the pickers stay inert
                // for this screen instance.
                if (object != null && object.status) {
                    data = object;
                } else {
                    showToast(R.string.oops_something_went_wrong);
                }
            }
        });
        // The IMEI is read whatever the permission outcome. When it comes back empty, the field
        // keeps whatever text it already has.
        setPermission(new PermissionListener() {
            @Override
            public void onResultPermission(boolean permission) {
                String imei = Util.getIMEI(UnlockActivity.this);
                if (!TextUtils.isEmpty(imei)) {
                    edtImei.setText(imei);
                }
            }
        });
    }

    /**
     * The listener gets the tapped index, in the order of titles, so callers must keep titles
     * parallel to the list they index into.
     */
    void pick(List<String> titles, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setItems(titles.toArray(new String[0]), listener).show();
    }

    @Click
    void lbManufacturerClicked() {
        // Before the catalog arrives the tap does nothing and shows no toast, unlike the model
        // picker.
        if (data == null) return;
        List<String> titles = new ArrayList<>();
        for (Manufacturer item : data.manufacturers) {
            titles.add(item.title);
        }
        pick(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Index i points straight into data.manufacturers because the titles were built
                // from it in the same order.
                manufacturer = data.manufacturers.get(i);
                lbManufacturer.setText(manufacturer.title);
                // A new manufacturer clears the model, since models are filtered by manufacturer
                // and the old one may not match.
                setModel(null);
            }
        });
    }

    @Click
    void lbNetWorkClicked() {
        if (data == null) return;
        List<String> titles = new ArrayList<>();
        for (Network item : data.networks) {
            titles.add(item.title);
        }
        pick(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                network = data.networks.get(i);
                lbNetWork.setText(network.title);
            }
        });
    }

    @Click
    void lbCountryClicked() {
        if (data == null) return;
        List<String> titles = new ArrayList<>();
        for (Country item : data.countries) {
            titles.add(item.title);
        }
        pick(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                country = data.countries.get(i);
                lbCountry.setText(country.title);
            }
        });
    }

    @Click
    void lbModelClicked() {
        // The model list depends on the chosen manufacturer, so this picker warns instead of
        // returning silently.
        if (data == null || manufacturer == null) {
            showToast(getString(R.string.txt_input_missing));
            return;
        }
        // models and titles grow together so that dialog index i maps to models.get(i). For
        // example, with manufacturer id 3 and catalog models belonging to ids 1, 3, 3, there are
        // two titles, and i=1 picks the third catalog model.
        final List<Model> models = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Model item : data.models) {
            if (item.manufacturer_id == manufacturer.id) {
                models.add(item);
                titles.add(item.title);
            }
        }
        pick(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                setModel(models.get(i));
            }
        });
    }

    /**
     * Passing null resets the label to the default model text, blanks the price, delivery time and
     * description, and hides both the PRD and MEP panels.
     */
    void setModel(Model model) {
        this.model = model;
        lbModel.setText(model != null ? model.title : getString(R.string.model));
        lbPrice.setText(model != null ? "$" + model.cost : "");
        lbTimeDelivery.setText(model != null ? model.delivery_time : "");
        lbDescription.setText(model != null ? model.description : "");
        // A flag of 1 shows the field and any other value hides it. regexInput and
        // btTrackNowClicked later read this visibility to decide whether the field is required and
        // sent.
        llPrd.setVisibility(model != null && model.need_prd == 1 ? View.VISIBLE : View.GONE);
        llMep.setVisibility(model != null && model.need_mep == 1 ? View.VISIBLE : View.GONE);
    }

    @Click
    void ivMepClicked() {
        new AlertDialog.Builder(this).setMessage(R.string.mep_info).setPositiveButton(R.string.ok, null).show();
    }

    @Click
    void ll_sms() {
        ch_sms.toggle();
        // The mobile row stays visible while either box is checked.
        ll_mobile.setVisibility(ch_sms.isChecked() || ch_whatsapp.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Click
    void ll_whatsapp() {
        ch_whatsapp.toggle();
        ll_mobile.setVisibility(ch_sms.isChecked() || ch_whatsapp.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Click
    void ll_paypal() {
        // Tapping a row toggles its radio and clears the other, so at most one gateway is
        // selected. Both can be off, which sends the order to the payment screen.
        rd_paypal.setChecked(!rd_paypal.isChecked());
        rd_razorpay.setChecked(false);
    }

    @Click
    void ll_razorpay() {
        rd_razorpay.setChecked(!rd_razorpay.isChecked());
        rd_paypal.setChecked(false);
    }

    @Click
    void imgPremiumServiceClicked() {
        showProgressDialog();
        // services is captured as final so the index tapped in the dialog maps to the same list
        // the titles came from.
        api.getImeiServices(new RouteListener<ImeiServiceResponse>() {
            @Override
            public void onSuccess(ImeiServiceResponse object) {
                hideProgressDialog();
                if (object == null || !object.status) {
                    showToast(R.string.oops_something_went_wrong);
                    return;
                }
                final List<ImeiService> services = object.services;
                List<String> titles = new ArrayList<>();
                for (ImeiService item : services) {
                    // A service titled "Unlock" with cost 10 is listed as "Unlock ($10)".
                    titles.add(item.title + " ($" + item.cost + ")");
                }
                pick(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        Navigator.openServiceUnlockScreen(UnlockActivity.this, services.get(i));
                    }
                });
            }
        });
    }

    @Click
    void btTrackNowClicked() {
        // Past this check, model, network and country are set. manufacturer is set too, because a
        // model can only be chosen after one, so the dereferences below do not meet null.
        if (!regexInput()) return;
        hideKeyboard();
        request = new OrderRequest();
        request.email = edtEmail.getText().toString();
        request.imei = edtImei.getText().toString();
        request.device_id = getAndroidId();
        request.model_id = model.id;
        request.cost = model.cost;
        request.manufacturer_id = manufacturer.id;
        request.network_id = network.id;
        request.country_id = country.id;
        // PRD and MEP are sent only when the model asked for them, shown by a visible panel;
        // otherwise they stay unset.
        if (llPrd.getVisibility() == View.VISIBLE) {
            request.prd = edtPrd.getText().toString();
        }
        if (llMep.getVisibility() == View.VISIBLE) {
            request.mep = edtMep.getText().toString();
        }
        if (ch_sms.isChecked() || ch_whatsapp.isChecked()) {
            // The mobile number is the spinner's selected item followed by the typed digits, e.g.
            // "+44" and "5550100" give "+445550100".
            request.mobile = sp_drop_down.getSelectedItem() + ed_mobile_no.getText().toString();
            // Both boxes give "both", only SMS gives "sms", and otherwise, with just WhatsApp
            // checked, "whatsapp".
            request.notification = ch_sms.isChecked() && ch_whatsapp.isChecked() ? "both" : ch_sms.isChecked() ? "sms" : "whatsapp";
        }
        if (rd_paypal.isChecked()) {
            // Charges model.cost in USD with the model title as the description. Approval posts
            // the order tagged "paypal"; cancelling only shows a toast and posts nothing.
            new PayPalPayment(new BigDecimal(model.cost), "USD", model.title).pay(new PayPalPayment.Callback() {
                @Override
                public void onApproved(String paymentId) {
                    postPaidOrder(paymentId, "paypal");
                }

                @Override
                public void onCancelled() {
                    showToast(R.string.payment_not_completed);
                }
            });
        } else if (rd_razorpay.isChecked()) {
            // The options carry only the amount from model.cost. The outcome arrives through
            // onPaymentSuccess or onPaymentError, which this activity implements.
            new Checkout().open(this, new JSONObject(Collections.singletonMap("amount", model.cost)));
        } else {
            // With no gateway selected, the request goes to the payment screen unposted.
            Navigator.openPaymentScreen(this, request);
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: the email format, then
     * a 15-digit IMEI, then the required selections and fields.
     */
    boolean regexInput() {
        if (!Util.regexEmail(edtEmail.getText().toString())) {
            showToast(getString(R.string.txt_email_invaild));
            return false;
        }
        // matches needs the whole string to be digits, exactly 15 of them, so a 14- or 16-digit
        // value or one with spaces fails.
        if (!edtImei.getText().toString().matches("\\d{15}")) {
            showToast(getString(R.string.txt_imei_invaild));
            return false;
        }
        // manufacturer is not tested here because a chosen model implies one.
        if (model == null || network == null || country == null
                || (llPrd.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtPrd.getText()))
                || (llMep.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtMep.getText()))
                || ((ch_sms.isChecked() || ch_whatsapp.isChecked()) && TextUtils.isEmpty(ed_mobile_no.getText()))) {
            showToast(getString(R.string.txt_input_missing));
            return false;
        }
        return true;
    }

    /**
     * Requires request to have been built by btTrackNowClicked before the payment began. The same
     * object is reused, so the payment id and gateway are added to the fields already filled.
     */
    void postPaidOrder(String paymentId, String gateway) {
        request.payment_id = paymentId;
        request.payment_gateway = gateway;
        api.postOrder(request, this.<OrderResponse>orderResultListener(null));
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        postPaidOrder(razorpayPaymentId, "razorpay");
    }

    @Override
    public void onPaymentError(int code, String response) {
        // The error code and response text are ignored, and no order is posted.
        showToast(R.string.payment_not_completed);
    }
}
