/*
 * Wraps a failed call's Retrofit response in a checked exception, so callers can read its HTTP
 * status code and raw error body along with the message.
 */
package africa.roam.jobs.core;

import java.io.IOException;

import retrofit2.Response;

public class ApiException extends Exception {

    private final Response<?> response;

    public ApiException(String message, Response<?> response) {
        super(message);
        this.response = response;
    }

    /**
     * The error body is read as a string, and an OkHttp body can be consumed only once, so read it
     * once and keep the result.
     */
    public String getErrorMessage() throws IOException {
        return response.errorBody().string();
    }

    public int getStatusCode() {
        return response.code();
    }
}
