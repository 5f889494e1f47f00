/*
 * Wraps Volley HTTP calls and Glide image loading. Each instance method builds a StringRequest or
 * JsonObjectRequest whose listeners forward the reply text to StringCallback.onSuccess or turn the
 * VolleyError into a message for onError, then adds it to the single process-wide queue from
 * RequestManager.getInstance. The static methods need no instance: they start a Glide load into an
 * ImageView with a fixed placeholder and error drawable, and two of them hide a ProgressBar once
 * the load ends, whether it succeeded or failed.
 */
package com.rallevio.qurbaniapps.qurbani.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.AnimalFeedOrderModel;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiClient {
    /**
     * Used only to reach the shared RequestManager queue; the static image loaders take their own
     * Context instead.
     */
    private Context context;
    /**
     * Reassigned by every postRequestWithParams call, so it refers only to the most recent request
     * built there; the other request methods use local variables.
     */
    StringRequest request;

    public ApiClient(Context context) {
        this.context = context;
    }


    /**
     * Loads a URL through Glide, showing backgroud while loading and on failure, and hides
     * progressBar when the load ends; progressBar may be null because both callbacks check it.
     */
    public static void loadImageWithProgress(Context context, String url, ImageView imageView, final ProgressBar progressBar) {

        RequestBuilder<Drawable> glide = Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.backgroud).error(R.drawable.backgroud));

        // Both listener methods return false, so Glide still applies the loaded image or the error
        // drawable to the target itself.
        glide.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                    isFirstResource) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                            boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });
        glide.into(imageView);
    }

    /**
     * Same as loadImageWithProgress but for a local file, with path wrapped in a File and turned
     * into a file Uri. Here progressBar must not be null, because both callbacks call
     * setVisibility on it without a check.
     */
    public static void loadFileImageWithProgress(Context context, String path, final ImageView imageView, final ProgressBar progressBar) {
        RequestBuilder<Drawable> glide = Glide.with(context)
                .load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().placeholder(R.drawable.backgroud).error(R.drawable.backgroud));
        glide.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                    isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                            boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        glide.into(imageView);
    }

    /**
     * Plain Glide load with ic_user_new as both placeholder and error image; there is no listener
     * and no progress bar to update.
     */
    public static void loadImage(Context context, String imageBaseUrl, ImageView imageView) {
        Glide.with(context)
                .load(imageBaseUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_user_new).error(R.drawable.ic_user_new))
                .into(imageView);
    }

    /**
     * Sends a POST with no body parameters and passes the reply text to onSuccess. No retry policy
     * is set, so Volley's default of a 2500 ms timeout with one retry applies, unlike getRequest
     * and postRequestWithParams.
     */
    public void postRequest(final String url, final StringCallback callback) {

        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("res", response.toString());
                        callback.onSuccess(response);

                    }
                }, new Response.ErrorListener() {
            // Branch order matters: NoConnectionError is a subclass of NetworkError, so testing it
            // first gives it the timeout label; moving the NetworkError test above it would
            // relabel it.
            @Override
            public void onErrorResponse(VolleyError error) {
                // onError fires once, with a category label or else the localized message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    callback.onError("Time out Error or No Connection");
                } else if (error instanceof AuthFailureError) {
                    callback.onError("Auth Failure Error");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error");
                } else if (error instanceof NetworkError) {
                    callback.onError("Network Error");
                } else if (error instanceof ParseError) {
                    callback.onError("Parser Error");
                } else
                    callback.onError(error.getLocalizedMessage());
            }
        });

        // Enqueueing starts the request asynchronously, so this method returns before any callback
        // runs.
        RequestManager.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Sends a GET and passes the body to onSuccess; errors are turned into the same labels as in
     * postRequest.
     */
    public void getRequest(final String url, final StringCallback callback) {

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("res", response.toString());
                        callback.onSuccess(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in postRequest, onError fires once: with the category label or else the raw
                // message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    callback.onError("Time out Error or No Connection");
                } else if (error instanceof AuthFailureError) {
                    callback.onError("Auth Failure Error");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error");
                } else if (error instanceof NetworkError) {
                    callback.onError("Network Error");
                } else if (error instanceof ParseError) {
                    callback.onError("Parser Error");
                } else
                    callback.onError(error.getLocalizedMessage());
            }
        });

        // The first try gets 120 * 1000 = 120000 ms, with at most one retry; the backoff
        // multiplier of 1 makes Volley raise the retry's timeout by 120000 * 1, to 240000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1));
        RequestManager.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * POSTs params as a URL-encoded form body. Volley calls getParams while it builds the body on
     * dispatch, not when this method runs, so later changes the caller makes to the map can still
     * be sent.
     */
    public void postRequestWithParams(final Map<String, String> params, String url, final StringCallback callback) {
        request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("res", response.toString());
                        callback.onSuccess(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    callback.onError("Time out Error or No Connection");
                } else if (error instanceof AuthFailureError) {
                    callback.onError("Auth Failure Error");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error");
                } else if (error instanceof NetworkError) {
                    callback.onError("Network Error");
                } else if (error instanceof ParseError) {
                    callback.onError("Parser Error");
                } else
                    callback.onError(error.getLocalizedMessage());

            }
        }

        ) {
            // Returns the caller's map; a null or empty params leaves the POST with no body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map = params;


                return map;
            }
        };
        // Same timeouts as getRequest: 120000 ms, then one retry at 240000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1));
        RequestManager.getInstance(context).addToRequestQueue(request);
    }


    /**
     * Posts the order as a JSON body built by JsonResponseParser.toJsonObject and returns the JSON
     * reply to onSuccess as a string; Volley's default retry policy applies.
     */
    public void postJsonRequest(AnimalFeedOrderModel orderModel, final String url, final StringCallback callback) {


        JSONObject js = JsonResponseParser.toJsonObject(orderModel);

        JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.POST, url, js,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("res", response.toString());
                        callback.onSuccess(response.toString());

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged and passed to the callback's onError.
                Log.d("res", String.valueOf(error.getMessage()));
                // String.valueOf turns a null message into the text "null", so onError never gets
                // null here, but it also gets no category label.
                callback.onError(String.valueOf(error.getLocalizedMessage()));
            }
        });

        // Uses the same shared queue as the other requests, and Volley delivers the listener
        // callbacks on the main thread.
        RequestManager.getInstance(context).addToRequestQueue(jsObjectRequest);

    }


}
