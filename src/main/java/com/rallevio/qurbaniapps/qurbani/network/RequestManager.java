package com.rallevio.qurbaniapps.qurbani.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Process-wide holder of a single Volley RequestQueue that all ApiClient calls share.
 */
public class RequestManager {

    /**
     * Static, so the application context of the first getInstance caller stays referenced for the
     * life of the process.
     */
    private static Context appContext;
    private static RequestManager instance;
    private RequestQueue requestQueue;

    private RequestManager(Context context) {
        // Must be assigned before getRequestQueue runs, because that method reads appContext to
        // build the queue.
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context rather than the caller's, so the queue is not
            // tied to one Activity.
            // With the system property qurbani.backend set, every request goes to that base URL.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext(), new HurlStack(url ->
                    System.getProperty("qurbani.backend") == null ? url
                            : url.replaceFirst("^https?://[^/]+", System.getProperty("qurbani.backend"))));
        }
        return requestQueue;
    }
}
