package cache.core.util;

/**
 * Turns any Throwable into something that can be thrown without a throws clause.
 */
public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /**
     * Returns t itself when it is a RuntimeException, throws it when it is an Error, and otherwise
     * returns it wrapped in a RuntimeException; callers write {@code throw propagate(t)}.
     */
    public static RuntimeException propagate(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new RuntimeException(t);
    }
}
