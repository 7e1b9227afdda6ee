/*
 * Returns a map's keys in ascending order of their values, e.g. {a=3, b=1, c=2} yields [b, c, a],
 * and an empty map yields an empty list.
 */
package africa.roam.jobs.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MapSorter {
	
	public static <K, V extends Comparable<? super V>> List<K> sortKeysByValue(Map<K, V> map) {
		int size = map.size();
		// Sort list with comparator, to compare the Map.Entry.
		List<Map.Entry<K, V>> list = new ArrayList<>(size);
		list.addAll(map.entrySet());
		// Collections.sort is stable, so keys with equal values keep the map's iteration order. A
		// null value throws NullPointerException inside compareTo.
		Collections.sort(list, new ValueComparator<V>());
		
		List<K> keys = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			keys.add(i, list.get(i).getKey());
		}
		
		return keys;
	}
	
	private static final class ValueComparator<V extends Comparable<? super V>> implements Comparator<Map.Entry<?, V>> {
		@Override
		public int compare(Map.Entry<?, V> o1, Map.Entry<?, V> o2) {
			return o1.getValue().compareTo(o2.getValue());
		}
	}
}
