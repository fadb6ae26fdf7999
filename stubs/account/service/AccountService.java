package account.service;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import AppResources.core.AppResources.base.AppContextHolder;

/**
 * Stand-in for the account / real-name sign-in service (an outside sign-in server):
 * keeps the accounts registered in this run and answers on the main thread,
 * 0 for a new account, 1 for an account already taken.
 */
public class AccountService {

    private static final AccountService INSTANCE = new AccountService();

    private final HashMap<String, String> accounts = new HashMap<String, String>();

    public static AccountService getInstance() {
        return INSTANCE;
    }

    /** Registers a phone account with a real name and ID number. */
    public void loadAd(String phone, String password, String realName, String idNumber,
                       final sdk.core.account.ui.AppContextHolder.ResultCallback callback) {
        final int code = register(phone, password);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, code == 0 ? "" : "account already registered", 0);
            }
        });
    }

    /** Registers an account with an ID number; the answer carries the account's number. */
    public void login(String account, String password, String idNumber, final AppContextHolder.Callback callback) {
        final int code = register(account, password);
        final int number = accounts.size();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, code == 0 ? "" : "account already registered", code == 0 ? number : 0);
            }
        });
    }

    /** Checks a login: 0 when the account was registered with that password, else 1. */
    public void verify(String password, String account, final AppContextHolder.Callback callback) {
        final int code;
        synchronized (this) {
            code = password.equals(accounts.get(account)) ? 0 : 1;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, code == 0 ? "" : "wrong account or password", 0);
            }
        });
    }

    private synchronized int register(String account, String password) {
        if (accounts.containsKey(account)) {
            return 1;
        }
        accounts.put(account, password);
        return 0;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
