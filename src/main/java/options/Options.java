/*
 * Keeps option values in an ArrayMap keyed by Option and answers lookups with the stored value or
 * the option's default. update mixes every entry into a MessageDigest in map order by handing each
 * option's updater its cached key bytes and the value.
 */
package options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

@SuppressWarnings("ConstantConditions")
public final class Options implements Key {

    public final ArrayMap<Option<?>, Object> values = new ArrayMap<>();


    @Override
    public void update(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);

            Option.Updater<Object> updater = (Option.Updater<Object>) key.updater;
            // The key bytes are encoded once and cached on the Option, so later digests reuse
            // them.
            if (key.encodedKey == null) {
                key.encodedKey = key.key.getBytes(Key.CHARSET);
            }
            updater.update(key.encodedKey, value, messageDigest);
        }
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey is checked rather than testing for null, so an explicitly stored null is
        // returned instead of the default.
        return values.containsKey(option) ? (T) values.get(option) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
