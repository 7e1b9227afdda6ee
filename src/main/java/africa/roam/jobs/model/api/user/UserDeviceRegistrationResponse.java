package africa.roam.jobs.model.api.user;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * Answer to a device registration for push messages: data is the registration as stored.
 */
public class UserDeviceRegistrationResponse extends OneAfricaMediaApiResponse<UserDeviceRegistration> {
}
