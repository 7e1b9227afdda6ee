package app.validation;

import i.e.e.a.g_2;
import i.e.e.a.h_2;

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
     * expression is passed to Q together with the number; no regular expression is matched here.
     */
    public boolean isValid(final String phoneNumber) {
        h_2 phoneUtil = h_2.q();
        try {
            return phoneUtil.D(phoneUtil.Q(phoneNumber, expression));
        } catch (g_2 e) {
            return false;
        }
    }
}
