/*
 * Serves the account screen: it stores and reads the retrieve email through AppPrefs, checks input
 * with a PasswordValidator, and looks up the device's first com.google account through
 * AccountManager, returning null if there is none. View callbacks go to getRootWidget() only when
 * it is non-null, so storing and validating still happen with no view attached.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.PasswordValidator;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;

import ui.contract.AccountContract;

public class PasswordInputPresenter extends BasePresenter<AccountContract.AccountView> implements AccountContract.AccountPresenter {

    /**
     * Created on the first non-empty checkPassword call and reused after that.
     */
    private PasswordValidator validator;

    @Override
    public void saveRetrieveEmail(String retrieveEmail) {
        AppPrefs.setRetrieveEmail(retrieveEmail);
        if (getRootWidget() != null) {
            getRootWidget().onEmailSaved();
        }
    }

    @Override
    public boolean checkPassword(String input) {
        // TextUtils.isEmpty is true for null as well as for an empty string. Both cases report
        // onEmailInvalid and return false before any validator is built.
        if (TextUtils.isEmpty(input)) {
            if (getRootWidget() != null) {
                getRootWidget().onEmailInvalid();
            }
            return false;
        }

        if (validator == null) {
            validator = new PasswordValidator();
        }

        boolean valid = validator.isValid(input);
        if (!valid && getRootWidget() != null) {
            getRootWidget().onEmailFormatWrong();
        }
        return valid;
    }

    @Override
    public String getRetrieveEmail() {
        return AppPrefs.getRetrieveEmail();
    }

    @Override
    public Account getGoogleAccount() {
        Account[] accounts = AccountManager.get(PhFakerApplication.getAppContext()).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0] : null;
    }
}
