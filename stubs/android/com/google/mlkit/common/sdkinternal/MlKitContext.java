// Stand-in for the ML Kit context (face detection is served by no package): only the members this app calls.
package com.google.mlkit.common.sdkinternal;

import java.util.HashMap;
import java.util.Map;

/** Process-wide registry of ML Kit components, each created once on first request. */
public final class MlKitContext {
    private static final MlKitContext INSTANCE = new MlKitContext();
    private final Map<Class<?>, Object> components = new HashMap<>();

    /**
     * Unlike ML Kit, whose getInstance throws until the context has been initialized, this stub's
     * single instance is always ready.
     */
    public static MlKitContext getInstance() {
        return INSTANCE;
    }

    public final synchronized Object get(Class<?> type) {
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
