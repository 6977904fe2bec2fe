// Stand-in for the Flutter engine's TextureRegistry: a surface producer backed by a real SurfaceTexture.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    /**
     * Flutter's SurfaceProducer also has an id, width and height getters and release; this one has
     * only these three methods.
     */
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        interface Callback {
            void onSurfaceCleanup();
        }
    }

    /** Makes a Surface of the set size; release() frees it and tells the callback. */
    final class TextureSurfaceProducer implements SurfaceProducer {
        public int width = 1;
        public int height = 1;
        private Callback callback;
        private SurfaceTexture texture;
        private Surface surface;

        @Override
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            if (texture != null) {
                texture.setDefaultBufferSize(width, height);
            }
        }

        @Override
        public Surface getSurface() {
            if (surface == null) {
                texture = new SurfaceTexture(false);
                texture.setDefaultBufferSize(width, height);
                surface = new Surface(texture);
            }
            return surface;
        }

        public void release() {
            if (surface != null) {
                surface.release();
                texture.release();
                surface = null;
            }
            if (callback != null) {
                callback.onSurfaceCleanup();
            }
        }
    }
}
