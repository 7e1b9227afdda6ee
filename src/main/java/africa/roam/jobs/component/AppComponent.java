package africa.roam.jobs.component;

/**
 * The application's component: JobsApplication builds it once (see DaggerAppComponent) and every
 * screen, adapter, loader and job is filled through its {@link Navigator} overloads.
 */
public interface AppComponent extends Navigator {
}
