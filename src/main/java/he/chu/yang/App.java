package he.chu.yang;

import android.app.Application;
import android.content.Context;

import cache.CacheConfig;
import cache.core.store.CacheMode;

import java.io.File;

import org.litepal.LitePal;

/**
 * The application: keeps the context for code that has none, opens the database and sets the
 * HTTP cache.
 */
public class App extends Application {

    private static App instance;

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The folder where photos taken in the app are saved; made when missing.
     */
    public String getPictureDir() {
        File dir = getExternalFilesDir("pictures");
        if (dir == null) {
            dir = new File(getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        CacheConfig.init(new File(getCacheDir(), "http"), 10 * 1024 * 1024, CacheMode.ONLY_NETWORK);
    }
}
