package AppResources.core.AppResources.base;

import account.service.AccountService;

/** The account service, for the account registration screen. */
public class AppContextHolder {

    /** The answer to a registration: code 0 when done, else an error code and message. */
    public interface Callback {
        void onResult(int code, String result, int gameId);
    }

    public static AccountService getAccountService() {
        return AccountService.getInstance();
    }
}
