package he.chu.yang.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import he.chu.yang.App;
import he.chu.yang.entity.DataModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The cat articles that ship with the app (assets/json/data.json), read on each call.
 */
public class DataRepository {

    /** Every entry, in file order. */
    public static List<DataModel> getAllData() {
        return read("json/data.json");
    }

    /** The entries whose title or description contains the key, in file order. */
    public static List<DataModel> searchData(String key) {
        return filter(getAllData(), key);
    }

    static List<DataModel> read(String asset) {
        try (Reader reader = new InputStreamReader(App.getContext().getAssets().open(asset), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<DataModel>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + asset, e);
        }
    }

    static List<DataModel> filter(List<DataModel> all, String key) {
        List<DataModel> found = new ArrayList<>();
        for (DataModel item : all) {
            if (contains(item.title, key) || contains(item.des, key)) {
                found.add(item);
            }
        }
        return found;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }
}
