/*
 * Spoken-language entry pairing a language id with a proficiency level id, both kept as strings.
 * Gson fills it from JSON, and it implements Parcelable so it can be passed between Android
 * components. writeToParcel writes languageId then languageLevelId, and the Parcel constructor
 * reads them back in that same order.
 */
package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language extends BaseApiObject implements Parcelable {

    @Expose
    @SerializedName("language_id")
    public String languageId;

    @Expose
    @SerializedName("language_level_id")
    public String languageLevelId;

    public Language() {
    }

    /**
     * Sets only the inherited id and title; both language ids stay null.
     */
    public Language(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the Parcel constructor; adding a field means adding it on both
        // sides at the same position.
        parcel.writeString(languageId);
        parcel.writeString(languageLevelId);
    }

    protected Language(Parcel in) {
        languageId = in.readString();
        languageLevelId = in.readString();
    }

}
