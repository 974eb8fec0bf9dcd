package he.chu.yang.entity;

import java.io.Serializable;

/**
 * One entry of the bundled data: a cat sound (title, movieUrl as the asset name), a search result
 * (title, des, img, content as HTML, firstPing as an HTML lead) or an image (img the thumbnail,
 * content the full picture).
 */
public class DataModel implements Serializable {
    public String title;
    public String content;
    public String firstPing;
    public String img;
    public String des;
    public String movieUrl;
}
