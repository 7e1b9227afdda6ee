/*
 * Base for Retrofit service managers. It holds the generated service in api and wraps each
 * synchronous call so its timing and outcome reach a CompositeTracker. executeAndLog labels each
 * event with getTrackingCategory(), getEndpointName(), the HTTP status or exception message, and
 * getTrackingHeaders(). buildService creates api at getBaseUrl() from a given client and Gson, or
 * from defaults when they are null. The constructor builds nothing, so subclasses must call
 * buildService before creating calls from api.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.support.Logger;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit.gson.GsonConverterFactory;

import tracking.CompositeTracker;

public abstract class BaseApiManager<T> {
    protected final Context context;
    /**
     * Null until buildService runs; subclasses create their Call objects from it.
     */
    protected T api;

    private final CompositeTracker tracker;
    private final Class<T> apiType;
    private final String loggerTag;

    public BaseApiManager(final Context context, final String loggerTag, Class<T> apiType, CompositeTracker tracker) {
        this.context = context;
        this.tracker =tracker;
        this.apiType = apiType;
        this.loggerTag = loggerTag;
    }

    /**
     * Logs the name of the endpoint being called under this manager's tag.
     */
    protected void loge() {
        Logger.log(Log.ERROR, loggerTag, "Calling " + getEndpointName());
    }

    protected Response<?> executeAndLog(Call<?> caller) throws IOException {

        // Builds with the default client and Gson when no service exists yet. The caller passed in
        // was already made, so this serves later calls.
        if (api == null)
            rebuildService();

        long tsStart = System.currentTimeMillis();

        try {
            Response<?> response = caller.execute();
            // Both outcomes send the same event; the status string, such as "200" or "404", tells
            // them apart. Duration is wall-clock milliseconds cast to int, so a start at 1000 and
            // an end at 1250 give 250.
            if (response.isSuccessful()) {
                long duration = System.currentTimeMillis() - tsStart;
                tracker.trackTimingEvent(getTrackingCategory(), getEndpointName(), String.valueOf(response.code()), (int) duration, getTrackingHeaders());
            }
            else {
                long duration = System.currentTimeMillis() - tsStart;
                tracker.trackTimingEvent(getTrackingCategory(), getEndpointName(), String.valueOf(response.code()), (int) duration, getTrackingHeaders());
            }
            return response;
        }
        catch (IOException ex) {
            long duration = System.currentTimeMillis() - tsStart;

            tracker.trackTimingEvent(getTrackingCategory(), getEndpointName(), ex.getMessage(), (int) duration, getTrackingHeaders());
            throw ex;
        }
    }


    /**
     * Uses the default client, with 60-second timeouts and body logging, and a Gson with no date
     * format; ErrorStatusInterceptor is not included.
     */
    protected void rebuildService() {
        buildService(null, null);
    }

    protected void buildService(OkHttpClient client, Gson gson) {
        // Created on every build but added only to the fallback client; a client that is passed in
        // is used as it is.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        if (client == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(60, TimeUnit.SECONDS);
            httpClient.readTimeout(60, TimeUnit.SECONDS);
            httpClient.writeTimeout(60, TimeUnit.SECONDS);
            httpClient.addInterceptor(logging);
            client = httpClient.build();
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        // getBaseUrl() is read now, so a later change needs another buildService.
        builder.baseUrl(getBaseUrl());
        builder.client(client);

        if (gson != null)
            builder.addConverterFactory(GsonConverterFactory.create(gson));
        else
            builder.addConverterFactory(GsonConverterFactory.create());

        api = builder.build().create(apiType);
    }

    /**
     * Label for the call being tracked; read by executeAndLog and loge at call time.
     */
    protected abstract String getEndpointName();

    protected abstract String getTrackingCategory();

    /**
     * Extra parameters attached to every tracking event.
     */
    protected abstract Map<String, String> getTrackingHeaders();


    protected abstract String getBaseUrl();

}
