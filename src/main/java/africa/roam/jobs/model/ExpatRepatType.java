package africa.roam.jobs.model;

/**
 * Server lookup value for who a listing targets; the nested Enum lists the known type strings.
 */
public class ExpatRepatType extends BaseApiObject {

    public enum Enum {

        ANYONE                  ("anyone"),
        EXPATS_PREFERRED        ("expats-preferred"),
        REPATS_PREFERRED        ("repats-preferred"),
        EXPATS_REPATS_PREFERRED ("expats-repats-preferred");

        private final String type;

        Enum(String type) {
            this.type = type;
        }

        /**
         * Linear scan with a case-sensitive exact match, e.g. "expats-preferred" gives
         * EXPATS_PREFERRED; null or unknown text gives null.
         */
        public static Enum find( String type ) {
            Enum[]
                 values = values();
            for( Enum value : values ) {
                if( String.valueOf( value.getType() ).equals( type ) ) {
                    return value;
                }
            }
            return null;
        }

        public String getType() {
            return type;
        }
    }

}
