/*
 * Bridges Android's sync framework to SyncManager. When the framework calls onPerformSync, the
 * active user is loaded from CarroramaDatabase. Only for a user with a nonzero external id, and
 * only if SyncManager allows automatic sync, does it run SyncManager's data sync and then its
 * model-table sync.
 */
package br.com.telnetia.carrorama.sincronizacao.adapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        this(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {

        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        // With no active user, or one whose external id is 0, nothing is synced and no SyncManager
        // call is made.
        if(usuario != null &&
                usuario.getId_usuario_externo_fk() != 0) {
            try {
                if(SyncManager.getInstance().verifyAutomaticSync(getContext())) {
                    Log.i(getClass().getSimpleName(), "Sincronizando via SyncAdapter...");
                    // Both calls share one try block, so an exception from sincronizarDados skips
                    // sincronizarDadosTabelaModelo.
                    SyncManager.getInstance().sincronizarDados(true);
                    SyncManager.getInstance().sincronizarDadosTabelaModelo();
                }
            } catch (SynchronizationConnectionException e) {
                e.printStackTrace();
            } catch (SynchronizationServerException e) {
                e.printStackTrace();

                // A server error flagged as log-out disables every stored user; a connection error
                // is only printed.
                if(e.isLogOut()) {
                    CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
                }
            }
        }
    }
}
