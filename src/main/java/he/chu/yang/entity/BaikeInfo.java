package he.chu.yang.entity;

/** The baike text of a recognised thing. */
public class BaikeInfo {

    private String description;

    public String getDescription() {
        return description;
    }
}
