package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.CV;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import java.util.ArrayList;

/**
 * The user's CVs: data is the list of CVs (without their file content).
 */
public class CVApiResponse extends OneAfricaMediaApiResponse<ArrayList<CV>> {
}
