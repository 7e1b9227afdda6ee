/*
 * Portfolio entry holding a single link string, filled by Gson or the one-argument constructor and
 * reachable through a getter and a setter. It implements Parcelable, and the link is the one value
 * that writeToParcel writes and the Parcel constructor reads back.
 */
package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Portfolio extends BaseApiObject implements Parcelable {

    @SerializedName("link")
    public String link;

    public Portfolio() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public static final Creator<Portfolio> CREATOR = new Creator<Portfolio>() {
        @Override
        public Portfolio createFromParcel(Parcel in) {
            return new Portfolio(in);
        }

        @Override
        public Portfolio[] newArray(int size) {
            return new Portfolio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any new field must be written here and read in the Parcel constructor in the same order.
        parcel.writeString(link);
    }

    public Portfolio(String link) {
        this.link = link;
    }

    protected Portfolio(Parcel in) {
        link = in.readString();
    }

}
