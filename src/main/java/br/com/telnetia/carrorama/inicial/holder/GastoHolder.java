/*
 * Loads the vehicle's top three expense categories for one month and binds them to a list, with a
 * chart color for each category. execute starts a TaskHelper run when nothing has been loaded yet
 * or when the Constaint.gasto preference flag is set. executeInBackground clears that flag and
 * fills list and mes, and atualizarView or cancelarTask then updates the views. The popup menu on
 * imgMenu switches filtro between the current and the previous month and reruns the task, while
 * the custom option is handed to inicialDelegate.
 */
package br.com.telnetia.carrorama.inicial.holder;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.InicialDelegate;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.delegate.TaskDelegate;
import br.com.telnetia.carrorama.helper.PopUpHelper;
import br.com.telnetia.carrorama.helper.TaskHelper;
import br.com.telnetia.carrorama.inicial.adapter.GastoAdp;
import br.com.telnetia.carrorama.inicial.model.GastoDto;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;
import br.com.telnetia.carrorama.utils.FormatUtils;
import br.com.telnetia.carrorama.utils.PorcentagemUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holder da Aba Gastos.
 */
public class GastoHolder extends GraficoHolder implements TaskDelegate, View.OnClickListener, PopUpClickDelegate {

    private String tag = GastoHolder.class.getSimpleName();

    private Activity ctx;
    private Veiculo mVeiculo;

    private ListView ltvGasto;
    private LinearLayout lnlLayout;
    private LinearLayout lnlAtualizar, lnlNenhumCadastrado;
    private ImageView imgMenu;

    private TextView lblMensagem, lblSubMensagem, lblTitulo;

    /**
     * Null until the first executeInBackground run. execute uses that null to tell whether the
     * card was ever loaded, so after the first run only the preference flag triggers a reload.
     */
    private List<GastoDto> list;

    private InicialDelegate inicialDelegate;

    /**
     * Month offset of the shown period: 0 for the current month and -1 for the previous one. The
     * popup menu sets it before the task reruns.
     */
    private int filtro = 0;

    /**
     * Lowercase name of the month of the period's lower bound. executeInBackground computes it,
     * and atualizarView and cancelarTask append it to the title.
     */
    private String mes;

    /**
     * Keeps execute from starting a second task while the first one still has list null.
     * atualizarView sets it back to false.
     */
    private boolean isRunningTask;

