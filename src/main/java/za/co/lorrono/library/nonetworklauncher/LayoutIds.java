/*
 * Exposes the no-network screen's layout resource as a constant.
 */
package za.co.lorrono.library.nonetworklauncher;

public final class LayoutIds {
    public static final int activityLayoutId = R.layout.activity_no_network;
}
