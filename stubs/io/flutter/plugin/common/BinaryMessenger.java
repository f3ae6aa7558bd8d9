// Stand-in for Flutter's BinaryMessenger: one side of an engine's in-process channel (see DartExecutor).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result result);
}
