/*
 * Gson model of device and app details. Each field is bound by @SerializedName to a snake_case
 * JSON key. Every field carries @Expose, so a Gson instance built to honor only exposed fields
 * still reads and writes all of them. All values are strings except the sub-category id, which is
 * a primitive int. Each field has a setter, and each field except subCatId also has a getter.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java serialization computes one from the class shape.
 * Adding or removing a field changes that value, and earlier serialized copies can then no longer
 * be read.
 */
public final class DeviceInfo implements Serializable {
    @Expose
    @SerializedName("device_application_version")
    private String deviceApplicationVersion;

    @Expose
    @SerializedName("device_carrier")
    private String deviceCarrier;

    @Expose
    @SerializedName("device_country_code")
    private String deviceCountryCode;

    @Expose
    @SerializedName("device_default_time_zone")
    private String deviceDefaultTimeZone;

    @Expose
    @SerializedName("device_language")
    private String deviceLanguage;

    /**
     * Coordinates are kept as text rather than numbers, so their format is whatever the caller
     * passes in.
     */
    @Expose
    @SerializedName("device_latitude")
    private String deviceLatitude;

    @Expose
    @SerializedName("device_library_version")
    private String deviceLibraryVersion;

    @Expose
    @SerializedName("device_local_code")
    private String deviceLocalCode;

    @Expose
    @SerializedName("device_longitude")
    private String deviceLongitude;

    @Expose
    @SerializedName("device_model_name")
    private String deviceModelName;

    @Expose
    @SerializedName("device_os_version")
    private String deviceOsVersion;

    @Expose
    @SerializedName("device_platform")
    private String devicePlatform;

    @Expose
    @SerializedName("device_reg_id")
    private String deviceRegId;

    /**
     * The registration date is stored as a plain string. This class does no parsing or format
     * check.
     */
    @Expose
    @SerializedName("device_registration_date")
    private String deviceRegistrationDate;

    /**
     * The resolution is a single string. No separate width and height are kept here.
     */
    @Expose
    @SerializedName("device_resolution")
    private String deviceResolution;

    @Expose
    @SerializedName("device_type")
    private String deviceType;

    /**
     * The device id is stored as given. Nothing here checks it for null or uniqueness.
     */
    @Expose
    @SerializedName("device_udid")
    private String deviceUdid;

    @Expose
    @SerializedName("device_vendor_name")
    private String deviceVendorName;

    /**
     * The project fields describe the app rather than the device, yet they travel in the same JSON
     * object.
     */
    @Expose
    @SerializedName("project_application_id")
    private String projectApplicationId;

    @Expose
    @SerializedName("project_package_name")
    private String projectPackageName;

    /**
     * Unlike the other fields, this is a primitive int. When never set it is written as 0, whereas
     * unset string fields stay null, and Gson leaves null fields out by default.
     */
    @Expose
    @SerializedName("sub_category_id")
    private int subCatId;

    /**
     * Getters return the stored field as is. A value that was never set, or was absent in the
     * JSON, comes back as null.
     */
    public String getDeviceApplicationVersion() {
        return deviceApplicationVersion;
    }

    public String getDeviceCarrier() {
        return deviceCarrier;
    }

    public String getDeviceCountryCode() {
        return deviceCountryCode;
    }

    public String getDeviceDefaultTimeZone() {
        return deviceDefaultTimeZone;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getDeviceLatitude() {
        return deviceLatitude;
    }

    public String getDeviceLibraryVersion() {
        return deviceLibraryVersion;
    }

    public String getDeviceLocalCode() {
        return deviceLocalCode;
    }

    public String getDeviceLongitude() {
        return deviceLongitude;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public String getDeviceRegId() {
        return deviceRegId;
    }

    public String getDeviceRegistrationDate() {
        return deviceRegistrationDate;
    }

    public String getDeviceResolution() {
        return deviceResolution;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public String getDeviceVendorName() {
        return deviceVendorName;
    }

    public String getProjectApplicationId() {
        return projectApplicationId;
    }

    public String getProjectPackageName() {
        return projectPackageName;
    }

    /**
     * Setters store the argument without validation or trimming, so null and empty strings pass
     * through unchanged.
     */
    public void setDeviceApplicationVersion(String deviceApplicationVersion) {
        this.deviceApplicationVersion = deviceApplicationVersion;
    }

    public void setDeviceCarrier(String deviceCarrier) {
        this.deviceCarrier = deviceCarrier;
    }

    public void setDeviceCountryCode(String deviceCountryCode) {
        this.deviceCountryCode = deviceCountryCode;
    }

    public void setDeviceDefaultTimeZone(String deviceDefaultTimeZone) {
        this.deviceDefaultTimeZone = deviceDefaultTimeZone;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public void setDeviceLatitude(String deviceLatitude) {
        this.deviceLatitude = deviceLatitude;
    }

    public void setDeviceLibraryVersion(String deviceLibraryVersion) {
        this.deviceLibraryVersion = deviceLibraryVersion;
    }

    public void setDeviceLocalCode(String deviceLocalCode) {
        this.deviceLocalCode = deviceLocalCode;
    }

    public void setDeviceLongitude(String deviceLongitude) {
        this.deviceLongitude = deviceLongitude;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public void setDeviceRegId(String deviceRegId) {
        this.deviceRegId = deviceRegId;
    }

    public void setDeviceRegistrationDate(String deviceRegistrationDate) {
        this.deviceRegistrationDate = deviceRegistrationDate;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public void setDeviceVendorName(String deviceVendorName) {
        this.deviceVendorName = deviceVendorName;
    }

    public void setProjectApplicationId(String projectApplicationId) {
        this.projectApplicationId = projectApplicationId;
    }

    public void setProjectPackageName(String projectPackageName) {
        this.projectPackageName = projectPackageName;
    }

    /**
     * There is no matching getter, so this value can be read back only through serialization.
     */
    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }
}
