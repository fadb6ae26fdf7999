package app.cache.lib.AdContainerView.cache.callback;

/** Listens to the response-body service; it is told of nothing more than being set. */
public interface ResponseListener {
}
