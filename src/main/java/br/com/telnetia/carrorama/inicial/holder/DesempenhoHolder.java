/*
 * Drives the home-screen card that shows the active vehicle's average fuel performance over the
 * last 30 days, for one fuel family or for gasoline and ethanol together. inflaterView binds the
 * views and listeners. execute then hands the holder to a TaskHelper as its TaskDelegate.
 * executeInBackground computes the average and label into kmValue and combReport, and the
 * callbacks atualizarView and cancelarTask fill the card with that value or with an
 * insufficient-data message. A popup menu choice replaces listFamiliaCombustivel, sets
 * isFiltroMenu and the Constaint.desempenho shared preference, and calls execute, so the next run
 * reports the chosen fuel.
 */
package br.com.telnetia.carrorama.inicial.holder;

import android.app.Activity;
import android.database.SQLException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.InicialDelegate;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.delegate.TaskDelegate;
import br.com.telnetia.carrorama.helper.PopUpHelper;
import br.com.telnetia.carrorama.helper.TaskHelper;
import br.com.telnetia.carrorama.relatorio.desempenho.model.RelatorioDesempenho;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the background-task delegate, the click listener for its button and menu icon, and the
 * receiver of popup menu choices, so all of these read and write the same fields below.
 */
public class DesempenhoHolder extends AtualizarHolder implements
        TaskDelegate, View.OnClickListener, PopUpClickDelegate {

    private String tag = DesempenhoHolder.class.getSimpleName();
    private Activity ctx;
    private ImageView imgMenu;
    public TextView lblKm, lblInformacao;
    private TextView lblMensagem, lblSubMensagem;
    private Button btnCadastrar;
    private LinearLayout lnlLayout, lnlAtualizar, lnlNenhumCadastrado;
    private InicialDelegate inicialDelegate;
    /**
     * Fuel families the report is computed for: one family, or gasoline and ethanol together for
     * the mixed option. executeInBackground replaces it with the default family unless a menu
     * choice set isFiltroMenu.
     */
    private List<FamiliaCombustivel> listFamiliaCombustivel;

    /**
     * -1 means no average has been computed yet, which lets execute start the first load. After a
     * run it holds the average from RelatorioHelper, possibly NaN.
     */
    private double kmValue = -1;
    /**
     * Fuel label shown under the value and inserted into the insufficient-data message. It is set
     * during each background run.
     */
    private String combReport = "";
    /**
     * isRunningTask blocks a second automatic load while one is in progress. isFiltroMenu records
     * that listFamiliaCombustivel came from the popup menu.
     */
    private boolean isRunningTask, isFiltroMenu = false;

    public DesempenhoHolder(Activity ctx, InicialDelegate inicialDelegate) {
        this.ctx = ctx;
        this.inicialDelegate = inicialDelegate;
        listFamiliaCombustivel = new ArrayList<>();
    }

    /**
     * Binds the card's views and fonts, wires the click listeners, then calls the inherited
     * atualizar. Any exception is only logged, and the steps after it are skipped.
     */
    public void inflaterView(View convertView) {
        try {
            lnlLayout 			= (LinearLayout) convertView.findViewById(R.id.lnlLayout);
            lnlAtualizar 		= (LinearLayout) convertView.findViewById(R.id.lnlAtualizar);
            lnlNenhumCadastrado = (LinearLayout) convertView.findViewById(R.id.lnlNenhumCadastrado);
            lblMensagem 		= (TextView) convertView.findViewById(R.id.lblMensagemNenhumBeneficioNenhumBeneficio);
            lblSubMensagem 		= (TextView) convertView.findViewById(R.id.lblSubMensagem);
            btnCadastrar 		= (Button) convertView.findViewById(R.id.btnCadastrar);
            TextView lblTituloHolder= (TextView) convertView.findViewById(R.id.lblTituloHolder);
            lblKm 				= (TextView) convertView.findViewById(R.id.lblKm);
            lblInformacao 		= (TextView) convertView.findViewById(R.id.lblInformacao);
            TextView lblKmL 	= (TextView) convertView.findViewById(R.id.lblKmL);
            imgMenu 			= (ImageView) convertView.findViewById(R.id.imgMenu);

            TypefacesManager.setFont(ctx, lblTituloHolder, 	"Roboto-Medium.ttf");
            TypefacesManager.setFont(ctx, lblMensagem, 		"Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblSubMensagem, 	"Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, btnCadastrar, 	"Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblKm, 			"Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblKmL, 			"Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblInformacao, 	"Roboto-Regular.ttf");

            configurarEvento();
            atualizar(ctx, convertView);
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Both listeners route to onClick, which tells the two views apart by id.
     */
    private void configurarEvento() {
        try {
            btnCadastrar.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Starts a load when nothing has been computed yet and no load is running, or whenever the
     * Constaint.desempenho preference is true. That flag bypasses the running check, so a menu
     * choice starts a new task even while one runs. A NaN average leaves kmValue < 0 false, so
     * after such a run only the flag triggers another load.
     */
    public void execute(){
        try{
            boolean isAtualizar = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences(Constaint.desempenho);
            if ((kmValue < 0 && !isRunningTask) || isAtualizar) {
                isRunningTask = true;
                TaskHelper task = new TaskHelper(this, lnlAtualizar);
                task.execute();
            }
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Clears the refresh flag before the work, so a flag set during the run by a new menu choice
     * survives it. It then asks RelatorioHelper for the report and average over a 30-day window.
     * Returns true only when the average is a number and the report has at least one header row;
     * otherwise it returns false.
     */
    @Override
    public boolean executeInBackground() {
        try {
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, false);
            // Both dates come from DateTools with the same boolean argument, so start and end
            // share one format; the window runs from 30 days before today up to today.
            String dataHoje 	= DateTools.getTodayString(true);
            String dataAnterior30 = DateTools.getDifferenceDateOfToday(-30, true);
            RelatorioHelper relatorioHelper = new RelatorioHelper(CarroramaDelegate.getInstance());
            // Without a menu choice the list is rebuilt on each run from getCombustivelPadrao,
            // which can put null in it when the vehicle has no usable fuel data.
            if(!isFiltroMenu){
                listFamiliaCombustivel.clear();
                listFamiliaCombustivel.add(getCombustivelPadrao());
            }
            // Copies the list into a presized array, the form getRelatorioDeDesempenho takes.
            FamiliaCombustivel[] fCombs = new FamiliaCombustivel[listFamiliaCombustivel.size()];
            fCombs = listFamiliaCombustivel.toArray(fCombs);
            final RelatorioDesempenho relatorioDeDesempenho = relatorioHelper.getRelatorioDeDesempenho(dataAnterior30, dataHoje, fCombs);
            // The average is read from the same RelatorioHelper instance that just built the
            // report.
            kmValue = relatorioHelper.getDesempenhoMedio();
            // Two families only come from the mixed menu option, so they get a fixed combined
            // label. A single family uses its own name, and a null entry throws here, which the
            // catch turns into a false result.
            if(listFamiliaCombustivel.size() == 2){
                combReport = "Gasolina/Etanol";
            }else{
                combReport = listFamiliaCombustivel.get(0).getTp_combustivel();
            }

            // Every label except "GNV" is lowercased, e.g. "Gasolina/Etanol" becomes
            // "gasolina/etanol".
            if(!combReport.equals("GNV")) combReport = combReport.toLowerCase();

            if (!Double.isNaN(kmValue) && relatorioDeDesempenho.getListDataHeader().size() != 0) {
                return true;
            }
            // Without enough data the menu filter is dropped and the default fuel is used next time
            isFiltroMenu = false;
        }catch (Exception e){
            Log.w(tag, e.getMessage() != null ? e.getMessage() : "");
        }
        return false;
    }


    /**
     * Picks the family to report when the user has not chosen one. First choice is the family of
     * the refuel returned by consultaUltimoAbastecimento; otherwise it takes the first supported
     * fuel in the order gasoline, ethanol, diesel, GNV, as family ids 1 to 4, the same ids the
     * popup menu uses. Returns null with no active vehicle, no supported fuel, or on any logged
     * exception.
     */
    private FamiliaCombustivel getCombustivelPadrao(){
        FamiliaCombustivel familiaCombustivel = null;
        try {
            Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo();
            if (veiculo != null) {
                Abastecimento abastecimento = CarroramaDatabase.getInstance().Abastecimento().consultaUltimoAbastecimento(veiculo.getId_veiculo());
                if (abastecimento != null) {
                    TipoCombustivel tipoCombustivel = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(abastecimento.getId_combustivel());
                    if (tipoCombustivel != null) {
                        familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(tipoCombustivel.getId_familia_combustivel());
                    }
                }

                // Also reached when a refuel exists but its fuel type or family lookup returned
                // null.
                if(familiaCombustivel == null) {
                    if (veiculo.isCb_gasolina()) {
                        familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(1);
                    } else if (veiculo.isCb_etanol()) {
                        familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(2);
                    } else if (veiculo.isCb_diesel()) {
                        familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(3);
                    } else if (veiculo.isCb_gnv()) {
                        familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(4);
                    }
                }
            }
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }

        return familiaCombustivel;
    }


    @Override
    public void atualizarView() {
        try{
            lnlNenhumCadastrado.setVisibility(View.GONE);
            lblKm.setText(String.format("%.1f", kmValue));
            lblInformacao.setText(combReport);
            isRunningTask = false;
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void cancelarTask() {
        try{
            lnlNenhumCadastrado.setVisibility(View.VISIBLE);

            Usuario u = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo v = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(u.getId_usuario_externo_fk());
            if(v != null){
                // combReport is the label from the run that just failed, e.g. "diesel".
                lblMensagem.setText(ctx.getString(R.string.abastecimentos_insuficientes_titulo, combReport));
            }else{
                lblMensagem.setText(ctx.getString(R.string.abastecimentos_insuficientes_sem_veiculo_titulo));
            }

            lblSubMensagem.setText(ctx.getString(R.string.submensagem_abasteciemento));
            btnCadastrar.setText(ctx.getString(R.string.registrar_abastecimento));
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnCadastrar:
                    inicialDelegate.onDesempenhoClickDelegate();
                    break;
                case R.id.imgMenu:
                    PopUpHelper popUpHelper = new PopUpHelper(ctx, v);
                    popUpHelper.inflaterMenu(R.menu.menu_desempenho, this);
                    Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                    if(usuarioAtivo != null) {
                        Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuarioAtivo.getId_usuario_externo_fk());
                        if(veiculoAtivo != null) {
                            // The mixed option needs both gasoline and ethanol, so it is removed
                            // when either one is missing.
                            if (!veiculoAtivo.isCb_gasolina()) {
                                popUpHelper.removeItem(R.id.menu_gasolina);
                                popUpHelper.removeItem(R.id.menu_mistura);
                            }
                            if (!veiculoAtivo.isCb_etanol()) {
                                popUpHelper.removeItem(R.id.menu_etanol);
                                popUpHelper.removeItem(R.id.menu_mistura);
                            }
                            if (!veiculoAtivo.isCb_diesel()) {
                                popUpHelper.removeItem(R.id.menu_diesel);
                            }
                            if (!veiculoAtivo.isCb_gnv()) {
                                popUpHelper.removeItem(R.id.menu_gnv);
                            }
                            popUpHelper.show();
                        }else{
                            inicialDelegate.onPedidoCadastroVeiculo();
                        }
                    }
                    break;
            }
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }

    }

    @Override
    public void OnPopUpClickDelegate(int id, Object mObject) {
        try {
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, true);
            switch (id){
                case R.id.menu_gasolina:
                    FamiliaCombustivel familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(1);
                    String labelAnalystics = "Desempenho - " + familiaCombustivel.getTp_combustivel();
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);
                    listFamiliaCombustivel.clear();
                	listFamiliaCombustivel.add(familiaCombustivel);
                	execute();
                    break;
                case R.id.menu_etanol:
                    familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(2);
                    labelAnalystics = "Desempenho - " + familiaCombustivel.getTp_combustivel();
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);
                    listFamiliaCombustivel.clear();
                    listFamiliaCombustivel.add(familiaCombustivel);
                	execute();
                    break;
                // A list of two families makes executeInBackground label the result
                // "Gasolina/Etanol".
                case R.id.menu_mistura:
                    FamiliaCombustivel familiaCombustivelGasolina = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(1);
                    FamiliaCombustivel familiaCombustivelEtanol = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(2);
                    labelAnalystics = "Desempenho - " + familiaCombustivelGasolina.getTp_combustivel() + "/" + familiaCombustivelEtanol.getTp_combustivel();
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);
                    listFamiliaCombustivel.clear();
                    listFamiliaCombustivel.add(familiaCombustivelGasolina);
                    listFamiliaCombustivel.add(familiaCombustivelEtanol);
                    execute();
                    break;
                case R.id.menu_diesel:
                    familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(3);
                    labelAnalystics = "Desempenho - " + familiaCombustivel.getTp_combustivel();
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);
                    listFamiliaCombustivel.clear();
                    listFamiliaCombustivel.add(familiaCombustivel);
                	execute();
                    break;
                case R.id.menu_gnv:
                    familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(4);
                    labelAnalystics = "Desempenho - " + familiaCombustivel.getTp_combustivel();
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);
                    listFamiliaCombustivel.clear();
                    listFamiliaCombustivel.add(familiaCombustivel);
                	execute();
                    break;
            }
            // Marks the list as user-chosen, so executeInBackground keeps it rather than loading
            // the default family. It is set even for an id that no case matches.
            isFiltroMenu = true;
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Narrows the fuel families to those the active vehicle supports and, when more than one
     * remains, to the ones matching its most-used fuel by refuel count. The local list shadows the
     * field of the same name. Only SQLException is caught, so other exceptions reach the caller,
     * and an SQLException before the families load returns null.
     */
    private List<FamiliaCombustivel> returnCombs() {
        List<FamiliaCombustivel> listFamiliaCombustivel = null;
        try {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
            listFamiliaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivel();
            List<FamiliaCombustivel> newListFamiliaCombustivel = new ArrayList<FamiliaCombustivel>();
            // First pass marks each family the vehicle does not support, matching ids 1 to 4 to
            // the gasoline, ethanol, diesel and GNV flags.
            for (FamiliaCombustivel tipoCombustivel : listFamiliaCombustivel) {
                if (!veiculo.isCb_gasolina()) {
                    if (tipoCombustivel.getId_combustivel() == 1) {
                        newListFamiliaCombustivel.add(tipoCombustivel);
                        continue;
                    }
                }
                if (!veiculo.isCb_etanol()) {
                    if (tipoCombustivel.getId_combustivel() == 2) {
                        newListFamiliaCombustivel.add(tipoCombustivel);
                        continue;
                    }
                }
                if (!veiculo.isCb_diesel()) {
                    if (tipoCombustivel.getId_combustivel() == 3) {
                        newListFamiliaCombustivel.add(tipoCombustivel);
                        continue;
                    }
                }
                if (!veiculo.isCb_gnv()) {
                    if (tipoCombustivel.getId_combustivel() == 4) {
                        newListFamiliaCombustivel.add(tipoCombustivel);
                    }
                }
            }
            // Removing the marked entries keeps only supported families. The marked entries are
            // the same instances taken from the list, so removeAll finds them.
            listFamiliaCombustivel.removeAll(newListFamiliaCombustivel);
            newListFamiliaCombustivel.clear();
            // With exactly one supported family there is nothing to choose; zero or several
            // families go on to the refuel counts.
            if (listFamiliaCombustivel.size() != 1) {
                int gasolina 	= 0;
                int etanol 		= 0;
                int diesel 		= 0;
                int gnv = 0;

                // Counts every refuel of the vehicle under the family of its fuel type.
                List<Abastecimento> abastecimentos = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoByIdVeiculo(veiculo.getId_veiculo());
                for (Abastecimento abs : abastecimentos) {
                    TipoCombustivel comb = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(abs.getId_combustivel());
                    if (comb.getId_familia_combustivel() == 1)gasolina ++;
                    if (comb.getId_familia_combustivel() == 2)etanol ++;
                    if (comb.getId_familia_combustivel() == 3)diesel ++;
                    if (comb.getId_familia_combustivel() == 4)gnv ++;
                }
                for (FamiliaCombustivel tipoCombustivel : listFamiliaCombustivel) {
                    // When both gasoline and ethanol were used, their sum competes as one group.
                    // E.g. gasoline 3, ethanol 2, diesel 1, GNV 0 gives a sum of 5, at least
                    // diesel and GNV, so diesel and GNV are marked and gasoline and ethanol
                    // remain.
                    if (gasolina > 0 && etanol > 0) {
                        if (tipoCombustivel.getId_combustivel() != 1 && tipoCombustivel.getId_combustivel() != 2
                                && gasolina + etanol >= diesel && gasolina + etanol >= gnv) {
                            newListFamiliaCombustivel.add(tipoCombustivel);
                            continue;
                        }
                        if (tipoCombustivel.getId_combustivel() != 3) {
                            if (diesel > (gasolina + etanol) && diesel >= gnv) {
                                newListFamiliaCombustivel.add(tipoCombustivel);
                                continue;
                            }
                        }
                        if (tipoCombustivel.getId_combustivel() != 4) {
                            if (gnv > (gasolina + etanol) && gnv > diesel) {
                                newListFamiliaCombustivel.add(tipoCombustivel);
                            }
                        }
                        continue;
                    } else {
                        // Otherwise each family that does not match the single most-used fuel is
                        // marked, with ties going to gasoline, then ethanol, then diesel. Marking
                        // stops once only one unmarked family would remain. E.g. families 1, 2 and
                        // 3 with counts gasoline 0, ethanol 4, diesel 1 mark 1 and 3, leaving
                        // ethanol.
                        if (newListFamiliaCombustivel.size() + 1 != listFamiliaCombustivel.size()) {
                            if (tipoCombustivel.getId_combustivel() != 1) {
                                if (gasolina >= etanol && gasolina >= diesel && gasolina >= gnv) {
                                    newListFamiliaCombustivel.add(tipoCombustivel);
                                    continue;
                                }
                            }
                            if (tipoCombustivel.getId_combustivel() != 2) {
                                if (etanol > gasolina && etanol >= diesel && etanol >= gnv) {
                                    newListFamiliaCombustivel.add(tipoCombustivel);
                                    continue;
                                }
                            }
                            if (tipoCombustivel.getId_combustivel() != 3) {
                                if (diesel > gasolina && diesel > etanol && diesel >= gnv) {
                                    newListFamiliaCombustivel.add(tipoCombustivel);
                                    continue;
                                }
                            }
                            if (tipoCombustivel.getId_combustivel() != 4) {
                                if (gnv > gasolina && gnv > etanol && gnv > diesel) {
                                    newListFamiliaCombustivel.add(tipoCombustivel);
                                }
                            }
                        }
                    }
                }
                listFamiliaCombustivel.removeAll(newListFamiliaCombustivel);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listFamiliaCombustivel;
    }

}
