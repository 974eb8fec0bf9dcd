/*
 * Shows a live camera preview on a TextureView and saves still JPEG photos to the app's picture
 * folder. When the view's surface becomes available, initCameraInfo picks the camera that faces
 * mCameraFacing, chooses 16:9 sizes, creates an ImageReader and opens the device. onOpened builds
 * the shared preview builder and a session, and once the session is configured the repeating
 * preview starts. autoFocus, clickFocus and flash change that one builder and send it again
 * through startPreview. takePic sends a separate still request, whose JPEG reaches the ImageReader
 * listener and is written on a worker thread. Camera callbacks run on one HandlerThread, and save
 * results reach the listener on the UI thread.
 */
package he.chu.yang.view.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.melrivel.pickmedialib.MediaStoreUtils
import com.melrivel.pickmedialib.PictureNameUtils
import he.chu.yang.App
import java.io.FileOutputStream
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * The constructor replaces the TextureView's surfaceTextureListener, so the camera opens only when
 * that surface becomes available, and a listener set on the view afterwards would replace this
 * one.
 */
class Camera2Helper(val mActivity: Activity, private val mTextureView: TextureView) {

    /**
     * Set directly or through setSavePictureListener; while null, save results are dropped without
     * notice.
     */
    internal var mSavePictureListener: SavePictureListener? = null
    /**
     * Replaced by the first id whose LENS_FACING equals mCameraFacing; if no id matches, the
     * previous value stays.
     */
    private var mCameraId: String = "0"//启动0：后置相机；1：前置相机
    private var mImageReader: ImageReader? = null
    private var mCameraDevice: CameraDevice? = null
    /**
     * The one preview builder that autoFocus, clickFocus and flash change; a change reaches the
     * camera only when startPreview submits it again. It stays null until onOpened.
     */
    private var mCaptureRequest: CaptureRequest.Builder? = null
    private var mCameraCaptureSession: CameraCaptureSession? = null
    private var mPreviewSurface: Surface? = null
    /**
     * Assigned only inside the matching loop of initCameraInfo; reading it before a match throws.
     */
    private lateinit var mCameraCharacteristics: CameraCharacteristics
    private lateinit var mCameraManager: CameraManager
    /**
     * Flipped by switch; it decides which camera initCameraInfo picks, whether flash does
     * anything, and the mirroring in getFocusRect.
     */
    private var mCameraFacing = CameraCharacteristics.LENS_FACING_BACK
    /**
     * Replaced in initCameraInfo and used by getFocusRect to scale touch points.
     */
    private var mPreviewSize = Size(1920, 1080)
    private val mDefaultSize = Size(1920, 1080)//默认图片尺寸
    /**
     * Degrees read from SENSOR_ORIENTATION; sent as JPEG_ORIENTATION and used to flip axes in
     * getFocusRect.
     */
    private var mCameraSensorOrientation: Int = 0//获取相机拍摄照片的方向
    private var canExchangeCamera: Boolean = false//是否可以切换摄像头
    /**
     * takePic returns early while this is false; each completed preview frame sets it to true.
     */
    private var canTakePic: Boolean = true//是否可以拍摄照片

    //下面这两块代码是新建一个后台线程，并获取到Handler对象
    private val handlerThread = HandlerThread("CameraThread").apply { start() }
    /**
     * State, capture and ImageReader callbacks all run on this thread's looper, off the UI thread.
     */
    private val mCameraHandler = Handler(handlerThread.looper)

    //有新图像可用时读取并保存图片
    private val onImageAvailableListener = ImageReader.OnImageAvailableListener {
        // The reader holds at most one image, so it must be closed before the next can be
        // acquired; copying plane 0 (the JPEG bytes) first lets the image close here on the camera
        // thread.
        val byteArray: ByteArray = it.acquireNextImage().run {
            val buffer = planes[0].buffer
            ByteArray(buffer.remaining()).also { byteArray ->
                buffer.get(byteArray)
                close()
            }
        }
        // File writing runs on a new thread for each photo, so disk I/O does not block the camera
        // thread.
        thread {
            try {
                val savedPath = "${App.getInstance().pictureDir}/${PictureNameUtils.newPictureFileName()}"
                FileOutputStream(savedPath).use {
                    it.write(byteArray)
                    it.flush()
                }
                // Makes the new file visible to media scanners before success is reported.
                MediaStoreUtils.notifyMediaStore(mActivity, savedPath)
                // Listener calls go through runOnUiThread so the listener may touch views.
                mActivity.runOnUiThread {
                    mSavePictureListener?.onSavePictureSuccess(savedPath)
                }
            } catch (e: Exception) {
                // Any failure in writing or notifying ends up here and is reported as
                // onSavePictureFail.
                e.printStackTrace()
                mActivity.runOnUiThread {
                    mSavePictureListener?.onSavePictureFail()
                }
            }
        }
    }

