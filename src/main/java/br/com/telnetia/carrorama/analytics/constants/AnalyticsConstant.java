/*
 * Holds the fixed text that the app sends to Google Analytics, grouped into nested classes that
 * act only as namespaces, so a value is read as AnalyticsConstant.Categoria.cards without creating
 * anything. Most groups hold screen names per area of the app (options, maintenance, fuel,
 * stations, expenses, reminders, partners). The others hold event categories, card labels, delete
 * triggers, ad and permission actions. Categoria is the one group the shown code reads, through
 * AnalyticsUtils, which uses each of its eight values as an event category. These strings end up
 * in reports, so editing one splits its history from earlier hits.
 */
package br.com.telnetia.carrorama.analytics.constants;

public class AnalyticsConstant {

    /**
     * Screen name for the starting screen; the nested classes are inner rather than static, but
     * static final String constants are still reachable through the outer class name alone.
     */
    public class Inicial {
        public final static String principal = "Principal";
    }

    public class Configuracao {
        public final static String principal = "Opções - Inicial";
        public final static String sobre = "Opções - Sobre";
    }

    public class Manutencao {
        public final static String escolher = "Manutenção - Inicial";
        public final static String historico = "Manutenção - Histórico";
        /**
         * Format template rather than a finished name: the first argument fills %1$s, so
         * String.format(cadastro, "Óleo") gives "Manutenção - Óleo - Cadastro".
         */
        public final static String cadastro = "Manutenção - %1$s - Cadastro";
        public final static String edicao = "Manutenção - %1$s - Edição";
    }

    /**
     * Names for three places a deletion can start from: an overflow menu, the app bar, or a long
     * press on an item.
     */
    public class Excluir {
        public final static String menuMore = "Menu more";
        public final static String appBar = "App bar";
        public final static String longPress = "Long Press";
    }

    public class Posto {
        public final static String historico = "Abastecimento - Troca Posto";
        public final static String cadastro = "Abastecimento - Posto - Cadastro";
        public final static String edicao = "Abastecimento - Posto - Edição";
    }

    public class Abastecimento {
        public final static String historico = "Abastecimento - Histórico";
        public final static String cadastro = "Abastecimento - Cadastro";
        public final static String edicao = "Abastecimento - Edição";
    }

    public class Ad {
        public final static String compra = "Compra remoção anúncio";
        public final static String backPress = "Anúncio - backPress";
        public final static String menu = "menu lateral";
    }

    /**
     * Event categories; AnalyticsUtils passes each of these to setCategory, so renaming one moves
     * future hits into a different category in reports.
     */
    public class Categoria {
        public final static String funcionalidades = "Funcionalidades";
        public final static String permissoes = "Permissoes";
        public final static String warningPoint = "warningPoint";
        public final static String anuncio = "Anúncio";
        public final static String cancelamento = "Cancelamento";
        public final static String exclusaoDados = "Exclusão de Dados";
        public final static String cards = "Cards";
        public final static String floating = "Floating Action Button";
    }

    /**
     * Card names and card-level actions; AnalyticsUtils.sendEventCard prefixes its label argument
     * with "Card: ", so a label such as dicas would arrive as "Card: Dicas".
     */
    public class Card {
        public final static String desempenho = "Desempenho";
        public final static String gasto = "Gastos";
        public final static String lembretes = "Lembretes";
        public final static String despachanteOnline = "Despachante On-line";
        /**
         * Same text as Servico.cotacaoSeguro, so hits built from either constant cannot be told
         * apart by this string.
         */
        public final static String cotacaoSeguro = "Cotação de seguro";
        public final static String servico = "Benefícios e promoções";
        public final static String dicas = "Dicas";
        public final static String registarAbastecimento = "Registrar ABASTECIMENTO";
        public final static String continueLendo = "Continue lendo";
        public final static String filtrar = "Filtrar";
    }

    public class Servico {
        public final static String cotacaoSeguro = "Cotação de seguro";
    }

    public class BeneficioPromocao {
        public final static String beneficioPromocao = "Parcerias - Benefícios e Promoções";
    }

    public class Lembrete {
        public final static String historico = "Lembretes";
    }

    public class Seguro {
        public final static String cadastro = "Despesas - Seguro - Cadastro";
        public final static String edicao = "Despesas - Seguro - Edição";
        public final static String historico = "Despesa - Seguro";
    }

    public class Financiamento {
        public final static String cadastro = "Despesas - Financiamento - Cadastro";
        public final static String edicao = "Despesas - Financiamento - Edição";
        public final static String historico = "Despesas - Financiamento";
    }

    public class Multa {
        public final static String cadastro = "Despesas - Multas - Cadastro";
        public final static String edicao = "Despesas - Multas - Edição";
        public final static String historico = "Despesas - Multas - Histórico";
    }

    public class OutrasDespesas {
        public final static String cadastro = "Despesas - Outras Despesas - Cadastro";
        public final static String edicao = "Despesas - Outras Despesas - Edição";
        public final static String historico = "Despesas - Outras Despesas - Histórico";
    }

    public class Imposto {
        public final static String historico = "Despesas - Impostos";
        /**
         * Ends in a dash with no %1$s slot, so any suffix has to be appended by concatenation
         * rather than formatted in.
         */
        public final static String licenciamento = "Despesas - Impostos - Licenciamento -";
        public final static String ipva = "Despesas - Impostos - IPVA -";
        public final static String dpvat = "Despesas - Impostos - DPVAT -";
    }

    /**
     * Action strings for a permission flow, covering both the explanation dialog outcome and the
     * system grant result; these suit the action parameter of AnalyticsUtils.sendEventPermissions.
     */
    public class PermissionsActions {
        public final static String dialogOK = "Dialog OK";
        public final static String dialogCanceled = "Dialog Cancelado";
        public final static String permissaoConcedida = "Permissão concedida";
        public final static String permissaoNegada = "Permissão negada";
    }
}
