/*
 * Each call gets its own Result, and the handler sends its reply through it.
 */
package handler;

import reply.Result;

/**
 * Handles each message sent on one channel.
 */
public interface MethodCallHandler {
    void onMethodCall(Object message, Result result);
}
