/*
 * Reads an image file off the main thread, Base64-encodes it with ImageEncoder and sends it to
 * RecognitionService, posting each view step back through runOnUiThread. RecognitionActivity runs
 * it on a new thread by way of invoke. Each service callback hides the loading indicator first,
 * then shows either the parsed result or an error tip under the top bar.
 */
package he.chu.yang.activity.trans;

import android.util.Log;

import com.melrivel.pickmedialib.FileUtils;

import he.chu.yang.R;
import he.chu.yang.util.recognition.ImageEncoder;
import he.chu.yang.util.recognition.RecognitionCallback;
import he.chu.yang.util.recognition.RecognitionService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadImageTask extends Lambda<Unit> implements Function0<Unit> {
    final String imagePath;
    final RecognitionActivity activity;

    LoadImageTask(String path, RecognitionActivity activity) {
        // Arity 0 matches Function0, so the task can be handed to Kotlin's thread helper as its
        // block.
        super(0);
        this.imagePath = path;
        this.activity = activity;
    }

    private static final void showFileError(RecognitionActivity activity) {
        RecognitionActivity.showError(activity, activity.findCachedView(R.id.topBar), "文件错误");
    }

    private static final void startRecognition(RecognitionActivity activity, String base64) {
        RecognitionService.recognize(activity, base64, new RecognitionCallback() {
            @Override
            public void onSuccess(String result) {
                // Both callbacks hide the loading indicator, so the one shown before the thread
                // started is cleared whichever way the service answers.
                activity.hideLoading();
                Log.d("89757", "onSuccess: " + result);
                RecognitionActivity.onRecognizeSuccess(activity, result);
            }

            @Override
            public void onError(String msg) {
                activity.hideLoading();
                RecognitionActivity.showError(activity, activity.findCachedView(R.id.topBar), msg);
            }
        });
    }

    @Override
    public Unit invoke() {
        loadImage();
        return Unit.INSTANCE;
    }

    public final void loadImage() {
        // The read and the encoding run on the calling worker thread. Only view work is posted to
        // the UI thread, and a null byte array is treated as an unreadable file.
        byte[] bytes = FileUtils.readFileBytes(this.imagePath);
        if (bytes == null) {
            activity.runOnUiThread(() -> showFileError(activity));
        } else {
            String base64 = ImageEncoder.encode(bytes);
            activity.runOnUiThread(() -> startRecognition(activity, base64));
        }
    }
}
