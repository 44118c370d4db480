/*
 * Concatenates its arguments in order with no separator, so each part must carry its own slashes.
 * For example, join("a", "/b") gives "a/b", and no parts give an empty string.
 */
package app.util;

/** Builds a URL from its parts. */
public final class UrlBuilder {
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // A null part is appended as the text null.
            builder.append(part);
        }
        return builder.toString();
    }
}
