/*
 * Keeps the running Application in a static field from onCreate on and creates a single Volley
 * queue lazily, on the first request, which every screen then shares. Each request gets a tag when
 * it is queued, so a screen can later cancel all of its own pending requests by that same tag.
 */
package com.pelvovo.vaarkaartwestfriesland.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class CustomApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static CustomApplication mInstance;
    private RequestQueue mRequestQueue;

    public static synchronized CustomApplication getmInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Created only on first use; cancelPendingRequests never creates it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The system property data.server (e.g. http://127.0.0.1:8089) points every request at
            // that server in place of its URL's scheme and host.
            mRequestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String server = System.getProperty("data.server");
                    // Only a leading lowercase scheme, "://" and the host with any port, up to the
                    // first slash of the path, is swapped, so the path and query survive; a URL
                    // whose scheme has other characters doesn't match and is sent unchanged.
                    return server == null ? originalUrl : originalUrl.replaceFirst("^[a-z]+://[^/]+", server);
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, Object tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing before any request has been queued, because the queue doesn't exist yet.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
