/*
 * Country entry used as a location-picker item and passed between Android components as a
 * Parcelable. Setting a domain with a Context looks it up through CountryHelper and fills the
 * title and flag icon in one step. Writing to a parcel and the Parcel constructor use the same
 * field order, so they must change together.
 */
package africa.roam.jobs.model;

import africa.roam.jobs.support.CountryHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.location.model.Country2;
import app.location.item.LocationItem;

public class Country extends BaseApiObject implements LocationItem {

    /**
     * -1 means no flag has been resolved yet; isValidForDialog relies on that value.
     */
    private int     mFlagResId;
    private String  mDomain;

    public Country() {
        super();
        this.mFlagResId = -1;
    }

    public String getDomain() {
        return mDomain;
    }

    public int getFlagResId() {
        return mFlagResId;
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable( context, mFlagResId );
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    /**
     * True only once title, domain and flag are all set, as the Context overload of setDomain does
     * for a recognised domain.
     */
    public boolean isValidForDialog() {
        return !TextUtils.isEmpty( title )
                && !TextUtils.isEmpty( mDomain )
                && mFlagResId != -1;
    }

    /**
     * If the domain maps to no region, title, flag and domain all stay as they were.
     */
    public void setDomain(Context context, String domain) {
        Country2 region = CountryHelper.toRegion( domain );
        if( region != null ) {
            this.title = region.getTitle( context );
            this.mFlagResId = region.getFlagResId();
            this.mDomain = domain;
        }
    }

    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public void setFlagResId(int flagResId) {
        this.mFlagResId = flagResId;
    }

    // --------- Parcelable --------- //

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( mDomain );
        dest.writeInt( mFlagResId );
        dest.writeInt( id );
        dest.writeString( title );
        dest.writeString( created_at );
        dest.writeString( updated_at );
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected Country(Parcel in) {
        this.mDomain        = in.readString();
        this.mFlagResId     = in.readInt();
        this.id             = in.readInt();
        this.title          = in.readString();
        this.created_at     = in.readString();
        this.updated_at     = in.readString();
    }
}
