package sdk.core.account.ui;

import account.service.AccountService;

/** The account service, for the real-name registration screen. */
public class AppContextHolder {

    /** The answer to a registration: 0 when done, else an error code and message. */
    public interface ResultCallback {
        void onResult(int result, String message, int expire);
    }

    public static AccountService getAccountService() {
        return AccountService.getInstance();
    }
}
