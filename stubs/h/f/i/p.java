/*
 * Replacement for the RxHttp and RxLife libraries as the app calls them (the short names are the
 * app's; no registry serves them under these names): written from the app's calls. See README,
 * "Stand-ins".
 */
package h.f.i;

/** A form POST request. */
public class p extends r {

    private p(String path) {
        super(path);
    }

    /** A POST to this path under the base URL. */
    public static p p(String path) {
        return new p(path);
    }
}
