// Stand-in for the Flutter embedding: a named channel whose calls from the Dart side reach the
// native handler set on it. No Flutter engine runs here; `receive` is where such a call arrives.
package io.flutter.plugin.common;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(String name) {
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /** A call from the Dart side: handed to the native handler, or answered "not implemented". */
    public void receive(MethodCall call, Result result) {
        if (handler == null) {
            result.notImplemented();
        } else {
            // A handler that throws passes the exception up here, while Flutter answers the call
            // with an error.
            handler.onMethodCall(call, result);
        }
    }
}
