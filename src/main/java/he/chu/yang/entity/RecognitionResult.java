package he.chu.yang.entity;

import java.util.List;

/** The recognition server's answer: the things found in the picture, best match first. */
public class RecognitionResult {

    private List<RecognitionResultItem> result;

    public List<RecognitionResultItem> getResult() {
        return result;
    }
}
