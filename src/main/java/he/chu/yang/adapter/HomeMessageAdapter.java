/*
 * Shows HomeMessage items in two layouts chosen by message type, each with an optional play button
 * for an audio clip stored in assets. The whole adapter shares one MediaPlayer, and
 * playingPosition records which row is playing, with -1 meaning none. A tap goes from the holder
 * to playAudio. playAudio releases the current player, refreshes the row that was playing, opens
 * the asset and prepares the new player asynchronously. The prepared, completion and error
 * callbacks then update playingPosition and free the player. stopPlayback is public so the owner
 * can release the player.
 */
package he.chu.yang.adapter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import he.chu.yang.entity.HomeMessage;

import java.io.IOException;
import java.util.List;

import maoni.nuanmo.xinmyre.R;

public class HomeMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeMessage> messages;
    private Context context;
    private MediaPlayer player;

    public HomeMessageAdapter(Context context, List<HomeMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * -1 means no row is playing. startPlayback sets it only after preparation, so during
     * preparation it still holds the old value.
     */
    private int playingPosition = -1;

    @Override
    public int getItemViewType(int position) {
        // The message type is the view type: 0 inflates the people layout, and any other value
        // inflates the pet layout.
        return messages.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_home_people, parent, false);
            return new PeopleViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_home_pet, parent, false);
            return new PetViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeMessage message = messages.get(position);
        String audioPath = message.getAudioPath();

        if (holder instanceof PeopleViewHolder) {
            PeopleViewHolder peopleHolder = (PeopleViewHolder) holder;
            peopleHolder.textView.setText(message.getText());
            // A null or empty path hides the button. Holders are recycled, so both branches must
            // set the visibility.
            if (audioPath != null && !audioPath.isEmpty()) {
                peopleHolder.playButton.setVisibility(View.VISIBLE);
                // The path and the bind-time position are stored on the holder because the click
                // listener reads them later.
                peopleHolder.audioPath = audioPath;
                peopleHolder.position = position;
                // Binding again replaces the previous listener rather than adding a second one.
                peopleHolder.bindClick();
            } else {
                peopleHolder.playButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof PetViewHolder) {
            PetViewHolder petHolder = (PetViewHolder) holder;
            petHolder.textView.setText(message.getText());
            if (audioPath != null && !audioPath.isEmpty()) {
                petHolder.playButton.setVisibility(View.VISIBLE);
                petHolder.audioPath = audioPath;
                petHolder.position = position;
                petHolder.bindClick();
            } else {
                petHolder.playButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class PeopleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView playButton;
        String audioPath;
        int position;

        PeopleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            playButton = itemView.findViewById(R.id.audio_play);
        }

        void bindClick() {
            playButton.setOnClickListener(this::onPlayClick);
        }

        private void onPlayClick(View v) {
            if (audioPath == null || audioPath.isEmpty()) {
                return;
            }
            playAudio(audioPath, position, playButton);
        }
    }

    class PetViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView playButton;
        String audioPath;
        int position;

        PetViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            playButton = itemView.findViewById(R.id.audio_play);
        }

        void bindClick() {
            playButton.setOnClickListener(this::onPlayClick);
        }

        private void onPlayClick(View v) {
            if (audioPath == null || audioPath.isEmpty()) {
                return;
            }
            playAudio(audioPath, position, playButton);
        }
    }

    private void playAudio(String filePath, int position, ImageView playButton) {
        try {
            // A second tap on the row that is playing is ignored. Example: with row 2 playing,
            // tapping row 2 returns here. Tapping row 5 stops row 2, refreshes it and prepares row
            // 5.
            if (playingPosition == position && player != null && player.isPlaying()) {
                return;
            }

            // Only one clip plays at a time: the old player is stopped and released before a new
            // one is built.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }

            // Rebinds the previously playing row so its button is redrawn.
            if (playingPosition != -1) {
                notifyItemChanged(playingPosition);
            }

            // The asset is opened by its path plus ".mp3", so "a/b" opens "a/b.mp3". openFd needs
            // the asset stored uncompressed.
            AssetFileDescriptor afd = context.getAssets().openFd(filePath + ".mp3");
            player = new MediaPlayer();
            player.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength()
            );
            // The descriptor can be closed as soon as setDataSource has returned.
            afd.close();

            player.setOnPreparedListener(mp -> startPlayback(position, playButton, mp));
            player.setOnCompletionListener(mp -> onPlaybackComplete(playButton, mp));
            player.setOnErrorListener((mp, what, extra) -> onPlaybackError(playButton, mp, what, extra));
            // Returns at once. Playback begins in startPlayback when the prepared callback fires.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            playButton.setImageResource(R.mipmap.audio_play);
            // Also releases a player whose data source failed, so the next tap does not stop it.
            stopPlayback();
        }
    }

    /**
     * This is the only place that sets playingPosition to a row. The early return in playAudio
     * compares against this value.
     */
    private void startPlayback(int position, ImageView playButton, MediaPlayer mp) {
        playingPosition = position;
        playButton.setImageResource(R.mipmap.audio_play);
        mp.start();
    }

    private void onPlaybackComplete(ImageView playButton, MediaPlayer mp) {
        playButton.setImageResource(R.mipmap.audio_play);
        playingPosition = -1;
        player.release();
        player=null;
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private boolean onPlaybackError(ImageView playButton, MediaPlayer mp, int what, int extra) {
        playButton.setImageResource(R.mipmap.audio_play);
        playingPosition = -1;
        mp.release();
        player = null;
        return true;
    }

    /**
     * Does nothing to the player when there is none, but always resets playingPosition to -1.
     */
    public void stopPlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        playingPosition = -1;
    }
}
