/*
 * Shared string keys, grouped by screen, used as Intent extra names and app preference keys. One
 * key can serve both roles. For example, gasto names the record extra passed to the refuelling
 * edit screen and is also a preference flag set to true after a deletion.
 */
package br.com.telnetia.carrorama;

public class Constaint {

    //---Login---
    public static String email = "email";
    /**
     * These fields are public static but not final, so any code can reassign a key at run time and
     * change it everywhere.
     */
    public static String data = "data";
    public static String id_estado = "id_estado";
    public static String placa = "placa";
    public static String hodometro = "hodometro";
    public static String configInicial = "configInicial";
    public static String admob = "admob";
    /**
     * The key's text is nome_seguradora, not the field name; anything stored or read under this
     * key uses that text.
     */
    public static String seguradora = "nome_seguradora";
    public static String objeto = "objeto";
    public static String typeScreen = "typeScreen";
    public static String isRetornavel = "isRetornavel";
    public static String criarContaViaLogin = "criarContaViaLogin";
    //---Common---
    public static String mostrarApresentacao = "mostrarApresentacao";
    public static String mostrarTelaConfigInicial = "mostrarTelaConfigInicial";
    public static String gasto = "gasto";
    public static String desempenho = "desempenho";
    public static String lembrete = "lembrete";
    public static String isResetado = "isResetado";
    //---Update---
    public static String isEdicao = "isEdicao";
    //---Seguro---
    public static String seguroSelecionado = "seguroSelecionado";
    //---Reparo---
    public static String objItemHistorico = "objItemHistorico";
    //---Despesas---
    public static String tipoOD = "tipoOD";
    public static String itemDespesa = "itemDespesa";
    //---Menu---
    public static String titulo = "titulo";
    public static String link = "link";
    //---Posto---
    public static String postoAtivo = "postoAtivo";
    public static String posto = "posto";
    public static String isCadastro = "isCadastro";
    public static String idPostoAtivo = "idPostoAtivo";
    //---Abastecimento---
    public static String pago = "pago";
    public static String idFormaPagamento = "idFormaPagamento";
    public static String valorPago = "valorPago";
}
