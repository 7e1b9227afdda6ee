/*
 * Empty abstract base class that the email, length and phone validators extend.
 */
package app.validation;

public abstract class Validator {
}
