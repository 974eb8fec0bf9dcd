package he.chu.yang.entity;

/**
 * One bubble of the home chat. Type 0 is a people row, type 1 a pet row; the audio path is an asset
 * name without the ".mp3" ending.
 */
public class HomeMessage {
    private final int type;
    private final String text;
    private final String audioPath;
    private final int status;

    public HomeMessage(int type, String text, String audioPath, int status) {
        this.type = type;
        this.text = text;
        this.audioPath = audioPath;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
