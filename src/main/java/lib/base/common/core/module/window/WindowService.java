package lib.base.common.core.module.window;

/** The promo window service: schedule it, show it, fit it once shown. */
public interface WindowService {

    void scheduleShow(boolean withImage);

    void showDialog();

    void shown();
}
