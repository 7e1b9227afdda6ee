/*
 * Collects registration fields that Gson serializes under the shown keys and that can be passed
 * between Android components as a Parcelable. writeToParcel and the protected Parcel constructor
 * must handle the same fields in the same order, because a Parcel is read back by position.
 */
package africa.roam.jobs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpRequest implements Parcelable {

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("firstname")
    public String firstName;

    @Expose
    @SerializedName("lastname")
    public String lastName;

    @Expose
    @SerializedName("gender")
    public String gender;

    @Expose
    @SerializedName("date_of_birth")
    public String dateOfBirth;

    @Expose
    @SerializedName("location_based_id")
    public String locationId;

    @Expose
    @SerializedName("mobile_number")
    public String mobileNumber;

    @Expose
    @SerializedName("mobile_number_country")
    public String mobileNumberCountry;

    @Expose
    @SerializedName("qualification_level_id")
    public String qualificationLevelId;

    @Expose
    @SerializedName("experience_length_id")
    public String experienceLengthId;

    @Expose
    @SerializedName("availability_id")
    public String availabilityId;

    @Expose
    @SerializedName("nationality_id")
    public String nationalityId;

    @Expose
    @SerializedName("current_category_id")
    public String currentJobFunctionId;

    @Expose
    @SerializedName("password")
    public String password;

    @Expose
    @SerializedName("social_token")
    public String socialToken;

    @Expose
    @SerializedName("newsletter_top_jobs")
    public boolean newsLetterTopJobs;

    @Expose
    @SerializedName("cv_services")
    public boolean cvServices;

    /**
     * Android uses this static field to rebuild instances from a Parcel; Gson skips it because it
     * is static.
     */
    public static final Creator<SignUpRequest> CREATOR = new Creator<SignUpRequest>() {
        @Override
        public SignUpRequest createFromParcel(Parcel in) {
            return new SignUpRequest(in);
        }

        @Override
        public SignUpRequest[] newArray(int size) {
            return new SignUpRequest[size];
        }
    };

    /**
     * No-argument constructor for filling the public fields one by one before sending.
     */
    public SignUpRequest() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Writes the fifteen strings first and then the two flags. A new field must be added at the
     * same position here and in the Parcel constructor, or every later value is read into the
     * wrong field. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(email);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(gender);
        parcel.writeString(dateOfBirth);
        parcel.writeString(locationId);
        parcel.writeString(mobileNumber);
        parcel.writeString(mobileNumberCountry);
        parcel.writeString(qualificationLevelId);
        parcel.writeString(experienceLengthId);
        parcel.writeString(availabilityId);
        parcel.writeString(nationalityId);
        parcel.writeString(currentJobFunctionId);
        parcel.writeString(password);
        parcel.writeString(socialToken);
        // Each flag is stored as byte 1 for true and 0 for false.
        parcel.writeByte((byte) (newsLetterTopJobs ? 1 : 0));
        parcel.writeByte((byte) (cvServices ? 1 : 0));
    }

    /**
     * Reads in exactly the write order above; any byte other than 0 reads back as true.
     */
    protected SignUpRequest(Parcel parcel) {
        email = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        gender = parcel.readString();
        dateOfBirth = parcel.readString();
        locationId = parcel.readString();
        mobileNumber = parcel.readString();
        mobileNumberCountry = parcel.readString();
        qualificationLevelId = parcel.readString();
        experienceLengthId = parcel.readString();
        availabilityId = parcel.readString();
        nationalityId = parcel.readString();
        currentJobFunctionId = parcel.readString();
        password = parcel.readString();
        socialToken = parcel.readString();
        newsLetterTopJobs = parcel.readByte() != 0;
        cvServices = parcel.readByte() != 0;
    }
}
