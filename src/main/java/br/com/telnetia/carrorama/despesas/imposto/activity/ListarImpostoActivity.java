/*
 * Lists the active vehicle's taxes for one year, one row per tax type with a computed payment
 * status, and lets the user open, pay or delete the tax for that year. The shown year starts at
 * the current calendar year and changes through the year dialog or a 1006 result; each change
 * calls carregarImpostos, which hides the list, shows the progress bar and passes this activity to
 * a TaskHelper as its TaskDelegate. executeInBackground fills impostoInfos through loadTaxesList,
 * and atualizarView binds them to an ImpostoAdapter. Deleting goes from pedidoExcluirImposto to a
 * confirmation dialog, then to the positive callback and excluirImposto, which reloads the list
 * when done. The fields year, veiculo and impostoInfos are shared across these steps.
 */
package br.com.telnetia.carrorama.despesas.imposto.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.delegate.TaskDelegate;
import br.com.telnetia.carrorama.despesas.imposto.adapter.ImpostoAdapter;
import br.com.telnetia.carrorama.despesas.imposto.delegates.ImpostoDelegate;
import br.com.telnetia.carrorama.despesas.imposto.delegates.OnYearSelectedListerner;
import br.com.telnetia.carrorama.despesas.imposto.helper.YearDialogHelper;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoInfo;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;
import br.com.telnetia.carrorama.despesas.pagamento.activity.ListaPagamentosActivity;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.TaskHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ListarImpostoActivity extends NavigationDrawerActivity implements
		OnYearSelectedListerner, ImpostoDelegate, AlertDialogHelperDelegate, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, TaskDelegate, View.OnClickListener {

    /**
     * Used as the log tag for the warnings written in onStart and pedidoExcluirImposto.
     */
    private String tag = ListarImpostoActivity.class.getSimpleName();

    /**
     * Request code used for both DadosImpostoActivity and ListaPagamentosActivity, so a RESULT_OK
     * from either one reloads the list.
     */
    private static final int ACTIVITY_DADOS_IMPOSTO = 1001;
    /**
     * Identifier handed to AlertDialogHelper; the positive callback ignores it, so any
     * confirmation from that helper leads to a delete.
     */
    private static final int RETORNO_ALERTA_EXCLUIR = 1002;

    private ListView lstHistorico;
    private ProgressBar progressBar;
    /**
     * Year whose taxes are listed; every query below filters on it, and onYearSelected is the
     * place it changes after startup.
     */
    private int year;

    /**
     * Replaced with a new list on every load in loadTaxesList and read by atualizarView when it
     * builds the adapter.
     */
    private List<ImpostoInfo> impostoInfos;

    /**
     * Assigned only in loadTaxesList, so pedidoExcluirImposto and onItemClick read the vehicle
     * found by the most recent load.
     */
    private Veiculo veiculo;

    private TextView txtYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout, KEYWORD and ACTION are all set before super.onCreate runs, so the inherited
		// setup already finds them assigned.
		setContentView(R.layout.activity_despesas_impostos_lista);

        KEYWORD = "Meus impostos";
        ACTION = "listarImposto";

		super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_impostos));
        cToolbar.setModule(false);
		cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        menuConstant = 2;

        try{

            // Must run first: the year text and carregarImpostos below use txtYear, lstHistorico
            // and progressBar, which are looked up here.
            loadView();

            Calendar calendar = Calendar.getInstance();

            // The initial year is the year of the device clock, shown as plain text by appending
            // an empty string.
            year = calendar.get(Calendar.YEAR);
            txtYear.setText(year + "");

            carregarImpostos();

            replaceFragment(R.id.frameBanner, AdmobConstants.id_imposto, AdmobFragment.TypeBanner.smartBanner);

        }catch (Exception e){
            e.printStackTrace();
        }
	}

    @Override
    protected void onStart() {

        super.onStart();

        try{

            AnalyticsUtils.sendScreen("Despesas - Impostos");

        }catch (Exception e){
            // An analytics failure is logged as a warning and never stops the screen from
            // starting.
            Log.w(tag, e.getMessage());
        }
    }

    private void loadView(){

        // From Lollipop on, the view used as a shadow on older versions is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        TextView tvSelecionar = (TextView) findViewById(R.id.tvSelecionar);

        lstHistorico = (ListView) findViewById(R.id.lstHistorico);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        txtYear = (TextView) findViewById(R.id.txtYear);

        TypefacesManager.setFont(this, tvSelecionar, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, txtYear, "Roboto-Regular.ttf");

        habilitarAjuda("Despesas - Impostos");

        // On SDK 11 and later, the root child of the content view gets
        // ViewTools.preventsDoubleClick.
        if (Build.VERSION.SDK_INT >= 11) {
            View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        tvSelecionar.setOnClickListener(this);

        lstHistorico.setOnItemClickListener(this);
        lstHistorico.setOnItemLongClickListener(this);
    }

    /**
     * Builds one ImpostoInfo per tax type. Status 1 means no tax record exists for the year,
     * vehicle and type. Status 2 means every installment is paid. Status 4 means some installment
     * is overdue, and status 3 covers the rest. For example, 3 installments with 1 paid and 1
     * overdue give 4, while 3 installments with 3 paid give 2.
     */
    private void loadTaxesList(){

        impostoInfos = new ArrayList<>();

        Usuario usuario  = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        // Looks up the active user's vehicle and stores it in the field, so the click and delete
        // handlers use this same vehicle later.
        veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        List<ImpostosTipos> impostoTipos = CarroramaDatabase.getInstance().ImpostoTipo().selectAll();

        for(ImpostosTipos it : impostoTipos){

            ImpostoInfo ii = new ImpostoInfo();
            ii.setId_imposto_tipo(it.getId_tipo_imposto());
            ii.setNome_imposto(it.getNm_imposto());

            // At most one Imposto is looked up per year, type and vehicle; a null result means the
            // tax has not been registered.
            Imposto i = CarroramaDatabase.getInstance().Imposto().consultarImpostoPorAnoETipo(year, ii.getId_imposto_tipo(), veiculo.getId_veiculo());

            if(i == null){
                ii.setStatus_imposto(1);
            }else{

                List<ImpostoParcela> lista = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImposto(i.getId_imposto());

                List<ImpostoParcela> listaQuitado = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImpostoPagas(i.getId_imposto());

                List<ImpostoParcela> listaVencida = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoByIdImpostoVencidas(i.getId_imposto());

                // The all-paid check comes first, so a record with zero installments counts as
                // paid (0 == 0), and overdue installments are never examined once everything is
                // paid.
                if (lista.size() == listaQuitado.size())
                    ii.setStatus_imposto(2);
                else if(listaVencida.size() > 0)
                    ii.setStatus_imposto(4);
                else
                    ii.setStatus_imposto(3);
            }

            impostoInfos.add(ii);
        }

    }

    /**
     * Runs the delete inside a CarroramaAsync listener. It looks up the user, the vehicle and the
     * tax again rather than using the fields; the local veiculo hides the field inside the
     * listener.
     */
    private void excluirImposto(final ImpostoInfo mObject, final String parameter) {

        CarroramaAsync task = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {

            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {

                carroramaDialog.setText("Excluindo...");

                Usuario usuario  = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

                Imposto impostoPadrao = CarroramaDatabase.getInstance().Imposto().
                        consultarImpostoPorAnoETipo(year, mObject.getId_imposto_tipo(), veiculo.getId_veiculo());

                List<ImpostoParcela> parcelas     = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImposto(impostoPadrao.getId_imposto());

                for (ImpostoParcela parcela : parcelas) {
                    // Notifications for each installment are deleted with a code that depends on
                    // the tax type: 1 maps to 10, 2 maps to 8 and any other type maps to 12.
                    if (mObject.getId_imposto_tipo() == 1)
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(10, parcela.getId_parcela());
                    else if (mObject.getId_imposto_tipo() == 2)
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(8, parcela.getId_parcela());
                    else
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(12, parcela.getId_parcela());
                }

                // The sync delete is registered while impostoPadrao is still loaded, and only then
                // is the row removed by id.
                SyncManager.getInstance().registerSync(impostoPadrao, impostoPadrao.getId_imposto(), EnumSync.DELETE, impostoPadrao.getId_veiculo_fk());
                CarroramaDatabase.getInstance().Imposto().deletarImpostoById(impostoPadrao.getId_imposto());

                //Recria Evento de Licenciamento após excluir imposto
                try{
                    PrazoLicenciamentoHelper plh = new PrazoLicenciamentoHelper();
                    plh.consultaLicenciamento();
                }catch (Exception e) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("Regerar licenciamento prazo após deletar imposto licenciamento.")
                            .setLabel("Error: " + e.getMessage())
                            .setValue(0L)
                            .build());
                }

                carroramaDialog.setText("Imposto excluído com sucesso!");

                carroramaDialog.showIcon(true);

                // The success call is posted with runOnUiThread, as is the reload below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarroramaDelegate.getInstance().sucess();
                    }
                });

                // After deleting, a sync refresh is triggered and the gasto and lembrete
                // preferences are set to true.
                SyncUtils.TriggerRefresh();

                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

                // Pauses 2000 ms so the success text and icon stay on the dialog before the list
                // reloads.
                TempoMensagem.sleep(2000);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // parameter is "Menu more" or "Long Press", depending on which handler
                        // began the delete; the reload then reflects the removed record.
                        AnalyticsUtils.sendEventDelete("Despesas - Impostos", parameter);
                        carregarImpostos();

                    }
                });

            }
        });

        task.execute();
    }

	/**
	 * Every reload goes through here: the list is hidden and the spinner shown until atualizarView
	 * reverses both.
	 */
	private void carregarImpostos(){

		lstHistorico.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		
		TaskHelper task = new TaskHelper(this);
		task.execute();
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Replaces the default back transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }
	
	@Override
	protected void onResume() {
		
		// Nothing is reloaded on resume; the list refreshes only on a year change, on a RESULT_OK
		// result or after a delete.
		super.onResume();
		
	}

	@Override
	public void onYearSelected(int year) {
		
		this.year = year;

        // Looks up the same txtYear view again by id instead of using the field.
        TextView txtYear = (TextView) findViewById(R.id.txtYear);
		txtYear.setText(year + "");

		carregarImpostos();
	}

    @Override
    public void OnExcluir(ImpostoInfo mImpostoInfo) {

        try{

            // Called from the adapter's menu with this instance as its ImpostoDelegate; the label
            // reaches the delete analytics event.
            pedidoExcluirImposto(mImpostoInfo, "Menu more");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void OnPagar(ImpostoInfo mImpostoInfo) {

        Usuario usuario  = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        // Paying needs an existing record, so for a row with status 1 the lookup returns null and
        // nothing opens.
        Imposto impostoPadrao = CarroramaDatabase.getInstance().Imposto().
                consultarImpostoPorAnoETipo(year, mImpostoInfo.getId_imposto_tipo(), veiculo.getId_veiculo());

        if(impostoPadrao != null){

            Intent i = new Intent(this, ListaPagamentosActivity.class);
            i.putExtra(Constaint.admob, AdmobConstants.id_impostos_licenciamento_parcela);
            i.putExtra("itemDespesa", impostoPadrao);
            // The Imposto itself goes along as the "itemDespesa" extra, and a RESULT_OK comes back
            // under ACTIVITY_DADOS_IMPOSTO to reload the list.
            startActivityForResult(i, ACTIVITY_DADOS_IMPOSTO);

            ActivityUtils.openWithFade(this);

        }
    }

    private void pedidoExcluirImposto(ImpostoInfo mImpostoInfo, String parameterAnalytics){

        try{

            // The dialog appears only when a record exists for this year, type and vehicle, so
            // status-1 rows cannot be deleted.
            Imposto imposto = CarroramaDatabase.getInstance().Imposto().
                                            consultarImpostoPorAnoETipo(year, mImpostoInfo.getId_imposto_tipo(), veiculo.getId_veiculo());

            if(imposto != null){

                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR,
                        parameterAnalytics);
                alertDialogHelper.setTitle(getString(R.string.excluir_imposto, mImpostoInfo.getNome_imposto(), year));
                alertDialogHelper.setPositiveButton(getString(R.string.excluir_allcaps));
                alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
                // The ImpostoInfo rides along with the dialog and comes back as mObject in the
                // positive callback, together with parameterAnalytics.
                alertDialogHelper.setObject(mImpostoInfo);
                alertDialogHelper.show();

            }

        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {

        try{

            // Casts the object back to the ImpostoInfo set in pedidoExcluirImposto; the identifier
            // is not checked.
            excluirImposto((ImpostoInfo)mObject, parameter);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancelling or choosing a list item in the dialog changes nothing.
     */
    @Override public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) { }

    @Override public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) { }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try{
			
			// A tap always opens the detail screen with the type, year and vehicle id, whether or
			// not a record exists yet.
			ImpostoInfo ii = (ImpostoInfo) parent.getAdapter().getItem(position);
	
			Intent i = new Intent(ListarImpostoActivity.this, DadosImpostoActivity.class);
			i.putExtra("tipoImposto", ii.getId_imposto_tipo());
			i.putExtra("anoReferencia", year);
	        i.putExtra("idVeiculo", veiculo.getId_veiculo());
	        startActivityForResult(i, ACTIVITY_DADOS_IMPOSTO);

            ActivityUtils.openWithFade(this);
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		try{
			
			ImpostoInfo ii = (ImpostoInfo) parent.getAdapter().getItem(position);
	
			pedidoExcluirImposto(ii, "Long Press");
			
		}catch (Exception e){
			e.printStackTrace();
		}

		// Returning true consumes the long press, so the item click does not fire as well.
		return true;
	}

	@Override
	public boolean executeInBackground() {

		try{
			
			loadTaxesList();
			
		}catch (Exception e) {
			e.printStackTrace();
			// A failed load returns false; the list may then hold only the types processed before
			// the error.
			return false;
		}

		return true;
	}

	@Override
	public void atualizarView() {
		
		try{
			
	        lstHistorico.setVisibility(View.VISIBLE);
	        progressBar.setVisibility(View.GONE);
	         	
	        // A new adapter is built on every load instead of updating the old one.
	        ImpostoAdapter adapter = new ImpostoAdapter(this, impostoInfos, this);
	        lstHistorico.setAdapter(adapter);
	        
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelarTask() {
		
		// Cancelling the load task closes the whole screen with a slide transition.
		finish();

	    ActivityUtils.closeWithSlide(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled; super is still called for every result.
		if(resultCode == RESULT_OK){
			
			if(requestCode == ACTIVITY_DADOS_IMPOSTO){
				
				try{
					
					carregarImpostos();
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(requestCode == 1006){

                try{

                    // The year comes back as a string extra; if it is missing or not numeric, the
                    // exception is printed and the current year stays.
                    int year = Integer.parseInt(data.getStringExtra("yearPicker"));

                    onYearSelected(year);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tvSelecionar:

                // The dialog is seeded with the current year and gets this activity as its
                // listener, so the choice arrives in onYearSelected.
                YearDialogHelper yearDialogHelper = new YearDialogHelper(this, this, year);
                yearDialogHelper.setPickerTitle("Selecione o ano");
                yearDialogHelper.setPositiveText("SELECIONAR");
                yearDialogHelper.setNegativeText("CANCELAR");
                yearDialogHelper.showDialog();

                break;
        }
    }

}
