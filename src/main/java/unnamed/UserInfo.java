/*
 * Holds user fields exchanged as JSON through Gson: app_id, avatar_id, a nested device_info object
 * and user_name.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserInfo
implements Serializable
{

    /**
     * appId is a primitive int, so it defaults to 0 when never set and is always written to JSON.
     * Null boxed fields, by contrast, are left out under Gson's default settings.
     */
    @SerializedName("app_id")
    @Expose
    private int appId;
    @SerializedName("avatar_id")
    @Expose
    private Integer avatarId;
    /**
     * Stored under the JSON key device_info even though the field is named userDeviceInfo.
     */
    @SerializedName("device_info")
    @Expose
    private DeviceInfo userDeviceInfo;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public final int getAppId() {
        return appId;
    }

    public final Integer getAvatarId() {
        return avatarId;
    }

    public final DeviceInfo getUserDeviceInfo() {
        return userDeviceInfo;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setAppId(int appId) {
        this.appId = appId;
    }

    public final void setAvatarId(Integer avatarId) {
        this.avatarId = avatarId;
    }

    public final void setUserDeviceInfo(DeviceInfo userDeviceInfo) {
        this.userDeviceInfo = userDeviceInfo;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }
}
