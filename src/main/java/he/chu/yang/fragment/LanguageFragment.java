/*
 * Shows the entries of assets/json/cat.json in a two-column grid and plays the tapped entry's mp3
 * from assets. A tap stores the position in selectedIndex and calls refreshUi. onViewLaidOut posts
 * playPendingSound to flFeed, which plays the stored item and resets the index to -1. The player
 * field holds the current MediaPlayer: playSound releases any existing one before creating
 * another, completion or error releases it, and onDestroyView stops and releases whatever is left.
 */
package he.chu.yang.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import he.chu.yang.adapter.LanguageAdapter;
import he.chu.yang.ad.AdFragment;
import he.chu.yang.entity.DataModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import maoni.nuanmo.xinmyre.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageFragment extends AdFragment {

    // ==================== 控件绑定 ====================
    @BindView(R.id.fl_feed) FrameLayout flFeed;      // 信息流广告容器
    @BindView(R.id.rv) RecyclerView rv;         // 声音列表 RecyclerView
    private LanguageAdapter adapter;    // 声音列表适配器
    private MediaPlayer player;         // MediaPlayer 音频播放器
    /**
     * -1 means no sound is waiting to be played.
     */
    private int selectedIndex = -1;     // 当前选中的声音项位置


    // ==================== 空的扩展方法 ====================

    /**
     * 扩展方法，当前为空实现。
     */
    private void setupExtras() {
    }

    // ==================== 播放指定声音文件 ====================

    /**
     * 播放指定音频文件（assets 目录下的 mp3 文件）。
     * 如果有正在播放的声音，会先停止并释放资源。
     * 使用 MediaPlayer 异步播放，支持播放完成和错误监听。
     *
     * @param soundName 音频资源文件名（不含 .mp3 扩展名）
     */
    private void playSound(String soundName) {
        try {
            if (context == null) return;
            // An existing player is stopped if it is playing and then released before a new one is
            // created, so two sounds never overlap.
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }

            player = new MediaPlayer();
            // The asset path is the stored name plus ".mp3" at the assets root, e.g. "abc" opens
            // "abc.mp3"; a missing file throws IOException, which is caught below.
            AssetFileDescriptor afd = context.getAssets().openFd(soundName + ".mp3");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed as soon as setDataSource returns, because the player no
            // longer needs it.
            afd.close();

            // Sound starts only when asynchronous preparation finishes, so playSound returns
            // before anything is heard.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
            player.setOnErrorListener((mp, what, extra) -> onPlaybackError(mp, what, extra));

            player.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ==================== 声音数据加载 ====================

    /**
     * 从 assets/json/cat.json 文件加载所有声音数据。
     * 读取 JSON 文件，解析为 List<DataModel>。
     * 每条数据包含标题（soundName）和音频文件名（soundResource）。
     *
     * @return 声音数据列表
     */
    private List<DataModel> loadSounds() {
        // Returned even when reading or parsing fails, so the grid gets an empty list rather than
        // null, with any entries parsed before the failure kept.
        List<DataModel> dataList = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open("json/cat.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            String json = new String(buffer, Charset.forName("UTF-8"));

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                String soundName = obj.getString("soundName");
                String soundResource = obj.getString("soundResource");

                DataModel data = new DataModel();
                // soundName becomes the title and soundResource is stored in movieUrl, which
                // playPendingSound later passes to playSound as the file name.
                data.title = soundName;
                data.movieUrl = soundResource;

                dataList.add(data);
            }

            Log.d("LanguageFragment", "✅ 成功加载 " + dataList.size() + " 条数据");

        } catch (IOException e) {
            Log.e("LanguageFragment", "文件读取失败: " + e.getMessage());
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e("LanguageFragment", "JSON 解析失败: " + e.getMessage());
            e.printStackTrace();
        }
        return dataList;
    }

    // ==================== Fragment 核心方法 ====================

    /**
     * 获取 Fragment 布局资源 ID。
     *
     * @return R.layout.fragment_language
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_language;
    }

    /**
     * 初始化 UI 组件和事件监听器。
     * - 显示信息流广告
     * - 创建适配器并设置到 RecyclerView
     * - 配置 GridLayoutManager（2 列网格布局）
     * - 加载声音数据并设置到适配器
     * - 设置点击监听器
     */
    @Override
    protected void initViews() {
        showFeedAd(flFeed);
        adapter = new LanguageAdapter();
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(adapter);

        List<DataModel> movies = loadSounds();
        adapter.setNewInstance(movies);

        adapter.setOnItemClickListener((baseAdapter, v, position) -> {
            DataModel clickedItem = (DataModel) baseAdapter.getItem(position);
            // A null item leaves selectedIndex unchanged.
            if (clickedItem != null) {
                selectedIndex = position;
                refreshUi();
            }
        });

        setupExtras();
    }

    // ==================== 播放待播放的声音 ====================

    /**
     * 播放选中位置的声音，然后将 selectedIndex 重置为 -1。
     */
    private void playPendingSound() {
        // The index is reset even when the item or its movieUrl is null, so a stale position is
        // never replayed.
        if (selectedIndex != -1) {
            DataModel targetItem = adapter.getItem(selectedIndex);
            if (targetItem != null) {
                String movieUrl = targetItem.movieUrl;
                if (movieUrl != null) {
                    playSound(movieUrl);
                }
            }
            selectedIndex = -1;
        }
    }

    @Override
    protected void onViewLaidOut() {
        // Posting to flFeed runs playback after the current work in the view's message queue.
        flFeed.post(this::playPendingSound);
    }

    // ==================== 播放回调 ====================

    /**
     * 播放音频完成回调。
     * 释放当前 MediaPlayer 并置空引用。
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 音频播放错误回调。
     * 释放 MediaPlayer 并置空引用，返回 true 表示已处理错误。
     */
    private boolean onPlaybackError(MediaPlayer mp, int what, int extra) {
        // Releases the failing player and clears the field; returning true marks the error as
        // handled, so MediaPlayer does not then call the completion listener.
        mp.release();
        player = null;
        return true;
    }

    // ==================== 生命周期管理 ====================

    /**
     * Fragment 视图销毁时调用，释放 MediaPlayer 资源。
     * 如果正在播放，先停止再释放。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback if it is running, then releases the player, so no sound outlives the
        // view.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }
}
