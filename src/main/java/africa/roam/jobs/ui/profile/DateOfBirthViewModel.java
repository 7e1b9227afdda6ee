/*
 * Holds the editable state of a profile form (date of birth, gender, location, mobile number,
 * password, names and email) for data binding. The gender and location setters take an id string
 * and resolve its display name through the lookup session when they run, so that session must
 * already be in place; the constructor injects it through the application component. The date of
 * birth comes out three ways: as an English long date, as a zero-padded year-month-day string, and
 * as separate parts. Each gives null or -1 when a part is missing.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.profile.DateOfBirth;
import africa.roam.jobs.support.CountryHelper;

import android.content.Context;

import androidx.databinding.BaseObservable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Observable model for the date-of-birth and basic-details form. Most setters call notifyChange so
 * bound views refresh. The name and newsletter-flag setters do not.
 */
public class DateOfBirthViewModel extends BaseObservable {

	/**
	 * Package-private so the injector and the binder class can assign it; the non-null branches of
	 * the gender and location lookups dereference it.
	 */
	ProfileSession lookups;

	/**
	 * Fixed to English so month names do not follow the device locale, e.g. "05 March 1990".
	 */
	private final SimpleDateFormat dateFormat;

	private boolean topJobsNewsletter;
	private String password;
	private DateOfBirth dateOfBirth;
	private String mobileNumber;
	private String genderId;
	private String genderName = "";
	private String mobileNumberCountry;
	/**
	 * Primitive int, so getLocationBasedId returns "0" until setLocationBasedId runs, while
	 * locationName stays null.
	 */
	private int locationBasedId;
	private String locationName;
	private String domain;
	private String countryName;
	private String email;
	private String firstName;
	private String lastName;

	/**
	 * The application context must be a JobsApplication, or the cast throws ClassCastException.
	 */
	public DateOfBirthViewModel(Context context, String domain, String email,
			String firstName, String lastName) {
		((JobsApplication) context.getApplicationContext()).getComponent().inject(this);

		this.domain = domain;
		// The country name is derived once from the domain. It is not recomputed later.
		this.countryName = CountryHelper.getCountryNameByDomain(domain);
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;

		dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
	}

	/**
	 * A null id gives "" without touching lookups; otherwise the id string is the key into the
	 * genders table.
	 */
	private String lookupGender(String gender) {
		return gender != null ? lookups.getGenders().get(gender) : "";
	}

	/**
	 * The location table is keyed by the id as a decimal string, so id 12 is looked up as "12".
	 */
	private String lookupLocation(Integer locationId) {
		return locationId != null ? lookups.getLocations().get(locationId.toString()) : "";
	}

	public String getLocationBasedId() {
		return String.valueOf(locationBasedId);
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getMobileNumberCountry() {
		return mobileNumberCountry;
	}

	public String getPassword() {
		return password;
	}

	public boolean isTopJobsNewsletter() {
		return topJobsNewsletter;
	}

	public void setDateOfBirth(DateOfBirth dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
		notifyChange();
	}

	public void setEmail(String email) {
		this.email = email;
		notifyChange();
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setGenderId(String genderId) {
		this.genderId = genderId;
		this.genderName = lookupGender(genderId);
		notifyChange();
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Integer.valueOf throws NumberFormatException for a null or non-numeric id before any field
	 * is assigned, so bad input leaves the old id and name in place.
	 */
	public void setLocationBasedId(String locationId) {
		this.locationBasedId = Integer.valueOf(locationId);
		this.locationName = lookupLocation(Integer.valueOf(locationId));
		notifyChange();
	}

	public void setTopJobsNewsletter(boolean topJobsNewsletter) {
		this.topJobsNewsletter = topJobsNewsletter;
	}

	public void setPassword(String password) {
		this.password = password;
		notifyChange();
	}

	public void setMobileNumber(String mobileNumber, String mobileNumberCountry) {
		this.mobileNumber = mobileNumber;
		this.mobileNumberCountry = mobileNumberCountry;
		notifyChange();
	}

	/**
	 * Builds a Calendar from the stored parts and subtracts one because Calendar months count from
	 * 0: year 1990, month 3, day 5 gives "05 March 1990". Calendar is lenient by default, so a day
	 * past the month's end rolls over, and day 31 of month 2 prints as a March date.
	 */
	public String getDateOfBirthFormatted() {
		if (this.dateOfBirth != null) {
			if (this.dateOfBirth.year != null && this.dateOfBirth.month != null
					&& this.dateOfBirth.day != null) {
				final int year = this.dateOfBirth.year;
				final int month = this.dateOfBirth.month;
				final int day = this.dateOfBirth.day;

				final Calendar calendar = Calendar.getInstance();
				calendar.set(year, month - 1, day);
				final Date date = calendar.getTime();

				return dateFormat.format(date);
			}
		}
		return null;
	}

	/**
	 * Pads month and day below 10 with a leading zero and prints the year as stored: 1990, 3, 5
	 * gives "1990-03-05".
	 */
	public String getDateOfBirthIsoString() {
		if (this.dateOfBirth != null) {
			if (this.dateOfBirth.year != null && this.dateOfBirth.month != null
					&& this.dateOfBirth.day != null) {
				return String.format("%s-%s-%s", this.dateOfBirth.year,
						this.dateOfBirth.month < 10 ? String.format("0%s", this.dateOfBirth.month)
								: this.dateOfBirth.month,
						this.dateOfBirth.day < 10 ? String.format("0%s", this.dateOfBirth.day)
								: this.dateOfBirth.day);
			}
		}
		return null;
	}

	/**
	 * -1 marks a missing part; month and year follow the same convention.
	 */
	public int getDateOfBirthDay() {
		if (dateOfBirth != null && dateOfBirth.day != null) {
			return dateOfBirth.day;
		}
		return -1;
	}

	public int getDateOfBirthMonth() {
		if (dateOfBirth != null && dateOfBirth.month != null) {
			return dateOfBirth.month;
		}
		return -1;
	}

	public int getDateOfBirthYear() {
		if (dateOfBirth != null && dateOfBirth.year != null) {
			return dateOfBirth.year;
		}
		return -1;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getDomain() {
		return domain;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGenderName() {
		return genderName;
	}

	public String getGenderId() {
		return genderId;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLocationName() {
		return locationName;
	}
}
