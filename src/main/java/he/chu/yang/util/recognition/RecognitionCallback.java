package he.chu.yang.util.recognition;

/** The outcome of one recognition, delivered on the main thread. */
public interface RecognitionCallback {

    /** The server's JSON answer. */
    void onSuccess(String json);

    /** Why no answer came, as a message for the user. */
    void onError(String msg);
}
