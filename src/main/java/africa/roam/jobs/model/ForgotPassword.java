/*
 * Serializable type that declares no fields or methods.
 */
package africa.roam.jobs.model;

import java.io.Serializable;

public class ForgotPassword implements Serializable {
}
