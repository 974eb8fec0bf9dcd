package cache.core.function;

/**
 * A function from T to R that may throw any Throwable; used for the cache hooks.
 */
public interface Function<T, R> {

    R apply(T t) throws Throwable;
}
