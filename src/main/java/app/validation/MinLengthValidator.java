package app.validation;

/**
 * The min length validator.
 */
public class MinLengthValidator extends Validator {
    private final int minLength;

    /**
     * The min length validator.
     * @param minLength The min length.
     */
    public MinLengthValidator(final int minLength) {
        this.minLength = minLength;
    }

    public boolean isValid(String value) {
        // Length counts UTF-16 units; minLength 3 accepts "abc" and rejects "ab".
        return value.length() >= minLength;
    }
}
