/*
 * Binds the generic OneAfricaMediaApiResponse to ForgotPassword, so deserialization has a concrete
 * payload type to build.
 */
package africa.roam.jobs.model.api.user;

import africa.roam.jobs.model.ForgotPassword;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

public class ForgotPasswordApiResponse extends OneAfricaMediaApiResponse<ForgotPassword> {
}
