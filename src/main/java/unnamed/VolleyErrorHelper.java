/*
 * Turns a Volley failure into one message for the user. Timeouts and connectivity errors get fixed
 * texts, and server or auth errors may take the "error" field from the reply body. Anything else
 * returns the error's own message.
 */
package unnamed;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class VolleyErrorHelper {

    /**
     * error must be a VolleyError, because the last branch casts it; an ApiError therefore yields
     * the message it was built with.
     */
    public static String getErrorMessage(Object error) {

        if (error instanceof TimeoutError) {
            return "Application is unable to connect with server.";
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return VolleyErrorHelper.parseServerError(error);
        } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
            return "Application is unable to connect with internet.";
        } else {
            return ((VolleyError) error).getMessage();
        }
    }

    private static String parseServerError(Object error) {
        // When networkResponse is null, the fixed server text is returned.
        final NetworkResponse response = ((VolleyError) error).networkResponse;
        Log.e(VolleyErrorHelper.class.getSimpleName(), "json = " + response);
        if (response != null) {
            final int code = response.statusCode;
            // Only 401, 404 and 422 bodies are read, as a flat JSON map of strings decoded with
            // the platform charset. For example, {"error":"Bad token"} yields "Bad token", while a
            // parse failure or a missing key falls back to the fixed text.
            if (code == 401 || code == 404 || code == 422) {
                try {
                    final Map<String, String> result = new Gson().fromJson(new String(
                            response.data), new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (result != null && result.containsKey("error")) {
                        return result.get("error");
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else {
                return "Application is unable to connect with server.";
            }
        }
        return "Application is unable to connect with server.";
    }
}
