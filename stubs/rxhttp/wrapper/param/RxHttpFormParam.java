/*
 * Stand-in for the RxHttp library (no registry here serves it), written from the app's calls.
 * See README, "Stand-ins".
 */
package rxhttp.wrapper.param;

/** A form POST request, made by RxHttp.postForm. */
public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String path) {
        super(path);
    }
}
