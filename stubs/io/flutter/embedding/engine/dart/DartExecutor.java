// Stand-in for Flutter's DartExecutor: the native and Dart sides of one engine meet on two linked
// in-process messengers; a call sent on one side reaches the handler the other side set on that
// channel name, and its reply comes back. The Dart side is played by the start example and tests.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor {
    private final Side nativeSide = new Side();
    private final Side dartSide = new Side();

    public DartExecutor() {
        nativeSide.peer = dartSide;
        dartSide.peer = nativeSide;
    }

    public BinaryMessenger getBinaryMessenger() {
        return nativeSide;
    }

    /** The messenger the Dart code of the app would use. */
    public BinaryMessenger getDartMessenger() {
        return dartSide;
    }

    private static final class Side implements BinaryMessenger {
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
        private Side peer;

        @Override
        public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result result) {
            MethodChannel.MethodCallHandler handler = peer.handlers.get(channel);
            if (handler == null) {
                result.notImplemented();
            } else {
                handler.onMethodCall(call, result);
            }
        }
    }
}
