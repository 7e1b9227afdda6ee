/*
 * Carries a number and a country code as two final strings.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by UserAccountSettingsActivity. EventBridge starts MobileNumberUpdateTask for it.
 */
public class MobileSaveRequest {
    private final String number;
    private final String countryCode;

    /**
     * The number comes first and the country code second; both are Strings, so swapped arguments
     * still compile.
     */
    public MobileSaveRequest(String number, String countryCode) {
        this.number = number;
        this.countryCode = countryCode;
    }

    public String getNumber() {
        return number;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
