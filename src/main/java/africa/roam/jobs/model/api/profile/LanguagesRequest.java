package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.Language;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an add, update or delete of the profile's languages: the entries concerned, each with its id
 * (update and delete) and fields.
 */
public class LanguagesRequest {

    @SerializedName("languages")
    public List<Language> languages;

    public LanguagesRequest(List<Language> languages) {
        this.languages = languages;
    }
}
