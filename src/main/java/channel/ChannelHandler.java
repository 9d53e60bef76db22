/*
 * Dispatches one incoming channel call to a HostApi operation chosen by the kind fixed at
 * construction, and every reply this code sends goes through result.success as a map holding
 * either a "result" or an "error" entry. Except for kind 9, the arguments arrive as a list whose
 * first element is the typed message. A null element, a wrong type, or any Error or
 * RuntimeException thrown synchronously becomes an "error" entry via ErrorMapper.wrapError. Kinds
 * 1, 2, 5, 8 and 9 reply before returning. The others hand the map and result to a ReplyCallback
 * whose kind matches the expected reply type, so the answer is sent when HostApi calls back.
 */
package channel;

import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import reply.Result;

import errors.ErrorMapper;
import handler.MethodCallHandler;
import host.HostApi;

public final class ChannelHandler implements MethodCallHandler {
    /**
     * Selects the operation in onMethodCall; 0 through 9 pick specific calls and any other value
     * falls through to submit.
     */
    public final int kind;

    /**
     * Receives every dispatched call; kind 1 also reads its surfaceProducers map directly.
     */
    public final HostApi api;

    public ChannelHandler(HostApi hostApi, int kind) {
        this.kind = kind;
        this.api = hostApi;
    }

    @Override
    public final void onMethodCall(Object message, Result result) {
        switch (this.kind) {
            case 0: {
                HostApi hostApi = this.api;
                // One map per call; on the async path ReplyCallback later adds its "result" or
                // "error" entry to this same map.
                HashMap hashMap = new HashMap();
                try {
                    // A non-list message or an empty list throws a RuntimeException here, which
                    // the catch turns into an error reply.
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        // Returns without replying; ReplyCallback kind 0 sends the ValueMessage or
                        // the error once the host calls back.
                        hostApi.createFromBytes((ByteMessage) arg, new ReplyCallback(hashMap, result, 0));
                        return;
                    }
                    // Thrown inside the try so a null argument is reported the same way as any
                    // other failure.
                    throw new NullPointerException("messageArg unexpectedly null.");
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                    result.success(hashMap);
                    return;
                }
            }
            case 1: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        SizeMessage sizeMessage = (SizeMessage) arg;
                        Long textureIdValue = sizeMessage.textureId;
                        // A missing field throws NullPointerException, which becomes an error
                        // reply before any size change.
                        Objects.requireNonNull(textureIdValue);
                        // intValue keeps only the low 32 bits, so a texture id of 4294967297 looks
                        // up id 1.
                        int textureId = textureIdValue.intValue();
                        Long widthValue = sizeMessage.width;
                        Objects.requireNonNull(widthValue);
                        int width = widthValue.intValue();
                        Long heightValue = sizeMessage.height;
                        Objects.requireNonNull(heightValue);
                        int height = heightValue.intValue();
                        TextureRegistry.SurfaceProducer surfaceProducer = hostApi.surfaceProducers.get(textureId);
                        // An unknown texture id is not an error: nothing is resized and the reply
                        // still carries a null result.
                        if (surfaceProducer != null) {
                            surfaceProducer.setSize(width, height);
                        }
                        hashMap.put("result", null);
                        result.success(hashMap);
                        return;
                    }
                    throw new NullPointerException("messageArg unexpectedly null.");
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                    result.success(hashMap);
                    return;
                }
            }
            case 2: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        hostApi.dispose((DisposeMessage) arg);
                        // A null result marks success for calls with no return value; it is put
                        // only if dispose did not throw.
                        hashMap.put("result", null);
                    } else {
                        throw new NullPointerException("messageArg unexpectedly null.");
                    }
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                }
                // Reached on both the success and the error path, so this branch sends one reply
                // either way.
                result.success(hashMap);
                return;
            }
            case 3: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        // ReplyCallback kind 1 expects a ValueMessage on success.
                        hostApi.createFromPair((PairMessage) arg, new ReplyCallback(hashMap, result, 1));
                        return;
                    }
                    throw new NullPointerException("messageArg unexpectedly null.");
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                    result.success(hashMap);
                    return;
                }
            }
            case 4: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        // ReplyCallback kind 2 also expects a ValueMessage.
                        hostApi.updateFromPair((PairMessage) arg, new ReplyCallback(hashMap, result, 2));
                        return;
                    }
                    throw new NullPointerException("messageArg unexpectedly null.");
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                    result.success(hashMap);
                    return;
                }
            }
            case 5: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        hostApi.applyConfig((ConfigMessage) arg);
                        hashMap.put("result", null);
                    } else {
                        throw new NullPointerException("messageArg unexpectedly null.");
                    }
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                }
                result.success(hashMap);
                return;
            }
            case 6: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        // ReplyCallback kind 3 expects a LocationMessage.
                        hostApi.locate((OptionsMessage) arg, new ReplyCallback(hashMap, result, 3));
                        return;
                    }
                    throw new NullPointerException("messageArg unexpectedly null.");
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                    result.success(hashMap);
                    return;
                }
            }
            case 7: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        // ReplyCallback kind 4 expects a ListMessage.
                        hostApi.list((KeyMessage) arg, new ReplyCallback(hashMap, result, 4));
                        return;
                    }
                    throw new NullPointerException("messageArg unexpectedly null.");
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                    result.success(hashMap);
                    return;
                }
            }
            case 8: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        hostApi.removeConfig((ConfigMessage) arg);
                        hashMap.put("result", null);
                    } else {
                        throw new NullPointerException("messageArg unexpectedly null.");
                    }
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                }
                result.success(hashMap);
                return;
            }
            // The only kind that never reads message; getInfo's return value, null included,
            // becomes the result entry.
            case 9: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    hashMap.put("result", hostApi.getInfo());
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                }
                result.success(hashMap);
                return;
            }
            // Any kind outside 0 to 9 reaches submit, whose callback (kind 5) replies with a null
            // result.
            default: {
                HostApi hostApi = this.api;
                HashMap hashMap = new HashMap();
                try {
                    ArrayList arrayList = (ArrayList) message;
                    Object arg = arrayList.get(0);
                    if (arg != null) {
                        hostApi.submit((TokenMessage) arg, new ReplyCallback(hashMap, result, 5));
                        return;
                    }
                    throw new NullPointerException("messageArg unexpectedly null.");
                } catch (Error | RuntimeException e) {
                    hashMap.put("error", ErrorMapper.wrapError(e));
                    result.success(hashMap);
                    return;
                }
            }
        }
    }
}
