package c0;

import androidx.collection.SimpleArrayMap;

/**
 * The array map Options keeps its values in.
 */
public class b_2<K, V> extends SimpleArrayMap<K, V> {
}
