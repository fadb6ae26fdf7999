package concurrent.future.adapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Stand-in for the callback-to-future adapter library: hands a completer to the resolver
 * and returns a future (guava's) that the completer settles.
 */
public final class FutureAdapter {

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static final class Completer<T> {
        private final SettableFuture<T> future = SettableFuture.create();

        public boolean complete(T value) {
            return future.set(value);
        }

        public boolean fail(Throwable error) {
            return future.setException(error);
        }
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.fail(e);
        }
        return completer.future;
    }
}
