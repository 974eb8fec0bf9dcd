package he.chu.yang.entity;

/** One thing found in a picture: its name, the class it belongs to and, when known, its baike text. */
public class RecognitionResultItem {

    private String keyword;
    private String root;
    private BaikeInfo baike_info;

    public String getKeyword() {
        return keyword;
    }

    public String getRoot() {
        return root;
    }

    public BaikeInfo getBaike_info() {
        return baike_info;
    }
}
