/*
 * Builds a help screen whose tips depend on which screen opened it. onCreate reads the caller's
 * class name from getCallingActivity() and walks an if/else chain where the first matching caller
 * fills mensagens with Ajuda entries, which are then handed to AjudaAdapter for the ListView.
 * loadView must run first: it binds every view field and hides the vehicle header, which only
 * branches that call loadVeiculo make visible again, filling it with the active vehicle's
 * nickname, brand, model and avatar. One branch builds a tip text at run time from the alert
 * settings. The close button and the system back key both leave through onBackPressed, so both use
 * the same fade transition.
 */
package br.com.telnetia.carrorama;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.abastecimento.AdicionarHistoricoActivity;
import br.com.telnetia.carrorama.abastecimento.EditarActivity;
import br.com.telnetia.carrorama.abastecimento.LocalListaActivity;
import br.com.telnetia.carrorama.abastecimento.LocalRegistroActivity;
import br.com.telnetia.carrorama.abastecimento.PrincipalActivity;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.condutor.CondutorActivity;
import br.com.telnetia.carrorama.despesas.DadosFinanciamentoActivity;
import br.com.telnetia.carrorama.despesas.DadosImpostoActivity;
import br.com.telnetia.carrorama.despesas.DadosOutrasDespesasActivity;
import br.com.telnetia.carrorama.despesas.DadosSeguroActivity;
import br.com.telnetia.carrorama.despesas.DespesasActivity;
import br.com.telnetia.carrorama.despesas.FinanciamentoActivity;
import br.com.telnetia.carrorama.despesas.ImpostosActivity;
import br.com.telnetia.carrorama.despesas.MultasActivity;
import br.com.telnetia.carrorama.despesas.OutrasDespesasActivity;
import br.com.telnetia.carrorama.despesas.PagamentoActivity;
import br.com.telnetia.carrorama.despesas.SeguroActivity;
import br.com.telnetia.carrorama.interno.adapter.AjudaAdapter;
import br.com.telnetia.carrorama.interno.model.Ajuda;
import br.com.telnetia.carrorama.interno.model.Configuracao;
import br.com.telnetia.carrorama.interno.model.Fotos;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.carrorama.manutencao.CadastrarPneuActivity;
import br.com.telnetia.carrorama.manutencao.DadosPneuActivity;
import br.com.telnetia.carrorama.manutencao.EditarPneuActivity;
import br.com.telnetia.carrorama.manutencao.ManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.ManutencaoRegistroActivity;
import br.com.telnetia.carrorama.manutencao.NovoPneuActivity;
import br.com.telnetia.carrorama.manutencao.RegistroPneuActivity;
import br.com.telnetia.carrorama.manutencao.RodizioPneusActivity;
import br.com.telnetia.carrorama.opcoes.ConfiguracaoGeralActivity;
import br.com.telnetia.carrorama.opcoes.ConfiguracoesAlertasActivity;
import br.com.telnetia.carrorama.opcoes.ConfiguracoesReportarBugsActivity;
import br.com.telnetia.carrorama.opcoes.ConfiguracoesResetarAppActivity;
import br.com.telnetia.carrorama.opcoes.ConfiguracoesSegurancaActivity;
import br.com.telnetia.carrorama.relatorios.DesempenhoFiltroActivity;
import br.com.telnetia.carrorama.relatorios.DesempenhoResultadosActivity;
import br.com.telnetia.carrorama.relatorios.GastoFiltroActivity;
import br.com.telnetia.carrorama.relatorios.GastosResultadosActivity;
import br.com.telnetia.carrorama.relatorios.RelatoriosActivity;
import br.com.telnetia.carrorama.utilitarios.MelhorCombustivelActivity;
import br.com.telnetia.carrorama.utilitarios.TelefonesUteisActivity;
import br.com.telnetia.carrorama.veiculo.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.MeuVeiculoActivity;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

public class AjudaActivity extends CarroramaActivity {

