/*
 * One Retrofit endpoint that posts a device registration for the current user, sending the
 * caller's Authorization header value and a UserDeviceRegistration body.
 */
package africa.roam.jobs.api;

import africa.roam.jobs.model.api.user.UserDeviceRegistration;
import africa.roam.jobs.model.api.user.UserDeviceRegistrationResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.Call;

public interface UserDeviceApiService {

    @POST("v1/users/me/devices")
    Call<UserDeviceRegistrationResponse> registerDevice(@Header("Authorization") String accessToken,
                                                     @Body UserDeviceRegistration mDeviceRegistration);

}
