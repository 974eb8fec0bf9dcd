/*
 * A LitePal row for one bookkeeping record that holds only strings, each read and written through
 * its plain getter and setter; saving stores all ten fields as one row.
 */
package he.chu.yang.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One bookkeeping record (stored by LitePal): its category ("type"), what was bought, how many,
 * the price, the buying, opening and expiry dates, and up to three picture paths.
 */
public class AccountModel extends LitePalSupport {

    /**
     * The category the record belongs to; DialogAdd fills it with the type the dialog was opened
     * for.
     */
    private String type;
    private String name;
    /**
     * Kept as the typed text, as is total; nothing in this class checks that either is a number.
     */
    private String count;
    private String total;
    /**
     * The three dates are free text as well, with no format imposed by this class.
     */
    private String buyTime;
    private String passTime;
    private String expireTime;
    /**
     * Picture paths of the three slots in order; DialogAdd leaves one null when its slot got no
     * picture.
     */
    private String img1;
    private String img2;
    private String img3;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }
}
