package app.validation;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class RegexValidator extends Validator {
    private final String expression;

    /**
     * The phone number validator.
     * @param expression The region passed to the phone number parser.
     */
    public RegexValidator(final String expression) {
        this.expression = expression;
    }

    /**
     * expression is passed to parse together with the number; no regular expression is matched here.
     */
    public boolean isValid(final String phoneNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            return phoneUtil.isValidNumber(phoneUtil.parse(phoneNumber, expression));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