    init {
        this.mTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // Starts the whole chain: init, open, session, preview.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                initCameraInfo()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning true after releasing lets the TextureView release the SurfaceTexture
                // itself.
                releaseCamera()
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }

    //设置连续自动对焦
    internal fun autoFocus() {
        // The builder may still hold the START triggers set by clickFocus; replacing them with
        // CANCEL stops the next repeating request from sending them again with every frame.
        mCaptureRequest?.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCaptureRequest?.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL)
        }
        mCaptureRequest?.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)//自动模式
        mCaptureRequest?.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH)//自动闪光灯的状态
        startPreview()
    }

    //建立捕捉会话
    private fun createCaptureSession(cameraDevice: CameraDevice) {
        //获取一个CaptureRequest.Builder对象
        // CameraDevice.TEMPLATE_PREVIEW：获取适合相机预览窗口的请求
        mCaptureRequest = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        // Wraps the SurfaceTexture whose buffer size initCameraInfo set; kept in a field so
        // releaseCamera can release it.
        val surface_preview = Surface(mTextureView.surfaceTexture)
        mPreviewSurface = surface_preview
        mCaptureRequest?.apply {
            //将Surface添加到目标容器
            addTarget(surface_preview)
            //设置连续自动对焦
            set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH)//自动闪光灯的状态
            set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)//自动模式
        }
        //呈现预览画面的Surface以及ImageReader的Surface
        val targets = arrayOf(surface_preview, mImageReader?.surface)
        //建立会话
        cameraDevice.createCaptureSession(targets.toList(), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                // The session exists only from here on, so a startPreview call made earlier does
                // nothing.
                mCameraCaptureSession = session
                //开始预览
                startPreview()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                // Only logs; the session field stays null, so takePic shows its error toast and
                // the preview stays empty.
                println("开启预览会话失败！")
            }
        }, mCameraHandler)
    }

    //选取与默认尺寸宽高比一致的尺寸
    private fun getBestSize(list: List<Size>): Size {
        // Keeps only sizes whose aspect ratio is within 0.001 of 1920/1080 (about 1.778), so a 4:3
        // size such as 1440x1080 is skipped. 1920x1080 itself wins, else the narrowest wider size;
        // with neither, mDefaultSize is returned.
        val ratio = mDefaultSize.width.toFloat() / mDefaultSize.height
        var bestSize = mDefaultSize
        for (size in list) {
            val temp = size.width.toFloat() / size.height
            val sub = abs(temp - ratio)
            if (sub < 0.001) {
                if (size.width == mDefaultSize.width) {
                    bestSize = mDefaultSize
                    break
                }
                // For example, with candidates 3840x2160 and 2560x1440 and no 1920-wide size, the
                // first is taken and then replaced by the narrower 2560x1440.
                if (size.width > mDefaultSize.width && (bestSize == mDefaultSize || size.width < bestSize.width)) bestSize = size
            }
        }
        println("getBestSize: " + bestSize.width + ", " + bestSize.height)
        return bestSize
    }

    private fun getFocusRect(viewH: Int, viewW: Int, y: Float, x: Float): Rect {
        val mPreviewHeight = mPreviewSize.height
        val mPreviewWidth = mPreviewSize.width
        val mFouceAreaSize = 10f
        // Maps a touch point from view pixels to preview pixels. For example, with a view 1080
        // wide and a preview 1920 wide, x=540 gives fx=960. Height maps to height. The sensor is
        // turned by its orientation against the screen, and a front camera's preview is mirrored,
        // so an axis that runs the other way on the sensor is flipped.
        var fy = mPreviewHeight.toFloat() / viewH * y
        var fx = mPreviewWidth.toFloat() / viewW * x
        // For example, a back camera with orientation 90, preview height 1080 and fy=200 gives
        // fy=880; a front camera with orientation 90 keeps 200.
        if ((mCameraSensorOrientation == 90) != (mCameraFacing == CameraCharacteristics.LENS_FACING_FRONT)) fy = mPreviewHeight - fy
        if (mCameraSensorOrientation == 270) fx = mPreviewWidth - fx
        // Both !! throw if the builder or its crop region is missing; clickFocus catches this.
        val crop = mCaptureRequest!!.get(CaptureRequest.SCALER_CROP_REGION)!!
        // The preview shows the crop region's full width and a centred band of its height, in
        // sensor pixels. For example, a crop of 4000x3000 and a preview of 1920x1080 give a scale
        // of 2.08 and cutH=375.
        val scale = crop.width().toFloat() / mPreviewWidth
        val cutH = crop.top + (crop.height() - mPreviewHeight * scale) / 2
        // The square is 10dp turned into screen pixels, then scaled to sensor pixels (30px at
        // density 3 times 2.08 gives about 62), and it extends right and down from the point.
        val s = QMUIDisplayHelper.dpToPx(mFouceAreaSize.toInt()) * scale
        fx = crop.left + fx * scale
        fy = cutH + fy * scale
        return Rect(fx.toInt(), fy.toInt(), (fx + s).toInt(), (fy + s).toInt())
    }

    //初始化图像获取及其它参数
    private fun initCameraInfo() {
        //获取系统相机服务
        mCameraManager = mActivity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        //获取系统相机列表，看看其中是否存在靠摄像头
        val cameraIdList = mCameraManager.cameraIdList
        // With no camera, no reader is created and nothing is opened.
        if (cameraIdList.isEmpty()) {
            Toast.makeText(mActivity, "没有可用相机", Toast.LENGTH_SHORT).show()
            return
        }
        // The first camera with the wanted facing wins, even if several match.
        for (id in cameraIdList) {
            val characteristics = mCameraManager.getCameraCharacteristics(id)
            val value = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (value != null && value == mCameraFacing) {
                mCameraId = id
                mCameraCharacteristics = characteristics
                break
            }
        }
        mCameraSensorOrientation = mCameraCharacteristics[CameraCharacteristics.SENSOR_ORIENTATION]!!
        //获取流配置属性
        val scalerStreamConfigMap = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        //输出格式和尺寸
        val format = ImageFormat.JPEG//获取相机拍摄照片的格式
        // An empty or missing list makes getBestSize fall back to 1920x1080.
        val outputSize = scalerStreamConfigMap?.getOutputSizes(format)?.toList() ?: mutableListOf()//获取相机拍摄照片的尺寸
        val bestSize = getBestSize(outputSize)//最终使用的输出图片尺寸
        //获取预览尺寸
        val targetClass = android.graphics.SurfaceTexture::class.java
        val outputCandidate = scalerStreamConfigMap?.getOutputSizes(targetClass)
        mPreviewSize = getBestSize(outputCandidate?.toList() ?: mutableListOf())
        // Set before createCaptureSession wraps the texture in a Surface, so the camera fills
        // buffers of the chosen preview size.
        mTextureView.surfaceTexture?.setDefaultBufferSize(mPreviewSize.width, mPreviewSize.height)
        //获取ImageReader，用于拍照保存图片
        //第一个参数是图片宽度，第二个是高度，第三个image格式，第四个是获取图片的数量(这是最大数量)
        mImageReader = ImageReader.newInstance(bestSize.width, bestSize.height, ImageFormat.JPEG, 1).apply {
            //绑定ImageReader，在可用时，Reader会回调onImageAvailable
            setOnImageAvailableListener(onImageAvailableListener, mCameraHandler)
        }
        // Called last because the session uses the reader's surface, which must exist by then.
        openCamera()
    }

    //打开相机
    private fun openCamera() {
        //检查相机权限
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mActivity, "没有相机权限！", Toast.LENGTH_SHORT).show()
            return
        }

        //启动0：后置相机；1：前置相机
        mCameraManager.openCamera(mCameraId, object : CameraDevice.StateCallback() {
            // Runs on mCameraHandler; the session is built right away from this device.
            override fun onOpened(camera: CameraDevice) {
                println("onOpened")
                mCameraDevice = camera
                createCaptureSession(camera)
            }

            // Closing and clearing the field makes takePic return early until the camera is opened
            // again.
            override fun onDisconnected(camera: CameraDevice) {
                println("onDisconnected")
                camera.close()
                mCameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                println("onError $error")
                camera.close()
                mCameraDevice = null
                Toast.makeText(mActivity, "打开相机失败！$error", Toast.LENGTH_SHORT).show()
            }
        }, mCameraHandler)
    }

    //点击对焦
    fun clickFocus(viewH: Int, viewW: Int, y: Float, x: Float, onComplete: (() -> Unit)) {
        try {
            // Any exception here, such as a missing crop region, goes to the catch, which still
            // calls onComplete and restores continuous focus.
            val focusRect = getFocusRect(viewH, viewW, y, x)
            //AF
            mCaptureRequest?.run {
                set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(MeteringRectangle(focusRect, 1000)))
                //AE
                set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(MeteringRectangle(focusRect, 1000)))
                //设置自动对焦模式
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
            }
            // Regions and AUTO mode go into the repeating request before the triggers are set, so
            // the repeating frames do not carry START.
            startPreview()
            mCaptureRequest?.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            mCaptureRequest?.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
            //启动对焦
            mCameraCaptureSession?.capture(mCaptureRequest!!.build(), object : CameraCaptureSession.CaptureCallback() {
                // Runs on the camera thread and hands over to the UI thread, where flash and takePic
                // also change the builder. Continuous focus is restored whether the tap-focus
                // capture succeeds or fails.
                override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                    super.onCaptureCompleted(session, request, result)
                    mActivity.runOnUiThread {
                        onComplete.invoke()
                        autoFocus()//重新设置AF
                    }
                }

                override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
                    super.onCaptureFailed(session, request, failure)
                    mActivity.runOnUiThread {
                        onComplete.invoke()
                        autoFocus()//重新设置AF
                    }
                }
            }, mCameraHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            onComplete.invoke()
            autoFocus()//重新设置AF
        }
    }

    //开关闪光灯
    fun flash(open: Boolean): Boolean {
        // The front camera has no torch here; the builder is left untouched and false is returned.
        if (mCameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            return false
        }
        if (open) {
            // AE ON with TORCH keeps the light lit through the preview; the off branch goes back
            // to auto flash.
            mCaptureRequest?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            mCaptureRequest?.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
        } else {
            mCaptureRequest?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
            mCaptureRequest?.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
        }
        startPreview()
        // Returns the requested state, which the caller can keep as the new torch state.
        return open
    }

    //释放相机资源
    fun releaseCamera() {
        // Closes the session, then the device, then the reader and the preview surface. After this,
        // startPreview and takePic do nothing until initCameraInfo runs again.
        mCameraCaptureSession?.close()
        mCameraCaptureSession = null
        mCameraDevice?.close()
        mCameraDevice = null
        mImageReader?.close()
        mImageReader = null
        mPreviewSurface?.release()
        mPreviewSurface = null
        canExchangeCamera = false
    }

    //释放Handler和HandlerThread
    fun releaseThread() {
        // quitSafely lets already queued messages finish, then stops the looper; the helper cannot
        // open a camera again after this, so call it after releaseCamera.
        handlerThread.quitSafely()
    }

    //配置保存图片回调
    fun setSavePictureListener(listener: SavePictureListener) {
        this.mSavePictureListener = listener
    }

    //不断发送请求，直到应用关闭
    fun startPreview() {
        try {
            // Does nothing while the session is null; exceptions, such as a null builder or a
            // closed session, are printed and swallowed.
            mCameraCaptureSession?.setRepeatingRequest(mCaptureRequest!!.build(), mCaptureCallBack, mCameraHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //前置/后置摄像头
    @JvmName("switch_")
    fun switch() {
        mCameraFacing = if (mCameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
            CameraCharacteristics.LENS_FACING_FRONT
        } else {
            CameraCharacteristics.LENS_FACING_BACK
        }
        // Release and reinit run in one call, so the TextureView's surface must still be available
        // for the new preview size and session.
        releaseCamera()
        initCameraInfo()
    }

    //拍摄照片
    fun takePic() {
        // Returns silently with no device, no preview surface, or before any preview frame has
        // completed.
        if (mCameraDevice == null || !mTextureView.isAvailable || !canTakePic) {
            return
        }
        // A separate still request aims only at the ImageReader and leaves the shared builder
        // alone, so torch and tap-focus settings are not applied to the photo.
        val stillRequest = mCameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)?.apply {
            addTarget(mImageReader!!.surface)
            set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)//自动模式
            set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH)//自动闪光灯的状态
            set(CaptureRequest.JPEG_ORIENTATION, mCameraSensorOrientation)
        }
        //拍照
        mCameraCaptureSession?.capture(stillRequest!!.build(), null, mCameraHandler) ?: Toast.makeText(mActivity, "拍照异常！", Toast.LENGTH_SHORT).show()
    }

    //开启预览监听
    private val mCaptureCallBack = object : CameraCaptureSession.CaptureCallback() {
        // Called for every repeating preview frame on the camera thread, so both flags turn true
        // after the first frame.
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            super.onCaptureCompleted(session, request, result)
            canExchangeCamera = true
            canTakePic = true
        }

        override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
            super.onCaptureFailed(session, request, failure)
            println("onCaptureFailed: 开启预览失败！")
        }
    }

    /**
     * Both methods are called on the UI thread after the file write ends.
     */
    interface SavePictureListener {
        fun onSavePictureSuccess(savedPath: String)
        fun onSavePictureFail()
    }
}
