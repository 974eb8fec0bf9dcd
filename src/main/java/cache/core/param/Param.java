package cache.core.param;

/**
 * A request's parameters, as the cache hooks see them; P is the request's own type.
 */
public interface Param<P> {

    /**
     * Whether the parameter-assembly hook may change this request.
     */
    boolean isAssemblyEnabled();
}
