package africa.roam.jobs.model;

/**
 * One entry of R.array.countries: the site's domain code (e.g. "mm"), the country's name and the
 * country's id on the server, in that order.
 */
public class DomainLookup {

    private final String domain;
    private final String country;
    private final String id;

    public DomainLookup(String domain, String country, String id) {
        this.domain = domain;
        this.country = country;
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public String getDomain() {
        return domain;
    }

    public String getId() {
        return id;
    }
}
