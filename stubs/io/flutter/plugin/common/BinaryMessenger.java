// A stand-in for Flutter's engine.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        // Reaches local handlers; Flutter's send targets Dart.
        handlers.getOrDefault(channel, (unhandled, reply) -> reply.notImplemented()).onMethodCall(call, result);
    }
}
