/*
 * Shows a help screen whose tips depend on which screen opened it. onCreate sets up the toolbar,
 * calls loadView to bind the list, and reads the caller's class name from getCallingActivity. A
 * chain of name comparisons then fills a list of Ajuda entries, an analytics event is sent, and
 * the list is handed to AjudaAdapter. Two branches build their text at runtime: the reminder-list
 * branch reads alert-range preferences and per-type notification settings, and the
 * security-settings branch picks its tip from the active user's record. Both the toolbar arrow and
 * the device back key close the screen with a fade.
 */
package br.com.telnetia.carrorama.outros.ajuda.activity;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.activity.DadosAbastecimentoActivity;
import br.com.telnetia.carrorama.abastecimento.posto.activity.DadosPostoActivity;
import br.com.telnetia.carrorama.abastecimento.posto.activity.ListarPostoActivity;
import br.com.telnetia.carrorama.condutor.activity.CondutorActivity;
import br.com.telnetia.carrorama.despesas.activity.ListarDespesasActivity;
import br.com.telnetia.carrorama.despesas.financiamento.activity.ListarFinanciamentoActivity;
import br.com.telnetia.carrorama.despesas.imposto.activity.ListarImpostoActivity;
import br.com.telnetia.carrorama.despesas.multa.activity.ListarMultaActivity;
import br.com.telnetia.carrorama.despesas.outras.activity.ListarOutrasDespesaActivity;
import br.com.telnetia.carrorama.despesas.pagamento.activity.PagamentoActivity;
import br.com.telnetia.carrorama.despesas.seguro.activity.ListarSeguroActivity;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.manutencao.activity.DadosManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.activity.EscolherManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.CadastrarPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.DadosPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.EditarPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.NovoPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.RegistroPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.RodizioPneusActivity;
import br.com.telnetia.carrorama.notificacoes.activity.ConfiguracaoNotificacaoActivity;
import br.com.telnetia.carrorama.notificacoes.activity.ListarLembreteActivity;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacao;
import br.com.telnetia.carrorama.notificacoes.model.NotificacaoTipo;
import br.com.telnetia.carrorama.outros.ajuda.adapter.AjudaAdapter;
import br.com.telnetia.carrorama.outros.ajuda.model.Ajuda;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoGeralActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoSegurancaActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracoesReportarBugsActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracoesResetarAppActivity;
import br.com.telnetia.carrorama.relatorio.activity.RelatorioActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.DesempenhoFiltroActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.DesempenhoResultadosActivity;
import br.com.telnetia.carrorama.relatorio.gastos.activity.GastoFiltroActivity;
import br.com.telnetia.carrorama.relatorio.gastos.activity.GastosResultadosActivity;
import br.com.telnetia.carrorama.usuario.activity.LoginActivity;
import br.com.telnetia.carrorama.usuario.activity.MinhaContaRegistroActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.activity.MelhorCombustivelActivity;
import br.com.telnetia.carrorama.utilitarios.activity.TelefonesUteisActivity;
import br.com.telnetia.carrorama.veiculo.activity.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

/**
 * Help screen that is launched for a result by other screens. Its content is chosen only from the
 * launching activity's class name, so a new screen gets tips only after a matching branch is added
 * to onCreate.
 */
public class AjudaActivity extends CarroramaActivity {

    /**
     * Set by loadView and read at the end of onCreate, so loadView must run before the adapter is
     * attached.
     */
    private ListView listaAjuda;

