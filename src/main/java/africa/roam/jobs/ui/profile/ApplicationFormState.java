/*
 * Observable, serializable state for a job application form, holding the listing plus free-text
 * note, reason and comment. The setters for the text fields call notifyChange, which refreshes
 * every bound property at once.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.model.Listing;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

public class ApplicationFormState extends BaseObservable implements Serializable {

    private Listing listing;

    private String note;

    @Bindable
    public String getNote() {
        return note;
    }
    @Bindable
    public String getListingTitle() {
        // Falls back to "" when either the listing or its title is null, so a bound text view
        // never receives null.
        return listing != null && listing.getTitle() != null
                ? listing.getTitle() : "";
    }

    @Bindable
    public Listing getListing() {
        return listing;
    }

    private String reason;
    @Bindable
    public String getReason() {
        return reason;
    }
    private String comment;
    @Bindable
    public String getComment() {
        return comment;
    }


    public void setNote(String note) {
        this.note = note;
        notifyChange();
    }

    /**
     * Unlike the other setters, this one does not notify, so a bound listing title updates only on
     * the next notifyChange from another setter.
     */
    public void setListing(Listing listing) {
        this.listing = listing;
    }

    public void setReason(String reason) {
        this.reason = reason;
        notifyChange();
    }

    public void setComment(String comment) {
        this.comment = comment;
        notifyChange();
    }
}
