package app.cache.lib.AdContainerView.cache;

import app.cache.lib.AdContainerView.cache.service.ResponseBody;

/** The services of this part. */
public final class Services {

    public static ResponseBody responseBody = new ResponseBody();
}
