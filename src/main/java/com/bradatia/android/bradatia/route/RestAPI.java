/*
 * Singleton client for the backend's JSON HTTP API. Each public method names an HTTP method, a
 * path relative to the api_url string resource, the response class and, for POSTs, a request body.
 * All of them go through call, which runs the request on a new thread with HttpURLConnection,
 * serialises the body and parses the answer with one shared Gson, and posts the result to the
 * listener on the main thread. Any failure reaches the listener as null rather than as an
 * exception, so callers must check for null as well as the response's own status flag.
 */
package com.bradatia.android.bradatia.route;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.request.ContactRequest;
import com.bradatia.android.bradatia.model.request.ImeiServiceOrderRequest;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.model.response.DataResponse;
import com.bradatia.android.bradatia.model.response.FaqResponse;
import com.bradatia.android.bradatia.model.response.ImeiServiceCreateOrderResponse;
import com.bradatia.android.bradatia.model.response.ImeiServiceResponse;
import com.bradatia.android.bradatia.model.response.Order.CheckOrderResponse;
import com.bradatia.android.bradatia.model.response.Order.OrderDetailResponse;
import com.bradatia.android.bradatia.model.response.Order.OrderResponse;
import com.bradatia.android.bradatia.model.response.ServiceResponse;
import com.bradatia.android.bradatia.model.response.country.CountryResponse;
import com.bradatia.android.bradatia.model.response.manufacturer.ManufacturerResponse;
import com.bradatia.android.bradatia.model.response.network.NetworkResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class RestAPI {
    /**
     * Used only to read the base URL resource.
     */
    @RootContext
    Context context;

    /**
     * One Gson instance is shared by every request thread; Gson instances are thread-safe.
     */
    private final Gson gson = new Gson();

    public void getData(RouteListener<DataResponse> listener) {
        call("GET", "data", null, DataResponse.class, listener);
    }

    public void getManufacturers(RouteListener<ManufacturerResponse> listener) {
        call("GET", "manufacturers", null, ManufacturerResponse.class, listener);
    }

    public void getNetworks(RouteListener<NetworkResponse> listener) {
        call("GET", "networks", null, NetworkResponse.class, listener);
    }

    public void getCountries(RouteListener<CountryResponse> listener) {
        call("GET", "countries", null, CountryResponse.class, listener);
    }

    public void getFaq(String language, RouteListener<FaqResponse> listener) {
        // The language is URL-encoded so characters like spaces or '&' cannot break the query;
        // "de" stays "de".
        call("GET", "faq?language=" + Uri.encode(language), null, FaqResponse.class, listener);
    }

    public void getImeiServices(RouteListener<ImeiServiceResponse> listener) {
        call("GET", "imei-services", null, ImeiServiceResponse.class, listener);
    }

    public void checkOrder(String email, RouteListener<CheckOrderResponse> listener) {
        call("GET", "orders?email=" + Uri.encode(email), null, CheckOrderResponse.class, listener);
    }

    public void getOrder(int id, RouteListener<OrderDetailResponse> listener) {
        // The id goes in as a path segment, e.g. 42 gives "orders/42".
        call("GET", "orders/" + id, null, OrderDetailResponse.class, listener);
    }

    public void postOrder(OrderRequest request, RouteListener<OrderResponse> listener) {
        call("POST", "orders", request, OrderResponse.class, listener);
    }

    public void createImeiServiceOrder(ImeiServiceOrderRequest request, RouteListener<ImeiServiceCreateOrderResponse> listener) {
        call("POST", "imei-orders", request, ImeiServiceCreateOrderResponse.class, listener);
    }

    public void contact(ContactRequest request, RouteListener<ServiceResponse> listener) {
        call("POST", "contact", request, ServiceResponse.class, listener);
    }

    /**
     * Sends the request on a background thread and hands the parsed answer, or null when the call
     * failed, to the listener on the main thread.
     */
    <T> void call(final String method, final String path, final Object body, final Class<T> type, final RouteListener<T> listener) {
        // The path is appended with no separator, so the base URL resource has to end with one. A
        // base ending in '/' plus "orders" gives ".../orders".
        final String url = context.getString(R.string.api_url) + path;
        // Each request gets its own thread, so calls run concurrently and their answers may reach
        // listeners in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 15 s to connect and 30 s per read; when either runs out, the
                    // exception path yields null.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod(method);
                    if (body != null) {
                        // Only calls with a body write output and set a JSON content type; GETs
                        // send neither.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    // getInputStream throws for HTTP error statuses (400 and up), so an error body
                    // is never parsed and the listener gets null. An empty success body also
                    // parses to null.
                    try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        result = gson.fromJson(in, type);
                    }
                } catch (Exception e) {
                    result = null;
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final T answer = result;
                // Delivering on the main looper lets listeners update views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(answer);
                    }
                });
            }
        }).start();
    }
}
