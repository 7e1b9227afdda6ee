/*
 * Resource ids for the title, message and retry button views on the no-network layout.
 */
package za.co.lorrono.library.nonetworklauncher;

public final class ViewIds {
    public static final int titleViewId = R.id.title;
    public static final int messageViewId = R.id.message;
    public static final int retryButtonId = R.id.retry_button;
}
