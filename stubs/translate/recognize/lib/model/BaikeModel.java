/* Replacement for the recognition library's baike model (not served by any package registry): written from the app's calls. See README, "Stand-ins". */
package translate.recognize.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One baike entry, as BaikeDetailsActivity shows it: getName() the name (title), getImageUrl() the
 * picture URL, getTag() a line before the name, getSuffix() text right after the name, getSummary()
 * the summary and getBody() the body.
 */
public class BaikeModel implements Parcelable {
    private final String body;
    private final String summary;
    private final String imageUrl;
    private final String tag;
    private final String name;
    private final String suffix;

    public BaikeModel(String body, String summary, String imageUrl, String tag, String name, String suffix) {
        this.body = body;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.name = name;
        this.suffix = suffix;
    }

    protected BaikeModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getBody() {
        return body;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(summary);
        dest.writeString(imageUrl);
        dest.writeString(tag);
        dest.writeString(name);
        dest.writeString(suffix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaikeModel> CREATOR = new Creator<BaikeModel>() {
        @Override
        public BaikeModel createFromParcel(Parcel in) {
            return new BaikeModel(in);
        }

        @Override
        public BaikeModel[] newArray(int size) {
            return new BaikeModel[size];
        }
    };
}
