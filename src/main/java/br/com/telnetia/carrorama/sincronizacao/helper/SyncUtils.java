package br.com.telnetia.carrorama.sincronizacao.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.sincronizacao.service.GenericAccountService;

public class SyncUtils {
    /**
     * Interval for addPeriodicSync, which takes seconds: 60 * 60 = 3600, one hour.
     */
    private static final long SYNC_FREQUENCY = 60 * 60; // 1 hour (in seconds)
    public static final String ACCOUNT_TYPE = "br.com.telnetia.carrorama.account";

    private static final String PREF_SETUP_COMPLETE = "setup_complete";
    private static final String CONTENT_AUTHORITY = "br.com.telnetia.carrorama";


    @TargetApi(8)
    public static void CreateSyncAccount(Context context) {
        // Create account, if it's missing. (Either first run, or user has deleted account.)
        boolean newAccount = false;
        boolean setupComplete = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_SETUP_COMPLETE, false);

        Account account = GenericAccountService.GetAccount(ACCOUNT_TYPE);
        AccountManager accountManager = (AccountManager)
                context.getSystemService(Context.ACCOUNT_SERVICE);

        // addAccountExplicitly returns true only when the account was newly added. Syncable,
        // automatic and periodic settings are therefore applied once per account creation, and an
        // existing account keeps its current settings.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);
            ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY, new Bundle(), SYNC_FREQUENCY);
            newAccount = true;
        }

        // Schedule an initial sync if we detect problems with either our account or our local
        // data has been deleted. (Note that it's possible to clear app data WITHOUT affecting
        // the account list, so wee need to check both.)
        if (newAccount || !setupComplete) {
            // Runs when the account is new or the preference flag is missing. Clearing app data
            // resets the flag without removing the account, so either case alone triggers it. The
            // flag is written after the request, so later calls skip this block.
            TriggerRefresh();
            // Record that we've set up our account. (Used above.)
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean(PREF_SETUP_COMPLETE, true).commit();
        }

    }


    /**
     * Helper method to trigger an immediate sync ("refresh").
     *
     * Note that SYNC_EXTRAS_MANUAL will cause an immediate sync, without any optimization to
     * preserve battery life.
     *
     */
    public static void TriggerRefresh() {
        // MANUAL asks for an immediate sync. EXPEDITED false leaves it in normal ordering instead
        // of ahead of other pending syncs.
        Bundle b = new Bundle();
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        ContentResolver.requestSync(
                GenericAccountService.GetAccount(ACCOUNT_TYPE),      // Sync account
                CONTENT_AUTHORITY,                         // Content authority
                b);
    }


    /*
       Methods for monitor sync local content changes
    * * * * * * * * * * * * * * * * * * * * * * * * * */

    private static ContentResolver mResolver;
    private static Uri mUri;
    private static TableObserver mObserver;

    /**
     * Watches the sync table URI with descendants included, so a change to any row URI under it
     * also fires. Each call creates a new observer and keeps only the latest in mObserver. Pair it
     * with unregisterSyncContentChanges.
     */
    public static void registerSyncContentChanges()
    {
        mResolver = CarroramaDelegate.getInstance().getContentResolver();
        mUri = CarroramaContract.Sincronizacao.CONTENT_URI;
        // With a null handler, onChange is delivered on a binder thread, not a looper thread.
        mObserver = new TableObserver(null);
        mResolver.registerContentObserver(mUri, true, mObserver);
    }

    public static void unregisterSyncContentChanges()
    {
        mResolver = CarroramaDelegate.getInstance().getContentResolver();

        // Calling this twice, or before registering, does nothing beyond fetching the resolver.
        if(mObserver != null)
        {
            mResolver.unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    public static class TableObserver extends ContentObserver
    {
        public TableObserver(Handler handler)
        {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange)
        {
            // The one-argument callback forwards to the two-argument one, so both paths request
            // the same sync.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri changeUri)
        {
            Account account = GenericAccountService.GetAccount(ACCOUNT_TYPE);
            if (account != null) {

                // Empty extras make this a normal, non-manual request, unlike TriggerRefresh.
                Bundle settingsBundle = new Bundle();
                ContentResolver.requestSync(account,
                        CONTENT_AUTHORITY,
                        settingsBundle);
            }
        }
    }

}
