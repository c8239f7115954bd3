package app.util2;

/**
 * Pair
 *
 * @param <K>
 *            Key类型(Key of the pair)
 * @param <V>
 *            Value类型(Value of the pair)
 */
public class Pair<K, V> {
}
