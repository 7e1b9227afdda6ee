package africa.roam.jobs.api;

import africa.roam.jobs.model.api.user.UserDeviceRegistration;
import africa.roam.jobs.model.api.user.UserDeviceRegistrationResponse;

import p.a0.i_2;
import p.a0.o_2;
import p.d;

/**
 * Registers the device for the token's user; the path carries no user id.
 */
public interface UserDeviceApiService {

    @o_2("v1/users/me/devices")
    d<UserDeviceRegistrationResponse> registerDevice(@i_2("Authorization") String accessToken,
                                                     @p.a0.a UserDeviceRegistration mDeviceRegistration);

}
