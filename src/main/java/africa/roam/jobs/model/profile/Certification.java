/*
 * Certification entry holding a type and the year it was received, reached through getters and
 * setters. Gson fills it from JSON, and it implements Parcelable so it can be passed between
 * Android components. writeToParcel writes type then yearReceived, and the Parcel constructor
 * reads them back in that same order.
 */
package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Certification extends BaseApiObject implements Parcelable {

    @SerializedName("type")
    private String type;

    /**
     * The year stays the raw JSON string; nothing here parses it or checks its range.
     */
    @SerializedName("year_received")
    private String yearReceived;

    public Certification() {
    }

    public String getType() {
        return type;
    }

    public String getYearReceived() {
        return yearReceived;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYearReceived(String yearReceived) {
        this.yearReceived = yearReceived;
    }

    public static final Creator<Certification> CREATOR = new Creator<Certification>() {
        @Override
        public Certification createFromParcel(Parcel in) {
            return new Certification(in);
        }

        @Override
        public Certification[] newArray(int size) {
            return new Certification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any new field has to be written here and read in the Parcel constructor at the same
        // position, or later reads shift.
        parcel.writeString(type);
        parcel.writeString(yearReceived);
    }

    protected Certification(Parcel in) {
        type = in.readString();
        yearReceived = in.readString();
    }
}
