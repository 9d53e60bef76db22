/*
 * Registers one ChannelHandler per channel name on the messenger, all sharing a single HostApi,
 * and returns that HostApi to the caller.
 */
package host;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

import channel.ChannelHandler;

/**
 * The plugin's start: one HostApi serves every channel.
 */
public final class HostPlugin {
    /**
     * Channel names in ChannelHandler kind order.
     */
    public static final String[] CHANNELS = {"host.createFromBytes", "host.setSize", "host.dispose", "host.createFromPair", "host.updateFromPair", "host.applyConfig", "host.locate", "host.list", "host.removeConfig", "host.getInfo", "host.submit"};

    public static HostApi register(Context context, BinaryMessenger messenger, TextureRegistry textureRegistry) {
        HostApi api = new HostApi(context, textureRegistry);
        // kind is the name's index in CHANNELS, for example 2 for host.dispose, so a name's
        // position decides the kind its handler gets.
        for (int kind = 0; kind < CHANNELS.length; kind++) {
            messenger.setMessageHandler(CHANNELS[kind], new ChannelHandler(api, kind));
        }
        return api;
    }
}
