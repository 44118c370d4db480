// Stand-in for androidx core's ObjectsCompat (the app names it otherwise): only the members this app calls.
package objects;

import java.util.Objects;

public final class ObjectUtil {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
