/*
 * Keeps one process-wide Volley RequestQueue and an ImageLoader built on it. Every request class
 * is sent through addToRequestQueue, and images fetched through the loader are kept in a small
 * in-memory cache keyed by URL.
 */
package com.norsanor.quienesquien.webservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's single Volley queue and the image loader that uses it. Both are built on the
 * application context, so no Activity is kept alive by them.
 */
public class ServerRequest {

    /**
     * Number of decoded bitmaps the image loader keeps in memory.
     */
    private static final int IMAGE_CACHE_ENTRIES = 20;

    private static ServerRequest instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private ServerRequest(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries here because sizeOf is not overridden, so the 21st bitmap
            // evicts the least recently used one whatever the sizes.
            private final LruCache<String, Bitmap> cache = new LruCache<>(IMAGE_CACHE_ENTRIES);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so two threads cannot build two queues. Only the context given on the first
     * call is used.
     */
    public static synchronized ServerRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ServerRequest(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
