/*
 * Lists the login methods, and getName gives the lowercase constant name used when matching by
 * text.
 */
package africa.roam.jobs.support;

public enum LoginType {
    EMAIL_PASSWORD, FACEBOOK, GOOGLE, LINKEDIN;

    /**
     * Matching is exact and case-sensitive against the lowercase names, so "google" finds GOOGLE,
     * while "Google" or null returns null.
     */
    public static LoginType fromName(String loginType) {
        for (LoginType loginTypeValue : LoginType.values()) {
            if (loginTypeValue.getName().equals(loginType)) {
                return loginTypeValue;
            }
        }
        return null;
    }

    public String getName() {
        return toString().toLowerCase();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
