/*
 * Lets a value feed its identifying bytes into a MessageDigest so the digest can serve as a cache
 * key; text is encoded with CHARSET so that equal strings give equal digests.
 */
package options;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Something that adds itself to a digest, so that it can be part of a cache key.
 */
public interface Key {

    /**
     * The charset keys are encoded with before they are added to a digest.
     */
    Charset CHARSET = StandardCharsets.UTF_8;

    void update(@NonNull MessageDigest messageDigest);
}
