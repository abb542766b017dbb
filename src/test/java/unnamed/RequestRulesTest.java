/*
 * Feeds canned HTTP 200 replies to the parseNetworkResponse of GsonRequest and
 * PhotoMultipartRequest and checks the parsed result or the ApiError each yields, chosen by the
 * code and data inside the JSON body. Where both request types are tried on one body they agree,
 * except for a body with "type":"user". It also checks the text VolleyErrorHelper gives for each
 * Volley error class and for an ApiError.
 */
package unnamed;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** How GsonRequest and PhotoMultipartRequest turn reply codes into ApiError, and VolleyErrorHelper's texts. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    private static final String SERVER = "Application is unable to connect with server.";
    private static final String INTERNET = "Application is unable to connect with internet.";

    /**
     * The reply has no headers and notModified false, and its body is encoded as UTF-8.
     */
    private static NetworkResponse reply(int status, String body) {
        return new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), Collections.emptyMap(), false);
    }

    // Both parse the body of an HTTP 200 reply, as the server sends every reply.
    private static Response<LoginResponse> gson(String body) {
        return new GsonRequest<>("http://x/", "{}", LoginResponse.class, null, null, null).parseNetworkResponse(reply(200, body));
    }

    private static Response<LoginResponse> photo(String body) {
        return new PhotoMultipartRequest<>("http://x/", "file", null, "request_data", "{}", LoginResponse.class, null, null, null)
                .parseNetworkResponse(reply(200, body));
    }

    /**
     * The cast fails the test with ClassCastException when the error is another Volley error;
     * boxing the expected code makes assertEquals compare Integer objects.
     */
    private static void assertError(Response<?> response, int code, String message, String cause) {
        final ApiError error = (ApiError) response.error;
        assertEquals(Integer.valueOf(code), error.getCode());
        assertEquals(message, error.getMessage());
        assertEquals(cause, error.getErrCause());
    }

    /**
     * data is spliced in as raw JSON, so "null" gives a JSON null and an object string a nested
     * object; message must hold no quote or backslash, as it goes in unescaped.
     */
    private static String body(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + data + "}";
    }

    @Test
    public void code200ParsesIntoTheClass() {
        final String ok = body(200, "ok", "{\"token\":\"t1\"}");
        // The "data" object surfaces as getResponse(), so data.token "t1" reads back as its token.
        assertEquals("t1", gson(ok).result.getResponse().getToken());
        assertEquals("t1", photo(ok).result.getResponse().getToken());
    }

    @Test
    public void expiredTokenCarriesTheNewToken() {
        // The new token rides in the cause ("t2") and the body message is replaced by a fixed
        // text; a 401 with message "Unauthorized" and data null keeps its message and has an empty
        // cause, so the body, not the code 401 alone, picks this case.
        final String expired = body(401, "Token Expired.", "{\"new_token\":\"t2\"}");
        assertError(gson(expired), 401, "Application is unable to communicate with server", "t2");
        assertError(photo(expired), 401, "Application is unable to communicate with server", "t2");
    }

    @Test
    public void code440CarriesTheNestedCode() {
        // For 440 the cause is data.code as a string, 12 giving "12"; with data null
        // PhotoMultipartRequest gives an empty cause.
        assertError(gson(body(440, "Ended", "{\"code\":12}")), 440, "Ended", "12");
        assertError(photo(body(440, "Ended", "{\"code\":12}")), 440, "Ended", "12");
        assertError(photo(body(440, "Ended", "null")), 440, "Ended", "");
    }

    @Test
    public void userTypeIs427OnlyInGsonRequest() {
        // data.type "user" makes GsonRequest report 427 with data.code as cause, while
        // PhotoMultipartRequest keeps 403 and an empty cause.
        final String user = body(403, "Inactive", "{\"code\":9,\"type\":\"user\"}");
        assertError(gson(user), 427, "Inactive", "9");
        assertError(photo(user), 403, "Inactive", "");
    }

    @Test
    public void otherCodesKeepTheBodyCodeAndMessage() {
        assertError(gson(body(401, "Unauthorized", "null")), 401, "Unauthorized", "");
        // A body code other than 200, here 201, is an error although the HTTP status is 200.
        assertError(photo(body(201, "Missing", "null")), 201, "Missing", "");
    }

    @Test
    public void emptyMultipartReplyIs5001() {
        // An empty body has nothing to parse, and the multipart request reports it as 5001 with an
        // upload text.
        assertError(photo(""), 5001, "Server is unable to upload image. Please try again later.", "");
    }

    @Test
    public void errorHelperTexts() {
        // TimeoutError gives the server text; NoConnectionError and NetworkError give the internet
        // text.
        assertEquals(SERVER, VolleyErrorHelper.getErrorMessage(new TimeoutError()));
        assertEquals(INTERNET, VolleyErrorHelper.getErrorMessage(new NoConnectionError()));
        assertEquals(INTERNET, VolleyErrorHelper.getErrorMessage(new NetworkError()));
        final String error = "{\"error\":\"Not allowed\"}";
        // For 401, 404 and 422 the body's "error" field becomes the message; 500 with the same
        // body falls back to the server text.
        for (int status : new int[]{401, 404, 422}) {
            assertEquals("Not allowed", VolleyErrorHelper.getErrorMessage(new ServerError(reply(status, error))));
        }
        assertEquals(SERVER, VolleyErrorHelper.getErrorMessage(new ServerError(reply(500, error))));
        assertEquals("Nope", VolleyErrorHelper.getErrorMessage(new ApiError(201, "Nope", "")));
    }
}
