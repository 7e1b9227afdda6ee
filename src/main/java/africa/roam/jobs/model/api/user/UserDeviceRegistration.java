/*
 * Request body describing this device for registration. Operating system name, version,
 * manufacturer and model are filled from android.os.Build when the object is created. The caller
 * supplies the instance id and user id through the constructor or the setters. Gson writes each
 * field under its snake_case key.
 */
package africa.roam.jobs.model.api.user;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDeviceRegistration implements Serializable {
    /**
     * The platform name is a fixed literal; the next three values are read from Build in the field
     * initializers, which run before the constructor body.
     */
    @SerializedName("operating_system")
    String operating_system = "Android";
    @SerializedName("operating_system_version")
    String operating_system_version = Build.VERSION.RELEASE;
    @SerializedName("manufacturer")
    String manufacturer = Build.MANUFACTURER;
    @SerializedName("model")
    String model = Build.MODEL;
    @SerializedName("instance_id")
    String instance_id;
    @SerializedName("user_id")
    String user_id;

    public UserDeviceRegistration(String instance_id, String user_id) {
        this.instance_id = instance_id;
        this.user_id = user_id;
    }

    public String getInstance_id() {
        return instance_id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOperating_system() {
        return operating_system;
    }

    public String getOperating_system_version() {
        return operating_system_version;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Only instance_id and user_id have setters; the device fields keep the values taken at
     * construction.
     */
    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
