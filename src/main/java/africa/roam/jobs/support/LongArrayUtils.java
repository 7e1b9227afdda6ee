package africa.roam.jobs.support;

import java.util.List;

/**
 * Converts boxed id lists to the primitive arrays that bundles and listeners take.
 */
public final class LongArrayUtils {

    private LongArrayUtils() {
    }

    /**
     * Copies the list in order, e.g. [3, 1] gives {3, 1}. An empty list gives an empty array.
     */
    public static long[] toPrimitive(List<Long> values) {
        long[] result = new long[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
