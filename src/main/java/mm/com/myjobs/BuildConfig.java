package mm.com.myjobs;

/** What the Android build would generate: the build's constants that the code reads. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "mm.com.myjobs";
    public static final int VERSION_CODE = 58;
    public static final String VERSION_NAME = "1.0";
}
