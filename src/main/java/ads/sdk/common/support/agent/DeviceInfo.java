package ads.sdk.common.support.agent;

/** The screen's size in pixels: how wide a banner may be, and the other side. */
public class DeviceInfo {

    private final int width;
    private final int height;

    public DeviceInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
