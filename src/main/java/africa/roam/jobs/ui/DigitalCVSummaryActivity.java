/*
 * Shows a read-only summary of the user's CV, filled once in onCreate from the injected
 * ProfileSession. The header fields (name, current job, experience, availability, location) are
 * always set. Each longer section goes through showSection, which hides its whole container when
 * the text is empty. The avatar is loaded only when a profile object exists. Both buttons share
 * one click handler: one just closes the screen, and the other opens OverviewActivity and then
 * closes this one.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.support.ImageLoaderUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class DigitalCVSummaryActivity extends BaseActivity implements View.OnClickListener {
  @Inject ProfileSession profileStore;
  @Inject Tracker analytics;

  TextView userName;
  TextView currentJob;
  TextView experience;
  TextView availability;
  TextView location;
  TextView skills;
  TextView languageSkills;
  TextView projects;
  TextView aboutMe;
  TextView education;
  TextView associations;
  TextView workExperience;
  /**
   * These containers are what showSection toggles, and onCreate pairs each one with one of the
   * section TextViews above. Hiding a container removes the whole section, not just its text.
   */
  LinearLayout languageParent;
  LinearLayout skillParent;
  LinearLayout projectsParent;
  LinearLayout associationsParent;
  LinearLayout aboutMeParent;
  LinearLayout workExperienceParent;
  LinearLayout educationParent;
  ImageView profilePicture;
  Button editProfileButton;
  Button listingButton;


  @Override void trackScreen() {
    analytics.trackLinkout("DigitalCVSummaryActivity");
  }

  /**
   * TextUtils.isEmpty treats both null and "" as empty, so a missing section is set GONE and takes
   * no layout space. Otherwise the container is made visible and the text is set. Example:
   * getSkillsText() returning "" hides skillParent and leaves skills untouched.
   */
  public void showSection(String string, LinearLayout parent, TextView parentTextView) {
    if(TextUtils.isEmpty(string)) {
      parent.setVisibility(View.GONE);
    } else {
      parent.setVisibility(View.VISIBLE);
      parentTextView.setText(string);
    }
  }

  /**
   * Only editProfileButton and listingButton register this listener, so any click that is not the
   * listing button counts as edit profile. The edit path passes LAUNCH_EDIT=false to
   * OverviewActivity. It then finishes this screen so that back navigation does not return here.
   */
  @Override public void onClick(View v) {
    if(v == listingButton) {
      finish();
    } else {
      Intent intent = new Intent(DigitalCVSummaryActivity.this, OverviewActivity.class);
      intent.putExtra("LAUNCH_EDIT", false);
      startActivity(intent);
      finish();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((JobsApplication)getApplication()).getComponent().inject(this);
    setContentView(R.layout.activity_digital_cv);

    Toolbar toolbar = findViewById(R.id.digital_cv_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.your_digital_cv);

    userName = findViewById(R.id.digital_cv_user_name);
    currentJob = findViewById(R.id.digital_cv_current_job);
    experience = findViewById(R.id.digital_cv_experience);
    availability = findViewById(R.id.digital_cv_availability);
    location = findViewById(R.id.digital_cv_location);
    profilePicture = findViewById(R.id.digital_profile_picture);

    languageSkills = findViewById(R.id.digital_cv_language_skills);
    skills = findViewById(R.id.digital_cv_skills);
    projects = findViewById(R.id.digital_projects);
    associations = findViewById(R.id.digital_associations);
    aboutMe = findViewById(R.id.digital_cv_about_me);
    workExperience = findViewById(R.id.digital_cv_work_experience);
    education = findViewById(R.id.digital_cv_education);

    languageParent = findViewById(R.id.digital_language_parent);
    skillParent = findViewById(R.id.digital_skill_parent);
    projectsParent = findViewById(R.id.digital_projects_parent);
    associationsParent = findViewById(R.id.digital_associations_parent);
    aboutMeParent = findViewById(R.id.digital_about_me_parent);
    workExperienceParent = findViewById(R.id.digital_work_experience_parent);
    educationParent = findViewById(R.id.digital_education_parent);

    // The avatar URL is read only when a profile object exists. With no profile, the picture view
    // is removed from the layout instead of loaded.
    if(profileStore.getProfile() != null) {
      ImageLoaderUtils.loadInto(this, profilePicture, profileStore.getProfileViewModel().getAvatarUrl(), null);
    } else {
      profilePicture.setVisibility(View.GONE);
    }

    userName.setText(profileStore.getProfileViewModel().getFullName());

    currentJob.setText(profileStore.getProfileViewModel().getCurrentJobFunctionName());

    experience.setText(profileStore.getProfileViewModel().getExperienceLengthName());

    availability.setText(profileStore.getProfileViewModel().getAvailabilityName());

    location.setText(profileStore.getProfileViewModel().getLocationName());

    showSection(profileStore.getLanguagesText(), languageParent, languageSkills);
    showSection(profileStore.getSkillsText(), skillParent, skills);
    showSection(profileStore.getPortfoliosText(), projectsParent, projects);
    showSection(profileStore.getAssociationsText(), associationsParent, associations);
    // The about-me text comes straight from the profile object. When there is no profile, null is
    // passed, so showSection hides that section.
    showSection(profileStore.getProfile() != null ? profileStore.getProfile().getProfileSummary() : null, aboutMeParent, aboutMe);
    showSection(profileStore.getExperiencesText(), workExperienceParent, workExperience);
    showSection(profileStore.getEducationsText(), educationParent, education);


    editProfileButton = findViewById(R.id.digital_edit_profile);

    listingButton = findViewById(R.id.digital_listing);

    // Both buttons use this activity as listener, and onClick tells them apart by comparing
    // against listingButton.
    editProfileButton.setOnClickListener(this);
    listingButton.setOnClickListener(this);
  }
}
