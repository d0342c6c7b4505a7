// A stand-in for Flutter's engine.
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {
    public final String method;
    private final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public <T> T argument(String key) {
        // Null arguments throw here; Flutter's returns null.
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
