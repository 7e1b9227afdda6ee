package africa.roam.jobs.model.api.user;

import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * Answer to a sign-up: data is the new user; meta.success tells whether the account was made and
 * meta.social carries the social login it was made with, if any.
 */
public class SignUpAPIResponse extends OneAfricaMediaApiResponse<User> {
}
