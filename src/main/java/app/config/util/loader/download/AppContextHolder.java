/*
 * Progress event for one download id; the three constructors fit the error, progress and finished
 * cases.
 */
package app.config.util.loader.download;

/** A download's progress, posted on the EventBus: state 0 start, 1 progress, 2 done, 3 error. */
public class AppContextHolder {

    public final long id;
    public final int state;
    public int progress;
    public long bytes;
    public String error;
    public String path;

    public AppContextHolder(long id, int state, int progress, String error) {
        // Error events carry zero bytes and keep the progress passed in.
        this(id, state, progress, 0L);
        this.error = error;
    }

    public AppContextHolder(long id, int state, int progress, long bytes) {
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.bytes = bytes;
    }

    public AppContextHolder(long id, int state, String path) {
        // A finished download always reports 100 percent and zero bytes, along with the file's
        // path.
        this(id, state, 100, 0L);
        this.path = path;
    }
}
