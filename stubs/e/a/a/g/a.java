/*
 * Replacement for the RxHttp and RxLife libraries as the app calls them (the short names are the
 * app's; no registry serves them under these names): written from the app's calls. See README,
 * "Stand-ins".
 */
package e.a.a.g;

/** Receives a request's answer (g), its error (f) or its completion (a). */
public abstract class a<T> {

    public abstract void a();

    public abstract void f(Throwable e);

    public abstract void g(T value);
}
