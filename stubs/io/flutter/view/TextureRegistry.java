// Stand-in for the Flutter engine's texture registry: only the members this plugin calls.
package io.flutter.view;

public interface TextureRegistry {
    SurfaceProducer createSurfaceProducer();

    /**
     * Flutter's SurfaceProducer also offers getSurface.
     */
    interface SurfaceProducer {
        long id();

        void setSize(int width, int height);

        void scheduleFrame();

        void release();
    }
}
