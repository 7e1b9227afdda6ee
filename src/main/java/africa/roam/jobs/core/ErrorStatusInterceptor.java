/*
 * Passes each OkHttp request on unchanged and checks the status of the response. A 503 posts a
 * ServiceUnavailableEvent and a 301 posts an ApiMovedEvent on the default EventBus. The response
 * is returned as it is, so callers still see and handle the status themselves.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.eventbus.events.ApiMovedEvent;
import africa.roam.jobs.eventbus.events.ServiceUnavailableEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ErrorStatusInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request newRequest = chain.request().newBuilder()
                .build();

        Response response = chain.proceed(newRequest);

        if (response.code() == 503) {
            EventBus.getDefault().post(new ServiceUnavailableEvent());
        }
        else if (response.code() == 301) {
            EventBus.getDefault().post(new ApiMovedEvent());
        }

        return response;
    }
}
