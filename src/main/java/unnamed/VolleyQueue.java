package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * One queue per process. Only the application context of the first caller's context is kept,
 * never an Activity.
 */
public final class VolleyQueue {

    private static VolleyQueue instance;
    private static Context appContext;
    private RequestQueue requestQueue;

    private VolleyQueue(Context context) {
        appContext = context.getApplicationContext();
        this.requestQueue = this.getRequestQueue();
    }

    public static synchronized VolleyQueue getInstance(Context context) {

        if (instance == null) {
            instance = new VolleyQueue(context);
        }

        return instance;
    }

    /**
     * Created lazily; only getInstance is synchronized.
     */
    public final RequestQueue getRequestQueue() {

        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(appContext,
                    new HurlStack(VolleyQueue::pointAtServer));
        }

        return this.requestQueue;
    }

    /**
     * The system property kidstrivia.server (such as http://127.0.0.1:8080) points the server
     * address that the code names at another server, every request passing here; unset, URLs stay
     * as they are.
     */
    static String pointAtServer(String url) {
        final String server = System.getProperty("kidstrivia.server");
        return server == null ? url : url.replace("https://203.0.113.10", server);
    }

    public final <T extends Object> void addToRequestQueue(Request<T> req) {

        this.getRequestQueue().add(req);
    }
}
