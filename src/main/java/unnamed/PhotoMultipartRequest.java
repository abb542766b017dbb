/*
 * Uploads an optional JPEG and a JSON text part as one multipart POST, then parses the reply much
 * as GsonRequest does. It adds a check for an empty reply and does not remap "user" errors. The
 * constructor fills a single MultipartEntityBuilder, and getBody and getBodyContentType each build
 * a separate entity from it. The content type therefore matches the body only because the boundary
 * is fixed. Successful replies reach the listener through deliverResponse; errors reach Volley's
 * error listener as ApiError or ParseError.
 */
package unnamed;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public final class PhotoMultipartRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private String imageFieldName = "image";
    private String jsonFieldName = "json";
    private File imageFile;
    private Response.Listener<T> listener;
    private Class<T> clazz;
    /**
     * Filled once in the constructor and built again on every getBody or getBodyContentType call.
     */
    private MultipartEntityBuilder multipartBuilder = MultipartEntityBuilder.create();
    private String jsonValue = "";
    private Map<String, String> headers;

    /**
     * Constructor initializes all the member variables
     *
     * @param url               of the photo upload endpoint
     * @param photoPartName     is the field name for the photo
     * @param file              is the existing photo file
     * @param jsonPartName      is the field name for the JSON part of the request
     * @param jsonPartValue     is the String representation of the JSON you want sent to the server
     * @param clazz             is the class type of the JSON response from the server
     * @param headers           is the map of request headers
     * @param listener          is the response listener
     * @param errorListener     is the error listener
     */
    public PhotoMultipartRequest(String url, String photoPartName, File file, String jsonPartName,
            String jsonPartValue, Class<T> clazz, Map<String, String> headers,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {

        super(Method.POST, url, errorListener);

        this.listener = listener;

        this.imageFieldName = photoPartName;
        this.imageFile = file;
        this.clazz = clazz;
        this.jsonFieldName = jsonPartName;
        this.headers = headers;
        this.jsonValue = jsonPartValue;

        //assemble the body
        if (this.imageFile != null) {

            // The image part is skipped when file is null. When present, it is labelled image/jpeg
            // and sent under the file's own name, whatever the file actually contains.
            this.multipartBuilder
                    .addBinaryBody(this.imageFieldName, this.imageFile, ContentType.create(
                            "image/jpeg"), this.imageFile.getName());
        }

        // The JSON part is always added, even when its value is an empty string.
        this.multipartBuilder.addTextBody(this.jsonFieldName, this.jsonValue,
                ContentType.APPLICATION_JSON);

        // setting browser compatible mode
        this.multipartBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The fixed boundary "xx" makes the entity written by getBody use the same boundary that
        // getBodyContentType names. As multipart requires, the boundary must not occur inside the
        // JSON text or the image bytes.
        this.multipartBuilder.setLaxMode().setBoundary("xx")
                .setCharset(Charset.forName("UTF-8"));

    }

    // parse the JSON response
    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            final String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Log.i(PhotoMultipartRequest.class.getSimpleName(), "Response:\n" + json);
            // An empty reply gets its own 5001 error before Gson parses anything.
            if (json.isEmpty()) {
                return Response.error(new ApiError(5001, "Server is unable to upload image. " +
                        "Please try again later.", ""));
            }
            final BaseResponse baseResp = this.gson.fromJson(json, BaseResponse.class);
            // The reply must carry a code; the 200 and 401 branches behave as in GsonRequest.
            if (baseResp.getCode() == 200) {
                return Response.success(this.gson.fromJson(json, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else if (baseResp.getCode() == 401 && baseResp.isTokenExpire()) {
                final TokenResponse tokenResponse = this.gson.fromJson(json, TokenResponse.class);
                final String newToken = tokenResponse.getResponse().getSessionToken();
                Log.i(PhotoMultipartRequest.class.getSimpleName(),
                        "New_Token : " + newToken);
                return Response.error(new ApiError(401, "Application is unable to communicate with" +
                        " server", newToken));
            } else if (baseResp.getCode() == 440) {
                // On 440 without data.code, control leaves this branch and falls to the generic
                // error below.
                final ErrorResponse errResp = this.gson.fromJson(json, ErrorResponse.class);

                if (errResp.getResponse() != null && errResp.getResponse().code != null) {
                    Log.e(PhotoMultipartRequest.class.getSimpleName(), "clearSessionResponse: " +
                            errResp.getResponse().code);
                    final int errCause = errResp.getResponse().code;
                    return Response.error(
                            new ApiError(440, baseResp.getMessage(), String.valueOf(errCause)));
                }
            } return Response.error(new ApiError(baseResp.getCode(), baseResp.getMessage(), ""));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected final void deliverResponse(T t) {
        this.listener.onResponse(t);
    }

    @Override
    public final byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // An IOException is only logged, and whatever bytes were written so far are returned.
            this.multipartBuilder.build().writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream bos, building the "
                    + "multipart request.");
        }

        return bos.toByteArray();
    }
    @Override
    public final String getBodyContentType() {
        // Builds the entity a second time only to read its multipart content type, which includes
        // the boundary and charset.
        return this.multipartBuilder.build().getContentType().getValue();
    }

    @Override
    public final Map<String, String> getHeaders() {
        // As in GsonRequest, a non-empty caller map is modified in place by adding Accept.
        if (this.headers == null || this.headers.equals(Collections.emptyMap())) {
            this.headers = new HashMap<String, String>();
        }
        this.headers.put("Accept", "application/json");
        return this.headers;
    }

}
