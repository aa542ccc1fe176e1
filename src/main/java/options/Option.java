/*
 * Names a typed option by a non-empty key and pairs it with a default value and an Updater that
 * writes the key bytes and a value into a MessageDigest. equals and hashCode use only the key, so
 * options that share a key but differ in default or updater count as the same map key.
 */
package options;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

@SuppressWarnings("ConstantConditions")
public final class Option<T> {

    /**
     * Leaves the digest unchanged, so options made by of() add nothing to a digest.
     */
    public static final Updater<Object> NO_OP_UPDATER = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    public final String key;
    public final T value;
    public final Updater<T> updater;
    /**
     * Key bytes cached lazily by Options.update; volatile, so a write made on one thread is
     * visible on others.
     */
    public volatile byte[] encodedKey;


    public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        // TextUtils.isEmpty is also true for null, so a null key is rejected here too.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(@NonNull T value, @NonNull String key) {
        return new Option<>(key, value, (Updater<T>) NO_OP_UPDATER);
    }

    @Override
    public String toString() {
        return "Option{" +
                "key='" + key + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
