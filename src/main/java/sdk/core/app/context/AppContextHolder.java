package sdk.core.app.context;

import account.service.AccountService;

/** The account service, for the login screen. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static AccountService getAuthService() {
        return AccountService.getInstance();
    }
}
