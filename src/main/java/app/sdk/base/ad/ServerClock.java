package app.sdk.base.ad;

/** The ad platform's set-up source, handed to the platform's init agent. */
public class ServerClock {

    /** The source's name. */
    public String getName() {
        return getClass().getSimpleName();
    }
}
