/*
 * Profile association entry, an organisation name plus the role held there. Gson fills it from
 * JSON, and it implements Parcelable so it can be passed between Android components. writeToParcel
 * and the Parcel constructor handle association first and role second, and CREATOR uses that
 * constructor to rebuild instances.
 */
package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Association extends BaseApiObject implements Parcelable {

    @Expose
    @SerializedName("association")
    public String association;

    @Expose
    @SerializedName("role")
    public String role;

    public static final Creator<Association> CREATOR = new Creator<Association>() {
        @Override
        public Association createFromParcel(Parcel in) {
            return new Association(in);
        }

        @Override
        public Association[] newArray(int size) {
            return new Association[size];
        }
    };

    public Association() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor, which reads association before role;
        // swapping one side would exchange the two strings.
        parcel.writeString(association);
        parcel.writeString(role);
    }

    public Association(String association, String role) {
        this.association = association;
        this.role = role;
    }

    /**
     * Sets the inherited id and title only; association and role stay null.
     */
    public Association(int id, String title) {
        this.id = id;
        this.title = title;
    }

    protected Association(Parcel in) {
        association = in.readString();
        role = in.readString();
    }
}
