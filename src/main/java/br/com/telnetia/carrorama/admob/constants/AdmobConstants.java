/*
 * Keeps the ad unit id strings as public static fields grouped by app screen, plus an instance
 * method that maps a banner id back to a readable screen name. Because the fields are not final,
 * any code can reassign them at runtime, and that would change which input getScreenNameToScreenId
 * recognises. An unknown id yields an empty string instead of an error.
 */
package br.com.telnetia.carrorama.admob.constants;

/**
 * getScreenNameToScreenId is an instance method, so callers must create an AdmobConstants object
 * even though every id field is static.
 */
public class AdmobConstants {

    /**
     * Incial
     */
    public static String id_inicial_fragment = "ca-app-pub-0000000000000000/0000000001";

    /**
     * Abastecimento
     */
    public static String id_adicionar_historico = "ca-app-pub-0000000000000000/0000000002";

    /**
     * Despesas
     */
    public static String id_despesas_principal_activity = "ca-app-pub-0000000000000000/0000000003";
    /**
     * id_despesas_financiamento maps to the short name "Financiamento", while its "parcelas"
     * sibling maps to the longer installment-payment path.
     */
    public static String id_despesas_financiamento = "ca-app-pub-0000000000000000/0000000004";
    public static String id_despesas_financiamento_parcelas = "ca-app-pub-0000000000000000/0000000005";
    public static String id_despesas_seguro = "ca-app-pub-0000000000000000/0000000006";
    public static String id_despesas_seguro_parcelas = "ca-app-pub-0000000000000000/0000000007";
    public static String id_impostos_licenciamento_parcela = "ca-app-pub-0000000000000000/0000000008";
    public static String id_despesas_multas_principal = "ca-app-pub-0000000000000000/0000000009";
    public static String id_despesas_multas_historico = "ca-app-pub-0000000000000000/0000000010";
    public static String id_despesas_outrasDespesas_historico = "ca-app-pub-0000000000000000/0000000011";

    /**
     * Manutenção
     */
    public static String id_manutencao_principal = "ca-app-pub-0000000000000000/0000000012";
    public static String id_manutencao_historico = "ca-app-pub-0000000000000000/0000000013";
    public static String id_manutencao_pneus_principal = "ca-app-pub-0000000000000000/0000000014";
    public static String id_manutencao_pneus_info = "ca-app-pub-0000000000000000/0000000015";

    /**
     * Lembretes
     */
    public static String id_lembretes = "ca-app-pub-0000000000000000/0000000016";

    /**
     * Relatorios
     */
    public static String id_relatorios = "ca-app-pub-0000000000000000/0000000017";

    /**
     * Utilitarios
     */
    public static String id_utilitarios_principal = "ca-app-pub-0000000000000000/0000000018";
    public static String id_utilitarios_telefonesUteis = "ca-app-pub-0000000000000000/0000000019";

    /**
     * Postos
     */
    public static String id_posto = "ca-app-pub-0000000000000000/0000000020";

    /**
     * Impostos
     */
    public static String id_imposto = "ca-app-pub-0000000000000000/0000000021";

    /**
     * Opções
     */
    public static String id_opcoes_sobre = "ca-app-pub-0000000000000000/0000000022";
    /**
     * Even the logout screen has its own id, which the lookup below names "Logout".
     */
    public static String id_logout = "ca-app-pub-0000000000000000/0000000023";

    /**
     * Parcerias - Beneficios
     */
    public static String id_beneficios = "ca-app-pub-0000000000000000/0000000024";


