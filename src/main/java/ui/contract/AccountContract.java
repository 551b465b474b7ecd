package ui.contract;

import android.accounts.Account;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

public interface AccountContract {

    interface AccountView extends ILockerUI {
        void showAccountError();

        void onAccountChanged();

        void showAccountSaved();
    }

    /**
     * isValid takes raw text and saveAccount takes a String, while getAccount returns an
     * android.accounts.Account.
     */
    interface AccountPresenter {
        boolean isValid(String text);

        void saveAccount(String string);

        Account getAccount();

        String getAccountName();
    }
}
