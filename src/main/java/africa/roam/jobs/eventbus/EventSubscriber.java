/*
 * Declares register, which EventBridge implements by subscribing itself to the default EventBus.
 */
package africa.roam.jobs.eventbus;

public interface EventSubscriber {
	void register();
}
