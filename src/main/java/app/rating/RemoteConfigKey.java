package app.rating;

/**
 * Enum with keys to read values from firebase remote config.
 */
public enum RemoteConfigKey {
    /**
     * The key string must match the parameter name in Firebase Remote Config; -1 is stored as its
     * default value.
     */
    LOWEST_VERSION_SUPPORTED("lowest_supported_version", -1);

    private String key;
    private Object defaultValue;

    /**
     * The remote config key and default value enum
     * @param key The key to use to read a value from firebase config.
     * @param defaultValue The default value for the key.
     */
    RemoteConfigKey(final String key, final Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Getter for key.
     * @return Key.
     */
    public String getKey() {
        return key;
    }
}
