/*
 * Keeps one SyncAdapter per process in a static field, built under sSyncAdapterLock by the first
 * onCreate, and hands its binder to the sync framework in onBind.
 */
package br.com.telnetia.carrorama.sincronizacao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.com.telnetia.carrorama.sincronizacao.adapter.SyncAdapter;

/**
 * Hosts the SyncAdapter for the sync framework, which binds to it to run a sync.
 */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                // The application context is passed rather than the service, since the static
                // adapter outlives any one service instance.
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
