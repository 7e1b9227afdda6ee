/*
 * Sends device registrations to the user API through a service built by BaseApiManager. The base
 * URL and API key come from the stored session, and tracking headers come from the Tracker. Each
 * registerDevice call first runs initApi, which builds an OkHttp client and a Gson instance with a
 * fixed date format and passes both to buildService. It then sends the request and returns whether
 * the response succeeded.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.api.UserDeviceApiService;
import africa.roam.jobs.model.api.user.UserDeviceRegistration;
import africa.roam.jobs.support.HttpClientFactory;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;

import tracking.CompositeTracker;

import okhttp3.OkHttpClient;

public class UserApiManager extends BaseApiManager<UserDeviceApiService> implements DeviceRegistrationApi {

    /**
     * Empty until registerDevice sets it. getEndpointName returns whatever value was set last.
     */
    private String endpointName = "";
    private AppPreferences session;
    private Tracker headers;

    public UserApiManager(Context context, CompositeTracker tracker, AppPreferences session, Tracker headers) {
        super(context, "BMUserApiManagerImpl", UserDeviceApiService.class, tracker);
        this.session = session;
        this.headers = headers;
    }

    private void initApi() {
        OkHttpClient client = HttpClientFactory.createHttpClient().build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The quoted literals fix the separators, so dates read and write as year-month-day, a
        // space, then hours:minutes:seconds.
        gsonBuilder.setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss");

        buildService(client, gsonBuilder.create());
    }

    @Override
    public boolean registerDevice(UserDeviceRegistration registration) throws IOException {
        // Rebuilt on every registration rather than once in the constructor.
        initApi();
        // Set before the request runs, so getEndpointName reports this endpoint while it is in
        // flight.
        endpointName = "api_register_device";
        // Returns only the response's success flag. IOException from executing the call propagates
        // to the caller.
        return executeAndLog(api.registerDevice(session.getApiKey(), registration)).isSuccessful();
    }

    @Override
    protected String getEndpointName() { return endpointName; }

    @Override
    protected Map<String, String> getTrackingHeaders() {
        return headers.baseParams();
    }

    @Override
    protected String getBaseUrl() {
        return session.getBaseUrl();
    }

    @Override
    protected String getTrackingCategory() {
        return "app_tracking";
    }
}