    /**
     * Compares idBanner against each known id with equals, top to bottom, and returns the label of
     * the first match. For example, passing AdmobConstants.id_lembretes returns "Lembretes". A
     * null idBanner throws NullPointerException because equals is called on it.
     */
    public String getScreenNameToScreenId(String idBanner) {
        String mScreenName = "";

        // These three ids exist only as locals, so they can be matched here but are not exposed as
        // fields for other classes.
        String id_despesas_impostos_dpvat = "ca-app-pub-0000000000000000/0000000025";
        String id_despesas_impostos_ipva = "ca-app-pub-0000000000000000/0000000026";
        String id_despesas_outrasDespesas_principal = "ca-app-pub-0000000000000000/0000000027";

        // Because the chain stops at the first match, two constants holding the same string would
        // always resolve to the label of the earlier branch.
        if (idBanner.equals(id_inicial_fragment))
            mScreenName = "Inicial";
        else if (idBanner.equals(id_adicionar_historico))
            mScreenName = "Abastecimento - Histórico";
        else if (idBanner.equals(id_despesas_principal_activity))
            mScreenName = "Despesas - Inicial";
        else if (idBanner.equals(id_despesas_financiamento_parcelas))
            mScreenName = "Despesas - Financiamento - Parcelas - Pagamento";
        else if (idBanner.equals(id_despesas_seguro_parcelas))
            mScreenName = "Despesas - Seguro - Parcelas - Pagamento";
        else if (idBanner.equals(id_despesas_impostos_dpvat))
            mScreenName = "Despesas - Impostos - DPVAT - Parcelas - Pagamento";
        else if (idBanner.equals(id_despesas_impostos_ipva))
            mScreenName = "Despesas - Impostos - IPVA - Parcelas - Pagamento";
        else if (idBanner.equals(id_impostos_licenciamento_parcela))
            mScreenName = "Despesas - Impostos - Licenciamento - Parcelas - Pagamento";
        else if (idBanner.equals(id_despesas_multas_principal))
            mScreenName = "Despesas - Multas - Lista - Pagamento";
        else if (idBanner.equals(id_despesas_multas_historico))
            mScreenName = "Despesas - Multas - Histórico";
        else if (idBanner.equals(id_despesas_outrasDespesas_principal))
            mScreenName = "Despesas - Outras Despesas - Inicial";
        else if (idBanner.equals(id_despesas_outrasDespesas_historico))
            mScreenName = "Despesas - Outras Despesas - Histórico";
        else if (idBanner.equals(id_manutencao_principal))
            mScreenName = "Manutenção - Inicial";
        else if (idBanner.equals(id_manutencao_historico))
            mScreenName = "Manutenção - Histórico";
        else if (idBanner.equals(id_manutencao_pneus_principal))
            mScreenName = "Manutenção - Pneus - Inicial";
        else if (idBanner.equals(id_manutencao_pneus_info))
            mScreenName = "Manutenção - Pneus - Info";
        else if (idBanner.equals(id_lembretes))
            mScreenName = "Lembretes";
        else if (idBanner.equals(id_utilitarios_principal))
            mScreenName = "Utilitários - Inicial";
        else if (idBanner.equals(id_utilitarios_telefonesUteis))
            mScreenName = "Utilitários - Telefones úteis";
        else if (idBanner.equals(id_opcoes_sobre))
            mScreenName = "Opções - Sobre";
        else if (idBanner.equals(id_logout))
            mScreenName = "Logout";
        else if (idBanner.equals(id_despesas_seguro))
            mScreenName = "Seguro";
        else if (idBanner.equals(id_despesas_financiamento))
            mScreenName = "Financiamento";
        else if (idBanner.equals(id_relatorios))
            mScreenName = "Relatorios";
        else if (idBanner.equals(id_posto))
            mScreenName = "Postos";
        else if (idBanner.equals(id_imposto))
            mScreenName = "Impostos";
        else if (idBanner.equals(id_beneficios)) {
            // This is the last branch; if nothing matched, mScreenName keeps its initial empty
            // string.
            mScreenName = "Parcerias - Benefícios e Promoções";
        }

        // Returns "" for any id not in the chain, so callers cannot tell an unknown banner from
        // one with no screen name.
        return mScreenName;

    }

}
