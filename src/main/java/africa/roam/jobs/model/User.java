/*
 * User is a Gson-mapped account profile, Serializable with a fixed serialVersionUID, with getters
 * and setters for identity, contact and verification fields. getFullNameString combines the first
 * and last names after replacing null or the literal text "null" with "". getDateOfBirth
 * substitutes an empty DateOfBirth when none was sent.
 */
package africa.roam.jobs.model;

import africa.roam.jobs.model.profile.DateOfBirth;
import africa.roam.jobs.model.profile.SocialAccounts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class User implements Serializable {

    /**
     * Compared case-insensitively, so "null", "NULL" and "Null" in a name field all count as
     * missing.
     */
    private static final String NULL_STRING = "null";

    /**
     * Fixed so that Java serialization keeps accepting stored instances across builds, as long as
     * field changes stay compatible.
     */
    private static final long serialVersionUID = 210643655273878424L;

    @SerializedName("id")
    private int id;

    @SuppressWarnings("unused")
    @SerializedName("username")
    private String username;

    @SuppressWarnings("unused")
    @SerializedName("domain")
    private String domain;

    @SuppressWarnings("unused")
    @SerializedName("firstname")
    private String firstname;

    @SuppressWarnings("unused")
    @SerializedName("lastname")
    private String lastname;

    @SuppressWarnings("unused")
    @SerializedName("email")
    private String email;

    @SuppressWarnings("unused")
    private String facebookToken;

    /**
     * Gson's configured date handling converts created_at into a Date, unlike lastLoginAt, which
     * stays a raw String.
     */
    @SuppressWarnings("unused")
    @SerializedName("created_at")
    private Date createdAt;

    @SuppressWarnings("unused")
    @SerializedName("updated_at")
    private Date updatedAt;

    @SuppressWarnings("unused")
    @SerializedName("nationality_id")
    private int nationalityId;

    @SuppressWarnings("unused")
    @SerializedName("gender")
    private String gender;

    @SuppressWarnings("unused")
    @SerializedName("date_of_birth")
    private DateOfBirth dateOfBirth;

    /**
     * Public, unlike the other fields, so callers read it directly without a getter.
     */
    @SuppressWarnings("unused")
    @SerializedName("message")
    public String message;

    @SuppressWarnings("unused")
    @SerializedName("is_email_verified")
    private boolean emailVerified;

    @SuppressWarnings("unused")
    @SerializedName("additional_domains")
    private List<String> additionalDomains;

    @SuppressWarnings("unused")
    @SerializedName("mobile_number")
    private String mobileNumber;

    @SuppressWarnings("unused")
    @SerializedName("mobile_number_country")
    private String mobileNumberCountryIsoCode;

    @SuppressWarnings("unused")
    @SerializedName("is_mobile_verified")
    private boolean mobileVerified;

    @SuppressWarnings("unused")
    @SerializedName("last_login_at")
    private String lastLoginAt;

    @SuppressWarnings("unused")
    @SerializedName("social_accounts")
    private SocialAccounts socialAccounts;

    public List<String> getAdditionalDomains() {
        return additionalDomains;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns a new empty DateOfBirth without storing it when none was sent, so changes to that
     * object are lost unless it is passed to setDateOfBirth.
     */
    public DateOfBirth getDateOfBirth() {
        return dateOfBirth != null ? dateOfBirth : new DateOfBirth();
    }

    public String getDomain() {
        return domain;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public String getFirstname() {
        return firstname;
    }

    /**
     * Rewrites firstname and lastname in place, so after one call getFirstname and getLastname
     * return "" instead of null or "null". If both names are empty the result is ""; otherwise
     * they are joined with one space. So firstname "A" with a null lastname yields "A " with a
     * trailing space, and a last name alone yields a leading space.
     */
    public String getFullNameString() {

        // The literal is the receiver, and equalsIgnoreCase returns false for a null argument, so
        // this check never throws before the null test.
        if (NULL_STRING.equalsIgnoreCase(firstname) || firstname == null)
            firstname = "";

        if (NULL_STRING.equalsIgnoreCase(lastname) || lastname == null)
            lastname = "";

        return ("".equals(firstname) && "".equals(lastname))
                ? ""
                : String.format("%s %s", firstname, lastname);
    }

    public String getGender() {
        return this.gender;
    }

    public int getId() {
        return id;
    }

    public String getLastLoginAt() {
        return lastLoginAt;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMobileNumberCountryIsoCode() {
        return mobileNumberCountryIsoCode;
    }

    public int getNationalityId() {
        return nationalityId;
    }

    public SocialAccounts getSocialAccounts() {
        return socialAccounts;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getUsername() {
        return username;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setAdditionalDomains(List<String> additionalDomains) {
        this.additionalDomains = additionalDomains;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDateOfBirth(DateOfBirth dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastLoginAt(String lastLoginAt) {
        this.lastLoginAt = lastLoginAt;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobileNumberCountryIsoCode(String mobileNumberCountryIsoCode) {
        this.mobileNumberCountryIsoCode = mobileNumberCountryIsoCode;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setNationalityId(int nationalityId) {
        this.nationalityId = nationalityId;
    }

    public void setSocialAccounts(SocialAccounts socialAccounts) {
        this.socialAccounts = socialAccounts;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the username alone, which is null when the payload has none.
     */
    @Override
    public String toString() {
        return getUsername();
    }
}
