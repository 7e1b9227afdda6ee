package africa.roam.jobs.model.api;

import africa.roam.jobs.model.AssessmentJobs;

import java.util.ArrayList;

/**
 * The user's assessments: data is the list of AssessmentJobs.
 */
public class AssessmentJobResponse extends OneAfricaMediaApiResponse<ArrayList<AssessmentJobs>> {
}
