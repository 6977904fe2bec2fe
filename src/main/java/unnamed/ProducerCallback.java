/*
 * Reacts to a surface producer's cleanup callback according to the kind number it was built with.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

public final class ProducerCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final SurfaceRequestInfo request;

    public ProducerCallback(int kind, SurfaceRequestInfo request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void onSurfaceCleanup() {
        // Only kind 17 invalidates the surface request; every other kind ignores the cleanup.
        if (kind == 17) {
            request.invalidate();
        }
    }
}
