// Stand-in for the ML Kit context (face detection is served by no package): only the members this app calls.
package p5;

import java.util.HashMap;
import java.util.Map;

/** Process-wide registry of ML Kit components, each created once on first request. */
public final class g_2 {
    private static final g_2 INSTANCE = new g_2();
    private final Map<Class<?>, Object> components = new HashMap<>();

    public static g_2 c() {
        return INSTANCE;
    }

    public final synchronized Object a(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No ML Kit component " + type.getName(), e);
            }
            components.put(type, component);
        }
        return component;
    }
}
