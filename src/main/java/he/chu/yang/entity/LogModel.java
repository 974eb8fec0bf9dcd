package he.chu.yang.entity;

import java.io.Serializable;
import java.util.Date;

import org.litepal.crud.LitePalSupport;

/**
 * One cat log record (stored by LitePal). Serializable so a screen can pass it to the editor; the
 * id travels with it.
 */
public class LogModel extends LitePalSupport implements Serializable {

    private long id;
    private String title;
    private String content;
    private String img;
    private Date date;
    private String weather;

    @Override
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
