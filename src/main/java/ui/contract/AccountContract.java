package ui.contract;

import android.accounts.Account;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

public interface AccountContract {

    interface AccountView extends ILockerUI {
        void onEmailFormatWrong();

        void onEmailInvalid();

        void onEmailSaved();
    }

    /**
     * checkPassword takes raw text and saveRetrieveEmail takes a String, while getGoogleAccount
     * returns an android.accounts.Account.
     */
    interface AccountPresenter {
        boolean checkPassword(String text);

        void saveRetrieveEmail(String string);

        Account getGoogleAccount();

        String getRetrieveEmail();
    }
}
