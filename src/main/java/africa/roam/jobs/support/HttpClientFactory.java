/*
 * Returns a preconfigured OkHttp builder rather than a client, so callers can add interceptors or
 * other settings before calling build().
 */
package africa.roam.jobs.support;

import java.util.concurrent.TimeUnit;

import mm.com.myjobs.BuildConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory {
	public static OkHttpClient.Builder createHttpClient() {
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// BODY level logs the headers and bodies of every request and response.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		// Connect, read and write each time out after 30 seconds.
		httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
		httpClientBuilder.readTimeout(30 , TimeUnit.SECONDS);
		httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
		// Redirects are not followed, so 3xx responses reach the caller as they are.
		httpClientBuilder.followRedirects(false);
		
		//add logging in debug mode
		if (BuildConfig.DEBUG) {
			httpClientBuilder.addInterceptor(loggingInterceptor);
		}
		
		return httpClientBuilder;
	}
}
