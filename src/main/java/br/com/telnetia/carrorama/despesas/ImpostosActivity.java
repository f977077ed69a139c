/*
 * Shows a vehicle's DPVAT, IPVA and Licenciamento taxes for one reference year. A three-button
 * segment control sets tipoImposto, and arrow controls step the year. After each change the code
 * asks AppD for the tax record matching year, type and active vehicle id. Whether that record
 * exists dims or undims the payment row and decides whether ListaPagamentosActivity can open.
 * loadResumo fills a status line per type for the year from its installment lists, and returning
 * from a screen opened with ACTIVITY_DADOS_IMPOSTO rebuilds the whole view through loadView.
 */
package br.com.telnetia.carrorama.despesas;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.ImpostoParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;
import java.util.List;

/**
 * Tax screen of the expenses area; all state lives in the fields below and is rebuilt by loadView.
 */
public class ImpostosActivity extends CarroramaActivity {



	private Button btDpvat;
	private Button btIpva;
	private Button btLicenciamento;

	/**
	 * Selected segment: 1 is DPVAT, 2 is IPVA, and any other value is treated as Licenciamento by
	 * segmentControl and onResume.
	 */
	protected int segControl;

	private TextView tituloListaImpostos;
	
	private ImageView btHelper;
	private ImageView btBack;
	
	private TextView labelAnoReferencia;
	private TextView labelDadoImposto;
	private RelativeLayout layoutDadoImposto;

	private RelativeLayout layoutPagamentoParcelaImposto;
	private TextView labelPagamentoParcela;
	
	
	private TextView tvAnosImposto;
	private Button btRightAnosImposto;
	private Button btLeftAnosImposto;
	private RelativeLayout rlRightAnosImposto;
	private RelativeLayout rlLeftAnosImposto;
	private TextView tvAnosResumoImposto;
	
	private TextView labelDpvatResumoImposto;
	private TextView labelIpvaResumoImposto;
	private TextView labelLicenciamentoResumoImposto;
	
	private TextView tvDpvatResumoImposto;
	private TextView tvIpvaResumoImposto;
	private TextView tvLicenciamentoResumoImposto;
	private ImageView bulletDpvatImposto;
	private ImageView bulletIpvaImposto;
	private ImageView bulletLicenciamentoImposto;
	
	/**
	 * Request code shared by DadosImpostoActivity and ListaPagamentosActivity; onActivityResult
	 * reloads only for this code, so coming back from the help screen (code 0) changes nothing.
	 */
	private static final int ACTIVITY_DADOS_IMPOSTO = 1001;

	/**
	 * Reference year shown and queried; it starts at the device's current year and moves by one
	 * per arrow click with no lower or upper bound.
	 */
	private int year;
	/**
	 * Tax type 1, 2 or 3, kept equal to segControl by segmentControl and sent to
	 * DadosImpostoActivity.
	 */
	private int tipoImposto;
	/**
	 * Id of the active vehicle; every query here filters by it.
	 */
	private int idVeiculo;
	
	/**
	 * Record for the current year and type, or null when none exists; refreshed after every change
	 * that could alter it.
	 */
	private Imposto impostoPadrao;
	/**
	 * Scratch field overwritten once per type during each loadResumo pass.
	 */
	private Imposto impostoResumo;

	
	
	// =================================================================================================================================
	// METHOD'S
	// =================================================================================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_despesas_impostos);
		
		btHelper = (ImageView)findViewById(R.id.btHelper);
		btBack = (ImageView)findViewById(R.id.btBack);
		
