/*
 * Tests the camera screen with three shadows that write what the screen asks of the camera into
 * shared static fields, which the tests then read. StillCapture keeps the latest preview request
 * and sorts single captures into focus triggers or still shots. A still shot makes its reader
 * surface post a frame, so the screen acquires an image through JpegReader, which hands back the
 * fixed bytes and records the reader's size. CropTemplate gives every new request a crop region in
 * sensor terms. Only previewing is cleared before a preview starts; the other fields hold the
 * latest call, and stillTargets only grows.
 */
package he.chu.yang.activity.trans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RadioButton;

import he.chu.yang.App;
import he.chu.yang.TestSupport;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import maoni.nuanmo.xinmyre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The camera screen. Robolectric's camera2 shadows open the camera and configure the session,
 * but a capture never reaches the ImageReader, its images have no planes and request templates are
 * empty; the shadows below fill just that gap: a still capture posts a frame to its reader, whose
 * image holds a JPEG, and templates carry a 4000x3000 crop region as a device's do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhotographActivityTest.StillCapture.class, PhotographActivityTest.JpegReader.class,
        PhotographActivityTest.CropTemplate.class})
public class PhotographActivityTest {

    // The fake image's only plane wraps these bytes; the shutter test compares the saved file with
    // them byte for byte, and the album test writes them as the picked file.
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    // Volatile so that a write from whichever thread runs the camera calls is seen by the test's
    // polling wait.
    static volatile boolean previewing;
    // Replaced on every repeating request, so it is always the preview as last rebuilt; tests read
    // its targets and focus regions.
    static volatile CaptureRequest repeating;
    // The latest capture whose request carries no JPEG orientation, taken to be the tap-to-focus
    // trigger.
    static volatile CaptureRequest focusCapture;
    // The width and height the reader was made with when the screen took its image, that is the
    // still size the screen chose.
    static volatile Size shotSize;
    // A concurrent set since captures may arrive off the test thread; it gathers every surface any
    // still shot has targeted.
    static final Set<Surface> stillTargets = ConcurrentHashMap.newKeySet();

    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class StillCapture extends ShadowCameraCaptureSessionImpl {
        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // A repeating request only records itself; no frame is sent, so the preview never
            // draws.
            previewing = true;
            repeating = request;
            return 1;
        }

        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // Rule: a capture carrying a JPEG orientation is a still shot; any other capture is
            // kept as the focus trigger.
            if (request.get(CaptureRequest.JPEG_ORIENTATION) == null) {
                focusCapture = request;
            } else {
                stillTargets.addAll(request.getTargets());
                for (Surface surface : request.getTargets()) {
                    // Locking and posting a canvas on each target makes that surface deliver a
                    // frame, which is how the screen's reader learns an image is ready.
                    surface.unlockCanvasAndPost(surface.lockCanvas(null));
                }
            }
            return 1;
        }
    }

    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl")
    public static class CropTemplate extends ShadowCameraDeviceImpl {
        @Implementation
        protected CaptureRequest.Builder createCaptureRequest(int template) {
            // Keeps the stock builder and only adds the region, a 4000x3000 sensor frame that the
            // focus test's expected numbers are based on.
            CaptureRequest.Builder builder = super.createCaptureRequest(template);
            builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(0, 0, 4000, 3000));
            return builder;
        }
    }

    @Implements(ImageReader.class)
    public static class JpegReader extends ShadowImageReader {
        /**
         * The shadowed reader itself, read for the size it was created with.
         */
        @RealObject ImageReader reader;

        @Implementation
        protected Image acquireNextImage() {
            // Records the reader's size, not the image's fixed 1920x1080, so the test sees the
            // size the screen asked for.
            shotSize = new Size(reader.getWidth(), reader.getHeight());
            return new Image() {
                public int getFormat() { return ImageFormat.JPEG; }
                public int getWidth() { return 1920; }
                public int getHeight() { return 1080; }
                public long getTimestamp() { return 0; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public void close() { }
                // Each call wraps the array anew, so the buffer always starts at position 0
                // however often the screen reads it.
                public Plane[] getPlanes() {
                    return new Plane[]{new Plane() {
                        public int getRowStride() { return 0; }
                        public int getPixelStride() { return 0; }
                        public ByteBuffer getBuffer() { return ByteBuffer.wrap(JPEG); }
                    }};
                }
            };
        }
    }

    // With TYPE 0 the first type button starts checked, as the style test shows; the other tests
    // pass 1.
    private static Intent photograph(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotographActivity.class).putExtra("TYPE", type);
    }

    // Grants for the whole application, so it affects every screen built afterwards and, once it
    // resumes, one built before.
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    // The two states are exclusive: the preview and shutter show with the start button and
    // permission text gone, or the other way round, using GONE rather than INVISIBLE.
    private static void assertPreview(Activity a, boolean shown) {
        int on = shown ? View.VISIBLE : View.GONE;
        int off = shown ? View.GONE : View.VISIBLE;
        assertEquals(on, a.findViewById(R.id.texture_view).getVisibility());
        assertEquals(on, a.findViewById(R.id.qib_photograph).getVisibility());
        assertEquals(off, a.findViewById(R.id.qib_start).getVisibility());
        assertEquals(off, a.findViewById(R.id.tv_permission).getVisibility());
    }

    private static Intent nextStarted(Activity a) {
        // Polls because the next screen is started only after the picture is handled, which can
        // finish after the click returns.
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognitionActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void withoutPermissionThePromptAsksForItAndAGrantShowsThePreview() {
        PhotographActivity a = Robolectric.buildActivity(PhotographActivity.class, photograph(1)).setup().get();
        // A second screen built without permission stays behind to show that coming back re-reads
        // the permission.
        ActivityController<PhotographActivity> other = Robolectric.buildActivity(PhotographActivity.class, photograph(1)).setup();
        assertPreview(a, false);
        a.findViewById(R.id.qib_album).performClick();
        // Without permission the album button opens nothing.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        a.findViewById(R.id.qib_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The grant is recorded before the callback so the app's permission state and the result
        // array agree.
        grantCamera();
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertPreview(a, true);

        // Granted elsewhere meanwhile: coming back shows the preview.
        assertPreview(other.get(), false);
        // A full stop and restart of the second screen is where it notices the grant made through
        // the first.
        other.pause().stop().restart().start().resume();
        assertPreview(other.get(), true);
    }

    /** A back camera turned 90 degrees, without 1920x1080 among its 16:9 sizes, previewing. */
    private static PhotographActivity previewingBackCamera() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        // Four 16:9 sizes, none of them 1920x1080; each is also added under the builder's default
        // format.
        for (Size size : new Size[]{new Size(3840, 2160), new Size(2560, 1440), new Size(1440, 1080), new Size(1280, 720)}) {
            // 0x21 is the internal format under which the map keeps JPEG sizes.
            sizes.addOutputSize(0x21, size).addOutputSize(size);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // The only camera the manager now knows, under id "0".
        shadowOf(manager).addCamera("0", back);
        grantCamera();
        // Cleared so the wait below passes only on this screen's own preview.
        previewing = false;

        PhotographActivity a = Robolectric.buildActivity(PhotographActivity.class, photograph(1)).setup().get();
        assertPreview(a, true);
        TextureView texture = a.findViewById(R.id.texture_view);
        // Robolectric never creates the view's surface, so the test attaches one and calls the
        // listener itself with a portrait 1080x1920 size, which is what starts the camera.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1080, 1920);
        TestSupport.idleUntil(() -> previewing);
        return a;
    }

    private static void tapFocus(Activity a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Only a press is sent; the focus view acts on it without a release.
        a.findViewById(R.id.camera_focus_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void shutterSavesAJpegAndOpensRecognitionWithItsPath() throws Exception {
        PhotographActivity a = previewingBackCamera();
        a.findViewById(R.id.qib_photograph).performClick();
        // A tap to focus right after the shot keeps the preview on the screen, not on the reader.
        tapFocus(a, 10, 10);
        // The tap rebuilds the preview request; no surface used by the still shot may be among its
        // targets.
        assertTrue(Collections.disjoint(stillTargets, repeating.getTargets()));

        String path = nextStarted(a).getStringExtra("PicturePath");
        // The picture is saved in the app's picture folder, under a name the screen picks.
        assertEquals(App.getInstance().getPictureDir(), new File(path).getParent());
        assertArrayEquals(JPEG, Files.readAllBytes(new File(path).toPath()));
        // The screen closes itself once it hands the picture on.
        assertTrue(a.isFinishing());
        // The narrowest 16:9 size wider than 1920x1080, which this camera lacks.
        assertEquals(new Size(2560, 1440), shotSize);
    }

    /**
     * Rule: a tap a quarter in from the screen's top left focuses on that spot of the sensor, which
     * is turned 90 degrees: a quarter along the crop region's width and three quarters down the
     * band of its height that the 16:9 preview shows (375 to 2625 of 3000). The preview keeps the
     * spot.
     */
    @Test
    public void tapToFocusAimsAtTheTouchedSpotOfTheSensor() {
        PhotographActivity a = previewingBackCamera();
        View view = a.findViewById(R.id.camera_focus_view);
        tapFocus(a, view.getWidth() / 4f, view.getHeight() / 4f);

        assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_START, (int) focusCapture.get(CaptureRequest.CONTROL_AF_TRIGGER));
        Rect spot = focusCapture.get(CaptureRequest.CONTROL_AF_REGIONS)[0].getRect();
        // A quarter of the 4000 crop width is 1000; the delta of 1 absorbs rounding.
        assertEquals(1000, spot.left, 1);
        // The 16:9 band is 4000×9/16 = 2250 tall, centred in 3000 with 375 above; three quarters
        // down it is 375 + 1687 = 2062.
        assertEquals(375 + 2250 * 3 / 4, spot.top, 1);
        MeteringRectangle[] previewRegions = repeating.get(CaptureRequest.CONTROL_AF_REGIONS);
        // The preview request carries the same region, so focus stays on the spot after the
        // trigger.
        assertEquals(spot, previewRegions[0].getRect());
    }

    @Test
    public void albumPickOpensRecognitionWithThePickedFile() throws Exception {
        grantCamera();
        PhotographActivity a = Robolectric.buildActivity(PhotographActivity.class, photograph(1)).setup().get();
        a.findViewById(R.id.qib_album).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The album asks for any content, not a specific app.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = new File(a.getCacheDir(), "cat.jpg");
        Files.write(file.toPath(), JPEG);
        // The result carries a file Uri; the screen must turn it back into the file's absolute
        // path.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getAbsolutePath(), nextStarted(a).getStringExtra("PicturePath"));
        assertTrue(a.isFinishing());
    }

    /** Rule: the checked type reads 16sp bold, the others 12sp regular. */
    @Test
    public void checkedTypeIsLargeAndBold() {
        PhotographActivity a = Robolectric.buildActivity(PhotographActivity.class, photograph(0)).setup().get();
        RadioButton[] types = {a.findViewById(R.id.rb_type1), a.findViewById(R.id.rb_type2), a.findViewById(R.id.rb_type3)};
        assertStyles(types, 0);
        types[2].performClick();
        assertStyles(types, 2);
    }

    private static void assertStyles(RadioButton[] types, int checked) {
        // Text size is in pixels, so the expected sp values are scaled; at a scale of 2, 16sp
        // would read 32px.
        float density = types[0].getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < types.length; i++) {
            assertEquals(i == checked, types[i].isChecked());
            assertEquals((i == checked ? 16f : 12f) * density, types[i].getTextSize(), 0.01f);
            // Compared by identity with the stock typefaces, so the screen must set exactly these.
            assertEquals(i == checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT, types[i].getTypeface());
        }
    }
}
