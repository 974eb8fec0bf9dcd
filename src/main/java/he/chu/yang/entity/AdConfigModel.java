package he.chu.yang.entity;

import java.util.Map;

/**
 * The config server's answer to api/queryConfigByKey: a code (200 when the key is known), the ad
 * switches and the key's settings in obj.
 */
public class AdConfigModel {

    private int code;
    private String msg;
    private int closeAd;
    private int vacation;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", msg=" + msg + ", closeAd=" + closeAd
                + ", vacation=" + vacation + ", obj=" + obj + "}";
    }
}