	/**
	 * Shows the active vehicle's avatar, or a placeholder drawable when it has none; set only by
	 * loadVeiculo.
	 */
	private ImageView imgVeiculo;
	/**
	 * Close button; its listener delegates to onBackPressed so closing and pressing back behave
	 * the same.
	 */
	private ImageView imgFechar;
	/**
	 * Tips collected by the caller-specific branch in onCreate and passed once to AjudaAdapter; it
	 * stays empty when no branch matches the caller.
	 */
	private List<Ajuda> mensagens;
	private ListView listaAjuda;
	/**
	 * Vehicle header container; loadView sets it to GONE and loadVeiculo sets it to VISIBLE, so
	 * its state depends on whether the matched branch calls loadVeiculo.
	 */
	private RelativeLayout layoutCarro;
	private TextView tvTitulo;
	/**
	 * Receives the active vehicle's nickname in loadVeiculo.
	 */
	private TextView nomeVeiculo;
	/**
	 * Receives the brand and model names joined by a spaced bar, built in loadVeiculo through
	 * getDadosVeiculoAtivo.
	 */
	private TextView marcaVeiculo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before loadView, because loadView looks up its views by id in
		// this content view.
		setContentView(R.layout.activity_ajuda);
		// Must come before the listener registration and before any loadVeiculo call, since both
		// dereference the view fields that loadView assigns.
		loadView();

		// getCallingActivity yields the caller only when this screen was started with
		// startActivityForResult, so callers are expected to open it that way; every branch below
		// reads getClassName() from this value.
		ComponentName nomeActivity = getCallingActivity();
		
		// Created before the branch chain so every branch can add to it; if no branch matches, the
		// adapter still receives an empty list and the screen shows no tips.
		this.mensagens = new ArrayList<Ajuda>();
		
