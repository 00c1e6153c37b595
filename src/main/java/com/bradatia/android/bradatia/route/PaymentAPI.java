/*
 * Sends payment requests to the server through the shared RestAPI, one call per charge.
 */
package com.bradatia.android.bradatia.route;

import com.bradatia.android.bradatia.model.request.PaymentRequest;
import com.bradatia.android.bradatia.model.response.Charge;
import com.bradatia.android.bradatia.service.RouteListener;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class PaymentAPI {
    @Bean
    RestAPI api;

    /**
     * Posts the request to the "charges" path, asks for the reply as a Charge, and hands the
     * listener to RestAPI.call for the outcome.
     */
    public void createCharge(PaymentRequest request, RouteListener<Charge> listener) {
        api.call("POST", "charges", request, Charge.class, listener);
    }
}
