/*
 * Sends a JSON string body as a Volley POST and turns the reply into either a typed object or an
 * ApiError. parseNetworkResponse first reads the shared envelope (code, message) as BaseResponse.
 * It then parses the same JSON again as the caller's class on code 200, as TokenResponse for an
 * expired token, or as ErrorResponse otherwise. deliverResponse hands successes to the listener,
 * while errors go to Volley's error listener; Volley reads getHeaders, getBody and getCacheKey
 * when it sends or caches the request.
 */
package unnamed;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GsonRequest<T> extends Request<T> {
    final private String contentType;
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final String body;
    private int statusCode;
    /**
     * addHeader fills this map, but only getCacheKey reads it; getHeaders returns the separate
     * headers map.
     */
    private Map<String, String> customHeaders = new HashMap<String, String>();
    private Map<String, String> headers;

    public GsonRequest(String url, String requestBody, Class<T> clazz, Map<String, String> headers,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The method is POST whatever the body.
        super(Request.Method.POST, url, errorListener);
        this.body = requestBody;
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        this.contentType = "application/json";
    }

    public final void addHeader(String key, String value) {
        this.customHeaders.put(key, value);
    }

    @Override
    protected final void deliverResponse(T t) {
        this.listener.onResponse(t);
    }


    @Override
    public final byte[] getBody() {
        String requestBody = this.body;

        // A null body is sent as zero bytes instead of failing.
        if (requestBody == null) {
            requestBody = "";
        }
        // getBytes() with no argument encodes with the platform default charset.
        return requestBody.getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return this.contentType != null ? this.contentType : "application/json";
    }

    @Override
    public final String getCacheKey() {
        String cacheKey = super.getCacheKey();
        // Each custom header is appended with no separator, so requests that differ only in these
        // headers get separate cache entries. For example, base key K with lang=en and v=2 becomes
        // Klang=env=2, in HashMap order.
        if (this.customHeaders != null && this.customHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                cacheKey += (entry.getKey()) + "=" + (entry.getValue());
            }
        }
        return cacheKey;
    }


    @Override
    public final Map<String, String> getHeaders() {

        // A null or empty map is replaced by a new one; otherwise Accept is added to the caller's
        // own map in place.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }
        headers.put("Accept", "application/json");

        return headers;
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            statusCode = response.statusCode;
            final String json = new String(response.data, HttpHeaderParser.parseCharset(
                    response.headers));
            Log.i(GsonRequest.class.getSimpleName(), "Response:\n" + json);
            // The envelope is parsed first, and its code picks the type the JSON is parsed as
            // next. The reply must carry a code, because each comparison unboxes the Integer.
            final BaseResponse baseResp = this.gson.fromJson(json, BaseResponse.class);
            if (baseResp.getCode() == 200) {
                return Response.success(this.gson.fromJson(json, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else if (baseResp.getCode() == 401 && baseResp.isTokenExpire()) {
                final TokenResponse tokenResponse = gson.fromJson(json, TokenResponse.class);
                String newToken = tokenResponse.getResponse().getSessionToken();
                Log.i(GsonRequest.class.getSimpleName(), "New_Token : " + newToken);
                return Response.error(new ApiError(401, "Application is unable to communicate with" +
                        " server", newToken));
            } else if (baseResp.getCode() == 440) {
                final ErrorResponse errResp = gson.fromJson(json, ErrorResponse.class);
                if (errResp.getResponse() != null && errResp.getResponse().code != null) {
                    Log.e(GsonRequest.class.getSimpleName(), "clearSessionResponse: " +
                            errResp.getResponse().code);
                    final int errCause = errResp.getResponse().code;
                    return Response.error(
                            new ApiError(440, baseResp.getMessage(), String.valueOf(errCause)));
                }
                return Response.error(new ApiError(baseResp.getCode(), baseResp.getMessage(), ""));
            } else {
                // Any other code is remapped to 427 when data.type is "user". For example, code
                // 403 with data {type:"user", code:7} gives ApiError(427, message, "7"); otherwise
                // the server's code and message pass through with an empty cause.
                final ErrorResponse errResp = gson.fromJson(json, ErrorResponse.class);
                if (errResp.getResponse() != null && errResp.getResponse().type != null &&
                        errResp.getResponse().type.equals("user")) {
                    Log.e(GsonRequest.class.getSimpleName(), "activateAccResponse: " +
                            errResp.getResponse().type);
                    final Integer errCause = errResp.getResponse().code;
                    return Response.error(
                            new ApiError(427, baseResp.getMessage(), errCause == null ? "" : String.valueOf(errCause)));
                }
                return Response.error(new ApiError(baseResp.getCode(), baseResp.getMessage(), ""));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            Response.error(
                    new ApiError(201, "Application is unable to communicate with server", ""));
            // Malformed JSON reaches the error listener as a ParseError wrapping the Gson
            // exception.
            return Response.error(new ParseError(je));
        }
    }


}