		// The help screen is started with request code 0, which onActivityResult ignores.
		btHelper.setOnClickListener(new OnOneClickListener() {
			
			public void onClickOne(View v) {
				Intent i = new Intent(ImpostosActivity.this, AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		btBack.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		// PREVENTS DOUBLE CLICK
		if (Build.VERSION.SDK_INT >= 11) {

			// GET THE MAIN CONTENT VIEW SO THAT WE DON'T NEED THE ID
			ViewGroup contentView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

			// Only the first child of the content frame is passed, which is the root of the
			// inflated layout.
			ViewTools.preventsDoubleClick(contentView.getChildAt(0));

		}
		
		

		// Runs before loadView, whose segmentControl call reads the Constantes background fields.
		Constantes.setImagesSegmentControl(this);
		Calendar now = Calendar.getInstance();

		// Year comes from the device clock; tipoImposto 1 matches the DPVAT segment that loadView
		// selects anyway.
		year = now.get(Calendar.YEAR);
		tipoImposto = 1;

		loadView();

	}
	
	
	
	/**
	 * Applies the segment state: the chosen button gets a white background and black text, the
	 * other two transparent backgrounds and white text; it also sets the heading and tipoImposto.
	 * It does not query anything, so callers must refresh impostoPadrao afterwards.
	 */
	private void segmentControl() {
		if (segControl == 1) {
			// Sends the analytics view name each time a segment is applied, including the initial
			// load and every reload.
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Impostos - DPVAT");
			
			btDpvat.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btIpva.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btLicenciamento.setBackgroundResource(Constantes.fundoTransparenteDireito);

			labelDadoImposto.setText("Dados do imposto (DPVAT)");
			
			tipoImposto = 1;

			btDpvat.setTextColor(getResources().getColor(android.R.color.black));
			btIpva.setTextColor(getResources().getColor(android.R.color.white));
			btLicenciamento.setTextColor(getResources().getColor(android.R.color.white));
		} else if (segControl == 2) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Impostos - IPVA");
			
			btDpvat.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btIpva.setBackgroundResource(Constantes.fundoBrancoSemBorda);
			btLicenciamento.setBackgroundResource(Constantes.fundoTransparenteDireito);

			labelDadoImposto.setText("Dados do imposto (IPVA)");
			
			tipoImposto = 2;

			btDpvat.setTextColor(getResources().getColor(android.R.color.white));
			btIpva.setTextColor(getResources().getColor(android.R.color.black));
			btLicenciamento.setTextColor(getResources().getColor(android.R.color.white));
		} else {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Impostos - Licenciamento");
			
			btDpvat.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btIpva.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btLicenciamento.setBackgroundResource(Constantes.fundoBrancoDireito);

			labelDadoImposto.setText("Dados do imposto (Licenciamento)");
			
			tipoImposto = 3;

			btDpvat.setTextColor(getResources().getColor(android.R.color.white));
			btIpva.setTextColor(getResources().getColor(android.R.color.white));
			btLicenciamento.setTextColor(getResources().getColor(android.R.color.black));
		}
	}

	
	/**
	 * Finds views, sets fonts, selects DPVAT, reads the active vehicle, queries, fills year labels
	 * and summary, then attaches listeners. It runs from onCreate and again after a result, so
	 * each call replaces the listeners and resets the segment to 1 while year keeps the user's
	 * choice; for example IPVA in 2022, open payments, come back, and the screen shows DPVAT in
	 * 2022.
	 */
	private void loadView() {

		tituloListaImpostos = (TextView) findViewById(R.id.labelTituloListaImpostos);
		btDpvat = (Button) findViewById(R.id.btDpvat);
		btIpva = (Button) findViewById(R.id.btIpva);
		btLicenciamento = (Button) findViewById(R.id.btLicenciamento);
		
		rlRightAnosImposto = (RelativeLayout)findViewById(R.id.rlRightAnosImposto);
		rlLeftAnosImposto = (RelativeLayout)findViewById(R.id.rlLeftAnosImposto);
		
		tvAnosImposto = (TextView)findViewById(R.id.tvAnosImposto);
		
		layoutDadoImposto = (RelativeLayout)findViewById(R.id.layoutDadosImposto);

		layoutPagamentoParcelaImposto = (RelativeLayout)findViewById(R.id.layoutPagamentoParcelaImposto);
		
		labelAnoReferencia = (TextView)findViewById(R.id.labelAnoReferenciaImposto);
		labelDadoImposto = (TextView)findViewById(R.id.labelDadoImposto);

		labelPagamentoParcela = (TextView)findViewById(R.id.labelPagamentoParcelaImposto);
		
		tvAnosResumoImposto = (TextView)findViewById(R.id.tvAnosResumoImposto);
		
		labelDpvatResumoImposto = (TextView)findViewById(R.id.labelDpvatImposto);
		labelIpvaResumoImposto = (TextView)findViewById(R.id.labelIpvaImposto);
		labelLicenciamentoResumoImposto = (TextView)findViewById(R.id.labelLicenciamentoImposto);
		
		tvDpvatResumoImposto = (TextView)findViewById(R.id.tvDpvatStatus);
		tvIpvaResumoImposto = (TextView)findViewById(R.id.tvIpvaStatus);
		tvLicenciamentoResumoImposto = (TextView)findViewById(R.id.tvLicenciamentoStatus);
		
		btRightAnosImposto = (Button)findViewById(R.id.btRightAnosImposto);
		btLeftAnosImposto = (Button)findViewById(R.id.btLeftAnosImposto);
		
		bulletDpvatImposto = (ImageView)findViewById(R.id.bulletDpvatImposto);
		bulletIpvaImposto = (ImageView)findViewById(R.id.bulletIpvaImposto);
		bulletLicenciamentoImposto = (ImageView)findViewById(R.id.bulletLicenciamentoImposto);
		
		TypefacesManager.setFont(this, tituloListaImpostos, "HelveticaThn.ttf");
		
		TypefacesManager.setFont(this, tvAnosImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btDpvat, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btIpva, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btLicenciamento, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelAnoReferencia, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelDadoImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelPagamentoParcela, "HelveticaNeueLt.ttf");
		

		TypefacesManager.setFont(this, labelDpvatResumoImposto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelIpvaResumoImposto, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelLicenciamentoResumoImposto, "HelveticaMed.ttf");
		
		TypefacesManager.setFont(this, tvAnosResumoImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvDpvatResumoImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvIpvaResumoImposto, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvLicenciamentoResumoImposto, "HelveticaNeueLt.ttf");
		
		
		// Must run after the buttons and labelDadoImposto are found, since segmentControl writes
		// to them.
		segControl = 1;
		segmentControl();

		// idVeiculo has to be set before the query below and loadResumo, which both filter by it.
		Veiculo v = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		idVeiculo = v.getId_veiculo();
		
		// The payment row is dimmed with addAlphaEffect when no record exists and undimmed
		// otherwise; every listener repeats this because changing type or year can change whether
		// a record exists.
		impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
		if (impostoPadrao != null) {
			ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
		} else {
			ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
		}
		
		// Both year labels are written here and again by yearLess and yearMore, so they always
		// show the same year.
		tvAnosImposto.setText(String.valueOf(year));
		tvAnosResumoImposto.setText("Resumo " + year);
		
		loadResumo();
		
		
		// Segment buttons set segControl, let segmentControl update tipoImposto, then re-query;
		// the summary is not reloaded because it already covers all three types for the year.
		btDpvat.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				segControl = 1;
				segmentControl();
				
				impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
				if (impostoPadrao != null) {
					ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
				} else {
					ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
				}
			}
		});
		
