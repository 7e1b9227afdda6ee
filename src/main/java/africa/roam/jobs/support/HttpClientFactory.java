package africa.roam.jobs.support;

import java.util.concurrent.TimeUnit;

import m.n0.b;
import mm.com.myjobs.BuildConfig;

public class HttpClientFactory {
	/**
	 * Returns the unbuilt builder, so callers can add more; the logging interceptor is attached
	 * only in debug builds.
	 */
	public static m.d0.b createHttpClient() {
		b loggingInterceptor = new b();
		loggingInterceptor.e(b.a.BODY);
		
		m.d0.b httpClientBuilder = new m.d0.b();
		httpClientBuilder.c(30, TimeUnit.SECONDS);
		httpClientBuilder.e(30 , TimeUnit.SECONDS);
		httpClientBuilder.f(30, TimeUnit.SECONDS);
		httpClientBuilder.d(false);
		
		//add logging in debug mode
		if (BuildConfig.DEBUG) {
			httpClientBuilder.a(loggingInterceptor);
		}
		
		return httpClientBuilder;
	}
}
