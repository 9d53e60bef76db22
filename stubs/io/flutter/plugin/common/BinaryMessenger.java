// Stand-in for the Flutter engine's messenger: the plugin registers one handler per channel name.
package io.flutter.plugin.common;

import handler.MethodCallHandler;

public interface BinaryMessenger {
    /**
     * Flutter's version takes a BinaryMessageHandler, not a MethodCallHandler.
     */
    void setMessageHandler(String channel, MethodCallHandler handler);
}
