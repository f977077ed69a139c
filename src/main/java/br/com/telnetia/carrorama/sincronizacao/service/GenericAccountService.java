/*
 * Gives Android an account authenticator for the app's sync account. onCreate builds one
 * Authenticator, onBind hands the system its binder, and GetAccount builds the account object used
 * for syncing. The authenticator answers add-account and confirm-credentials requests with null
 * and rejects every other request with UnsupportedOperationException.
 */
package br.com.telnetia.carrorama.sincronizacao.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Account authenticator service of the sync account. The account only anchors the sync adapter;
 * the user's own login lives in tb_usuarios, so the authenticator handles no credentials.
 */
public class GenericAccountService extends Service {

    private static final String ACCOUNT_NAME = "Carrorama";
    private Authenticator mAuthenticator;

    /**
     * The one sync account of the given type.
     */
    public static Account GetAccount(String accountType) {
        // Built fresh on each call; Account equality goes by name and type, so every call for the
        // same type names the same account.
        return new Account(ACCOUNT_NAME, accountType);
    }

    @Override
    public void onCreate() {
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // mAuthenticator is set in onCreate, which the system runs before onBind.
        return mAuthenticator.getIBinder();
    }

    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Returns no bundle and never calls the response, so no account is added here.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            // Token and credential requests all end in this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
