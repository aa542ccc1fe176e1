package options;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    private static final Option<Integer> SIZE = new Option<>("size", 0, (keyBytes, value, digest) -> {
        digest.update(keyBytes);
        digest.update(value.byteValue());
    });

    @Test
    public void valuesHaveDefaultsAndAStoredNullIsReturned() {
        Option<String> name = Option.of("default", "name");
        Options options = new Options();
        assertEquals("default", options.get(name));
        options.values.put(name, null);
        assertNull(options.get(name));
        assertEquals(name, Option.of("other", "name"));
        assertThrows(IllegalArgumentException.class, () -> Option.of("value", ""));
    }

    @Test
    public void theDigestTakesWhatEachOptionsUpdaterWrites() throws Exception {
        Options options = new Options();
        options.values.put(Option.of("ignored", "name"), "written by no one");
        options.values.put(SIZE, 7);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.update(digest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("size".getBytes(StandardCharsets.UTF_8));
        expected.update((byte) 7);
        assertArrayEquals(expected.digest(), digest.digest());
    }

    @Test
    public void optionsAreEqualWhenTheirValuesAre() {
        Options a = new Options();
        Options b = new Options();
        a.values.put(SIZE, 1);
        b.values.put(SIZE, 1);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.values.put(SIZE, 2);
        assertNotEquals(a, b);
    }

    @Test
    public void theStatusCodeIsInTheMessage() {
        IOException cause = new IOException("reset");
        HttpStatusException exception = new HttpStatusException("Not found", cause, 404);
        assertEquals("Not found, status code: 404", exception.getMessage());
        assertSame(cause, exception.getCause());
    }
}
