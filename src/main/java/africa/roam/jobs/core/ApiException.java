package africa.roam.jobs.core;

import p.t;

public class ApiException extends Exception {

    private final t<?> response;

    public ApiException(String message, t<?> response) {
        super(message);
        this.response = response;
    }

    /**
     * Both getters dereference the stored response, so they throw if it was built with null.
     */
    public String getErrorMessage() {
        return response.d().p();
    }

    public int getStatusCode() {
        return response.b();
    }
}
