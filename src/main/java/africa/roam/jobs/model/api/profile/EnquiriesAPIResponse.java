package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.Enquiry;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import java.util.ArrayList;

/**
 * The user's job applications: data is the list of applications.
 */
public class EnquiriesAPIResponse extends OneAfricaMediaApiResponse<ArrayList<Enquiry>> {
}
