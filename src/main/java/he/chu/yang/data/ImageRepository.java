package he.chu.yang.data;

import he.chu.yang.entity.DataModel;

import java.util.List;

/**
 * The cat pictures that ship with the app (assets/json/image.json): img is the thumbnail, content
 * the full picture, both bundled assets.
 */
public class ImageRepository {

    /** The pictures whose title or description contains the key, in file order. */
    public static List<DataModel> search(String key) {
        return DataRepository.filter(DataRepository.read("json/image.json"), key);
    }
}
