/*
 * Holds one vehicle financing and converts it to and from a ksoap2 SoapObject for synchronisation
 * through the Sincronizavel methods. getSoapObject(EnumSync) checks the external id for UPDATE and
 * DELETE, then calls getSoapObject(). That method adds the fields plus the external vehicle and
 * user ids, which it looks up through CarroramaDatabase. setObjectFromData goes the other way and
 * turns the received external vehicle id back into a local one. equals and precisaRegerarParcelas
 * both compare two instances, but over different sets of fields.
 */
package br.com.telnetia.carrorama.despesas.financiamento.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.DeleteWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.exception.PackageWithoutUserIdExternalException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Financiamento implements Serializable, Sincronizavel {

    private static final long serialVersionUID = -5434872365778359242L;

    // Atributos
    private int id_financiamento = 0;
    /**
     * Starts as "" rather than null because equals calls nm_financeira.equals directly.
     */
    private String nm_financeira = "";
    private int qt_parcelas = 0;
    private int qt_parcelas_pagas = 0;
    private double vl_parcela = 0.0;
    private double vl_pago_total = 0.0;
    private double tx_juros = 0.0;
    private double vl_total_vista = 0.0;
    private int id_veiculo_fk = 0;
    private boolean ativo = false;
    /**
     * A new object carries DateTools' default date until the start date is set.
     */
    private String dt_inicio = DateTools.returnDefaultNormalDate();
    /**
     * Id of this record on the remote side; 0 means it is not known yet, and
     * getSoapObject(EnumSync) rejects UPDATE and DELETE while it stays 0.
     */
    private int id_financiamento_externo_fk = 0;

    // Construtor
    public Financiamento() {
    }

    // Getters and Setters
    public int getId_financiamento() {
        return id_financiamento;
    }

    public void setId_financiamento(int id_financiamento) {
        this.id_financiamento = id_financiamento;
    }

    public String getNm_financeira() {
        return nm_financeira;
    }

    public void setNm_financeira(String nm_financeira) {
        this.nm_financeira = nm_financeira;
    }

    public int getQt_parcelas() {
        return qt_parcelas;
    }

    public void setQt_parcelas(int qt_parcelas) {
        this.qt_parcelas = qt_parcelas;
    }

    public int getQt_parcelas_pagas() {
        return qt_parcelas_pagas;
    }

    public void setQt_parcelas_pagas(int qt_parcelas_pagas) {
        this.qt_parcelas_pagas = qt_parcelas_pagas;
    }

    public double getVl_parcela() {
        return vl_parcela;
    }

    public void setVl_parcela(double vl_parcela) {
        this.vl_parcela = vl_parcela;
    }

    public double getVl_pago_total() {
        return vl_pago_total;
    }

    public void setVl_pago_total(double vl_pago_total) {
        this.vl_pago_total = vl_pago_total;
    }

    public double getTx_juros() {
        return tx_juros;
    }

    public void setTx_juros(double tx_juros) {
        this.tx_juros = tx_juros;
    }

    public double getVl_total_vista() {
        return vl_total_vista;
    }

    public void setVl_total_vista(double vl_total_vista) {
        this.vl_total_vista = vl_total_vista;
    }

    public int getId_veiculo_fk() {
        return id_veiculo_fk;
    }

    public void setId_veiculo_fk(int id_veiculo_fk) {
        this.id_veiculo_fk = id_veiculo_fk;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public String getDt_inicio() {
        return dt_inicio;
    }

    public void setDt_inicio(String dt_inicio) {
        this.dt_inicio = dt_inicio;
    }

    @Override
    public boolean equals(Object o) {
        // The argument is cast without a check, so callers must pass a Financiamento. Only the
        // name, both installment counts, installment value, cash total, start date and rate are
        // compared. Ids, vehicle, vl_pago_total and ativo are ignored, so the same terms on two
        // vehicles compare equal.
        Financiamento a = (Financiamento) o;

        return
                (nm_financeira.equals(a.nm_financeira) &&
                qt_parcelas == a.qt_parcelas &&
                qt_parcelas_pagas == a.qt_parcelas_pagas &&
                vl_parcela == a.vl_parcela &&
                vl_total_vista == a.vl_total_vista &&
                dt_inicio.equals(a.dt_inicio) &&
                tx_juros == a.tx_juros);
    }

    @Override
    public SoapObject getSoapObject() {
        // Empty namespace; the element is named tb_financiamento.
        SoapObject so = new SoapObject("", "tb_financiamento");

        so.addProperty("id_financiamento",				id_financiamento);
        so.addProperty("nm_financeira",					nm_financeira);
        so.addProperty("qt_parcelas",					qt_parcelas);
        so.addProperty("qt_parcelas_pagas",				qt_parcelas_pagas);
        so.addProperty("vl_parcela",					vl_parcela);
        so.addProperty("vl_pago_total",					vl_pago_total);
        so.addProperty("tx_juros",						tx_juros);
        so.addProperty("vl_total_vista",				vl_total_vista);
        so.addProperty("id_veiculo_fk",					id_veiculo_fk);
        so.addProperty("ativo",							ativo);
        so.addProperty("dt_inicio",						dt_inicio);

        // Capturando o id do usuário via veículo (EXTERNO)
        Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo_fk);

        // The user id can only be reached through the vehicle, so a missing local vehicle aborts
        // the package with PackageWithoutUserIdExternalException.
        if(veiculo == null) {
            // Gerando uma excessão de pacote sem ID
            PackageWithoutUserIdExternalException patrick = new PackageWithoutUserIdExternalException();

            // Lançando a excessão
            throw patrick;
        }

        // The vehicle's external id is sent alongside the local id_veiculo_fk so the remote side
        // can match it.
        so.addProperty("id_veiculo_externo_fk", veiculo.getId_veiculo_externo_fk());
        so.addProperty("id_usuario_externo_fk",	CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo_fk).getId_usuario_externo_fk());

        /*
        LÓGICA DO CAMPO id_financiamento_externo_fk
        Eu tento localizar um financiamento que tem o ID LOCAL = ID Local do objeto.
        Se eu encontro um objeto, o campo id_financiamento_externo_fk dele tem de ser preenchido com o do objeto persistido.

        Caso contrário, usa-se o id_financiamento_externo_fk do próprio objeto.
         */

        Financiamento financiamento = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoById(id_financiamento);

        // The stored row's external id wins over this object's. Example: the row for local id 5
        // holds external 42 while this copy still holds 0, so 42 is sent. With no stored row, this
        // object's own value is used.
        if(financiamento != null) {
            so.addProperty("id_financiamento_externo_fk",	financiamento.id_financiamento_externo_fk);
        } else {
            so.addProperty("id_financiamento_externo_fk",	id_financiamento_externo_fk);
        }

        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        // For UPDATE with external id 0, the stored row is read; a non-zero id is copied into this
        // object before serialising, and a zero id throws UpdateWithoutExternalIdException. DELETE
        // with 0 throws at once without a lookup. Every other case goes straight to
        // getSoapObject().
        if(acaoSync == EnumSync.UPDATE && this.id_financiamento_externo_fk == 0) {
            // Tenta recuperar o id externo do registro persistido no banco local.
            int idFinancianeto = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoById(this.id_financiamento).id_financiamento_externo_fk;

            if(idFinancianeto == 0) {
                // Se eu testei e continua zerado, não há como enviar o UPDATE
                UpdateWithoutExternalIdException exception = new UpdateWithoutExternalIdException("Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");
                throw exception;
            } else {
                // Ele no banco de dados local já sabe seu codigo externo.
                this.id_financiamento_externo_fk = idFinancianeto;
            }
        }
        // Deletando um registro, sem ID externo.
        else if(acaoSync == EnumSync.DELETE && this.id_financiamento_externo_fk == 0) {
            DeleteWithoutExternalIdException exception = new DeleteWithoutExternalIdException("Objeto Abortado pois é um DELETE e possui ID EXTERNO = 0.");
            throw exception;
        }

        // getSoapObject() looks up the stored external id again, so the value sent comes from the
        // database whenever the row exists.
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {
        // Each value is read as text and parsed, so a non-numeric value in a numeric property
        // throws NumberFormatException. The local id is taken as received from the payload.
        id_financiamento 				= Integer.parseInt(soapObject.getPrimitivePropertySafely("id_financiamento").toString());
        nm_financeira 					= soapObject.getPrimitivePropertySafely("nm_financeira").toString();
        qt_parcelas 					= Integer.parseInt(soapObject.getPrimitivePropertySafely("qt_parcelas").toString());
        qt_parcelas_pagas 				= Integer.parseInt(soapObject.getPrimitivePropertySafely("qt_parcelas_pagas").toString());
        vl_parcela 						= Double.parseDouble(soapObject.getPrimitivePropertySafely("vl_parcela").toString());
        vl_pago_total 					= Double.parseDouble(soapObject.getPrimitivePropertySafely("vl_pago_total").toString());
        tx_juros 						= Double.parseDouble(soapObject.getPrimitivePropertySafely("tx_juros").toString());
        vl_total_vista 					= Double.parseDouble(soapObject.getPrimitivePropertySafely("vl_total_vista").toString());
        // The vehicle arrives by external id and is mapped to the local id, so that vehicle must
        // already exist locally before a financing is applied.
        id_veiculo_fk 					= CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(
                Integer.parseInt(soapObject.getPrimitivePropertySafely("id_veiculo_externo_fk").toString())).getId_veiculo();
        // parseBoolean gives true only for "true", ignoring case; any other text becomes false.
        ativo 							= Boolean.parseBoolean(soapObject.getPrimitivePropertySafely("ativo").toString());
        dt_inicio 						= soapObject.getPrimitivePropertySafely("dt_inicio").toString();
        id_financiamento_externo_fk 	= Integer.parseInt(soapObject.getPrimitivePropertySafely("id_financiamento_externo_fk").toString());
    }

    public int getId_financiamento_externo_fk() {
        return id_financiamento_externo_fk;
    }

    public void setId_financiamento_externo_fk(int id_financiamento_externo_fk) {
        this.id_financiamento_externo_fk = id_financiamento_externo_fk;
    }

    @Override
    public String toString() {
        // Multi-line text with the ids, amounts, date and flag; id_veiculo_fk is not included.
        return "ID: " + id_financiamento +
                "\nNOM_FIN: " + nm_financeira +
                "\nQT_PARC: " + qt_parcelas +
                "\nQT_PARC_PAGA: " + qt_parcelas_pagas +
                "\nVL_PARC: " + vl_parcela +
                "\nVL_TOTAL: " + vl_pago_total +
                "\nTX_JUROS: " + tx_juros +
                "\nVL_VISTA: " + vl_total_vista +
                "\nATIVO: " + ativo +
                "\nDT_INI: " + dt_inicio +
                "\nID_FIN_EX: " + id_financiamento_externo_fk;
    }

    /**
     * True when the installment count, paid count, start date or installment value differ, which
     * are the inputs that shape the installments. Example: going from 24 to 36 installments
     * returns true, while changing only tx_juros, the name or the cash total returns false.
     */
    public boolean precisaRegerarParcelas(Financiamento financiamentoAntigo) {
        return	this.getQt_parcelas() != financiamentoAntigo.getQt_parcelas() ||
                this.getQt_parcelas_pagas() != financiamentoAntigo.getQt_parcelas_pagas() ||
                !this.getDt_inicio().equals(financiamentoAntigo.getDt_inicio()) ||
                this.getVl_parcela() != financiamentoAntigo.getVl_parcela();
    }
}
