/*
 * Routes many unrelated callback interfaces through one class: kind picks the branch, and target
 * is cast to whatever that branch needs. onMessage covers file-chooser results, prompt replies,
 * boolean and null results, and key-event replies. analyzeImage turns a camera frame into an ML
 * Kit InputImage and attaches success, failure and completion listeners; the success listener is a
 * kind-22 adapter, so it comes back through onEvent. onCall answers WebView host-API messages, and
 * onMethodCall serves a platform channel backed by MainActivity. A kind paired with a target of
 * the wrong type fails with ClassCastException at the cast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.Location;
import android.media.Image;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.midemex.alumni_app.MainActivity;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiHandlerAdapter implements SuccessListener, FailureListener, MessageHandler, MessageReply, ValueFunction, AsyncTransform, MethodCallReceiver, ItemMatcher, CallbackAcceptor, SurfaceRequestHandler, CompleteListener, ZoomSuggestionOptions.ZoomCallback {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair each kind with a target of the type its branch casts to; methods that
     * do not switch on kind cast target directly.
     */
    public MultiHandlerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 21 with the surface producer as target, which is the shape setSurfaceCallback
     * expects.
     */
    public MultiHandlerAdapter(BarcodeCameraController controller, TextureRegistry.SurfaceProducer producer) {
        this.kind = 21;
        this.target = producer;
    }

    @Override
    public void onMessage(Object message) {
        switch (this.kind) {
            case 8: {
                FileChooserRequest request = (FileChooserRequest) target;
                List uris = (List) message;
                // Results that arrive after the request stops being active are dropped, so the
                // file-path callback is not invoked. Otherwise each string becomes a Uri in order;
                // for example, two paths give a two-element array.
                if (request.active) {
                    Uri[] uriArray = new Uri[uris.size()];
                    for (int i = 0; i < uris.size(); i++) {
                        uriArray[i] = Uri.parse((String) uris.get(i));
                    }
                    request.filePathCallback.onReceiveValue(uriArray);
                }
                return;
            }
            case 9:
                ((ResultCallback) target).onResult(null);
                return;
            case 10: {
                String result = (String) message;
                PairHolder holder = (PairHolder) target;
                JsPromptResult jsResult = (JsPromptResult) holder.second;
                // A null reply cancels the JavaScript prompt; any string, even an empty one,
                // confirms it with that text.
                if (result != null) { jsResult.confirm(result); } else { jsResult.cancel(); }
                return;
            }
            case 11:
                ((ResultCallback) target).onResult((Boolean) message);
                return;
            case 12:
                // Nothing is done for this kind.
                return;
            // The target here is another adapter, and its own target receives the response. A null
            // message or an unreadable JSON "handled" field reports false.
            default: {
                MultiHandlerAdapter adapter = (MultiHandlerAdapter) target;
                boolean handled = false;
                if (message != null) {
                    try {
                        handled = ((JSONObject) message).getBoolean("handled");
                    } catch (JSONException e) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                    }
                }
                ((EventResponseCallback) adapter.target).onResponse(handled);
                return;
            }
        }
    }

    public void analyzeImage(FrameProxy frame) {
        switch (this.kind) {
            // Kind 13 only forwards the frame to the wrapped adapter.
            case 13: {
                ((MultiHandlerAdapter) target).analyzeImage(frame);
                return;
            }
            default: {
                FrameInfo frameInfo = frame.info;
                BarcodeCameraController imageAnalyzer = (BarcodeCameraController) target;
                Image mediaImage = frame.delegate.getImage();
                // A frame with no backing image is closed at once so the camera pipeline is not
                // held up.
                if (mediaImage == null) {
                    frame.close();
                    return;
                }
                DetectionSpeed detectionMode = imageAnalyzer.detectionSpeed;
                ErrorCallback errorCallback = imageAnalyzer.errorCallback;
                // In NORMAL mode, frames are dropped while scannerTimeout is set. Otherwise the
                // flag is raised and a DelayedAction is posted on the main looper, delayed by
                // detectionTimeout milliseconds.
                if (detectionMode == DetectionSpeed.NORMAL && imageAnalyzer.scannerTimeout) {
                    frame.close();
                    return;
                }
                if (detectionMode == DetectionSpeed.NORMAL) {
                    imageAnalyzer.scannerTimeout = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(12, imageAnalyzer), imageAnalyzer.detectionTimeout);
                }
                // The filtered bitmap and the processed flag are shared with finishFrame and all
                // three scan listeners, so the frame and bitmap can be released from whichever
                // path ends the work.
                ValueHolder<Bitmap> scaledImage = new ValueHolder<>();
                AtomicBoolean imageProcessed = new AtomicBoolean(false);
                InputImage inputImage;
                try {
                    if (imageAnalyzer.processBitmap) {
                        Bitmap bitmap = FrameBitmaps.toBitmap(frame);
                        try {
                            scaledImage.value = BitmapFilters.filter(bitmap);
                        } finally {
                            // The source bitmap is recycled even if filtering throws; only the
                            // filtered copy goes into the InputImage.
                            bitmap.recycle();
                        }
                        inputImage = InputImage.fromBitmap(scaledImage.value, frameInfo.getRotationDegrees());
                    } else {
                        inputImage = imageAnalyzer.inputImageFactory.create(mediaImage, frameInfo.getRotationDegrees());
                    }
                } catch (Exception e) {
                    // A conversion failure releases the frame first, then reports the error text,
                    // using toString when there is no localized message.
                    BarcodeCameraController.finishFrame(imageProcessed, scaledImage, frame);
                    String localizedMessage = e.getLocalizedMessage();
                    errorCallback.onError(localizedMessage == null ? e.toString() : localizedMessage);
                    return;
                }
                BarcodeScanner scanner = imageAnalyzer.scanner;
                // With no scanner present, the frame is released without any error report.
                if (scanner == null) {
                    BarcodeCameraController.finishFrame(imageProcessed, scaledImage, frame);
                    return;
                }
                try {
                    // Success, failure and completion listeners all run on the main-thread
                    // executor; the completion handler also receives the frame and bitmap holder.
                    ListenerTask scanTask = scanner.process(inputImage);
                    ScanSuccessHandler listenerCallback = new ScanSuccessHandler(imageAnalyzer, frame, inputImage, imageProcessed, scaledImage);
                    MultiHandlerAdapter wrapperCallback = new MultiHandlerAdapter(22, listenerCallback);
                    MainThreadExecutor executor = ListenerExecutors.MAIN;
                    scanTask.addSuccessListener(executor, wrapperCallback);
                    scanTask.addFailureListener(executor, new ScanFailureHandler(imageAnalyzer, imageProcessed, scaledImage, frame));
                    scanTask.addCompleteListener(executor, new ScanCompleteHandler(imageProcessed, scaledImage, frame));
                } catch (Exception e) {
                    BarcodeCameraController.finishFrame(imageProcessed, scaledImage, frame);
                    String message = e.getLocalizedMessage();
                    if (message == null) {
                        message = e.toString();
                    }
                    errorCallback.onError(message);
                }
                return;
            }
        }
    }

    @Override
    public PendingFuture apply(Object input) {
        return ((FutureStep) target).transform(input);
    }

    @Override
    public int shouldHandleKeyEvent(Object event) {
        EventTarget eventTarget = (EventTarget) target;
        KeyedEvent keyEvent = (KeyedEvent) event;
        String eventKey = keyEvent.key;
        if (!eventKey.equals(eventTarget.primaryKey) && !eventKey.equals(KeyNames.alternateKey(eventTarget))) {
            return 0;
        }
        return keyEvent.matches(eventTarget, false) ? 1 : 0;
    }

    @Override
    public void setSurfaceCallback(SurfaceRequestInfo request) {
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) target;
        producer.setCallback(new ProducerCallback(17, request));
        Size size = request.resolution;
        producer.setSize(size.getWidth(), size.getHeight());
        Surface surface = producer.getSurface();
        // The result listener runs on the shared main-thread executor, so no thread is left behind.
        request.provideSurface(surface, ListenerExecutors.MAIN, new SurfaceResultListener(1, surface));
    }

    @Override
    public void addCallback(CallbackEntry callback) {
        CallbackQueue queue = (CallbackQueue) target;
        synchronized (queue.lock) {
            queue.pendingCount++;
        }
        queue.dispatch(callback);
    }

    @Override
    public void onEvent(Object result) {
        switch (this.kind) {
            case 0:
                ((LocationRequester) target).onLocation((Location) result);
                return;
            case 22:
                ((ScanSuccessHandler) target).handle(result);
                return;
            default:
                ((ResultForwarder) target).handle(result);
                return;
        }
    }

    @Override
    public void onCall(Object call, BoundReply result) {
        switch (this.kind) {
            case 2: {
                ApiHost host = (ApiHost) target;
                ArrayList retOrErr = new ArrayList();
                Number identifierArg = (Number) ((ArrayList) call).get(0);
                try {
                    // A null identifier becomes a null Long; a registry miss then fails
                    // requireNonNull and is returned as an error list.
                    Long instanceId = identifierArg == null ? null : Long.valueOf(identifierArg.longValue());
                    WebChromeClient.CustomViewCallback callback = (WebChromeClient.CustomViewCallback) host.registry.getInstance(instanceId);
                    Objects.requireNonNull(callback);
                    callback.onCustomViewHidden();
                    retOrErr.add(0, null);
                } catch (Throwable exception) { retOrErr = ErrorLists.wrapError(exception); }
                result.onMessage(retOrErr);
                return;
            }
            case 3: {
                // The target here is a pair: first is the instance registry, second is the
                // messenger wrapped in a new MessengerClient under the given id.
                BoundReply binding = (BoundReply) target;
                ArrayList retOrErr = new ArrayList();
                Number identifierArg = (Number) ((ArrayList) call).get(0);
                try {
                    Long instanceId = identifierArg == null ? null : Long.valueOf(identifierArg.longValue());
                    HostMessenger messenger = (HostMessenger) binding.second;
                    MessengerClient client = new MessengerClient(messenger);
                    ((InstanceRegistry) binding.first).addInstance(instanceId, client);
                    retOrErr.add(0, null);
                } catch (Throwable exception) { retOrErr = ErrorLists.wrapError(exception); }
                result.onMessage(retOrErr);
                return;
            }
            case 4: {
                ApiHost host = (ApiHost) target;
                ArrayList retOrErr = new ArrayList();
                // Arguments arrive positionally as [id, origin, allow, retain].
                ArrayList list = (ArrayList) call;
                Number identifierArg = (Number) list.get(0);
                String origin = (String) list.get(1);
                Boolean allow = (Boolean) list.get(2);
                Boolean retain = (Boolean) list.get(3);
                try {
                    Long instanceId = identifierArg == null ? null : Long.valueOf(identifierArg.longValue());
                    GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) host.registry.getInstance(instanceId);
                    Objects.requireNonNull(callback);
                    callback.invoke(origin, allow, retain);
                    retOrErr.add(0, null);
                } catch (Throwable exception) { retOrErr = ErrorLists.wrapError(exception); }
                result.onMessage(retOrErr);
                return;
            }
            case 5: {
                PairHolder holder = (PairHolder) target;
                ArrayList retOrErr = new ArrayList();
                try {
                    // Empties all four registry collections, dropping every tracked identifier and
                    // instance.
                    InstanceRegistry registry = ((WebViewHost) holder.second).registry;
                    registry.identifiers.clear();
                    registry.weakInstances.clear();
                    registry.strongInstances.clear();
                    registry.weakReferenceIds.clear();
                    retOrErr.add(0, null);
                } catch (Throwable exception) { retOrErr = ErrorLists.wrapError(exception); }
                result.onMessage(retOrErr);
                return;
            }
            case 6: {
                ApiHost host = (ApiHost) target;
                ArrayList retOrErr = new ArrayList();
                Number identifierArg = (Number) ((ArrayList) call).get(0);
                try {
                    Long instanceId = identifierArg == null ? null : Long.valueOf(identifierArg.longValue());
                    InstanceRegistry registry = host.registry;
                    Object instance = registry.getInstance(instanceId);
                    // Only a TrackedWebView is destroyed before unused entries are released and
                    // the id's strong reference is removed.
                    if (instance instanceof TrackedWebView) {
                        ((TrackedWebView) instance).destroy();
                    }
                    registry.releaseUnused();
                    registry.strongInstances.remove(instanceId);
                    retOrErr.add(0, null);
                } catch (Throwable exception) { retOrErr = ErrorLists.wrapError(exception); }
                result.onMessage(retOrErr);
                return;
            }
            default: {
                ChannelFactory factory = (ChannelFactory) target;
                ArrayList retOrErr = new ArrayList();
                ArrayList list = (ArrayList) call;
                Number identifierArg = (Number) list.get(0);
                String name = (String) list.get(1);
                try {
                    Long instanceId = identifierArg == null ? null : Long.valueOf(identifierArg.longValue());
                    // Builds a channel with the given name on the factory's messenger and handler,
                    // and registers it under the id.
                    HandlerChannel channel = new HandlerChannel(factory.messenger, name, factory.handler);
                    factory.registry.addInstance(instanceId, channel);
                    retOrErr.add(0, null);
                } catch (Throwable exception) { retOrErr = ErrorLists.wrapError(exception); }
                result.onMessage(retOrErr);
                return;
            }
        }
    }

    @Override
    public void onComplete(PendingTask task) {
        ((BarcodeScanner) target).close();
    }

    @Override
    public void onFailure(Exception e) {
        switch (this.kind) {
            case 1: {
                // The exception is not inspected; the requester always gets
                // errorWhileAcquiringPosition.
                LocationRequester requester = (LocationRequester) target;
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                requester.onError(LocationErrorCode.errorWhileAcquiringPosition);
                return;
            }
            default: {
                ErrorSink sink = (ErrorSink) target;
                String localizedMessage = e.getLocalizedMessage();
                sink.onError(localizedMessage == null ? e.toString() : localizedMessage);
                return;
            }
        }
    }

    @Override
    public void onMethodCall(MethodInvocation call, CallResult result) {
        MainActivity activity = (MainActivity) target;
        String method = call.method;
        switch (method.hashCode()) {
            case -1695909149: {
                if (!method.equals("verifyApk")) {
                    break;
                }
                String path = (String) call.argument("path");
                // A null or empty path, or any throw from getApkInfo, yields success(null) rather
                // than an error reply.
                if (path != null && path.length() != 0) {
                    try {
                        Map map = activity.getApkInfo(path);
                        result.success(map);
                        return;
                    } catch (Throwable e) {
                        result.success(null);
                        return;
                    }
                }
                result.success(null);
                return;
            }
            case -320903809:
                if (!method.equals("removeBadge")) {
                    break;
                }
                try {
                    // Removing the badge is the same as setting the count to 0; a throw is
                    // reported as success(false), not as an error.
                    activity.updateBadgeCount(0);
                    result.success(Boolean.TRUE);
                    return;
                } catch (Throwable e) {
                    result.success(Boolean.FALSE);
                    return;
                }
            case -228785963: {
                if (!method.equals("updateBadgeCount")) {
                    break;
                }
                Integer count = (Integer) call.argument("count");
                // A missing count argument is treated as 0, which has the same effect as
                // removeBadge.
                int badgeCount = count != null ? count.intValue() : 0;
                try {
                    activity.updateBadgeCount(badgeCount);
                    result.success(Boolean.TRUE);
                    return;
                } catch (Throwable e) {
                    result.success(Boolean.FALSE);
                    return;
                }
            }
            case 1666068221: {
                if (!method.equals("getInstalledApkPath")) {
                    break;
                }
                String sourceDir = activity.getApplicationInfo().sourceDir;
                result.success(sourceDir);
                return;
            }
            default:
                break;
        }
        result.notImplemented();
    }

    @Override
    public boolean setZoom(float zoomRatio) {
        ScannerHost host = (ScannerHost) target;
        try {
            BarcodeCameraController controller = host.controller;
            BoundCamera camera = controller.camera;
            if (camera == null) {
                throw new NoCameraException();
            }
            CameraControls controls = camera.getControl();
            if (controls != null) {
                controls.setZoomRatio(zoomRatio);
            }
            return true;
        } catch (NoCameraException e) {
            return false;
        }
    }

    @Override
    public Object applyValue(Object input) {
        return (Void) ((Transform) target).call(input);
    }

}