    public GastoHolder(Activity ctx, Veiculo mVeiculo, InicialDelegate inicialDelegate) {
        try {
            this.ctx = ctx;
            this.mVeiculo = mVeiculo;
            this.inicialDelegate = inicialDelegate;
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Views must be bound here before execute runs, because iniciarThread hands lnlAtualizar and
     * lnlNenhumCadastrado to TaskHelper. The empty-state panel starts hidden, and atualizar and
     * configurarGrafico from the parent classes then finish setting up the same convertView.
     */
    public void inflaterView(View convertView) {
        try {
            lnlLayout = (LinearLayout) convertView.findViewById(R.id.lnlLayout);
            lnlAtualizar = (LinearLayout) convertView.findViewById(R.id.lnlAtualizar);
            lnlNenhumCadastrado = (LinearLayout) convertView.findViewById(R.id.lnlNenhumCadastrado);
            lnlNenhumCadastrado.setVisibility(View.GONE);

            ltvGasto = (ListView) convertView.findViewById(R.id.ltvGasto);

            lblMensagem = (TextView) convertView.findViewById(R.id.lblMensagemNenhumBeneficioNenhumBeneficio);
            lblSubMensagem = (TextView) convertView.findViewById(R.id.lblSubMensagem);
            lblTitulo = (TextView) convertView.findViewById(R.id.lblTitulo);
            imgMenu = (ImageView) convertView.findViewById(R.id.imgMenu);

            TypefacesManager.setFont(ctx, lblTitulo, "Roboto-Medium.ttf");
            TypefacesManager.setFont(ctx, lblMensagem, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblSubMensagem, "Roboto-Regular.ttf");

            configurarEvento();
            atualizar(ctx, convertView);
            configurarGrafico(ctx, convertView);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarEvento() {
        try {
            imgMenu.setOnClickListener(this);
            lnlNenhumCadastrado.findViewById(R.id.btnCadastrar).setOnClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Método chamado toda vez que a tela é carregada ou recarregada.
     */
    public void execute() {
        try {

            // executeInBackground clears this flag when it starts, so a true value here means
            // something asked for a refresh since the last load.
            boolean isAtualizar = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences(Constaint.gasto);

            if ((list == null && !isRunningTask) || isAtualizar) {
                isRunningTask = true;

                iniciarThread();
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Método responsável por chamar o método que buscará todos registros das
     * tabelas abastecimento, despesa e manutenção do mês especificado. Em
     * seguida, eles são mapeados para definir categoria de gasto ao qual vão
     * ser vinculados
     *
     * @return true caso tenha algum registro no mês especificado, false em caso
     * contrário.
     */
    @Override
    public boolean executeInBackground() {
        try {

            // Clearing the flag first means that a refresh requested while this run is in progress
            // sets it again, and the next execute picks it up.
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, false);

            list = new ArrayList<>();

            if (mVeiculo != null) {
                String dataMin, dataMax;
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                // For the current month the upper bound is today rather than the end of the month.
                // For any other offset both bounds come from getDateMonth: the false call gives
                // the lower bound and the true call the upper one.
                if (filtro == 0) {
                    Date minDate = DateTools.getDateMonth(new Date(), filtro, false);
                    dataMin = sdf.format(minDate.getTime());
                    dataMax = DateTools.getTodayString(true);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(minDate);
                    mes = DateTools.getNameMonth(cal.get(Calendar.MONTH));
                    mes = mes.toLowerCase();

                } else {
                    Date maxDate = DateTools.getDateMonth(new Date(), filtro, true);
                    Date minDate = DateTools.getDateMonth(new Date(), filtro, false);

                    dataMax = sdf.format(maxDate.getTime());
                    dataMin = sdf.format(minDate.getTime());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(minDate);
                    mes = DateTools.getNameMonth(cal.get(Calendar.MONTH));
                    mes = mes.toLowerCase();
                }

                RelatorioHelper relatorioHelper = new RelatorioHelper(ctx);
                List<GastosHeader> listGasto = relatorioHelper.getRelatorioDeGastos(true, true, true, dataMin, dataMax).getListDataHeader();

                // The total below sums only these three entries, so each percentage is relative to
                // the top three and not to all categories. Example: values 300, 100 and 0 give a
                // total of 400, and the zero check skips the third, leaving two items.
                int top = 3; // Pega apenas os 3 primeiros
                double valorTotal = 0.0;

                for (int i = 0; i < top; i++) {
                    valorTotal = valorTotal + listGasto.get(i).getValor();
                }

                PorcentagemUtils porcentagemUtils = new PorcentagemUtils(valorTotal);

                for (int i = 0; i < top; i++) {
                    GastosHeader gastosHeader = listGasto.get(i);
                    if (gastosHeader.getValor() != 0.0) {
                        GastoDto mGastoDto = new GastoDto();
                        mGastoDto.setTitulo(gastosHeader.getTitulo().toUpperCase());
                        mGastoDto.setPorcentagem(porcentagemUtils.calcular(gastosHeader.getValor()));
                        mGastoDto.setValor("R$ " + FormatUtils.convertMonetarioBr(gastosHeader.getValor()));
                        // The color follows the position in listGasto, not in list. So when the
                        // second entry is zero, the third item still gets the color for position
                        // 2.
                        mGastoDto.setCorGrafico(getCorGrafico(i));
                        list.add(mGastoDto);
                    }
                }

                // An exception anywhere above is logged and also ends with false, the same result
                // as a missing vehicle or a month with no non-zero category.
                if (list.size() > 0) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
            return false;
        }
    }

    /**
     * Bind da lista de gastos.
     */
    @Override
    public void atualizarView() {
        try {
            // Hides lnlLayout, which cancelarTask makes visible, then rebuilds the adapter from
            // list and sizes the ListView to its items.
            lnlLayout.setVisibility(View.GONE);

            GastoAdp gastoAdp = new GastoAdp(ctx, list);
            ltvGasto.setAdapter(gastoAdp);
            gastoAdp.setListViewHeightBasedOnItems(ltvGasto);

            // Both handled filters use the same title text; only mes, computed for the chosen
            // month, differs.
            if (filtro == 0) {
                lblTitulo.setText(ctx.getText(R.string.gastos_mes) + " " + mes);
            } else if (filtro == -1) {
                lblTitulo.setText(ctx.getText(R.string.gastos_mes) + " " + mes);
            }

            isRunningTask = false;
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void cancelarTask() {
        try {
            // Shows lnlLayout in place of the list. The title is updated only when a vehicle
            // exists, because executeInBackground computes mes only in that case.
            lnlLayout.setVisibility(View.VISIBLE);

            if (mVeiculo != null) {
                lblTitulo.setText(ctx.getText(R.string.gastos_mes) + " " + mes);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {
                case R.id.imgMenu:

                    // Without a vehicle, the menu asks inicialDelegate to register one instead of
                    // opening the filter popup. With a vehicle, menu_gasto is shown and the
                    // selection comes back to OnPopUpClickDelegate.
                    if (mVeiculo == null) {
                        inicialDelegate.onPedidoCadastroVeiculo();
                    } else {
                        PopUpHelper popUpHelper = new PopUpHelper(ctx, v);
                        popUpHelper.inflaterMenu(R.menu.menu_gasto, this);
                        popUpHelper.show();
                    }

                    break;
                case R.id.btnCadastrar:
                    inicialDelegate.onNovoGastoClickDelegate();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Chamado pela classe PopUpHelper assim que usuário seleciona algum item do
     * Menu.
     */
    @Override
    public void OnPopUpClickDelegate(int id, Object mObject) {
        try {

            // Each listed option records an analytics event first. The custom-month option returns
            // before iniciarThread and leaves filtro unchanged. An id not listed here falls
            // through with filtro unchanged and reloads.
            switch (id) {
                case R.id.menu_mes_atual:

                    String labelAnalystics = "Gastos - " + ctx.getString(R.string.mes_atual);
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);

                    filtro = 0;
                    break;
                case R.id.menu_mes_anterior:

                    labelAnalystics = "Gastos - " + ctx.getString(R.string.mes_anterior);
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);

                    filtro = -1;
                    break;
                case R.id.menu_mes_personalizado:

                    labelAnalystics = "Gastos - " + ctx.getString(R.string.personalizado);
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);

                    inicialDelegate.OnGastoMenuClickDelegate();
                    return;
            }

            iniciarThread();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Called both from execute and directly after a filter change. TaskHelper receives this
     * delegate together with lnlAtualizar and lnlNenhumCadastrado.
     */
    private void iniciarThread() {
        try {
            TaskHelper task = new TaskHelper(this, lnlAtualizar, lnlNenhumCadastrado);
            task.execute();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Maps listGasto positions 0, 1 and 2 to the yellow, blue and red chart colors; top keeps
     * positions at 2 or below.
     */
    private int getCorGrafico(int position) {

        if (position == 0)
            return R.color.amarelo_grafico;
        else if (position == 1)
            return R.color.azul_grafico;
        else if (position == 2)
            return R.color.vermelho_grafico;
        else
            return R.color.cinza; // Nunca chegara esse caso

    }

}
