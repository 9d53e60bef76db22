// Stand-in for the Flutter engine: numbers textures, records their sizes, frames and release,
// and delivers a message on a channel name to the handler registered for it.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.HashMap;

import handler.MethodCallHandler;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;
import reply.Result;

public final class FlutterEngine implements BinaryMessenger, TextureRegistry {
    public final HashMap<String, MethodCallHandler> handlers = new HashMap<>();
    public final ArrayList<Texture> textures = new ArrayList<>();

    @Override
    public void setMessageHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Unlike Flutter, which sends the message to Dart, this stub calls the handler registered
     * here, and an unregistered channel throws NullPointerException.
     */
    public void send(String channel, Object message, Result reply) {
        handlers.get(channel).onMethodCall(message, reply);
    }

    @Override
    public SurfaceProducer createSurfaceProducer() {
        Texture texture = new Texture(textures.size() + 1);
        textures.add(texture);
        return texture;
    }

    public static final class Texture implements SurfaceProducer {
        public final long id;
        public int width;
        public int height;
        public int frames;
        public boolean released;

        Texture(long id) {
            this.id = id;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void scheduleFrame() {
            // Only counts calls; no frame is scheduled.
            frames++;
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
