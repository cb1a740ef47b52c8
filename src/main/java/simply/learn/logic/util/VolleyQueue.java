/*
 * Builds the request queue lazily on the first getInstance call and keeps it for the process;
 * later calls ignore their context argument.
 */
package simply.learn.logic.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the app's one Volley request queue.
 */
public class VolleyQueue {

    private static VolleyQueue instance;
    private final RequestQueue requestQueue;

    private VolleyQueue(Context context) {
        // Volley.newRequestQueue would also link the pre-2.3 Apache HTTP stack, which is gone.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        // Built on HurlStack over the application's cache folder; start launches the dispatcher
        // threads, without which added requests would never run.
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized VolleyQueue getInstance(Context context) {
        // The synchronized method keeps two threads from building two queues.
        if (instance == null) {
            instance = new VolleyQueue(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