		// OnOneClickListener comes from the g2framework; the click reaches the activity only
		// through onClickOne.
		imgFechar.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				// Calls the overridden onBackPressed rather than finish so the fade animation is
				// also applied when leaving through the close button.
				AjudaActivity.this.onBackPressed();
			}
		});

		// The chain compares the caller's fully qualified class name with each screen's canonical
		// name; only the first match adds tips. The main screen's branch does not call
		// loadVeiculo, so the vehicle header stays hidden here.
		if (nomeActivity.getClassName().equals(MainActivity.class.getCanonicalName())) { // Principal

			Ajuda a1 = new Ajuda("Geral",
					"Sempre que tiver dúvidas, utilize o botão Ajuda (?) para visualizar dicas e aprender regras de funcionamento do Carrorama!",
					false);

			Ajuda a2 = new Ajuda("Troca Veículo",
					"É possível alternar entre os veículos cadastrados no sistema facilmente, através do botão localizado no cabeçalho desta tela, lado direito.",
					false);

			// The Main branch adds two general tips and shows no vehicle data.
			mensagens.add(a1);
			mensagens.add(a2);

		} 
		else if (nomeActivity.getClassName().equals(CadastroVeiculoActivity.class.getCanonicalName())) { // Cadastro
																										// Veiculo

			Ajuda a1 = new Ajuda("Marcas e Modelos",
					"Caso não encontre a marca ou modelo do seu veículo, escolha a opção Outra e entre em contato com a nossa equipe para solicitar a inclusão.",
					false);

			Ajuda a2 = new Ajuda("Combustíveis",
					"Selecione os tipos de combustíveis que seu carro suporta para serem exibidos no momento de registrar um abastecimento. Ex. Para carros Flex escolha Gasolina e Etanol",
					false);

			// The vehicle registration branch also leaves the header hidden.
			mensagens.add(a1);
			mensagens.add(a2);

		}

		else if (nomeActivity.getClassName().equals(MeuVeiculoActivity.class.getCanonicalName())) { // Alterar
																									// Veiculo

			Ajuda a1 = new Ajuda("Foto de Avatar",
					"Escolha uma foto como avatar para ser exibida na tela inicial e nos menus de ajuda.",
					false);

			// This vehicle-editing branch adds one tip and no header either.
			mensagens.add(a1);

		}

		else if (nomeActivity.getClassName().equals(AdicionarHistoricoActivity.class.getCanonicalName())
				|| nomeActivity.getClassName().equals(PrincipalActivity.class.getCanonicalName())
				|| nomeActivity.getClassName().equals(EditarActivity.class.getCanonicalName())) { // Abastecimento

			// This branch serves three fuelling screens (add history, main fuelling list, edit),
			// so all three get the same header and four tips.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Atenção",
					"Abastecimentos representam um dos maiores custos no veículo.\nCadastre todos os dados corretamente para obter relatórios de Desempenho e Gastos mais precisos.",
					false);
			
			Ajuda a2 = new Ajuda("Intervalo de Hodômetro",
					"O intervalo válido exibido no teclado de hodômetro auxilia na correta inserção de dados.\nOs valores de hodômetros são crescentes ao longo do tempo e devem ser coerentes com a data especificada tanto em abastecimentos como em manutenções.",
					false);
			
			Ajuda a3 = new Ajuda("Último Abastecimento",
					"O campo 'O último abastecimento foi registrado' é uma forma de determinar se o abastecimento anterior foi registrado no app. É importante o correto preenchimento para se obter resultados mais precisos.",
					false);
			
			Ajuda a4 = new Ajuda("Excluir Abastecimento",
					"Mantenha o dedo pressionado na linha referente no menu ‘Histórico’ e depois toque no botão ‘Excluir’.",
					false);			
			
			// Four fuelling tips are added here; the texts on odometer ranges and on the
			// last-fuelling field describe rules enforced by the fuelling screens, not by this
			// class.
			mensagens.add(a1);
			mensagens.add(a2);
			mensagens.add(a3);
			mensagens.add(a4);
			
		}
		
		else if (nomeActivity.getClassName().equals(LocalListaActivity.class.getCanonicalName())) { // LocaisLista

			// Fuelling-location list: shows the vehicle header even though the tip says locations
			// are shared by all vehicles.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Postos",
					"Novos locais de abastecimento podem ser adicionados e estarão disponíveis para todos os veículos.",
					false);
			Ajuda a2 = new Ajuda("Excluir Posto",
					"Mantenha o dedo pressionado na linha referente ao local e depois tocar no botão ‘Excluir’.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}
		
		else if (nomeActivity.getClassName().equals(LocalRegistroActivity.class.getCanonicalName())) { // LocalRegistro

			// Location registration branch: header plus one tip about the notes field.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Dados Adicionais",
					"No campo 'Notas sobre o local' procure inserir informações relevantes sobre a identificação do posto, como bandeira, endereço ou referências.",
					false);
			
			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(DespesasActivity.class.getCanonicalName())) { // Despesas

			// Expenses menu branch; the header shows which vehicle is active, matching the tip
			// that expenses apply only to the active vehicle.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Registros",
					"Todas as despesas registradas neste módulo são consideradas apenas para o veículo ativo. Para manter o controle sobre vários veículos diferentes, não esqueça de alternar entre eles através do menu principal do aplicativo.",
					false);
			
			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(PagamentoActivity.class.getCanonicalName())) { // Pagamento

			// Payment screen branch: header plus one tip.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Pagamento",
					"Para manter um controle apropriado dos seus gastos registre corretamente como, quando e quanto foi pago com a despesa. Os relatórios serão mais úteis com informações mais detalhadas.",
					false);

			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(ImpostosActivity.class.getCanonicalName())) { // Imposto

			// Tax list branch: header plus one tip about the reference year.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Ano Referência",
					"Cada tipo de imposto tem um ano de referência para registro da despesa. Confira no rodapé o status dos impostos para o ano selecionado.",
					false);
			
			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(MultasActivity.class.getCanonicalName())) { // Multas

			// Fines branch: header plus one tip on deleting a fine.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Excluir Multa",
					"Mantenha o dedo pressionado na linha referente no menu 'Histórico' e depois toque no botão 'Excluir'",
					false);

			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(DadosImpostoActivity.class.getCanonicalName())) { // DadosImpostos

			// Tax data branch: two tips, one on single-instalment taxes and one on instalments
			// being regenerated on edit.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Parcela Única",
					"Para impostos sem opção de parcelamento, informe o ‘Total de Parcelas‘ igual a 1. \n"
					+ "Mesmo sendo parcela única, o pagamento deverá ser feito dentro do menu 'Pagamento de parcelas'",
					false);

			Ajuda a2 = new Ajuda("Edição",
					"Ao editar dados de um imposto, as parcelas serão geradas novamente, de acordo com os valores informados. Isto é necessário para atualizar cada parcela e gerar novos alertas.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}

		else if (nomeActivity.getClassName().equals(SeguroActivity.class.getCanonicalName())) { // Seguros

			// Insurance list branch: header plus three tips on history, selection and deletion.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Histórico de Seguros",
					"Um mesmo veículo pode ter vários seguros registrados.\nSeguros classificados como 'expirados' continuarão a aparecer na listagem, para se manter um histórico de despesas.",
					false);
			
			Ajuda a2 = new Ajuda("Seleção",
					"Toque em um seguro para selecioná-lo. Este será considerado quando você optar por efetuar um pagamento.",
					false);
			
			Ajuda a3 = new Ajuda("Excluir um Seguro",
					"Mantenha o dedo pressionado na linha referente ao local e depois tocar no botão ‘Excluir’.",
					false);
			
			mensagens.add(a1);
			mensagens.add(a2);
			mensagens.add(a3);
		}

		else if (nomeActivity.getClassName().equals(DadosSeguroActivity.class.getCanonicalName())) { // DadosSeguro

			// Insurance data branch: header plus one tip on regenerating instalments.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Edição",
					"Ao editar dados de parcela de um seguro, as parcelas serão geradas novamente, de acordo com os valores informados. Isto é necessário para atualizar cada parcela e gerar novos alertas.",
					false);
			
			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(FinanciamentoActivity.class.getCanonicalName())) { // Financiamento

			// Financing list branch: header plus one tip.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Empréstimos",
					"Genericamente, também é possível utilizar o módulo de financiamento para manter o registro de um Consórcio, Leasing ou Empréstimo. Porém, nos relatórios, ele será considerado sempre um Financiamento.",
					false);

			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(DadosFinanciamentoActivity.class.getCanonicalName())) { // DadosFinanciamento

			// Financing data branch: header plus two tips, on interest and on regeneration when
			// editing.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Juros",
					"A taxa de juros não é aplicada automaticamente no valor das parcelas, sendo um valor referencial. O valor total gasto num dado período será baseado no valor real pago de cada parcela, considerando possíveis descontos ou juros específicos.",
					false);
			
			Ajuda a2 = new Ajuda("Edição",
					"Ao editar dados de parcela de um financiamento, as parcelas serão geradas novamente, de acordo com os valores informados. Isto é necessário para atualizar cada parcela e gerar novos alertas.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}

		else if (nomeActivity.getClassName().equals(OutrasDespesasActivity.class.getCanonicalName())) { // OutrasDespesas

			// Other-expenses list branch: header plus one tip on deletion.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Excluir despesas",
					"Mantenha o dedo pressionado na linha referente no menu 'Histórico' e depois clique na opção 'Excluir'",
					false);

			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(DadosOutrasDespesasActivity.class.getCanonicalName())) { // DadosOutrasDespesas

			// Other-expenses data branch: header plus two tips.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Despesas Diversas",
					"Ao registrar uma despesa insira corretamente o nome da despesa e um local de referência. Estes dados serão úteis na consulta do relatório de gastos.",
					false);
			
			Ajuda a2 = new Ajuda("Lavagens",
					"Despesas de lavagem tem seus dados carregados automaticamente, conforme o último registro informado.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}

		else if (nomeActivity.getClassName().equals(ManutencaoActivity.class.getCanonicalName())) { // Manutencao

			// Maintenance menu branch: header plus three tips.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Peças Diversas",
					"Para reparos de peças que não constam na listagem, utilize a opção 'Troca de Peças'.",
					false);
			
			Ajuda a2 = new Ajuda("Outros Serviços",
					"Para registrar serviços específicos selecione a opção 'Outros Serviços'.\n"
					+ "É possível alterar o nome da manutenção de forma personalizada.",
					false);
			
			Ajuda a3 = new Ajuda("Exclusão",
					"Mantenha o dedo pressionado na linha referente ao local e depois tocar no botão ‘Excluir’. \n"
					+ "Rodízio e Novo Pneu não podem ser excluídos, apenas editados.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
			mensagens.add(a3);
		}

		else if (nomeActivity.getClassName().equals(ManutencaoRegistroActivity.class.getCanonicalName())) { // ManutencaoRegistro

			// Maintenance registration branch has the longest list, five tips, including the
			// validity and odometer rules that this screen's caller applies.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Cadastro",
					"Preencha corretamente os dados da manutenção. Desta forma, os alertas das manutenções lhe auxiliarão a manter o seu veículo em boas condições de uso.",
					false);
			
			Ajuda a2 = new Ajuda("Validade",
					"Data de validade inferior ou igual a data da manutenção e validade por Km igual a 0 não irá gerar alerta de manutenção. "
					+ "Lembre-se, as duas formas de validade geram alertas independentes, sendo possível escolher apenas uma, ambas ou ainda nenhuma delas.",
					false);
			
			Ajuda a3 = new Ajuda("Intervalo Hodômetro",
					"O intervalo válido exibido no teclado de hodômetro auxilia na correta inserção de dados.\n"
					+ "Os valores de hodômetros são crescentes ao longo do tempo e devem ser coerentes com a data especificada tanto em manutenções como em abastecimentos.",
					false);

			Ajuda a4 = new Ajuda("Local",
					"O último local cadastrado é carregado automaticamente de acordo com o tipo de manutenção informado.",
					false);
			
			Ajuda a5 = new Ajuda("Novos Pneus",
					"O campo 'Validade km' para pneus será utilizado para calcular sua estimativa de vida.\n"
					+ "Por padrão, utilizamos 25000 km para todos os veículos, porém este valor está ligado a inúmeros fatores, como: qualidade do produto, condição do asfalto e modo de dirigir do condutor.\n"
					+ "Altere como desejar, mas procure não deixar este campo zerado.",
					false);
			
			mensagens.add(a1);
			mensagens.add(a2);
			mensagens.add(a3);
			mensagens.add(a4);
			mensagens.add(a5);
		}

		else if (nomeActivity.getClassName().equals(NovoPneuActivity.class.getCanonicalName())) { // NovoPneu

			// New-tyre branch: header plus three tips.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Edição de Dados",
					"Cada pneu tem informações independentes. A estimativa de vida útil restante depende dos hodômetros registrados, tanto para abastecimentos como em manutenções.",
					false);
			
			Ajuda a2 = new Ajuda("Novo Pneu",
					"Inserir um novo pneu desativa permanentemente o pneu que estava anteriormente naquela posição.",
					false);
			
			Ajuda a3 = new Ajuda("Novo Veículo",
					"Sempre que um novo veículo é inserido no sistema automaticamente um novo jogo de pneus é cadastrado para o mesmo.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
			mensagens.add(a3);
		}
		
		else if (nomeActivity.getClassName().equals(RegistroPneuActivity.class.getCanonicalName())
				|| nomeActivity.getClassName().equals(CadastrarPneuActivity.class.getCanonicalName())
				|| nomeActivity.getClassName().equals(EditarPneuActivity.class.getCanonicalName())) { // RegistroPneus

			// Shared by three tyre screens (registration, add, edit), which all get the same
			// single tip and header.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Novos Pneus",
					"Todo novo pneu que for registrado deverá ter uma manutenção vinculada.",
					false);

			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(DadosPneuActivity.class.getCanonicalName())) { // DadosPneus

			// Tyre data branch: header plus one tip on remaining service life.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Vida Útil Restante",
					"O cálculo da 'vida útil restante' de um pneu leva em consideração sua validade (em km) baseado nos hodômetros informados.\n"
					+"Utilize este valor apenas como referência, pois a durabilidade real do pneu está ligada à fatores, como: qualidade do produto, condição do alfasto e modo de dirigir.",
					false);
			
			
			mensagens.add(a1);
		}
		
		else if (nomeActivity.getClassName().equals(RodizioPneusActivity.class.getCanonicalName())) { // RodizioPneus

			// Tyre rotation branch: header plus two tips on groups and replaced tyres.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Grupos",
					"Cada rodízio no ‘Histórico’ pode conter vários pneus envolvidos.\n"
					+"Estes pneus formam um grupo e estão ligados visualmente por uma linha.",
					false);
			
			Ajuda a2 = new Ajuda("Pneu Substituído",
					"O pneu com indicador vermelho no ‘Histórico’ é um pneu que participou do rodízio mas atualmente não encontra-se mais no veículo por ter sido substituído por um novo.",
					false);
			

			mensagens.add(a1);
			mensagens.add(a2);
		}

		else if (nomeActivity.getClassName().equals(RelatoriosActivity.class.getCanonicalName())) { 

			// Reports menu branch: header plus one tip; this screen has no comment naming its
			// caller, unlike most branches.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Abastecimentos e Desempenho",
					"O desempenho km/L (ou km/m³) do veículo torna-se mais preciso a medida que o número de registros de abastecimentos aumenta. "
							+ "São necessários no mínimo 2 abastecimentos para gerar este relatório.",
					false);

			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(DesempenhoFiltroActivity.class.getCanonicalName())) { 

			// Performance filter branch: header plus two tips, the first of which passes true as
			// the third Ajuda argument.
			loadVeiculo();

			Ajuda a1 = new Ajuda("CÁLCULO DE DESEMPENHO",
					"É possível optar por duas formas distintas de se calcular o desempenho do veículo:\n\n"
							+ "PRECISO: Utiliza apenas abastecimentos com tanque cheio, que oferece dados mais precisos do consumo na distância percorrida.\n\nAPROXIMADO: "
							+ "Desconsidera nível do tanque. O método supõe que todo combustível abastecido anteriormente foi consumido, "
							+ "podendo resultar em altos desvios de consumo para o veículo. É mais recomendado para condutores que não enchem o tanque com frequência.",
					true);

			Ajuda a2 = new Ajuda("Combustível GNV",
					"Não é possível visualizar o relatório de GNV com outros combustíveis ao mesmo tempo pois as medidas de volumes (litro e m³) não podem ser acumuladas para uma média geral de consumo.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}

		else if (nomeActivity.getClassName().equals(DesempenhoResultadosActivity.class.getCanonicalName())) { 

			// Performance results branch: header plus two tips on the list and the average.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Lista",
					"Os elementos na listagem representam períodos entre abastecimentos, individualizando o quanto se percorreu e consumiu neste tempo. "
					+ "Este período se estabelece somente quando dois abastecimentos sequenciais são registrados no aplicativo.",
					false);

			Ajuda a2 = new Ajuda("Desempenho Médio",
					"O cálculo de desempenho apresentado neste relatório é uma média geral baseada nos abastecimentos registrados para cada combustível. "
					+ "Para obter maior precisão de desempenho, informe a maior quantidade possível de abastecimentos sem deixar lacunas.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}

		else if (nomeActivity.getClassName().equals(GastoFiltroActivity.class.getCanonicalName())) { // RelatorioGastosFiltro

			// Expense report filter branch: header plus one tip.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Filtros",
					"As opções de filtro selecionadas nesta tela são aplicadas para a visualização de resultados no dispositivo e também para os dados exportados por email.",
					false);

			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(GastosResultadosActivity.class.getCanonicalName())) { // RelatorioGastosResultados

			// Expense report results branch: header plus two tips on exporting by email.
			loadVeiculo();

			Ajuda a1 = new Ajuda("Detalhamento",
					"Para ter um acompanhamento mais detalhado dos seus gastos exporte o relatório por email. "
					+ "É necessário que o período de abrangência do relatório seja inferior a 1 ano para que ele possa ser exportado.",
					false);
			
			Ajuda a2 = new Ajuda("Recebimento Email",
					"Após exportar os dados, pode demorar alguns minutos antes que o(s) destinatário(s) receba o relatório.\nCertifique-se que o email não está caindo na Caixa de Spam.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}

		else if (nomeActivity.getClassName().equals(AlertaActivity.class.getCanonicalName())) { // alertas

			// The alerts branch shows no vehicle header but loads every stored Configuracao each
			// time the screen opens, so the second tip always reflects the alert switches as they
			// are saved at that moment.
			List<Configuracao> configs = AppD.getInstance().configuracoes.consultarTodasConfiguracoes();

			Ajuda a1 = new Ajuda("FILTRO DE EXIBIÇÃO",
					"No menu Opções > Geral é possível delimitar a exibição dos alertas da listagem. Desta forma serão visíveis apenas itens cuja data de validade está dentro do alcance determinado. Esta regra também vale para validade por km.\n"
							+ "Por exemplo, se o seguro do veículo vence daqui à um ano e o intervalo foi definido para 3 meses, este vencimento apenas ficará visível 3 meses antes da data de vencimento chegar.",
					true);

			// Starts the dynamic text for the "Filtros Ativos" tip; each configuration appends one
			// "name: status" line followed by a blank line.
			String listagemAtual = "Os status dos alertas são:\n\n";
			for (Configuracao c : configs) {
				listagemAtual += c.getNm_alerta() + ": ";
				// getStatus_alerta picks the label: true gives "Ligado", false gives "Desligado".
				if (c.getStatus_alerta())
					listagemAtual += "Ligado";
				else
					listagemAtual += "Desligado";
				// Every entry, including the last, ends with two newlines; the trim below removes
				// the extra pair after the final entry.
				listagemAtual += "\n\n";
			}
			// Drops the trailing two characters. With two settings A on and B off the text becomes
			// "Os status dos alertas são:\n\nA: Ligado\n\nB: Desligado". With no settings it drops
			// the header's own two newlines, leaving "Os status dos alertas são:".
			listagemAtual = listagemAtual.substring(0, listagemAtual.length() - 2);

			// The dynamic text is placed second, between the static filter tip and the maintenance
			// tip.
			Ajuda a2 = new Ajuda("Filtros Ativos", listagemAtual, false);

			Ajuda a3 = new Ajuda("Validade Manutenção",
					"Itens de manutenções podem aparecer duas vezes na listagem de alertas caso possuam validade por data e por km.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
			mensagens.add(a3);
		}

		else if (nomeActivity.getClassName().equals(MelhorCombustivelActivity.class.getCanonicalName())) {

			// The fuel comparison branch shows no vehicle header; its tip explains the 70% rule
			// that the comparison screen uses.
			Ajuda a1 = new Ajuda("Cálculo",
					"O cálculo de custo benefício é baseado em um padrão adotado pelo mercado que indica que o uso do etanol é vantajoso se o litro custar até 70% do valor do litro da gasolina.\nIsto ocorre porque motores abastecidos com álcool consomem 30% a mais, em média, do que os abastecidos com gasolina.",
					false);

			mensagens.add(a1);
		}

		else if (nomeActivity.getClassName().equals(TelefonesUteisActivity.class.getCanonicalName())) {

			// Useful-phones branch: no header, two tips, the first passing true as the third Ajuda
			// argument.
			Ajuda a1 = new Ajuda("IMPORTANTE",
					"Alguns telefones de emergência podem mudar dependendo da sua região.\nAo viajar, certifique-se e anote os números corretos de acordo com a sua localidade!",
					true);
			
			Ajuda a2 = new Ajuda("Geral",
					"Você pode personalizar até três telefones úteis nesta listagem. Verifique os contatos em destaque!",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}
		
		else if (nomeActivity.getClassName().equals(CondutorActivity.class.getCanonicalName())) {

			// Driver branch: one tip about the licence expiry date, no header.
			Ajuda a1 = new Ajuda("CNH",
					"Informe a data de validade da sua CNH para receber um alerta quando ela estiver próxima de vencer.",
					false);

			mensagens.add(a1);
		}
		

		
		else if (nomeActivity.getClassName().equals(ConfiguracaoGeralActivity.class.getCanonicalName())) {

			// General settings branch: one tip about the notification time.
			Ajuda a1 = new Ajuda("Horário",
					"O campo 'horário das notificações' define o horário mais adequado para receber seus alertas. Esse horário é válido para todos os tipos de notificações.",
					false);

			mensagens.add(a1);
		}	
		
		else if (nomeActivity.getClassName().equals(ConfiguracoesAlertasActivity.class.getCanonicalName())) {

			// Alert settings branch: two tips, the first passing true as the third Ajuda argument.
			Ajuda a1 = new Ajuda("NOTIFICAÇÕES",
					"Para cada módulo em que os alertas estejam ligados serão agendadas notificações para que seus compromissos sejam lembrados (como datas de validade e vencimento de parcelas, por exemplo).\n"
					+"Além disso, alertas ligados também aparecerão na listagem do Menu Alertas, seja para eventos futuros ou pendentes.",
					true);
			
			Ajuda a2 = new Ajuda("Avisos de Antecedência",
					"Os alertas ligados e setados com dias de antecedência, além da notificação no dia do evento, terão um aviso extra na data correspondente.",
					false);

			mensagens.add(a1);
			mensagens.add(a2);
		}	
		
		else if (nomeActivity.getClassName().equals(ConfiguracoesSegurancaActivity.class.getCanonicalName())) {

			// Security settings branch: one tip about the password hint field.
			Ajuda a1 = new Ajuda("Dica",
					"Utilize o campo 'dica da senha'  para auxiliar a lembrar sua senha caso esqueça.\n"
					+"Evite inserir informações que possam ajudar outras pessoas a descobrir sua senha.",
					false);

			mensagens.add(a1);
		}
		
		else if (nomeActivity.getClassName().equals(ConfiguracoesReportarBugsActivity.class.getCanonicalName())) {

			// Bug report branch: one tip on describing the problem.
			Ajuda a1 = new Ajuda("Descrição",
					"Sempre que possível procure detalhar o problema relatado.\n"
					+"Por exemplo, em que momento ocorreu, se foi único ou ocorre constantemente, ou ainda se também ocorre em outros módulos do aplicativo.\n"
					+"Quanto mais informações forem fornecidas mais rápido ele poderá ser solucionado.",
					false);

			mensagens.add(a1);
		}
		
		else if (nomeActivity.getClassName().equals(ConfiguracoesResetarAppActivity.class.getCanonicalName())) {

			// Reset branch: one tip about resetting the app; no settings branch calls loadVeiculo.
			Ajuda a1 = new Ajuda("Resetar",
					"Utilizar esta opção retorna a aplicação ao seu estado inicial, limpando todos os dados inseridos.\n"
					+"Caso tenha ocorrido algum problema durante o uso do Carrorama que o fez optar por resetar, por favor, reporte o ocorrido para nossa equipeatravés do menu ‘Reportar problema.’",
					false);

			mensagens.add(a1);
		}
		
		// Runs after whichever branch matched, so the adapter gets the finished list; when no
		// branch matched it receives the empty list created above.
		listaAjuda.setAdapter(new AjudaAdapter(this, mensagens));
	}

	/**
	 * Fills and shows the vehicle header from the active vehicle; it relies on loadView having
	 * bound the header views. The header is made visible before the lookup, so when no vehicle is
	 * active it appears with the texts and image the layout already had.
	 */
	private void loadVeiculo() {
		layoutCarro.setVisibility(View.VISIBLE);

		// consulta veículo
		Veiculo veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();

		// Only an existing active vehicle fills the texts and image; a null result leaves them
		// unchanged.
		if (veiculoAtivo != null) {
			nomeVeiculo.setText(veiculoAtivo.getApelido());
			// Looks up the brand name (type 1) and the model name (type 2) by their foreign keys
			// and joins them with a spaced bar, for example "BrandName  |  ModelName".
			marcaVeiculo.setText(
					getDadosVeiculoAtivo(1, veiculoAtivo.getId_marca_fk()) + "  |  " + getDadosVeiculoAtivo(2, veiculoAtivo.getId_modelo_fk()));

			// Fetches the avatar photo for this vehicle's id; a null result selects the
			// placeholder branch below.
			Fotos fotos = AppD.getInstance().fotos.consultaFotoAvatarByVeiculo(veiculoAtivo.getId_veiculo());

			if (fotos != null) {
				float fator = 1;
				// The avatar is stored as a byte array, decoded with BitmapFactory at full size.
				byte[] bb = fotos.getFoto_veiculo();
				Bitmap myBitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);

				// Scales the corner radius by the image width relative to 640 px. A 320 px wide
				// image gives fator 0.5 and a radius of 30; any width of 640 or more keeps fator 1
				// and a radius of 60.
				if (myBitmap.getWidth() < 640) {
					fator = myBitmap.getWidth() / 640f;
				} else if (myBitmap.getWidth() < 480) {
					fator = myBitmap.getWidth() / 480f;
				}

				// ImagesTools.roundCornerImage receives the decoded bitmap and the radius computed
				// above as 60 times fator.
				imgVeiculo.setImageBitmap(ImagesTools.roundCornerImage(myBitmap, 60 * fator));
			} else {

				// Clears any foreground bitmap so the background drawable set next is what shows.
				imgVeiculo.setImageBitmap(null);
				// Species id 1 gets the thumbnailcar drawable; any other species id gets
				// thumbnailmoto.
				if (veiculoAtivo.getId_especie_fk() == 1)
					imgVeiculo.setBackgroundResource(R.drawable.thumbnailcar);
				else
					imgVeiculo.setBackgroundResource(R.drawable.thumbnailmoto);
			}
		}
	}
	
	/**
	 * Resolves a display name from an id: tipo 1 queries the brand table and any other value
	 * queries the model table, and the result is returned as given.
	 */
	private String getDadosVeiculoAtivo(int tipo, int id) {

		String modelo;
		
		// Only the value 1 selects brands, so the call with 2 in loadVeiculo, like any value other
		// than 1, goes to models.
		if (tipo == 1) {
			modelo = AppD.getInstance().marca.consultarNomeMarca(id);
		} else {
			modelo = AppD.getInstance().modelo.consultarNomeModelo(id);
		}
		
		return modelo;
	}
	
	/**
	 * Binds every view field used elsewhere and applies fonts; it must run after setContentView
	 * and before any other method here touches those fields.
	 */
	private void loadView() {
		imgFechar = (ImageView) findViewById(R.id.imgFecharAjuda);
		imgVeiculo = (ImageView) findViewById(R.id.imgVeiculo);
		listaAjuda = (ListView) findViewById(R.id.listaAjuda);
		layoutCarro = (RelativeLayout) findViewById(R.id.layoutCarroAjuda);
		// Hidden by default, so screens whose branch does not call loadVeiculo show no vehicle
		// header.
		layoutCarro.setVisibility(View.GONE);

		tvTitulo = (TextView) findViewById(R.id.tvTitulo);
		// TypefacesManager applies a font file by name; the title and vehicle nickname share the
		// same thin face.
		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
		
		nomeVeiculo = (TextView) findViewById(R.id.tvnomeVeiculo);
		TypefacesManager.setFont(this, nomeVeiculo, "HelveticaThn.ttf");

		marcaVeiculo = (TextView) findViewById(R.id.tvmarcaVeiculo);
		// The brand/model line uses a different font file from the title and nickname.
		TypefacesManager.setFont(this, marcaVeiculo, "helvetica-normal.ttf");
		
	}
	
	/**
	 * Every exit from this screen goes through here, whether by the back key or through the close
	 * button's listener.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the fade-in/fade-out pair replaces the default
		// transition for the closing activity.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