    /**
     * Builds the whole screen in one pass. It sets up the toolbar, binds the views, chooses the
     * tips by caller, logs the access and fills the list. Nothing is reloaded later, so preference
     * values shown in the reminder branch are the ones current when the screen opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, including the ones inside loadView,
        // because those calls look up views in this layout.
        setContentView(R.layout.activity_ajuda);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Ajuda");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The arrow routes through onBackPressed rather than finish, so it gets the same fade
        // transition as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Binds listaAjuda and hides the shadow view and the help icon. It runs before the branch
        // chain so the list view exists when the adapter is set on the last line of onCreate.
        this.loadView();

        // getCallingActivity only reports a caller when this screen was started with
        // startActivityForResult. The code relies on that, because every branch below calls
        // getClassName on this value.
        ComponentName nomeActivity = getCallingActivity();
        // Starts empty. If no branch matches the caller, the adapter receives an empty list and
        // the screen shows no tips.
        List<Ajuda> mensagens = new ArrayList<>();

        // Records the expectation that a caller is always known. Every comparison that follows
        // dereferences nomeActivity.
        assert nomeActivity != null;
        // Each branch compares the fully qualified caller name with a screen's canonical name. The
        // first match wins, and tips appear in the order they are added to the list, not in the
        // order of their variable names.
        if (nomeActivity.getClassName().equals(MainDrawerActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Geral", "Sempre que tiver dúvidas, utilize o botão Ajuda (?) para visualizar dicas e aprender regras de funcionamento do Carrorama!", false);
            // The last Ajuda argument is false here as in most entries. It is true only for a few
            // headline tips, such as the performance calculation, the reminder display filter, the
            // emergency-phone warning and the notifications overview.
            Ajuda a2 = new Ajuda("Troca Veículo", "É possível alternar entre os veículos cadastrados no sistema facilmente, através do botão localizado no cabeçalho desta tela, lado direito.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(CadastroVeiculoActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Marcas e Modelos", "Caso não encontre a marca ou modelo do seu veículo, escolha a opção Outra e entre em contato com a nossa equipe para solicitar a inclusão.", false);
            Ajuda a2 = new Ajuda("Combustíveis", "Selecione os tipos de combustíveis que seu carro suporta para serem exibidos no momento de registrar um gasto. Ex. Para carros Flex escolha Gasolina e Etanol", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(MeuVeiculoActivity.class.getCanonicalName())) {

            // a2 is declared before a1 here, but a1 is added first. The licensing tip is therefore
            // shown above the avatar tip.
            Ajuda a2 = new Ajuda("Foto de Avatar", "Escolha uma foto como avatar para ser exibida no menu lateral.", false);
            Ajuda a1 = new Ajuda("Lembrete de Licenciamento", "Informe a placa e o estado (UF) de registro do veículo para gerar lembrete para a data de vencimento do Licenciamento", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(DadosAbastecimentoActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Atenção", "Abastecimentos representam um dos maiores custos no veículo.\nCadastre todos os cadastros corretamente para obter relatórios de Desempenho e Gastos mais precisos.", false);
            Ajuda a2 = new Ajuda("Intervalo de Hodômetro", "O intervalo válido exibido abaixo do campo de hodômetro auxilia na correta inserção de cadastro.\nOs valores de hodômetros são crescentes ao longo do tempo e devem ser coerentes com a data especificada tanto em abastecimentos como em manutenções.", false);
            Ajuda a3 = new Ajuda("Último Abastecimento", "O campo 'O último gasto foi registrado' é uma forma de determinar se o gasto anterior foi registrado no app. É importante o correto preenchimento para se obter resultados mais precisos.", false);
            // The long text is split into concatenated literals, so it reaches Ajuda as a single
            // string. This is the same for the other multi-part texts below.
            Ajuda a4 = new Ajuda("GPS", "Quando o Serviço de Localização estiver habilitado para o Carrorama, suas coordenadas serão registradas durante o abastecimento." +
                    " Futuramente seus postos de combustíveis mais utilizados poderão ser identificados automaticamente pelo aplicativo!" +
                    " Você pode ligar/desligar o uso do GPS nas configurações do seu dispositivo.", false);
            Ajuda a5 = new Ajuda("Excluir Abastecimento", "Mantenha o dedo pressionado no item e depois toque no botão 'Excluir' ou através do ícone da lixeira na toolbar.", false);

            // The five abastecimento tips are shown in the order added: a1 (attention) through a5
            // (deleting).
            mensagens.add(a1);
            mensagens.add(a2);
            mensagens.add(a3);
            mensagens.add(a4);
            mensagens.add(a5);

        } else if (nomeActivity.getClassName().equals(ListarPostoActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Postos", "Novos locais de gasto podem ser adicionados e estarão disponíveis para todos os veículos.", false);
            Ajuda a2 = new Ajuda("Excluir Posto", "Mantenha o dedo pressionado na linha referente ao local e depois tocar no botão ‘Excluir’.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(DadosPostoActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Dados Adicionais", "No campo 'Notas sobre o local' procure inserir informações relevantes sobre a identificação do posto, como bandeira, endereço ou referências.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(ListarDespesasActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Registros", "Todas as despesas registradas neste módulo são consideradas apenas para o veículo ativo." +
                    " Para manter o controle sobre vários veículos diferentes, não esqueça de alternar entre eles através do menu principal do aplicativo.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(PagamentoActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Pagamento", "Para manter um controle apropriado dos seus gastos registre corretamente como, quando e quanto foi pago com a DESPESA. Os relatórios " +
                    "serão mais úteis com informações mais detalhadas.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(ListarImpostoActivity.class.getCanonicalName())) {

            // Only one tip exists for this screen, and it is named a2. It is the sole entry added.
            Ajuda a2 = new Ajuda("Parcela Única", "Para impostos sem opção de parcelamento, informe o ‘Total de Parcelas‘ igual a 1. " +
                    "\nMesmo sendo parcela única, o pagamento deverá ser feito dentro do menu 'Pagamento de parcelas'", false);

            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(ListarMultaActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Excluir Multa", "Mantenha o dedo pressionado no item e depois toque no botão 'Excluir'.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(ListarSeguroActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Histórico de Seguros", "Um mesmo veículo pode ter vários seguros registrados." +
                    "\nSeguros classificados como 'expirados' continuarão a aparecer na listagem, para se manter um histórico de despesas.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(ListarFinanciamentoActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Empréstimos", "Genericamente, também é possível utilizar o módulo de historico para manter o registro de um " +
                    "Consórcio, Leasing ou Empréstimo. Porém, nos relatórios, ele será considerado sempre um Financiamento.", false);
            Ajuda a2 = new Ajuda("Juros", "A taxa de juros não é aplicada automaticamente no valor das parcelas, sendo um valor referencial." +
                    " O valor total gasto num dado período será baseado no valor real pago de cada parcela, considerando possíveis descontos ou juros específicos.", false);
            // The editing tip is the last of three financing entries, so the list order is loans,
            // interest, then editing.
            Ajuda a3 = new Ajuda("Edição", "Ao editar cadastro de parcela de um historico, as parcelas serão geradas novamente, de acordo com os valores informados. Isto é" +
                    " necessário para atualizar cada parcela e gerar novos lembretes.", false);

            mensagens.add(a1);
            mensagens.add(a2);
            mensagens.add(a3);

        } else if (nomeActivity.getClassName().equals(ListarOutrasDespesaActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Excluir despesas", "Mantenha o dedo pressionado no item e depois toque no botão 'Excluir'.", false);
            Ajuda a2 = new Ajuda("Despesas Diversas", "Ao registrar uma DESPESA insira corretamente o nome da DESPESA e um local de referência. " +
                    "Estes cadastro serão úteis na consulta do relatório de gastos.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(DadosManutencaoActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Cadastro", "Preencha corretamente os cadastros da manutenção. Desta forma, os lembretes das manutenções lhe auxiliarão a manter o seu veículo" +
                    " em boas condições de uso.", false);
            Ajuda a2 = new Ajuda("Validade", "Data de validade inferior ou igual a data da manutenção e validade por Km igual a 0 não irá gerar lembrete de manutenção." +
                    " Lembre-se, as duas formas de validade geram lembretes independentes, sendo possível escolher apenas uma, ambas ou ainda nenhuma delas", false);
            // This text matches the odometer tip in the abastecimento branch, so both screens show
            // the same explanation.
            Ajuda a3 = new Ajuda("Intervalo de Hodômetro", "O intervalo válido exibido abaixo do campo de hodômetro auxilia na correta inserção de cadastro.\nOs valores de hodômetros são crescentes " +
                    "ao longo do tempo e devem ser coerentes com a data especificada tanto em abastecimentos como em manutenções.", false);
            Ajuda a4 = new Ajuda("Local", "O último local cadastrado é carregado automaticamente de acordo com o tipo de manutenção informado.", false);
            // The 25000 km in this text is only displayed. No value here feeds a calculation.
            Ajuda a5 = new Ajuda("Novos Pneus", "O campo 'Validade km' para pneus será utilizado para calcular sua estimativa de vida." +
                    "\nPor padrão, utilizamos 25000 km para todos os veículos, porém este valor está ligado a inúmeros fatores, como: qualidade do produto, condição do asfalto e modo de dirigir do condutor." +
                    "\nAltere como desejar, mas procure não deixar este campo zerado.", false);

            mensagens.add(a1);
            mensagens.add(a2);
            mensagens.add(a3);
            mensagens.add(a4);
            mensagens.add(a5);

        } else if (nomeActivity.getClassName().equals(EscolherManutencaoActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Peças Diversas", "Para reparos de peças que não constam na listagem, utilize a opção 'Troca de Peças'.", false);
            Ajuda a2 = new Ajuda("Outros Serviços", "Para registrar serviços específicos selecione a opção 'Outros Serviços'.\nÉ possível alterar o nome da manutenção de forma personalizada.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(NovoPneuActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Edição de Dados", "Cada pneu tem informações independentes. A estimativa de vida útil restante depende dos hodômetros registrados, tanto para abastecimentos como em manutenções.", false);
            Ajuda a2 = new Ajuda("Novo Pneu", "Inserir um novo pneu desativa permanentemente o pneu que estava anteriormente naquela posição.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(RegistroPneuActivity.class.getCanonicalName()) ||
                nomeActivity.getClassName().equals(CadastrarPneuActivity.class.getCanonicalName()) ||
                nomeActivity.getClassName().equals(EditarPneuActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Novos Pneus", "Todo novo pneu que for registrado deverá ter uma manutenção vinculada.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(DadosPneuActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Vida Útil Restante", "O cálculo da 'vida útil restante' de um pneu leva em consideração sua validade (em km) baseado nos hodômetros informados." +
                    "\nUtilize este valor apenas como referência, pois a durabilidade real do pneu está ligada à fatores, como: qualidade do produto, condição do alfasto e modo de dirigir.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(RodizioPneusActivity.class.getCanonicalName())) {

            // Two tips for tyre rotation, added as grouping first and replaced tyre second.
            Ajuda a1 = new Ajuda("Grupos", "Cada rodízio no ‘Histórico’ pode conter vários pneus envolvidos.\nEstes pneus formam um grupo e estão ligados visualmente por uma linha.", false);
            Ajuda a2 = new Ajuda("Pneu Substituído", "O pneu com indicador vermelho no ‘Histórico’ é um pneu que participou do rodízio mas atualmente não encontra-se mais no veículo por ter sido substituído por um novo.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(RelatorioActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Abastecimentos e Desempenho", "O desempenho km/L (ou km/m³) do veículo torna-se mais preciso a medida que o número de registros de abastecimentos aumenta." +
                    " São necessários no mínimo 2 abastecimentos para gerar este relatório.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(DesempenhoFiltroActivity.class.getCanonicalName())) {

            // Marked true, unlike the Diesel and GNV tip that follows it.
            Ajuda a1 = new Ajuda("CÁLCULO DE DESEMPENHO", "Para obter o desempenho do veículo é necessário ter pelo menos 2 abastecimentos de tanque cheio." +
                    " Não é necessário que os abastecimentos sejam seguidos mas é essencial que todos os registros, entre  os abastecimentos de tanque cheio," +
                    " tenham sido registrados.", true);
            Ajuda a2 = new Ajuda("Diesel e GNV", "Não é possível visualizar o relatório de Diesel ou GNV com outros combustíveis pois Diesel não pode ser misturado com outros combustíveis e " +
                    "GNV possui unidade de volume (m³) que não pode ser acumulada com a unidade de volume dos outros combustíveis (litros).", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(DesempenhoResultadosActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Lista", "Os elementos na listagem representam períodos entre abastecimentos, individualizando o quanto se percorreu e consumiu neste tempo." +
                    " Este período se estabelece somente quando dois abastecimentos sequenciais são registrados no aplicativo.", false);
            Ajuda a2 = new Ajuda("Desempenho Médio", "O cálculo de desempenho apresentado neste relatório é uma média geral baseada nos abastecimentos registrados para cada combustível." +
                    " Para obter maior precisão de desempenho, informe a maior quantidade possível de abastecimentos sem deixar lacunas.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(GastoFiltroActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Filtros", "As opções de filtro selecionadas nesta tela são aplicadas para a visualização de resultados no dispositivo e também para os cadastros exportados por email.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(GastosResultadosActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Detalhamento", "Para ter um acompanhamento mais detalhado dos seus gastos exporte o relatório por email." +
                    " É necessário que o período de abrangência do relatório seja inferior a 1 ano para que ele possa ser exportado.", false);
            Ajuda a2 = new Ajuda("Recebimento Email", "Após exportar os cadastros, pode demorar alguns minutos antes que o(s) destinatário(s) receba o relatório." +
                    "\nCertifique-se que o email não está caindo na Caixa de Spam.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(ListarLembreteActivity.class.getCanonicalName())) {

            // Requires an active user; usuario is dereferenced on the next line to get its
            // external id.
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            // Returns one ConfiguracaoNotificacao per notification type for this user. The loop
            // below prints one status line for each.
            List<ConfiguracaoNotificacao> configs = CarroramaDelegate.getInstance().notificationsManager.retornaTodasConfiguracoesNotificacoes(usuario.getId_usuario_externo_fk());
            // Converts the km range preference to a string by concatenation with an empty string.
            // For example, 500 becomes "500", which later reads "e 500 km".
            String km = "" + CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeKM");
            String meses;
            // Picks the wording from the month range. For example, 3 gives "está utilizando um
            // intervalo de 3 meses", exactly 1 gives the singular "1 mês", and 0 or any negative
            // value gives "não possui restrição de meses".
            if (CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeMonths") > 1) {
                meses = "está utilizando um intervalo de " + CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeMonths") + " meses";
            } else if (CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeMonths") == 1) {
                meses = "está utilizando um intervalo de 1 mês";
            } else {
                meses = "não possui restrição de meses";
            }
            // A km range of 0 replaces the number with a phrase. "não possui nenhuma restrição
            // por" is followed by " km" when the sentence is assembled, so it reads as "no
            // restriction by km".
            if (CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeKM") == 0) {
                km = "não possui nenhuma restrição por";
            }


            // Static explanation of the display filter, marked true. The live values go into a2.
            Ajuda a1 = new Ajuda("FILTRO DE EXIBIÇÃO", "No menu Opções > Geral é possível delimitar a exibição dos lembretes da listagem. Desta forma serão visíveis apenas itens cuja data de validade" +
                    " está dentro do alcance determinado. Esta regra também vale para validade por km.\nPor exemplo, se o seguro do veículo vence daqui à um ano e o intervalo foi definido" +
                    " para 3 meses, este vencimento apenas ficará visível 3 meses antes da data de vencimento chegar.", true);
            // The header always ends with two newlines. This matters for the trimming step after
            // the loop.
            String listagemAtual = "A listagem atual " + meses + " (validades por data) e " + km + " km (validades por km). Os status dos lembretes são:\n\n";

            // Reused on each iteration to hold the type looked up for the current configuration.
            NotificacaoTipo tipo;
            for (ConfiguracaoNotificacao c : configs) {
                // Looks up the display name of the configuration's notification type by its
                // foreign key. The result is dereferenced right away, so every configuration must
                // point at an existing type.
                tipo = CarroramaDelegate.getInstance().notificationsManager.selecionarNotificacaoTipo(c.getId_notificacao_tipo_fk());
                listagemAtual += tipo.getNm_notificacao() + ": ";
                // Each configuration adds one line "name: Ligado" or "name: Desligado", followed
                // by a blank line.
                if (c.isStatus_notificacao()) {
                    listagemAtual += "Ligado";
                } else {
                    listagemAtual += "Desligado";
                }
                listagemAtual += "\n\n";
            }
            // Drops the final two characters, which are always the trailing "\n\n". With
            // configurations, this removes the gap after the last status line. With none, it
            // removes the header's own newlines, so the text ends at "Os status dos lembretes
            // são:" and no index error occurs.
            listagemAtual = listagemAtual.substring(0, listagemAtual.length() - 2);

            // Holds the dynamic text built above and is shown second, after the filter
            // explanation.
            Ajuda a2 = new Ajuda("Filtros Ativos", listagemAtual, false);
            Ajuda a3 = new Ajuda("Validade Manutenção", "Itens de manutenções podem aparecer duas vezes na listagem de lembretes caso possuam validade por data e por km.", false);
            Ajuda a4 = new Ajuda("Manutenções Resolvidas", "Para desfazer uma manutenção 'resolvida', basta editá-la. Acesse Menu Lateral > Manutenções " +
                    "> Escolha a respectiva manutenção para edição e assim que a mesma for salva, seu status voltará para 'não resolvida' automaticamente.", false);

            mensagens.add(a1);
            mensagens.add(a2);
            mensagens.add(a3);
            mensagens.add(a4);

        } else if (nomeActivity.getClassName().equals(MelhorCombustivelActivity.class.getCanonicalName())) {

            // The 70% and 30% figures are only part of the displayed text. No calculation happens
            // in this class.
            Ajuda a1 = new Ajuda("Cálculo", "O cálculo de custo benefício é baseado em um padrão adotado pelo mercado que indica que o uso do etanol é vantajoso se o litro custar até 70% do valor do litro da gasolina." +
                    "\nIsto ocorre porque motores abastecidos com álcool consomem 30% a mais, em média, do que os abastecidos com gasolina.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(TelefonesUteisActivity.class.getCanonicalName())) {

            // Marked true and added before the general tip, so the warning is listed first.
            Ajuda a1 = new Ajuda("IMPORTANTE", "Alguns telefones de emergência podem mudar dependendo da sua região.\nAo viajar, certifique-se e anote os números " +
                    "corretos de acordo com a sua localidade!", true);
            Ajuda a2 = new Ajuda("Geral", "Você pode personalizar até três telefones úteis nesta listagem. Verifique os contatos em destaque!", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(CondutorActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("CNH", "Informe a data de validade da sua CNH para receber um lembrete quando ela estiver próxima de vencer.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(ConfiguracaoGeralActivity.class.getCanonicalName())) {

            // The general settings screen adds its two tips one at a time, with the hour tip first
            // and the reminder display tip second.
            Ajuda a1 = new Ajuda("Horário", "O campo 'horário das notificações' define o horário mais adequado para receber seus lembretes. Esse horário é válido para todos os tipos de notificações.", false);

            mensagens.add(a1);

            Ajuda a2 = new Ajuda("Exibição Lembretes", "No Menu Lembretes a exibição dos eventos na listagem depende do valor de intervalo escolhido (em meses ou quilômetros). Este intervalo vale para os próximos vencimentos e para eventos vencidos.", false);

            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(ConfiguracaoNotificacaoActivity.class.getCanonicalName())) {

            // Marked true. The advance-warning tip after it is false.
            Ajuda a1 = new Ajuda("NOTIFICAÇÕES", "Para cada módulo em que os lembretes estejam ligados serão agendadas notificações para que seus compromissos sejam" +
                    " lembrados (como datas de validade e vencimento de parcelas, por exemplo).\nAlém disso, lembretes ligados também aparecerão na listagem do Menu Lembretes, seja para eventos futuros ou pendentes.", true);
            Ajuda a2 = new Ajuda("Avisos de Antecedência", "Os lembretes ligados e setados com dias de antecedência, além da notificação no dia do evento, terão" +
                    " um aviso extra na data correspondente.", false);

            mensagens.add(a1);
            mensagens.add(a2);

        } else if (nomeActivity.getClassName().equals(ConfiguracaoSegurancaActivity.class.getCanonicalName())) {

            // Declared without a value because exactly one of the two branches below assigns it.
            Ajuda a1;
            // Chooses between two tips by whether the active user's external id equals 0. A
            // password-hint tip is shown in that case, and an access-protection tip otherwise. The
            // active user must exist, because the result is dereferenced directly.
            if (CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getId_usuario_externo_fk() == 0) {
                a1 = new Ajuda("Dica", "Utilize o campo 'dica da senha'  para auxiliar a lembrar sua senha caso esqueça.\nEvite inserir informações que " +
                        "possam ajudar outras pessoas a descobrir sua senha.", false);
            } else {
                a1 = new Ajuda("Proteger Acesso", "Ao acionar a proteção de acesso, sua senha será solicitado ao iniciar o aplicativo." +
                        " Esta funcionalidade tem validade para todos os dispositivos onde você utiliza a mesma conta Carrorama.", false);
            }

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(ConfiguracoesReportarBugsActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Descrição", "Sempre que possível procure detalhar o problema relatado.\nPor exemplo, em que momento ocorreu, se foi único ou ocorre constantemente," +
                    " ou ainda se também ocorre em outros módulos do aplicativo.\nQuanto mais informações forem fornecidas mais rápido ele poderá ser solucionado.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(ConfiguracoesResetarAppActivity.class.getCanonicalName())) {

            // The concatenation adds no space between "equipe" and "através", so the two words run
            // together in the displayed text.
            Ajuda a1 = new Ajuda("Resetar", "Utilizar esta opção retorna a aplicação ao seu estado inicial, limpando todos os cadastros inseridos." +
                    "\nCaso tenha ocorrido algum problema durante o uso do Carrorama que o fez optar por resetar, por favor, reporte o ocorrido para nossa equipe" +
                    "através do menu ‘Reportar problema.’", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(MinhaContaRegistroActivity.class.getCanonicalName())) {

            Ajuda a1 = new Ajuda("Ativando Conta", "Após criar sua conta, acesse seu e-mail e siga as instruções para ativá-la. O envio do e-mail pode demorar alguns minutos.", false);

            mensagens.add(a1);

        } else if (nomeActivity.getClassName().equals(LoginActivity.class.getCanonicalName())) {

            // The last branch. If the caller matches none of the names above, the list stays
            // empty.
            Ajuda a1 = new Ajuda("Dúvidas", "Caso tenha problemas para acessar sua conta, entre em contato com a nossa equipe pelo e-mail suporte@ajuda-app.example.", false);

            mensagens.add(a1);
        }

        // Logs this visit under the label passed in the launching intent's "analytics_builder"
        // extra. It runs whether or not any tips matched.
        sendAnalyticsHelpAccess(getIntent().getStringExtra("analytics_builder"));
        // Hands the finished list to AjudaAdapter. The list is built once and not modified after
        // this point.
        listaAjuda.setAdapter(new AjudaAdapter(this, mensagens));
    }


    /**
     * Sends one analytics event with fixed category "Funcionalidades", action "Acesso Help" and
     * value 0. Only the label changes, so callers are told apart by the screen name they pass.
     */
    private void sendAnalyticsHelpAccess(final String screen_name) {
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder().setCategory("Funcionalidades").setAction("Acesso Help").setLabel(screen_name).setValue(0).build());
    }

    /**
     * Only touches views from activity_ajuda, so it must run after setContentView.
     */
    private void loadView() {
        // On Lollipop and later the separate shadow view is hidden. Earlier versions keep it
        // visible.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View shadowView = findViewById(R.id.shadow_prelollipop);
            shadowView.setVisibility(View.GONE);
        }

        // Assigns the field that onCreate later fills through the adapter.
        listaAjuda = (ListView) findViewById(R.id.listaAjuda);
        ImageView btHelp = (ImageView) findViewById(R.id.imgAjuda);
        // Hides the shared help icon while the help screen itself is showing.
        btHelp.setVisibility(View.GONE);
    }

    /**
     * Used both by the device back key and by the toolbar arrow listener set in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the fade replaces the default transition of the
        // closing activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