		btIpva.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				segControl = 2;
				segmentControl();
				
				impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
				if (impostoPadrao != null) {
					ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
				} else {
					ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
				}
			}
		});
		
		btLicenciamento.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				segControl = 3;
				segmentControl();
				
				impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
				if (impostoPadrao != null) {
					ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
				} else {
					ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
				}
			}
		});
		
		
		// Each arrow button and its surrounding layout behave the same: step the year, reload the
		// summary for all three types, then re-query the selected type. For example 2024 with the
		// right arrow becomes 2025 and every status reflects 2025.
		btRightAnosImposto.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yearMore();
				loadResumo();
				
				impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
				if (impostoPadrao != null) {
					ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
				} else {
					ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
				}
			}
		});
		
		btLeftAnosImposto.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yearLess();
				loadResumo();
				
				impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
				if (impostoPadrao != null) {
					ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
				} else {
					ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
				}
			}
		});
		
		rlRightAnosImposto.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yearMore();
				loadResumo();
				
				impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
				if (impostoPadrao != null) {
					ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
				} else {
					ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
				}
			}
		});
		
		rlLeftAnosImposto.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yearLess();
				loadResumo();
				
				impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
				if (impostoPadrao != null) {
					ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
				} else {
					ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
				}
			}
		});
		
		// Opens the tax data screen with type and year as extras whether or not a record exists
		// yet.
		layoutDadoImposto.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				
				Intent i = new Intent(ImpostosActivity.this, DadosImpostoActivity.class);
				i.putExtra("tipoImposto", tipoImposto);
				i.putExtra("anoReferencia", year);
				startActivityForResult(i,ACTIVITY_DADOS_IMPOSTO);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		// Reads the active vehicle and queries again at click time instead of relying on
		// impostoPadrao; with no record the click does nothing, which matches the dimmed row.
		// Passing the record through putExtra requires Imposto to be Serializable or Parcelable.
		layoutPagamentoParcelaImposto.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				Veiculo veiculo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
				idVeiculo = veiculo.getId_veiculo();

				impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
				
				if (impostoPadrao != null) {
					Intent i = new Intent(ImpostosActivity.this, ListaPagamentosActivity.class);
					i.putExtra("itemDespesa", impostoPadrao);
					startActivityForResult(i,ACTIVITY_DADOS_IMPOSTO);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			
			}
		});
	
	}

	
	/**
	 * Moves one year back and refreshes both labels; callers then reload the summary and re-query.
	 */
	private void yearLess() {
		year--;
		tvAnosImposto.setText(String.valueOf(year));
		tvAnosResumoImposto.setText("Resumo " + year);
	}
	
	/**
	 * Moves one year forward and refreshes both labels; callers then reload the summary and
	 * re-query.
	 */
	private void yearMore() {
		year++;
		tvAnosImposto.setText(String.valueOf(year));
		tvAnosResumoImposto.setText("Resumo " + year);
	}
	
	
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Rebuilds the screen whatever resultCode came back, so edits made in the child screens
		// appear.
		if (ACTIVITY_DADOS_IMPOSTO == requestCode) {
			// Recarrega a view ao retornar das telas do imposto
			loadView();
			
			// Repeats the query loadView just made for DPVAT in the same year and vehicle.
			impostoPadrao = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
			if (impostoPadrao != null) {
				ViewTools.removeAlphaEffect(layoutPagamentoParcelaImposto);
			} else {
				ViewTools.addAlphaEffect(layoutPagamentoParcelaImposto);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Refreshes the three summary rows for the current year independent of the selected segment.
	 */
	private void loadResumo() {
		
		impostoResumo(1);
		impostoResumo(2);
		impostoResumo(3);
	}
	
	
	
	/**
	 * The parameter shadows the tipoImposto field, so the selected segment is untouched. No record
	 * gives "-" and gray; every installment paid gives "pago" and green; otherwise any overdue
	 * installment gives "em atraso" and red; else "falta pagamento" and orange. For example 3
	 * installments with 1 paid and 1 overdue give red.
	 */
	private void impostoResumo(int tipoImposto) {
		

		impostoResumo = AppD.getInstance().imposto.consultarImpostoPorAnoETipo(year, tipoImposto, idVeiculo);
		
		if (impostoResumo != null) {
			List<ImpostoParcela> lista = AppD.getInstance().impostoParcela.consultarImpostoParcelasByIdImposto(impostoResumo.getId_imposto());
			List<ImpostoParcela> listaQuitado = AppD.getInstance().impostoParcela.consultarImpostoParcelasByIdImpostoPagas(impostoResumo.getId_imposto());
			List<ImpostoParcela> listaVencida = AppD.getInstance().impostoParcela.consultarImpostoByIdImpostoVencidas(impostoResumo.getId_imposto());

			// Only list sizes are compared, so a record with zero installments also counts as paid
			// (0 equals 0), and full payment wins over any overdue result.
			if (lista.size() == listaQuitado.size()) {
				switch (tipoImposto) {
				// Types 1 and 2 pick DPVAT and IPVA; any other value falls to the Licenciamento
				// row.
				case 1:
					tvDpvatResumoImposto.setText("pago");
					bulletDpvatImposto.setImageResource(R.drawable.bullet_green);										
					break;
				case 2:
					tvIpvaResumoImposto.setText("pago");
					bulletIpvaImposto.setImageResource(R.drawable.bullet_green);
					break;
				default:
					tvLicenciamentoResumoImposto.setText("pago");
					bulletLicenciamentoImposto.setImageResource(R.drawable.bullet_green);
					break;
				}

			} else if (listaVencida.size() > 0) {
				
				switch (tipoImposto) {
				case 1:
					tvDpvatResumoImposto.setText("em atraso");
					bulletDpvatImposto.setImageResource(R.drawable.bullet_red);										
					break;
				case 2:
					tvIpvaResumoImposto.setText("em atraso");
					bulletIpvaImposto.setImageResource(R.drawable.bullet_red);					
					break;
				default:
					tvLicenciamentoResumoImposto.setText("em atraso");
					bulletLicenciamentoImposto.setImageResource(R.drawable.bullet_red);					
					break;
				}
				
			} else {
				
				switch (tipoImposto) {
				case 1:
					tvDpvatResumoImposto.setText("falta pagamento");
					bulletDpvatImposto.setImageResource(R.drawable.bullet_orange);										
					break;
				case 2:
					tvIpvaResumoImposto.setText("falta pagamento");
					bulletIpvaImposto.setImageResource(R.drawable.bullet_orange);					
					break;
				default:
					tvLicenciamentoResumoImposto.setText("falta pagamento");
					bulletLicenciamentoImposto.setImageResource(R.drawable.bullet_orange);					
					break;
				}
				
			}

		} else {
			switch (tipoImposto) {
			case 1:
				tvDpvatResumoImposto.setText("-");
				bulletDpvatImposto.setImageResource(R.drawable.bullet_gray);										
				break;
			case 2:
				tvIpvaResumoImposto.setText("-");
				bulletIpvaImposto.setImageResource(R.drawable.bullet_gray);								
				break;
			default:
				tvLicenciamentoResumoImposto.setText("-");
				bulletLicenciamentoImposto.setImageResource(R.drawable.bullet_gray);								
				break;
			}
		}
	}

	
	
	
	// =================================================================================================================================
	// METHOD OVERRIDE 'S
	// =================================================================================================================================


	@Override
	public void onBackPressed() {
		// The slide-out animation is applied after the default back handling.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	
	// GOOGLE ANALYTICS
	@Override
	protected void onResume() {
		// Sends the analytics view name for the current segment; on the first resume the DPVAT
		// view was already sent by loadView, so it is sent twice.
		super.onResume();
		
		if (segControl == 1) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Impostos - DPVAT");
		} else if (segControl == 2) {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Impostos - IPVA");
		} else {
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Despesas - Impostos - Licenciamento");

		}
	}
	
	// GOOGLE ANALYTICS
	@Override
	protected void onStop() {
		// Reports the stop to EasyTracker after the platform's own stop handling.
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
}
