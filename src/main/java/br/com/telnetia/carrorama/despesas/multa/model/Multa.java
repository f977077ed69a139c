/*
 * Holds one traffic fine and converts it to and from SOAP objects for synchronization, with fields
 * that mirror the tb_multas columns named in MultasDao_. getSoapObject(EnumSync) first checks the
 * external id rules for updates and deletes, then calls getSoapObject(), which reads the local
 * database to add the vehicle's and the user's external ids and the stored external fine id.
 * setObjectFromData goes the other way, parsing each property and turning the remote vehicle id
 * back into a local one through a database lookup. Both directions need
 * CarroramaDatabase.getInstance() to give a working database.
 */
package br.com.telnetia.carrorama.despesas.multa.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.despesas.multa.dao.MultasDao_;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.DeleteWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.exception.PackageWithoutUserIdExternalException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Modelo das multas do veiculo
 *
 */

public class Multa implements Serializable, Sincronizavel {

    private static final long serialVersionUID = 221996102543866997L;
    private int id_multa = 0;
    private String ds_multa = "";
    private String local_multa = "";
    /**
     * The three date fields start from DateTools.returnDefaultNormalDate() instead of empty
     * strings, so a new fine always carries a date value.
     */
    private String dt_multa = DateTools.returnDefaultNormalDate();
    private String dt_pagamento = DateTools.returnDefaultNormalDate();
    private String dt_vencimento_pagamento = DateTools.returnDefaultNormalDate();
    private double vl_multa = 0.0d;
    private double vl_pago = 0.0d;
    private boolean paga = false;
    private int id_veiculo_fk = 0;
    /**
     * Starts at 0, while the table column defaults to 1; getSoapObject sends 1 when it is still 0.
     */
    private int id_forma_pagamento = 0;
    /**
     * 0 means no external id yet, and MultasDao_.fromObjectToTable then leaves this column out of
     * the values it writes.
     */
    private int id_multa_externo = 0;

    public Multa() {

    }

    public int getId_multa() {
        return id_multa;
    }

    public void setId_multa(int id_multa) {
        this.id_multa = id_multa;
    }

    public String getDs_multa() {
        return ds_multa;
    }

    public void setDs_multa(String ds_multa) {
        this.ds_multa = ds_multa;
    }

    public String getLocal_multa() {
        return local_multa;
    }

    public void setLocal_multa(String local_multa) {
        this.local_multa = local_multa;
    }

    public String getDt_multa() {
        return dt_multa;
    }

    public void setDt_multa(String dt_multa) {
        this.dt_multa = dt_multa;
    }

    public String getDt_pagamento() {
        return dt_pagamento;
    }

    public void setDt_pagamento(String dt_pagamento) {
        this.dt_pagamento = dt_pagamento;
    }

    public String getDt_vencimento_pagamento() {
        return dt_vencimento_pagamento;
    }

    public void setDt_vencimento_pagamento(String dt_vencimento_pagamento) {
        this.dt_vencimento_pagamento = dt_vencimento_pagamento;
    }

    /**
     * The value and flag accessors take and return boxed Double and Boolean while the fields are
     * primitives, so passing null to these setters throws NullPointerException on unboxing.
     */
    public Double getVl_multa() {
        return vl_multa;
    }

    public void setVl_multa(Double vl_multa) {
        this.vl_multa = vl_multa;
    }

    public Double getVl_pago() {
        return vl_pago;
    }

    public void setVl_pago(Double vl_pago) {
        this.vl_pago = vl_pago;
    }

    public Boolean getPaga() {
        return paga;
    }

    public void setPaga(Boolean paga) {
        this.paga = paga;
    }

    public int getId_veiculo_fk() {
        return id_veiculo_fk;
    }

    public void setId_veiculo_fk(int id_veiculo_fk) {
        this.id_veiculo_fk = id_veiculo_fk;
    }

    public int getId_forma_pagamento() {
        return id_forma_pagamento;
    }

    public void setId_forma_pagamento(int id_forma_pagamento) {
        this.id_forma_pagamento = id_forma_pagamento;
    }

    /**
     * Orders by the plain lexicographic order of the payment date strings; a null date on either
     * side throws.
     */
    public int compareTo( Multa another) {
        return getDt_pagamento().compareTo(another.getDt_pagamento());
    }

