/*
 * Accepts text with one or more characters on each side of an @ sign.
 */
package app.validation;

/**
 * The email validator.
 */
public class EmailValidator extends Validator {
    public boolean isValid(String value) {
        return value.matches(".+@.+");
    }
}
