/*
 * Sends an HTTPS request through a connection instrumented by Firebase Performance and parses the
 * response body as a JSON object. request sets the method and headers, writes the body only for
 * POST, and joins the response lines. The connection is always disconnected at the end, even when
 * a step throws. get is a GET with no body or headers.
 */
package africa.roam.jobs.support;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {
    public enum HttpMethod {
        POST,
        GET
    }

    public static JSONObject request(String url, HttpMethod method, String data, Map<String, String> headers) throws IOException, JSONException {
        // The cast needs an https URL, since an http URL opens a connection that is not
        // HttpsURLConnection and the cast throws.
        HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        urlConnection.setRequestMethod(method.toString());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(method == HttpMethod.POST);

        try {
            // A body is written only for POST with non-null data, and a GET never opens the output
            // stream.
            if (urlConnection.getDoOutput() && data != null) {
                OutputStreamWriter dataOutputStream = new OutputStreamWriter(urlConnection.getOutputStream());
                try {
                    dataOutputStream.write(data);
                    dataOutputStream.flush();
                } finally {
                    dataOutputStream.close();
                }
            }

            // For an HTTP error status getInputStream throws IOException, so an error reaches the
            // caller as an exception rather than as JSON.
            BufferedReader input = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder response = new StringBuilder();
            try {
                String line;
                while ((line = input.readLine()) != null) {
                    // Lines are joined without separators, which parses the same for JSON but
                    // drops newlines inside the text.
                    response.append(line);
                }
            } finally {
                input.close();
            }

            return new JSONObject(response.toString());
        } finally {
            urlConnection.disconnect();
        }
    }

    public static JSONObject get(String url) throws IOException, JSONException {
        return request(url, HttpMethod.GET, null, null);
    }
}
