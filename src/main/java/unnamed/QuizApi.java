/*
 * Static client for the quiz backend. Each method builds either a GsonRequest carrying a JSON body
 * or a PhotoMultipartRequest carrying a JSON part and an optional file, then adds it to the
 * VolleyQueue singleton. Results arrive asynchronously through the Volley listener and error
 * listener passed in. Every call except doGuestLogin carries a bearer header built from
 * SessionManager's session token when the request is created; doGuestLogin sends no headers and
 * packs device details into its UserInfo payload.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class QuizApi {

    private static final String TAG = QuizApi.class.getSimpleName();

    /**
     * Every authorized request receives this same map instance; each buildAuthHeaders call
     * overwrites its single Authorization entry with the current token.
     */
    private static final Map<String, String> authHeaders = new HashMap<>();

    private static Map<String, String> buildAuthHeaders() {
        final String token = SessionManager.getInstance().getSessionToken();
        authHeaders.put("Authorization", "Bearer " +token);
        return authHeaders;
    }

    /**
     * Packs score, app id 4, quiz length and player name into a ScoreRequest, then sends its
     * pretty-printed JSON as the "request_data" part with a null file under "file".
     */
    public static void addScore(Context context, int scoreValue, String playerName, int questions,
                                Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {

        ScoreRequest scoreRequest = new ScoreRequest()
                .withScore(scoreValue)
                .withAppId(4)
                .withQuizLength(questions)
                .withUserName(playerName);

        final Gson gson = new GsonBuilder().setPrettyPrinting().create();
        final String json = gson.toJson(scoreRequest);

        Log.i(TAG, "[addScore] json = " + json);

        final String API_TO_CALL = "https://203.0.113.10/quiz_games/api/public/api/addScoreByUser";

        final PhotoMultipartRequest<BaseResponse> resourceRequest = new PhotoMultipartRequest<>(API_TO_CALL, "file", null, "request_data", json, BaseResponse.class, buildAuthHeaders(), listener, errorListener);
        // Disabling the cache makes Volley neither store nor serve a cached response for this
        // request.
        resourceRequest.setShouldCache(false);

        VolleyQueue.getInstance(context).addToRequestQueue(resourceRequest);

    }


    /**
     * Sends the fixed body {"app_id":4}; the question set comes back as a QuestionResponse through
     * the listener.
     */
    public static void getQuestions(Context context, Response.Listener<QuestionResponse> listener, Response.ErrorListener errorListener) {
        final String API_TO_CALL = "https://203.0.113.10/quiz_games/api/public/api/getAllQuestionByUser";

        final String body = "{ \"app_id\":4}";


        final GsonRequest<QuestionResponse> request = new GsonRequest<>(API_TO_CALL, body, QuestionResponse.class, buildAuthHeaders(), listener, errorListener);

        Log.w(TAG, "[getQuestionsFromServer] API_TO_CALL = " + API_TO_CALL);

        request.setShouldCache(false);
        VolleyQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Uploads avatarFile under "file" with an empty part name and empty JSON. This call leaves
     * Volley's caching setting at its default, unlike the others.
     */
    public static void updateProfile(Context context, File avatarFile, Response.Listener<UserDetailResponse> listener, Response.ErrorListener errorListener) {
        final String API_TO_CALL_PROFILE_UPDATE = "https://203.0.113.10/quiz_games/api/public/api/updateUserProfile";

        PhotoMultipartRequest request =
                new PhotoMultipartRequest<>(API_TO_CALL_PROFILE_UPDATE,
                        "file",
                        avatarFile,
                        "",
                        "",
                        UserDetailResponse.class,
                        buildAuthHeaders(),
                        listener,
                        errorListener);

        VolleyQueue.getInstance(context).addToRequestQueue(request);

    }

    /**
     * Builds a UserInfo from app id 4, the name and avatarId, which as an Integer may be null, and
     * attaches a DeviceInfo before the multipart upload.
     */
    public static void doGuestLogin(Context context, String name, Integer avatarId, File avatarFile,
                                    Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener) {

        final String API_TO_CALL_LOGIN = "https://203.0.113.10/quiz_games/api/public/api/doLoginForGuest";
        final UserInfo userInfo = new UserInfo();
        userInfo.setAppId(4);
        userInfo.setUserName(name);
        userInfo.setAvatarId(avatarId);

        // -- Device Info Start
        DeviceUtils deviceUtils = new DeviceUtils(context);
        String deviceInfo = "";

        deviceInfo += "\n1) Platform:" + DeviceUtils.getPlatform();
        deviceInfo += "\n2) getDeviceModelName:" + DeviceUtils.getModel();
        deviceInfo += "\n3) getDeviceVendorName:" + DeviceUtils.getManufacturer();
        deviceInfo += "\n4) getOSVersion:" + DeviceUtils.getOsVersion();
        deviceInfo += "\n5) getUDID:" + deviceUtils.getAndroidId();
        deviceInfo += "\n6) getResolution:" + deviceUtils.getScreenResolution();
        deviceInfo += "\n7) getCarrier:" + deviceUtils.getNetworkOperator();
        deviceInfo += "\n8) getCountry:" + deviceUtils.getCountryCode();
        deviceInfo += "\n9) getLanguage:" + DeviceUtils.getLanguage();
        deviceInfo += "\n10) getLocaleCode:" + DeviceUtils.getLocaleCode();
        deviceInfo += "\n11) getTimeZone:" + DeviceUtils.getTimeZoneId();
        deviceInfo += "\n12) setDeviceLibraryVersion:" + deviceUtils.getAppVersionCode();
        deviceInfo += "\n12) setDeviceAppVersion:" + deviceUtils.getFullAppVersion();
        deviceInfo += "\n13) getDeviceType:" + deviceUtils.getDeviceType();
        deviceInfo += "\n14) getDeviceDateTime:" + DeviceUtils.getCurrentTimestamp();
        deviceInfo += "\n15) getLatitude:" + DeviceUtils.getLatitude();
        deviceInfo += "\n16) getLongitude:" + DeviceUtils.getLongitude();


        // Static DeviceUtils calls need no context, while instance calls go through deviceUtils,
        // which was built from the context passed in.
        DeviceInfo deviceInfoObj = new DeviceInfo();
        //set object
        deviceInfoObj.setDevicePlatform(DeviceUtils.getPlatform());                   // Device Platform
        deviceInfoObj.setDeviceModelName(DeviceUtils.getModel());                      // Device Model
        deviceInfoObj.setDeviceVendorName(DeviceUtils.getManufacturer());               //Device Manufacturer
        deviceInfoObj.setDeviceOsVersion(DeviceUtils.getOsVersion());                  //Device OS version
        deviceInfoObj.setDeviceUdid(deviceUtils.getAndroidId());                       //Device AndroidId
        deviceInfoObj.setDeviceResolution(deviceUtils.getScreenResolution());            //Device Resolution
        deviceInfoObj.setDeviceCarrier(deviceUtils.getNetworkOperator());               //Device Carrier
        deviceInfoObj.setDeviceCountryCode(deviceUtils.getCountryCode());               //Device CountryCode
        deviceInfoObj.setDeviceLanguage(DeviceUtils.getLanguage());                    //Device Language
        deviceInfoObj.setDeviceLocalCode(DeviceUtils.getLocaleCode());                      //Device LocalCode
        deviceInfoObj.setDeviceDefaultTimeZone(DeviceUtils.getTimeZoneId());                 //Device DefaultTimeZone

        // getAppVersionCode() must not return null here, because toString is called on its result.
        deviceInfoObj.setDeviceLibraryVersion(deviceUtils.getAppVersionCode().toString());                  //Device LibraryVersion
        deviceInfoObj.setDeviceApplicationVersion(deviceUtils.getFullAppVersion());          //Device DeviceApplicationVersion
        deviceInfoObj.setDeviceType(deviceUtils.getDeviceType());                        //Device Type

        // The registration date is the device time at the moment this login request is built.
        deviceInfoObj.setDeviceRegistrationDate(DeviceUtils.getCurrentTimestamp());

        deviceInfoObj.setDeviceLatitude(DeviceUtils.getLatitude());
        deviceInfoObj.setDeviceLongitude(DeviceUtils.getLongitude());

        deviceInfoObj.setProjectPackageName(deviceUtils.getPackageName());

        userInfo.setUserDeviceInfo(deviceInfoObj);

        // set Device Info Ends


        final Gson gson = new GsonBuilder().setPrettyPrinting().create();
        final String json = gson.toJson(userInfo);
        Log.d(TAG, "doGuestLogin: " + json);
        // Sent with null headers, so no session token is needed; the optional avatar file travels
        // under "file" beside the JSON in "request_data".
        final PhotoMultipartRequest<LoginResponse> resourceRequest = new PhotoMultipartRequest<LoginResponse>(API_TO_CALL_LOGIN, "file", avatarFile, "request_data", json, LoginResponse.class, null, listener, errorListener);
        VolleyQueue.getInstance(context).addToRequestQueue(resourceRequest);
    }


    /**
     * The body is an empty JSON object, so the authorization header is the only caller-specific
     * data sent.
     */
    public static void getAvatars(Context context, Response.Listener<AvatarResponse> listener, Response.ErrorListener errorListener) {

        final String API_TO_CALL_AVATARS = "https://203.0.113.10/quiz_games/api/public/api/getAllAvatarForUser";

        final String body = "{}";
        final GsonRequest<AvatarResponse> request =
                new GsonRequest<>(API_TO_CALL_AVATARS, body, AvatarResponse.class,buildAuthHeaders(), listener, errorListener);
        request.setShouldCache(false);
        VolleyQueue.getInstance(context).addToRequestQueue(request);

    }


    /**
     * Same pattern as getQuestions: body {"app_id":4}, caching off, and the parsed ScoreResponse
     * is delivered to the listener.
     */
    public static void getScoreList(Context context, Response.Listener<ScoreResponse> listener, Response.ErrorListener errorListener) {
        final String API_TO_CALL = "https://203.0.113.10/quiz_games/api/public/api/getScoreList";

        final String body = "{ \"app_id\":4}";


        final GsonRequest<ScoreResponse> request = new GsonRequest<>(API_TO_CALL, body, ScoreResponse.class, buildAuthHeaders(), listener, errorListener);

        request.setShouldCache(false);

        VolleyQueue.getInstance(context).addToRequestQueue(request);

    }

    /**
     * Unlike getScoreList, the body carries no app id; only the empty object and the authorization
     * header are sent.
     */
    public static void getMyScore(Context context, Response.Listener<ScoreResponse> listener, Response.ErrorListener errorListener) {

        final String API_TO_CALL_MY_SCORE = "https://203.0.113.10/quiz_games/api/public/api/getMyScore";
        final String body = "{}";

        GsonRequest<ScoreResponse> request =
                new GsonRequest<>(API_TO_CALL_MY_SCORE, body, ScoreResponse.class, buildAuthHeaders(), listener, errorListener);
        request.setShouldCache(false);
        VolleyQueue.getInstance(context).addToRequestQueue(request);

    }
}
