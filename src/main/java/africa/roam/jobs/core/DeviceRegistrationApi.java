/*
 * Declares device registration, which returns whether it succeeded and lets I/O errors surface as
 * IOException.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.model.api.user.UserDeviceRegistration;

import java.io.IOException;

public interface DeviceRegistrationApi {
    boolean registerDevice(UserDeviceRegistration deviceRegistration) throws IOException;
}
