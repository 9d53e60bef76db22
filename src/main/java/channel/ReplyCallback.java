/*
 * Completes a pending channel call once HostApi answers by writing into the map the caller created
 * and sending it through result.success. onError stores the wrapped error under "error" the same
 * way for every kind. onSuccess uses kind to cast the value to the expected reply type before
 * storing it under "result". Kinds 0 to 2 expect a ValueMessage, 3 a LocationMessage, 4 a
 * ListMessage, and any other kind accepts only null.
 */
package channel;

import java.util.HashMap;

import reply.Result;

import errors.ErrorMapper;
import failure.ErrorDetails;

public final class ReplyCallback {
    /**
     * Must match the HostApi call that received this callback; ChannelHandler passes 0 to 5.
     */
    public final int kind;

    /**
     * Shared with ChannelHandler; entries are added to this map itself and it is sent as is.
     */
    public final HashMap map;

    public final Result result;

    public ReplyCallback(HashMap hashMap, Result result, int kind) {
        this.kind = kind;
        this.map = hashMap;
        this.result = result;
    }

    /**
     * Errors are sent as a successful reply whose map holds "error", so the receiving side tells
     * outcomes apart by the map's key.
     */
    public final void onError(ErrorDetails errorDetails) {
        switch (this.kind) {
            case 0: {
                HashMap errorMap = ErrorMapper.wrapError(errorDetails);
                HashMap hashMap = this.map;
                hashMap.put("error", errorMap);
                this.result.success(hashMap);
                return;
            }
            case 1: {
                HashMap errorMap = ErrorMapper.wrapError(errorDetails);
                HashMap hashMap = this.map;
                hashMap.put("error", errorMap);
                this.result.success(hashMap);
                return;
            }
            case 2: {
                HashMap errorMap = ErrorMapper.wrapError(errorDetails);
                HashMap hashMap = this.map;
                hashMap.put("error", errorMap);
                this.result.success(hashMap);
                return;
            }
            case 3: {
                HashMap errorMap = ErrorMapper.wrapError(errorDetails);
                HashMap hashMap = this.map;
                hashMap.put("error", errorMap);
                this.result.success(hashMap);
                return;
            }
            case 4: {
                HashMap errorMap = ErrorMapper.wrapError(errorDetails);
                HashMap hashMap = this.map;
                hashMap.put("error", errorMap);
                this.result.success(hashMap);
                return;
            }
            default: {
                HashMap errorMap = ErrorMapper.wrapError(errorDetails);
                HashMap hashMap = this.map;
                hashMap.put("error", errorMap);
                this.result.success(hashMap);
                return;
            }
        }
    }

    /**
     * A value of the wrong type throws ClassCastException before the map is changed or sent.
     */
    public final void onSuccess(Object value) {
        switch (this.kind) {
            case 0: {
                ValueMessage valueMessage = (ValueMessage) value;
                HashMap hashMap = this.map;
                hashMap.put("result", valueMessage);
                this.result.success(hashMap);
                return;
            }
            case 1: {
                ValueMessage valueMessage = (ValueMessage) value;
                HashMap hashMap = this.map;
                hashMap.put("result", valueMessage);
                this.result.success(hashMap);
                return;
            }
            case 2: {
                ValueMessage valueMessage = (ValueMessage) value;
                HashMap hashMap = this.map;
                hashMap.put("result", valueMessage);
                this.result.success(hashMap);
                return;
            }
            case 3: {
                LocationMessage locationMessage = (LocationMessage) value;
                HashMap hashMap = this.map;
                hashMap.put("result", locationMessage);
                this.result.success(hashMap);
                return;
            }
            case 4: {
                ListMessage listMessage = (ListMessage) value;
                HashMap hashMap = this.map;
                hashMap.put("result", listMessage);
                this.result.success(hashMap);
                return;
            }
            default: {
                // Only null can be cast to Void, so any non-null value throws here; the stored
                // result is always null.
                Void ignored = (Void) value;
                HashMap hashMap = this.map;
                hashMap.put("result", null);
                this.result.success(hashMap);
                return;
            }
        }
    }
}
