/*
 * IOException whose message ends with the HTTP status code; the code is kept only inside that
 * text.
 */
package options;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpStatusException extends IOException {

    public HttpStatusException(String message, @Nullable IOException cause, int statusCode) {
        super(message + ", status code: " + statusCode, cause);
    }
}