	@Override
	public SoapObject getSoapObject() {

        // Uses an empty namespace and the local table name as the object name.
        SoapObject so = new SoapObject("", MultasDao_.TABELA_NOME); //MIRANDO PARA A TABELA MULTAS DO BANCO REMOTO
        so.addProperty(MultasDao_.COLUNA_ID, (!(id_multa == 0)) ? id_multa : 0 ); // Id Multa
        so.addProperty(MultasDao_.COLUNA_MULTA_DESCRICAO, ds_multa); // Descrição da multa
        so.addProperty(MultasDao_.COLUNA_LOCAL_MULTA, local_multa); // Local da Multa
        so.addProperty(MultasDao_.COLUNA_DATA_MULTA, dt_multa); // Data Multa
        so.addProperty(MultasDao_.COLUNA_DATA_PAGAMENTO, dt_pagamento); // Data Pagamento
        so.addProperty(MultasDao_.COLUNA_DATA_VENCIMENTO, dt_vencimento_pagamento); // Data Vencimento
        so.addProperty(MultasDao_.COLUNA_VALOR_MULTA, vl_multa); // Valor da infração
        so.addProperty(MultasDao_.COLUNA_VALOR_PAGO, vl_pago); // Valor Pago
        so.addProperty(MultasDao_.COLUNA_PAGA, paga); // Multa paga ou não
        so.addProperty(MultasDao_.COLUNA_VEICULO_ID, id_veiculo_fk); // Id do veículo cadastrado LOCAL
        // A payment form of 0 goes out as 1, the same default the tb_multas column uses.
        so.addProperty(MultasDao_.COLUNA_FORMA_PAGAMENTO, id_forma_pagamento == 0 ? 1 : id_forma_pagamento); // Forma de pagamento da multa

        // If no local vehicle matches id_veiculo_fk, PackageWithoutUserIdExternalException is
        // thrown and no object is built.
        Veiculo modelVeiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById( id_veiculo_fk );

        if( modelVeiculo != null ) {
            so.addProperty("id_veiculo_externo_fk", modelVeiculo.getId_veiculo_externo_fk()); // Id Externo do veículo cadastrado EXTERNO
        }else{
            throw new PackageWithoutUserIdExternalException();
        }

        Veiculo modelExterno = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById( id_veiculo_fk );

        so.addProperty("id_usuario_externo_fk", modelExterno.getId_usuario_externo_fk()); // Usuarioid externo

        // Prefers the external id stored in the database for id_multa over the in-memory one, so a
        // copy made before the remote id was saved still sends it; the field is used only when no
        // row is found.
        Multa multaTemp = CarroramaDatabase.getInstance().Multa().consultarMultasById(id_multa);
        if(multaTemp != null) {
            so.addProperty(MultasDao_.COLUNA_MULTA_EXTERNO_ID, multaTemp.id_multa_externo); //MultaExternoId Externo
        }else{
            so.addProperty(MultasDao_.COLUNA_MULTA_EXTERNO_ID, id_multa_externo); //MultaExternoId Externo
        }

		return so;
	}

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {

        // For an UPDATE without an external id, the stored row is read and its id copied into this
        // object; if it is also 0, UpdateWithoutExternalIdException aborts the item.
        if( acaoSync == EnumSync.UPDATE && id_multa_externo == 0 ){
            Multa multaUpdateObject = CarroramaDatabase.getInstance().Multa().consultarMultasById(id_multa);
            // Busca o id externo gravado localmente
            if( multaUpdateObject.id_multa_externo != 0 ){
               id_multa_externo = multaUpdateObject.id_multa_externo;
            }else{
                throw new UpdateWithoutExternalIdException("Objeto Abortado pois \u00e9 um UPDATE e possui ID EXTERNO = 0.");
            }
        }else if( acaoSync == EnumSync.DELETE && id_multa_externo == 0 ){
            throw new DeleteWithoutExternalIdException("Objeto Abortado pois \u00e9 um DELETE e possui ID EXTERNO = 0.");
        }

        // Every other action, or any non-zero external id, goes straight to building the object.
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {

        // Each property is read with getPrimitivePropertySafely and turned into text; numeric
        // fields that fail to parse throw NumberFormatException and leave the object partly
        // filled.
        id_multa = Integer.parseInt( soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_ID ).toString() );
        ds_multa = soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_MULTA_DESCRICAO ).toString();
        local_multa = soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_LOCAL_MULTA ).toString();
        dt_multa = soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_DATA_MULTA ).toString();
        dt_pagamento = soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_DATA_PAGAMENTO ).toString();
        dt_vencimento_pagamento = soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_DATA_VENCIMENTO ).toString();
        vl_multa = Double.parseDouble( soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_VALOR_MULTA ).toString() );
        vl_pago = Double.parseDouble( soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_VALOR_PAGO ).toString() );
        // Boolean.parseBoolean yields true only for "true" in any case, so a value such as "1"
        // becomes false.
        paga = Boolean.parseBoolean( soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_PAGA ).toString() );

        //Consultar ID do veículo LOCAL
        id_veiculo_fk = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(Integer.parseInt(soapObject.getPrimitivePropertySafely( "id_veiculo_externo_fk" ).toString())).getId_veiculo();

        // id_veiculo_fk has already been set to the id of the local vehicle whose external id
        // equals the received id_veiculo_externo_fk.
        id_forma_pagamento = Integer.parseInt(soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_FORMA_PAGAMENTO ).toString());
        // The received external id is what atualizarMultasByIdExterno in MultasDao_ matches on
        // when saving this fine.
        id_multa_externo = Integer.parseInt(soapObject.getPrimitivePropertySafely( MultasDao_.COLUNA_MULTA_EXTERNO_ID ).toString());
    }


    public int getId_multa_externo() {
        return id_multa_externo;
    }

    public void setId_multa_externo(int id_multa_externo) {
        this.id_multa_externo = id_multa_externo;
    }
}
