/*
 * Checks whether the device already holds data before the given user proceeds. It counts vehicles,
 * refuellings, maintenances, notifications and five kinds of expenses. If any count is non-zero,
 * it records preferences and passes a TomarPosseActivity intent to the delegate's OnTomadaPosse;
 * otherwise it calls OnGetPreferencia with the user. An exception anywhere is logged and
 * swallowed, and then neither callback runs.
 */
package br.com.telnetia.carrorama.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.delegate.RegistroDelegate;
import br.com.telnetia.carrorama.usuario.activity.TomarPosseActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;

public class RegistroHelper {

    private String tag = RegistroHelper.class.getSimpleName();

    private Usuario mUsuario;
    private Context ctx;
    private RegistroDelegate registroDelegate;

    public RegistroHelper(Context ctx, Usuario usuario, RegistroDelegate registroDelegate) {
        this.ctx = ctx;
        mUsuario = usuario;
        this.registroDelegate = registroDelegate;
    }

    /**
     * Each call runs every count query again; nothing is cached between calls.
     */
    public void configurar() {

        try {
            int numeroAbastecimentos;
            int numeroDespesas;
            int numeroManutencoes;
            int numeroNotificacoes;
            int numeroVeiculos;

            // These five expense tables are added together into a single numeroDespesas.
            int numeroFinanciamentos = CarroramaDatabase.getInstance().Financiamento().selectAll().size();
            int numeroSeguros = CarroramaDatabase.getInstance().Seguro().consultaTodosSeguros().size();
            int numeroImpostos = CarroramaDatabase.getInstance().Imposto().selectAll().size();
            int numeroMultas = CarroramaDatabase.getInstance().Multa().selectAll().size();
            int numeroOutrasDespesas = CarroramaDatabase.getInstance().Despesas().selectAll().size();
            numeroVeiculos = CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculos().size();
            numeroAbastecimentos = CarroramaDatabase.getInstance().Abastecimento().consultarTodosAbastecimentos().size();
            numeroManutencoes = CarroramaDatabase.getInstance().Manutencao().selectAll().size();
            numeroNotificacoes = CarroramaDelegate.getInstance().notificationsManager.retornarTodasNotificacoes().size();

            // For example, 1 financing, 2 insurances and 0 taxes, fines and other expenses give 3.
            numeroDespesas = (numeroFinanciamentos + numeroSeguros + numeroImpostos + numeroMultas + numeroOutrasDespesas);

            // A single non-zero count is enough to take the hand-over path.
            if (numeroAbastecimentos != 0 || numeroDespesas != 0 || numeroManutencoes != 0 || numeroNotificacoes != 0 || numeroVeiculos != 0)
                prepararTomadaPosse(numeroAbastecimentos, numeroDespesas, numeroManutencoes, numeroNotificacoes, numeroVeiculos);
            else
                registroDelegate.OnGetPreferencia(mUsuario);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }


    private void prepararTomadaPosse(int numeroAbastecimentos, int numeroDespesas, int numeroManutencoes, int numeroNotificacoes, int numeroVeiculos) {
        // Stores the user's email as the device's last user and sets AP_GoToLogin to false before
        // the intent is built.
        try {
            //Atualiza valor registro do último usuario
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(
                    "AP_LastEmailUserDevice", mUsuario.getEmail_usuario());

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GoToLogin", false);

            // Usuario is added as an intent extra, which the putExtra overloads allow only for
            // Serializable or Parcelable types. The counts travel with it so the next screen can
            // show them.
            Intent intent = new Intent(ctx, TomarPosseActivity.class);
            intent.putExtra("usuario", mUsuario);
            intent.putExtra("numeroAbastecimentos", numeroAbastecimentos);
            intent.putExtra("numeroDespesas", numeroDespesas);
            intent.putExtra("numeroManutencoes", numeroManutencoes);
            intent.putExtra("numeroNotificacoes", numeroNotificacoes);
            intent.putExtra("numeroVeiculos", numeroVeiculos);

            // The helper does not start the activity itself; the delegate decides what to do with
            // the intent.
            registroDelegate.OnTomadaPosse(intent);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

    }
}
