/*
 * Re-checks connectivity through ConexaoUtils on every broadcast it receives and passes the
 * true/false result to BroadcastInterface.onConexaoAlterada.
 */
package br.com.telnetia.g2framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.telnetia.g2framework.interfaces.BroadcastInterface;
import br.com.telnetia.g2framework.utils.ConexaoUtils;

public class BroadcastInternet extends BroadcastReceiver {
	private BroadcastInterface broadcastInterface;
	private Context ctx;

	public BroadcastInternet(Context ctx, BroadcastInterface broadcastInterface) {
		this.ctx = ctx;
		this.broadcastInterface = broadcastInterface;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Uses the context given to the constructor, not the one delivered with the broadcast.
			// A null listener throws here, and the trace is only printed.
			boolean isConectado = ConexaoUtils.isConexaoDisponivel(ctx);
			broadcastInterface.onConexaoAlterada(isConectado);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
