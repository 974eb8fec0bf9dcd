package he.chu.yang.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article of the articles tab: its title and the asset file that holds its HTML.
 */
public class ArticleModel implements Serializable {
    public String title;
    public String filePath;

    public ArticleModel(String title, String filePath) {
        this.title = title;
        this.filePath = filePath;
    }

    /** The articles that ship with the app, in list order. */
    public static List<ArticleModel> getData() {
        List<ArticleModel> list = new ArrayList<>();
        list.add(new ArticleModel("猫咪为什么会呼噜呼噜", "article/article_1.html"));
        list.add(new ArticleModel("如何读懂猫咪的尾巴", "article/article_2.html"));
        list.add(new ArticleModel("幼猫喂养入门", "article/article_3.html"));
        list.add(new ArticleModel("猫咪常见的叫声含义", "article/article_4.html"));
        return list;
    }
}
