package sdk.core.base.data.download;

/** A file download the web page asked for. */
public class DownloadInfo {
    public int progress;
    public int errorState;
    public int mode;
    public int ticks;
    public String title;
    public String url;
}
