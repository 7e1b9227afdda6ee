// Stand-in for the outside sign-in servers: LinkedIn, Google's token endpoint and Facebook's Graph API (not reached here).
package africa.roam.jobs.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

/**
 * The test's LinkedIn, Google and Facebook servers, which the app reaches over https
 * (www.linkedin.com, api.linkedin.com, oauth2.googleapis.com, graph.facebook.com): an
 * authorization code "C" is exchanged for the access token "linkedin-C" or "google-C" (the code
 * "refused" is answered 400); LinkedIn's and Facebook's "me" is the user below; the Facebook SDK's
 * other calls get "{}". Other https URLs go to the JDK's handler. The JVM takes one handler
 * factory, so it is installed once, and it keeps no state.
 */
final class OutsideSignIn {

    static final String LINKEDIN_FIRST_NAME = "Lin";
    static final String LINKEDIN_LAST_NAME = "Member";
    static final String LINKEDIN_EMAIL = "lin.member@example.com";
    static final String FACEBOOK_FIRST_NAME = "Fay";
    static final String FACEBOOK_LAST_NAME = "Book";
    static final String FACEBOOK_EMAIL = "fay.book@example.com";

    private OutsideSignIn() {
    }

    static synchronized void install() {
        if (System.getProperty("test.outsideSignIn") == null) {
            try {
                URL jdkHttps = new URL("https://localhost/");
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        String host = url.getHost();
                        boolean ours = host.endsWith("linkedin.com") || host.endsWith("facebook.com") || host.equals("oauth2.googleapis.com");
                        return ours ? new Answer(url) : new URL(jdkHttps, url.toExternalForm()).openConnection();
                    }
                });
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("test.outsideSignIn", "installed");
        }
    }

    private static final class Answer extends HttpsURLConnection {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private String reply;

        Answer(URL url) {
            super(url);
        }

        @Override
        public int getResponseCode() {
            if (reply == null) {
                String path = url.getPath();
                String code = "";
                for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
                    code = pair.startsWith("code=") ? pair.substring(5) : code;
                }
                responseCode = 200;
                if (url.getHost().endsWith("facebook.com")) {
                    // Every Graph API path but /me gets an empty object here. The fields parameter
                    // and the access token are ignored, so the same user always comes back.
                    reply = !path.endsWith("/me") ? "{}" : "{\"id\":\"1001\",\"first_name\":\"" + FACEBOOK_FIRST_NAME
                            + "\",\"last_name\":\"" + FACEBOOK_LAST_NAME + "\",\"email\":\"" + FACEBOOK_EMAIL + "\"}";
                } else if (path.equals("/oauth/v2/accessToken") || path.equals("/token")) {
                    // Any code other than an empty one or "refused" is accepted, unlike the real
                    // token endpoints, which accept only codes they issued. The reply holds only
                    // access_token, without the token_type and expires_in of an OAuth 2.0 token
                    // response.
                    responseCode = code.isEmpty() || code.equals("refused") ? 400 : 200;
                    reply = "{\"access_token\":\"" + (path.equals("/token") ? "google-" : "linkedin-") + code + "\"}";
                } else if (path.equals("/v2/me")) {
                    reply = "{\"firstName\":{\"localized\":{\"en_US\":\"" + LINKEDIN_FIRST_NAME + "\"}},"
                            + "\"lastName\":{\"localized\":{\"en_US\":\"" + LINKEDIN_LAST_NAME + "\"}}}";
                } else {
                    reply = "{\"elements\":[{\"handle~\":{\"emailAddress\":\"" + LINKEDIN_EMAIL + "\"}}]}";
                }
            }
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() >= 400) {
                throw new IOException("HTTP " + responseCode + " from " + url);
            }
            return new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public String getCipherSuite() {
            // No TLS handshake happens here, so the suite is fixed and both certificate chains are
            // empty, unlike a real HTTPS connection that reports what it negotiated.
            return "TLS_AES_128_GCM_SHA256";
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return new Certificate[0];
        }

        @Override
        public Certificate[] getServerCertificates() {
            return new Certificate[0];
        }
    }
}
