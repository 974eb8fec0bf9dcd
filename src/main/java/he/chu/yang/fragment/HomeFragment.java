/*
 * Runs a chat-like page. Holding either of two buttons shows a recording mask with a seconds
 * counter. If the hold lasts at least 3 s, a loading mask shows for 2 s, and then a bubble with a
 * random cat sound from assets/json/cat.json is added to the list. The other two buttons only
 * record a pending target and call refreshUi; onViewLaidOut opens the matching page and clears the
 * target. The touch handlers, the timer task and the delayed translation callback all share the
 * recording, translating and recordingSide flags, and onDestroyView drops pending callbacks and
 * resets two of these flags.
 */
package he.chu.yang.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import he.chu.yang.adapter.HomeMessageAdapter;
import he.chu.yang.activity.PayActivity;
import he.chu.yang.activity.PuzzleGameActivity;
import he.chu.yang.ad.AdFragment;
import he.chu.yang.entity.HomeMessage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import maoni.nuanmo.xinmyre.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends AdFragment {

    // ==================== 控件绑定 ====================
    @BindView(R.id.fl_feed) FrameLayout flFeed;          // 信息流广告容器
    @BindView(R.id.rv) RecyclerView rv;              // 聊天消息列表
    @BindView(R.id.qib1) ImageView qib1;               // 点击后跳转付费页
    @BindView(R.id.qib2) ImageView qib2;               // 点击后跳转拼图游戏
    @BindView(R.id.qib3) ImageView qib3;               // 长按录制（消息类型 0）
    @BindView(R.id.qib4) ImageView qib4;               // 长按录制（消息类型 1）
    @BindView(R.id.loading_mask) FrameLayout loadingMask;      // 加载中遮罩层
    @BindView(R.id.recording_mask) FrameLayout recordingMask;    // 录制中遮罩层
    @BindView(R.id.tv_recording_time) TextView tvRecordingTime;     // 录制时间显示文本
    @BindView(R.id.iv_mic) ImageView ivMic;               // 麦克风图标

    // ==================== 成员变量 ====================
    private HomeMessageAdapter chatAdapter;        // 聊天消息列表适配器
    private List<HomeMessage> allMessages = new ArrayList<>();   // 所有消息列表
    /**
     * This same list instance is handed to HomeMessageAdapter, so a bubble added here appears
     * after notifyItemInserted; assigning a new list to this field would leave the adapter showing
     * the old one.
     */
    private List<HomeMessage> messages = new ArrayList<>();      // 当前显示的消息列表
    private Random random = new Random();          // 随机数生成器（用于随机选择猫咪声音）

    /**
     * Kept apart from timerHandler so onDestroyView can drop a pending onTranslationDone with
     * removeCallbacksAndMessages(null), while the counter is removed through its own task.
     */
    private Handler mainHandler = new Handler();   // 主线程 Handler（用于模拟翻译延迟）
    private boolean recording = false;             // 是否正在录制
    /**
     * Wall-clock start of the current press; both the on-screen counter and the 3 s check in
     * stopRecording measure from it.
     */
    private long recordStartTime = 0;              // 录制开始时间（毫秒）
    private Handler timerHandler = new Handler();  // 计时 Handler（用于录制时间更新）
    /**
     * A new task is created on every start; stopRecording and onDestroyView remove whichever
     * instance is stored here.
     */
    private Runnable recordingTask;                // 录制计时任务
    /**
     * -1 means no side is pending. It is reset after a too-short recording, after translation and
     * when the view is destroyed.
     */
    private int recordingSide = -1;                // 录制的按钮（1=qib3, 2=qib4）
    /**
     * True from the moment the 3 s check passes until onTranslationDone runs, or until the view is
     * destroyed and the pending translation dropped. While true, new recordings are refused.
     */
    private boolean translating = false;           // 是否正在翻译处理

    /**
     * Reset once the page opens, so a later onViewLaidOut call opens nothing until the next tap.
     */
    private int pendingTarget = -1;                // 待跳转的目标（1=付费页, 2=拼图游戏）
    /**
     * Filled once in initViews; if the asset cannot be read or parsed it stays empty and
     * addCatMessage uses its fixed fallback bubble.
     */
    private List<CatVoice> catVoices = new ArrayList<>();  // 猫咪声音资源列表（从 JSON 加载）

    /**
     * 猫咪声音数据类（内部静态类）。
     * 用于存储从 assets/json/cat.json 加载的猫咪声音名称和资源名。
     */
    private static class CatVoice {
        String soundName;       // 声音名称
        String soundResource;   // 声音资源文件名

        CatVoice(String name, String resource) {
            this.soundName = name;
            this.soundResource = resource;
        }
    }

    // ==================== 从 assets/json/cat.json 加载猫咪声音数据 ====================

    /**
     * 加载猫咪声音数据列表。
     * 从 assets/json/cat.json 文件解析 JSON 数据。
     * 用于 qib3 和 qib4 长按录制后随机选择消息气泡的内容。
     *
     * @return 猫咪声音数据列表（CatVoice 对象列表）
     */
    private List<CatVoice> loadCatVoices() {
        // Returned even when reading or parsing fails, so callers get an empty list rather than
        // null; entries parsed before a bad element are kept.
        List<CatVoice> voices = new ArrayList<>();
        try {
            // 读取 assets/json/cat.json 文件
            InputStream is = context.getAssets().open("json/cat.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            String json = new String(buffer, Charset.forName("UTF-8"));
            Log.d("HomeFragment", "JSON 内容: " + json);

            // 解析 JSON 数组
            JSONArray jsonArray = new JSONArray(json);
            // Each element needs both string keys soundName and soundResource; getString throws
            // JSONException when one is missing, which ends the loop and keeps only the earlier
            // entries.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String name = obj.getString("soundName");
                String resource = obj.getString("soundResource");
                voices.add(new CatVoice(name, resource));
                Log.d("HomeFragment", "加载: " + name + " -> " + resource);
            }
        } catch (IOException e) {
            Log.e("HomeFragment", "文件读取失败: " + e.getMessage());
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e("HomeFragment", "JSON 解析失败: " + e.getMessage());
            e.printStackTrace();
        }
        return voices;
    }

    // ==================== 添加猫咪消息气泡（随机选中） ====================

    /**
     * 添加一条猫咪消息气泡到聊天列表。
     * 从 catVoices 列表中随机选择一条声音数据，根据 side 参数决定消息类型：
     * - side == 1：HomeMessage 的类型为 0
     * - 其他：HomeMessage 的类型为 1
     *
     * @param side 录制的按钮（1=qib3, 2=qib4）
     */
    private void addCatMessage(int side) {
        // 检查 catVoices 是否为空（可能加载失败）
        if (catVoices == null || catVoices.isEmpty()) {
            // The fallback still maps side 1 to type 0 and any other side to type 1, so a finished
            // recording shows a bubble even without cat.json.
            Log.e("HomeFragment", "catVoiceData 为空，使用兜底数据");
            HomeMessage fallback = (side == 1) ?
                    new HomeMessage(0, "喵~", "cat/cat_1", 1) :
                    new HomeMessage(1, "喵~", "cat/cat_1", 1);
            allMessages.add(fallback);
            messages.add(fallback);
            // The new bubble is always last, e.g. a list that now holds 4 messages inserts and
            // scrolls to position 3.
            chatAdapter.notifyItemInserted(messages.size() - 1);
            rv.smoothScrollToPosition(messages.size() - 1);
            return;
        }

        // 随机选择一条猫咪声音数据
        CatVoice voice = catVoices.get(random.nextInt(catVoices.size()));
        String content = voice.soundName;      // 显示的气泡文本（声音名称）
        String sound = voice.soundResource;    // 对应的音频资源文件名

        Log.d("HomeFragment", "随机选中: " + content + " -> " + sound);

        HomeMessage msg;
        // side 1 (qib3) gives message type 0; side 2 (qib4) and any other value, including -1,
        // give type 1.
        if (side == 1) {
            msg = new HomeMessage(0, content, sound, 1);
        } else {
            msg = new HomeMessage(1, content, sound, 1);
        }
        allMessages.add(msg);
        messages.add(msg);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        rv.smoothScrollToPosition(messages.size() - 1);
    }

    // ==================== 录制 UI 控制（时间计数器 + 麦克风图标切换） ====================

    /**
     * 开始录制（长按 qib3 或 qib4 时调用）。
     * 处理流程：
     * 1. 检查是否正在翻译（翻译中不允许录制）
     * 2. 检查录音权限（未授权则请求权限）
     * 3. 设置录制状态、显示录制遮罩、启动计时任务、切换麦克风图标
     */
    private void startRecording(int side) {
        // The caller still consumes the touch, so the matching ACTION_UP reaches stopRecording,
        // which returns at once because recording stays false.
        if (translating) {
            Toast.makeText(context, "请等待翻译完成", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without RECORD_AUDIO only the permission request (code 100) is made and nothing is
        // recorded; the result handler just shows a toast, so the user has to press again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 100);
            return;
        }

        // recording must be true before the task is posted, because the task stops rescheduling
        // itself as soon as it sees false.
        recording = true;
        recordStartTime = System.currentTimeMillis();
        recordingSide = side;
        recordingMask.setVisibility(View.VISIBLE);
        tvRecordingTime.setText("0s");

        if (ivMic != null) ivMic.setImageResource(R.drawable.ic_mic_recording);

        // Rewrites the label every 100 ms with whole elapsed seconds, e.g. 2,950 ms shows "2s" and
        // 3,000 ms shows "3s".
        recordingTask = new Runnable() {
            @Override
            public void run() {
                if (recording) {
                    long elapsed = System.currentTimeMillis() - recordStartTime;
                    tvRecordingTime.setText((elapsed / 1000) + "s");
                    timerHandler.postDelayed(this, 100);
                }
            }
        };
        timerHandler.post(recordingTask);
        Toast.makeText(context, "开始录制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 停止录制（松开长按时调用）。
     * 处理流程：
     * 1. 取消计时任务
     * 2. 隐藏录制遮罩
     * 3. 验证录音时长（至少3秒）
     * 4. 显示加载遮罩，2秒后完成翻译并发送消息
     */
    private void stopRecording() {
        // Ignores a release when no recording started, e.g. after the translating or permission
        // early return.
        if (!recording) return;
        recording = false;

        // Clearing recording stops further rescheduling, and removeCallbacks drops a run that is
        // already queued.
        timerHandler.removeCallbacks(recordingTask);
        recordingMask.setVisibility(View.GONE);

        // Measured from recordStartTime: releasing after 2,999 ms is rejected and the side
        // cleared, while 3,000 ms goes on to translation.
        long duration = System.currentTimeMillis() - recordStartTime;
        if (duration < 3000) {
            Toast.makeText(context, "录音时间太短，请至少录制3秒", Toast.LENGTH_SHORT).show();
            recordingSide = -1;
            return;
        }

        // Set before the delayed callback is posted, so a new press during the 2 s wait is refused
        // by startRecording.
        translating = true;
        showLoading();
        // 模拟 2 秒翻译延迟
        mainHandler.postDelayed(() -> onTranslationDone(), 2000);
    }

    // ==================== 翻译完成回调（随机选择猫咪声音并隐藏遮罩） ====================

    /**
     * 翻译完成后的回调。
     * 调用 addCatMessage() 随机添加一条猫咪消息，隐藏加载遮罩，重置录制状态。
     */
    private void onTranslationDone() {
        // recordingSide still holds the side from startRecording here, since only a short
        // recording, this method and onDestroyView reset it.
        addCatMessage(recordingSide);  // 随机选择一条猫咪声音并添加到列表
        hideLoading();
        // Cleared only after the bubble is added, so the next press can record again.
        translating = false;
        recordingSide = -1;
    }

    // ==================== 加载遮罩控制 ====================

    /** 显示加载遮罩 */
    private void showLoading() {
        if (loadingMask != null) loadingMask.setVisibility(View.VISIBLE);
    }

    /** 隐藏加载遮罩 */
    private void hideLoading() {
        if (loadingMask != null) loadingMask.setVisibility(View.GONE);
    }

    // ==================== 布局初始化 ====================

    /**
     * 设置聊天消息列表的 RecyclerView。
     * 使用 LinearLayoutManager 垂直排列，适配 HomeMessageAdapter。
     */
    private void setupRecycler() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Passing messages itself is what lets addCatMessage update the list by adding to that
        // field.
        chatAdapter = new HomeMessageAdapter(context, messages);
        rv.setAdapter(chatAdapter);
    }

    // ==================== 按钮点击事件处理 ====================

    /**
     * qib1 点击事件：标记待跳转到付费页（目标=1）。
     */
    private void onQib1Click(View view) {
        // Only records target 1 and calls refreshUi; PayActivity is opened later in onViewLaidOut,
        // which reads and clears this value.
        pendingTarget = 1;
        refreshUi();
    }

    /**
     * qib2 点击事件：标记待跳转到拼图游戏页（目标=2）。
     */
    private void onQib2Click(View view) {
        // Same as qib1 but with target 2, which onViewLaidOut turns into PuzzleGameActivity.
        pendingTarget = 2;
        refreshUi();
    }

    /**
     * qib3 触摸事件：按下开始录制，松开或取消时停止录制。
     */
    private boolean onQib3Touch(View v, MotionEvent event) {
        // Returning true on ACTION_DOWN keeps this view receiving the rest of the gesture, so UP
        // or CANCEL reaches stopRecording; other actions such as moves return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecording(1);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopRecording();
            return true;
        }
        return false;
    }

    /**
     * qib4 触摸事件：按下开始录制，松开或取消时停止录制。
     */
    private boolean onQib4Touch(View v, MotionEvent event) {
        // Same as qib3 but with side 2, which makes the finished bubble type 1.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecording(2);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopRecording();
            return true;
        }
        return false;
    }

    // ==================== Fragment 核心方法 ====================

    /**
     * 获取 Fragment 布局资源 ID。
     *
     * @return R.layout.fragment_home
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    /**
     * 初始化所有 UI 组件和事件监听器。
     * - 初始化猫咪声音数据列表（从 assets 加载）
     * - 设置 RecyclerView
     * - 显示信息流广告
     * - 为四个按钮设置点击/触摸监听器
     */
    @Override
    protected void initViews() {
        // 初始化猫咪声音数据列表（从 assets/json/cat.json 加载）
        catVoices = loadCatVoices();
        Log.d("HomeFragment", "catVoiceData size: " + catVoices.size());

        // Must run before any bubble can be added, because addCatMessage uses chatAdapter and rv.
        setupRecycler();
        showFeedAd(flFeed);

        qib1.setOnClickListener(this::onQib1Click);
        qib2.setOnClickListener(this::onQib2Click);
        qib3.setOnTouchListener(this::onQib3Touch);
        qib4.setOnTouchListener(this::onQib4Touch);
    }

    // ==================== 页面跳转 ====================

    /**
     * 根据按钮点击时记录的目标跳转页面：
     * - pendingTarget == 1：跳转到付费页（PayActivity）
     * - pendingTarget == 2：跳转到拼图游戏页（PuzzleGameActivity）
     */
    @Override
    protected void onViewLaidOut() {
        super.onViewLaidOut();
        Intent intent;
        // Only 1 and 2 open a page; -1 or any other value falls through, and the reset below runs
        // in every case, so a later call opens nothing until another tap.
        switch (pendingTarget) {
            case 1:
                intent = new Intent(context, PayActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(context, PuzzleGameActivity.class);
                startActivity(intent);
                break;
        }
        pendingTarget = -1;
    }

    // ==================== Fragment 生命周期与清理 ====================

    /**
     * Fragment 视图销毁时调用，清理所有 Handler 回调和适配器资源。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending onTranslationDone so it cannot run against unbound views; translating
        // and recordingSide are reset here because that callback will no longer reset them.
        mainHandler.removeCallbacksAndMessages(null);
        translating = false;
        recordingSide = -1;
        timerHandler.removeCallbacks(recordingTask);
        // chatAdapter is only assigned in setupRecycler, hence the null check before stopping
        // playback.
        if (chatAdapter != null) {
            chatAdapter.stopPlayback();
        }
    }

    // ==================== 权限回调处理 ====================

    /**
     * 接收权限请求结果回调。
     * 处理录音权限（RECORD_AUDIO）的请求结果：
     * - 授权成功：提示用户可以长按按钮录制
     * - 授权失败：提示用户需要录音权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100, the one startRecording uses, is handled; an empty grantResults counts as
        // denied.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "权限已授予，请长按按钮", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "需要录音权限才能使用此功能", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
