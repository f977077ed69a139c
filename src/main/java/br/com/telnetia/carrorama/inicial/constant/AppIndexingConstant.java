/*
 * Defines two groups of string constants. The KEYWORD_* group holds Portuguese phrases for
 * registering or listing refuelings, financing, taxes, fines, insurance, maintenance, reminders,
 * reports and the fuel comparison. The ACTION_* group holds identifier strings for the same
 * features. Several phrases share one action: the three performance phrases pair with
 * ACTION_LISTA_RELATORIO_DESEMPENHO, and the two reminder phrases with ACTION_LISTA_LEMBRETE. The
 * DPVAT, IPVA and licensing entries of both groups end with the current year.
 */
package br.com.telnetia.carrorama.inicial.constant;

import java.util.Calendar;

/**
 * Every value is fixed when the class is first initialized, so the year suffix is read from the
 * device clock only once. If the class is loaded in year Y, the IPVA pair reads "Novo ipva Y"
 * (with a space) and "cadastrarIPVAY" (without one). Both keep that year for as long as the class
 * stays loaded, even if the calendar turns over meanwhile.
 */
public class AppIndexingConstant {

    //==============================================================================================
    //KEYWORD
    //==============================================================================================
    public static final String KEYWORD_CADASTRO_ABASTECIMENTO = "Novo abastecimento",
            KEYWORD_CADASTRO_FINANCIAMENTO = "Novo financiamento",
            KEYWORD_CADASTRO_DPVAT = "Novo dpvat " + Calendar.getInstance().get(Calendar.YEAR),
            KEYWORD_CADASTRO_IPVA = "Novo ipva " + Calendar.getInstance().get(Calendar.YEAR),
            KEYWORD_CADASTRO_LICENCIAMENTO = "Novo licenciamento " + Calendar.getInstance().get(Calendar.YEAR),
            KEYWORD_CADASTRO_MULTA = "Nova multa",
            KEYWORD_CADASTRO_SEGURO = "Novo seguro",
            KEYWORD_LISTA_ABASTECIMENTO = "Meus abastecimentos",
            KEYWORD_LISTA_FINANCIAMENTO = "Meu financiamento",
            KEYWORD_LISTA_IMPOSTO = "Meus impostos",
            KEYWORD_LISTA_LEMBRETE_1 = "Meus lembretes",
            KEYWORD_LISTA_LEMBRETE_2 = "Validade CNH",
            KEYWORD_LISTA_MANUTENCAO = "Minhas manutenções",
            KEYWORD_LISTA_MULTA = "Minhas multas",
            KEYWORD_LISTA_OUTRAS_DESPESAS = "Minhas outras despesas",
            KEYWORD_LISTA_RELATORIO_DESEMPENHO_1 = "Desempenho veículo",
            KEYWORD_LISTA_RELATORIO_DESEMPENHO_2 = "Desempenho",
            KEYWORD_LISTA_RELATORIO_DESEMPENHO_3 = "Relatório de desempenho",
            KEYWORD_LISTA_RELATORIO_GASTO_1 = "Meus gastos",
            KEYWORD_LISTA_RELATORIO_GASTO_2 = "Gastos",
            KEYWORD_LISTA_RELATORIO_GASTO_3 = "Relatório de gastos",
            KEYWORD_LISTA_SEGURO = "Meus seguros",
            KEYWORD_MELHOR_COMBUSTIVEL_1 = "Melhor combustível",
            KEYWORD_MELHOR_COMBUSTIVEL_2 = "Gasolina x Etanol";

    //==============================================================================================
    //ACTION
    //==============================================================================================
    public static final String ACTION_CADASTRO_ABASTECIMENTO = "cadastrarAbastecimento",
            ACTION_CADASTRO_FINANCIAMENTO = "cadastrarFinanciamento",
            ACTION_CADASTRO_DPVAT = "cadastrarDPVAT"+Calendar.getInstance().get(Calendar.YEAR),
            ACTION_CADASTRO_IPVA = "cadastrarIPVA"+Calendar.getInstance().get(Calendar.YEAR),
            ACTION_CADASTRO_LICENCIAMENTO = "cadastrarLicenciamento"+Calendar.getInstance().get(Calendar.YEAR),
            ACTION_CADASTRO_MULTA = "cadastrarMulta",
            ACTION_CADASTRO_SEGURO = "cadastrarSeguro",
            ACTION_LISTA_ABASTECIMENTO="listarAbastecimento",
            ACTION_LISTA_FINANCIAMENTO="listarFinanciamento",
            ACTION_LISTA_IMPOSTO="listarImposto",
            ACTION_LISTA_LEMBRETE="listarLembrete",
            ACTION_LISTA_MANUTENCAO="listarManutencao",
            ACTION_LISTA_MULTA="listarMulta",
            ACTION_LISTA_OUTRAS_DESPESAS="listarOutraDespesa",
            ACTION_LISTA_RELATORIO_DESEMPENHO="listarDesempenho",
            ACTION_LISTA_RELATORIO_GASTO="listarGasto",
            ACTION_LISTA_SEGURO="listarSeguro",
            ACTION_MELHOR_COMBUSTIVEL="melhorCombustivel";


}
