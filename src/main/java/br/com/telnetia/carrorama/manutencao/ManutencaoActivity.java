/*
 * Main maintenance screen with a two-button segment control. The add segment lists the sorted
 * maintenance item types, and a tap opens the registration screen chosen by the item id. The
 * history segment lists the active vehicle's maintenances: a tap opens one for editing and a long
 * press offers deletion. The adicionar flag is shared by the segment buttons, segmentControl and
 * onResume and decides which analytics view is reported. The history list is rebuilt in onStart,
 * each time the history segment is chosen, and after a deletion.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.interno.model.ManutencaoItens;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ManutencaoActivity extends CarroramaActivity {

	private TextView labelTitulo;

	/**
	 * Holds only the history adapter; loadDataInView builds its own local adapter for the item
	 * list, so the history click handlers always read from the list that buildList set last.
	 */
	private ComumAdapter adapter;

	private LinearLayout lAdicionar;
	private LinearLayout lHistorico;

	private ListView lvItemManutencao;
	private ListView lvHistorico;

	private Button btAdicionar;
	private Button btHistorico;

	/**
	 * True while the add segment is shown; loadView sets it true, and the segment buttons toggle
	 * it before calling segmentControl.
	 */
	private boolean adicionar;

	private ImageView btHelper;
	private ImageView btBack;
	
	/**
	 * Maintenance item types loaded once in onCreate and sorted in place by loadData.
	 */
	private List<ManutencaoItens> miList;
	protected static final int ACTIVITY_REGISTRA_MANUTENCAO = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manutencao_principal);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(ManutencaoActivity.this,
						AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		// Order matters: loadView finds the list views, loadData fills miList, and loadDataInView
		// then wraps miList in the adapter.
		loadView();
		loadData();
		loadDataInView();
	}

	/**
	 * Faz o carregamento das views
	 */
	protected void loadView() {
		// Runs before the Constantes background fields are read below.
		Constantes.setImagesSegmentControl(this);

		lvItemManutencao = (ListView) findViewById(R.id.lvListaManutencao);
		lvHistorico = (ListView) findViewById(R.id.lvHistoricoManutencao);

		lAdicionar = (LinearLayout) findViewById(R.id.layoutListaManutencao);
		lHistorico = (LinearLayout) findViewById(R.id.layoutHistoricoManutencao);

		btAdicionar = (Button) findViewById(R.id.btAdicionarManutencao);
		btHistorico = (Button) findViewById(R.id.btHistoricoManutencao);

		labelTitulo = (TextView) findViewById(R.id.labelTituloManutencao);

		btAdicionar.setBackgroundResource(Constantes.fundoBrancoEsquerto);
		btHistorico.setBackgroundResource(Constantes.fundoTransparenteDireito);

		TypefacesManager.setFont(this, btAdicionar, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btHistorico, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelTitulo, "HelveticaThn.ttf");
		adicionar = true;
		btAdicionar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adicionar = true;
				segmentControl();
			}
		});
		btHistorico.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adicionar = false;
				segmentControl();
			}
		});
	}

	/**
	 * Faz o load da lista vinda do banco de dados
	 */
	protected void loadData() {
		miList = AppD.getInstance().manutencaoItens
				.consultarTodosManutencaoItens();
		// The comparator only delegates to ManutencaoItens.compareTo, so the list ends up in that
		// type's natural order.
		Collections.sort(miList, new Comparator<ManutencaoItens>() {
			@Override
			public int compare(ManutencaoItens lhs, ManutencaoItens rhs) {
				return lhs.compareTo(rhs);
			}
		});
	}

	protected void loadDataInView() {
		ComumAdapter adapter = new ComumAdapter(this, miList);

		lvItemManutencao.setAdapter(adapter);

		lvItemManutencao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ManutencaoItens mi = (ManutencaoItens) ((Adapter) parent.getAdapter())
						.getItem(position);

				// The item id picks the destination: 5 opens NovoPneuActivity with the vehicle
				// species, 6 opens RodizioPneusActivity, and any other id opens
				// ManutencaoRegistroActivity in create mode.
				if (mi.getId_manutencao_item() == 5) {
					Veiculo veiculoAtivo = AppD.getInstance().veiculo
							.retornaVeiculoAtivo();
					Intent it = new Intent(ManutencaoActivity.this,
							NovoPneuActivity.class);
					it.putExtra("manutencaoItem", mi);
					it.putExtra("especie", veiculoAtivo.getId_especie_fk());

					startActivity(it);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					
					
					
				} else if (mi.getId_manutencao_item() == 6) {
					Veiculo veiculoAtivo = AppD.getInstance().veiculo
							.retornaVeiculoAtivo();
					// Only species 1 may open the rotation screen; any other species gets the
					// erroRodizioParaMotos dialog instead.
					if (veiculoAtivo.getId_especie_fk() == 1) {
						Intent it = new Intent(ManutencaoActivity.this,
								RodizioPneusActivity.class);
						it.putExtra("manutencaoItem", mi);
						it.putExtra("isCadastro", true);
					
						startActivity(it);
						overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
					} else {
						erroRodizioParaMotos();
					}

				} else {
					Intent it = new Intent(ManutencaoActivity.this,
							ManutencaoRegistroActivity.class);
					it.putExtra("manutencaoItem", mi);
					it.putExtra("isCadastro", true);
					startActivity(it);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
			}
		});
	}

	/**
	 * Faz o controle do segment entre histórico e Adicionar
	 */
	private void segmentControl() {
		if (adicionar) {
			// Each time the add segment is selected, it is reported to analytics as the principal
			// view.
			EasyTracker.getInstance().activityStop(ManutencaoActivity.this);
			EasyTracker.getTracker().sendView("Manutenção - Principal");

			btAdicionar.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btHistorico
					.setBackgroundResource(Constantes.fundoTransparenteDireito);

			btAdicionar.setTextColor(getResources()
					.getColor(android.R.color.black));
			btHistorico.setTextColor(getResources().getColor(
					android.R.color.white));

			lAdicionar.setVisibility(View.VISIBLE);
			lHistorico.setVisibility(View.INVISIBLE);
		} else {
			EasyTracker.getInstance().activityStop(ManutencaoActivity.this);
			EasyTracker.getTracker().sendView("Manutenção - Histórico");

			btAdicionar
					.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btHistorico.setBackgroundResource(Constantes.fundoBrancoDireito);

			btAdicionar.setTextColor(getResources().getColor(
					android.R.color.white));
			btHistorico.setTextColor(getResources().getColor(
					android.R.color.black));

			lAdicionar.setVisibility(View.INVISIBLE);
			lHistorico.setVisibility(View.VISIBLE);

			
			// Rebuilds the history from the database on every switch to this segment, and the
			// listeners below replace any set on earlier switches.
			buildList();
			
			
			lvHistorico.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The item comes from the adapter field, which buildList just replaced, so the
					// position matches the visible list.
					Manutencao m = (Manutencao) adapter.getItem(position);
					Intent intent = new Intent(ManutencaoActivity.this,
							ManutencaoRegistroActivity.class);
					// The extra key is "mautencao"; the receiving screen must read this exact key.
					intent.putExtra("mautencao", m);
					intent.putExtra("isCadastro", false);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);

				}
			});
			
			lvHistorico.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {

					Manutencao m = (Manutencao) adapter.getItem(position);

					opcoesManutencao(m);
					// Returning true consumes the long press, so the normal item click does not
					// fire as well.
					return true;
				}
			});
		}
	}

	private void buildList() {
		//atualiza a lista
		Veiculo veiculoAtivo = AppD.getInstance().veiculo
				.retornaVeiculoAtivo();
		List<Manutencao> listManutencao = AppD.getInstance().manutencao
				.consultarTodosManutencoesByVeiculo(veiculoAtivo
						.getId_veiculo());
		adapter = new ComumAdapter(this, listManutencao);
		lvHistorico.setAdapter(adapter);
	}
	

	private void opcoesManutencao(final Manutencao m) {
		final CharSequence[] opcoes = { "Excluir Manutenção", "Cancelar" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("O que você deseja fazer ?");
		builder.setItems(opcoes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:

					// Records whose item fk is 5 or 6 are never deleted here; only the blocking
					// dialog from excluirPneus is shown.
					if (m.getId_manutencao_item_fk() == 5
							|| m.getId_manutencao_item_fk() == 6) {
						excluirPneus();
					} else {
						// For other records, the maintenance is removed first, then its alerts are
						// deleted in bulk by type 3 and the maintenance id, and the list is
						// rebuilt so the removed row disappears.
						AppD.getInstance().manutencao
								.removerManutencoesById(m.getId_manutencao());
						// removo os alertas quando excluo um registro
						AppD.getInstance().notificationsManager
								.deletarAlertasEmMassa(3, m.getId_manutencao());
						buildList();
					}

					break;

				default:
					break;
				}
			}
		});
		builder.show();
	}

	@Override
	protected void onStart() {
		// Rebuilding before super.onStart refreshes the history each time the activity becomes
		// visible, e.g. after returning from a registration screen, even while the add segment is
		// shown.
		buildList();
		super.onStart();
	}

	/**
	 * Cannot be dismissed by back or outside touch, so the user must press OK. The second
	 * setMessage and setButton calls replace the first, so the shorter message is the one shown.
	 */
	private void erroRodizioParaMotos() {
		android.app.AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Rodízio Indisponível");
		alertDialog
				.setMessage("Rodízio de pneus não está disponível para veículos do tipo motocicleta!");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alertDialog
				.setMessage("Rodízio de pneus não está disponível para motocicletas!");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});

		alertDialog.show();
	}

	/**
	 * Only informs the user; nothing is removed from the database.
	 */
	private void excluirPneus() {
		// setup the alert builder
		android.app.AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Operação Bloqueada");
		alertDialog
				.setMessage("Rodízio e inclusão de pneus não permitem a excusão, apenas edição!");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reports whichever segment adicionar says is showing, so returning to this screen logs
		// the same view the user left.
		if (adicionar) {
			EasyTracker.getInstance().activityStop(ManutencaoActivity.this);
			EasyTracker.getTracker().sendView("Manutenção - Principal");
		} else {
			EasyTracker.getInstance().activityStop(ManutencaoActivity.this);
			EasyTracker.getTracker().sendView("Manutenção - Histórico");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics activity tracking when the screen is no longer visible.
		EasyTracker.getInstance().activityStop(ManutencaoActivity.this);
	}
}
