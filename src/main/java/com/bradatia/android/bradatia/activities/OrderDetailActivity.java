/*
 * Shows one order fetched by the id passed in the launching intent, and can also fetch the
 * unlock-instruction URL when none is cached in Util. init records the order id and whether the
 * screen came from a push notification before it starts the order request. The request's callback
 * leads to getOrderDetailSuccess, which reads both values. That method fills the views for either
 * an IMEI-service order or a device order, shows or hides the optional rows, and may open a dialog
 * chosen by the paid flag and the status. The instruction URL is shared through Util by
 * getDataSuccess, the rendering step and the link click.
 */
package com.bradatia.android.bradatia.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.DataResponse;
import com.bradatia.android.bradatia.model.response.Order.Order;
import com.bradatia.android.bradatia.model.response.Order.OrderDetailResponse;
import com.bradatia.android.bradatia.model.response.product.Setting;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {
    @ViewById
    TextView lbEmail;
    @ViewById
    TextView lbStatus;
    @ViewById
    TextView lbTime;
    @ViewById
    TextView lbPrice;
    @ViewById
    TextView lbTimeDelivery;
    @ViewById
    TextView lbImei;
    @ViewById
    TextView lbImeiService;
    @ViewById
    TextView lbImeiServiceType;
    @ViewById
    TextView lbCountry;
    @ViewById
    TextView lbManufacturer;
    @ViewById
    TextView lbNetWork;
    @ViewById
    TextView lbPrd;
    @ViewById
    TextView lbMep;
    @ViewById
    TextView lbUnlockCode;
    @ViewById
    TextView lbIntrusion;
    @ViewById
    LinearLayout llPrd;
    @ViewById
    LinearLayout llMep;
    @ViewById
    View vMep;
    @ViewById
    View vPrd;
    @ViewById
    View panelNonImeiService;
    @ViewById
    View panelImeiService;
    @ViewById
    View panel_failure_reason;
    @ViewById
    TextView lbFailureReason;
    @ViewById
    TextView tvUnlockCodeLabel;

    /**
     * Holds -1 when the intent carries no id, and in that case init skips the order request.
     */
    int orderId;

    @Override
    @AfterViews
    void init() {
        // Any later call returns at once, so the request and flag setup run only once per
        // instance.
        if (bInit) {
            return;
        }

        orderId = getIntent().getIntExtra(Navigator.OrderId, -1);

        // Only the exact value "push_notification" sets the flag; a null or empty extra leaves it
        // false.
        String strType = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(strType) && strType.equals("push_notification")) {
            bFromPushNotification = true;
        }

        if (orderId != -1) {
            getOrderDetail();
        }

        // Settings are requested only when no instruction URL is cached; otherwise the cached
        // value is shown by getOrderDetailSuccess.
        if (TextUtils.isEmpty(Util.getInstruction())) {
            getSetting();
        }

        bInit = true;
    }

    boolean bInit = false;
    boolean bFromPushNotification = false;

    /**
     * A null response is ignored, and no progress dialog is shown for this request.
     */
    void getSetting() {
        api.getData(new RouteListener<DataResponse>() {
            @Override
            public void onSuccess(DataResponse object) {
                if (object != null) {
                    getDataSuccess(object);
                }
            }
        });
    }

    /**
     * Caches the URL in Util first, so later readers such as the link click and the order
     * rendering see it; with no settings object nothing changes.
     */
    void getDataSuccess(DataResponse response) {
        if (response.settings != null) {
            Util.setInstruction(response.settings.unlock_instruction_url);
            lbIntrusion.setText(Html.fromHtml("<u>" + Util.getInstruction() + "</u>"));
        }
    }

    /**
     * The progress dialog is hidden in the callback on every outcome: status true renders, status
     * false toasts the server message, and a null body toasts the generic error.
     */
    void getOrderDetail() {
        showProgressDialog();

        api.getOrder(orderId, new RouteListener<OrderDetailResponse>() {
            @Override
            public void onSuccess(OrderDetailResponse object) {
                hideProgressDialog();
                if (object != null && object.status) {
                    getOrderDetailSuccess(object);
                } else if (object != null) {
                    showToast(object.message);
                } else {
                    showToast(R.string.oops_something_went_wrong);
                }
            }
        });
    }


    /**
     * Returns silently when the response has no order, leaving every view as laid out.
     */
    void getOrderDetailSuccess(OrderDetailResponse response) {
        Order order = response.order;
        if (order == null) return;

        // Only the value 1 selects the IMEI-service panel; any other value shows the device panel,
        // and the unlock-code label text follows the choice.
        if (order.is_imei_service == 1) {
            panelNonImeiService.setVisibility(View.GONE);
            panelImeiService.setVisibility(View.VISIBLE);

            // Without an imei_service object the service title and type labels keep their earlier
            // text.
            if (order.imei_service != null) {
                lbImeiService.setText(order.imei_service.title);
                lbImeiServiceType.setText(order.service_type);
            }
            tvUnlockCodeLabel.setText("IMEI Status");
        } else {
            panelNonImeiService.setVisibility(View.VISIBLE);
            panelImeiService.setVisibility(View.GONE);

            lbManufacturer.setText(order.manufacturer.title);
            lbCountry.setText(order.country.title);
            lbNetWork.setText(order.network.title);
            tvUnlockCodeLabel.setText("Unlock Code");
        }

        lbEmail.setText(order.email);
        lbImei.setText(order.imei);
        lbStatus.setText(order.order_status);
        lbTime.setText(Util.getDate(order.created_at));
        lbPrice.setText(order.cost);
        lbTimeDelivery.setText(order.delivery_time);
        lbPrd.setText(order.prd);
        lbMep.setText(order.mep);
        lbUnlockCode.setText(order.unlock_code);

        // Each row and its separator hide together when the value is null or empty; for example,
        // prd "" hides both llPrd and vPrd.
        llPrd.setVisibility(TextUtils.isEmpty(order.prd) ? View.GONE : View.VISIBLE);
        vPrd.setVisibility(TextUtils.isEmpty(order.prd) ? View.GONE : View.VISIBLE);
        llMep.setVisibility(TextUtils.isEmpty(order.mep) ? View.GONE : View.VISIBLE);
        vMep.setVisibility(TextUtils.isEmpty(order.mep) ? View.GONE : View.VISIBLE);

        // Shows the cached instruction here; if the settings request finishes later,
        // getDataSuccess overwrites this text.
        lbIntrusion.setText(Html.fromHtml("<u>" + Util.getInstruction() + "</u>"));

        Setting setting = Util.getGlobalSetting();
        // The failure panel is shown only for status "failed" with a global setting whose
        // show_failure_reason is exactly "yes" and a non-empty failure_reason; for other statuses
        // its visibility is left untouched.
        if (order.order_status.equals("failed")) {
            if (setting == null || TextUtils.isEmpty(setting.show_failure_reason) || !setting.show_failure_reason.equals("yes") || TextUtils.isEmpty(order.failure_reason)) {
                panel_failure_reason.setVisibility(View.GONE);
            } else {
                panel_failure_reason.setVisibility(View.VISIBLE);
                lbFailureReason.setText(order.failure_reason);
            }
        }

        // A "success" order prompts for a rating after 2000 ms, whether or not the screen came
        // from a push.
        if (order.order_status.equals("success")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPromptReminderRatingDialog();
                }
            }, 2000);
        }

        // Push dialogs need a non-empty message. If unpaid, "failed" gives a yes/no dialog and
        // "success" gives an OK dialog. If paid, "failed" gives an OK dialog after 8000 ms,
        // "success" an OK dialog and "refunded" a yes/no dialog. Any other status shows nothing.
        if (bFromPushNotification) {
            final String message = response.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (order.is_paid == 0) {
                    if (order.order_status.equals("failed")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // The button labelled with R.string.no only closes the dialog; the one
                        // labelled with R.string.yes opens the unlock screen.
                        builder.setMessage(message)
                                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openUnlockScreen();
                                    }
                                });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (order.order_status.equals("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(message)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                        ;

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    if (order.order_status.equals("failed")) {
                        // The delayed dialog may fire after the screen is gone, so
                        // handleOrderPaidFailedMessage checks isDestroy first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleOrderPaidFailedMessage(message);
                            }
                        }, 8000);
                    } else if (order.order_status.equals("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(message)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                        ;

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (order.order_status.equals("refunded")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(message)
                                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openUnlockScreen();
                                    }
                                });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Set in onDestroy and read by the delayed callback.
     */
    boolean isDestroy = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    private void handleOrderPaidFailedMessage(String message) {
        // Returns without building a dialog when the activity was destroyed during the delay.
        if (isDestroy) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

        ;

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openUnlockScreen() {
        Navigator.openUnlockOtherScreen(this, null, false);
        // Finishing removes this detail screen, so going back from the unlock screen does not
        // return here.
        finish();
    }

    @Click
    void btBackClicked() {
        onBackPressed();
    }

    @Click
    void lbIntrusionClicked() {
        // Hands the cached instruction URL to whatever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Util.getInstruction())));
    }
}
