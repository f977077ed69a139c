/*
 * Tyre record that is stored locally and exchanged with a SOAP server through the Sincronizavel
 * methods. getSoapObject packs the fields into a tb_pneus object and replaces local vehicle,
 * maintenance and tyre keys with their server-side ids by reading the local database.
 * setObjectFromData does the reverse, turning server ids back into local keys. Converting a
 * nonzero server maintenance id needs that maintenance to be stored locally already. The two
 * static getWheelPosition methods translate between wheel numbers, two-letter position codes and
 * display labels.
 */
package br.com.telnetia.carrorama.manutencao.pneu.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Pneu implements Serializable, Sincronizavel {

    private static final long serialVersionUID = -4162842529954627635L;
    /**
     * Local database key; the server's key for the same tyre is kept in id_pneu_externo.
     */
    private int id_pneu = 0;
    private String marca = "";
    /**
     * Sent to and read from the server under the name id_status_pneu_fk.
     */
    private int id_status_pneu = 0;
    private int identificador = 0; //ID dos Pneus ( 1 a 5)
    private int vida_util = 0; // KM a qual o pneu tem de duração
    private int vida_utilizada = 0; //KM a qual o pneu já tem de utilização
    private int hodometro_inicio = 0; //Hodometro no qual se colocou o pneu ou recomeçou a contagem
    private int hodometro_fim = 0; //Hodometro no qual se tirou o pneu
    private String posicao = ""; //Posicao a qual se encontra o pneu
    private String dt_compra = ""; //data de compra do pneu
    private int id_manutencao_fk = 0; //Relacao a manutencao na qual este pneu foi inserido
    private int id_veiculo_fk = 0; //Relacao ao veiculo na qual este pneu está instalado
    private boolean ativo = false; //Define se está, ou não, em funcionamento, seja na manutencao ou no veiculo
    private int id_pneu_externo = 0;

    /**
     * Turns a position code into its Portuguese display label, covering the five car codes and the
     * two axle codes DI and TR produced for non-car vehicles. Any other code, including "ERR" from
     * the other overload, gives "ERRO!!!", and a null code throws NullPointerException, since a
     * String switch dereferences it. Example: "TE" gives "Traseira Esquerda".
     */
    public static String getWheelPosition(String posicao){
        String s;
        switch (posicao) {
            case "DD": {
                s = "Dianteira Direita";
                break;
            }
            case "DE": {
                s = "Dianteira Esquerda";
                break;
            }
            case "TD": {
                s = "Traseira Direita";
                break;
            }
            case "TE": {
                s = "Traseira Esquerda";
                break;
            }
            case "ES": {
                s = "Estepe";
                break;
            }
            case "DI": {
                s = "Dianteira";
                break;
            }
            case "TR": {
                s = "Traseira";
                break;
            }
            default: {
                s = "ERRO!!!";
                break;
            }
        }
        return  s;

    }

    /**
     * Maps a wheel number to its position code. For a car, 1 to 5 give DE, DD, TE, TD and ES;
     * otherwise only 1 and 2 are valid, giving DI and TR. Any other number gives "ERR". Example:
     * (true, 4) gives "TD", which the other overload shows as "Traseira Direita".
     */
    public static String getWheelPosition(boolean isCar, int idWheel){
        String s;
        if(isCar){
            switch (idWheel){
                case 1: {
                    s = "DE";
                    break;
                }
                case 2: {
                    s = "DD";
                    break;
                }
                case 3: {
                    s = "TE";
                    break;
                }
                case 4: {
                    s = "TD";
                    break;
                }
                case 5: {
                    s = "ES";
                    break;
                }
                default: {
                    s = "ERR";
                    break;
                }
            }
        }else{
            switch (idWheel){
                case 1: {
                    s = "DI";
                    break;
                }
                case 2: {
                    s = "TR";
                    break;
                }
                default: {
                    s = "ERR";
                    break;
                }
            }
        }
        return s;
    }

    public int getId_pneu() {
        return id_pneu;
    }

    public void setId_pneu(int id_pneu) {
        this.id_pneu = id_pneu;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public int getIdentificador() {
        return identificador;
    }

    public void setIdentificador(int identificador) {
        this.identificador = identificador;
    }

    public int getVida_util() {
        return vida_util;
    }

    public void setVida_util(int vida_util) {
        this.vida_util = vida_util;
    }

    public int getVida_utilizada() {
        return vida_utilizada;
    }

    public void setVida_utilizada(int vida_utilizada) {
        this.vida_utilizada = vida_utilizada;
    }

    public int getHodometro_inicio() {
        return hodometro_inicio;
    }

    public void setHodometro_inicio(int hodometro_inicio) {
        this.hodometro_inicio = hodometro_inicio;
    }

    public int getHodometro_fim() {
        return hodometro_fim;
    }

    public void setHodometro_fim(int hodometro_fim) {
        this.hodometro_fim = hodometro_fim;
    }

    public String getPosicao() {
        return posicao;
    }

    public void setPosicao(String posicao) {
        this.posicao = posicao;
    }

    public String getDt_compra() {
        return dt_compra;
    }

    public void setDt_compra(String dt_compra) {
        this.dt_compra = dt_compra;
    }

    public int getId_manutencao_fk() {
        return id_manutencao_fk;
    }

    public void setId_manutencao_fk(int id_manutencao_fk) {
        this.id_manutencao_fk = id_manutencao_fk;
    }

    public int getId_veiculo_fk() {
        return id_veiculo_fk;
    }

    public void setId_veiculo_fk(int id_veiculo_fk) {
        this.id_veiculo_fk = id_veiculo_fk;
    }

    /**
     * The field is a primitive boolean, so the getter boxes it and the setter unboxes its
     * argument; passing null to setAtivo throws NullPointerException.
     */
    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public int getId_pneu_externo() {
        return id_pneu_externo;
    }

    public void setId_pneu_externo(int id_pneu_externo) {
        this.id_pneu_externo = id_pneu_externo;
    }

    @Override
    public SoapObject getSoapObject() {
        // Local fields go out under their own names, except the status, which is sent as
        // id_status_pneu_fk.
        SoapObject so = new SoapObject("", "tb_pneus");
        so.addProperty("id_pneu", id_pneu);
        so.addProperty("marca", marca);
        so.addProperty("id_status_pneu_fk", id_status_pneu);
        so.addProperty("identificador", identificador);
        so.addProperty("vida_util", vida_util);
        so.addProperty("vida_utilizada", vida_utilizada);
        so.addProperty("hodometro_inicio", hodometro_inicio);
        so.addProperty("hodometro_fim", hodometro_fim);
        so.addProperty("posicao", posicao);
        so.addProperty("dt_compra", dt_compra);
        so.addProperty("id_manutencao_fk", id_manutencao_fk);
        so.addProperty("id_veiculo_fk", id_veiculo_fk);
        so.addProperty("ativo", ativo);

        // The server needs its own ids for linked rows, so each local key is translated through a
        // local lookup, and a vehicle or maintenance that is not stored locally is sent as 0.
        Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo_fk);
        if(veiculo!=null){
            so.addProperty("id_veiculo_externo_fk", veiculo.getId_veiculo_externo_fk());
        }else{
            so.addProperty("id_veiculo_externo_fk", 0);
        }
        Manutencao manutencao = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(id_manutencao_fk);
        if(manutencao!=null){
            so.addProperty("id_manutencao_externo_fk", manutencao.getIdManutencaoExterno());
        }else{
            so.addProperty("id_manutencao_externo_fk", 0);
        }
        // The external tyre id comes from the stored copy of this tyre when one exists, so a value
        // saved after this object was loaded wins. Without a stored copy, the object's own
        // id_pneu_externo is used.
        Pneu pneu = CarroramaDatabase.getInstance().Pneus().consultarPneusById(id_pneu);
        if(pneu!=null){
            so.addProperty("id_pneu_externo_fk", pneu.id_pneu_externo);
        }else{
            so.addProperty("id_pneu_externo_fk", id_pneu_externo);
        }
        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        // An update cannot be matched on the server without its external id. When this object
        // lacks one, it is reloaded from the stored tyre and written back into this object. If the
        // stored value is still 0, the export aborts with UpdateWithoutExternalIdException before
        // any SoapObject is built. Other actions, and updates that already carry an id, go
        // straight to getSoapObject.
        if(acaoSync == EnumSync.UPDATE && id_pneu_externo == 0){
            Pneu p = CarroramaDatabase.getInstance().Pneus().consultarPneusById(id_pneu);
            id_pneu_externo = p.id_pneu_externo;

            if(id_pneu_externo == 0){
                throw new UpdateWithoutExternalIdException("Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");
            }
        }
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {
        // Every numeric property must parse as an int, or Integer.parseInt throws
        // NumberFormatException. Fields assigned before the failing one keep their new values, and
        // later ones keep their old values.
        id_pneu = Integer.parseInt(soapObject.getProperty("id_pneu").toString());
        // ksoap2 renders an empty element as the text anyType{}, which is stripped here so an
        // empty brand becomes an empty string.
        marca = soapObject.getProperty("marca").toString().replace("anyType{}","");
        id_status_pneu = Integer.parseInt(soapObject.getProperty("id_status_pneu_fk").toString());
        identificador = Integer.parseInt(soapObject.getProperty("identificador").toString());
        vida_util = Integer.parseInt(soapObject.getProperty("vida_util").toString());
        vida_utilizada = Integer.parseInt(soapObject.getProperty("vida_utilizada").toString());
        hodometro_inicio = Integer.parseInt(soapObject.getProperty("hodometro_inicio").toString());
        hodometro_fim = Integer.parseInt(soapObject.getProperty("hodometro_fim").toString());
        posicao = soapObject.getProperty("posicao").toString();
        dt_compra = soapObject.getProperty("dt_compra").toString();

        // A nonzero server maintenance id is swapped for the local key of the maintenance found by
        // that external id, so that maintenance must already be stored locally. A value of 0 means
        // no maintenance and stays 0.
        int id_manutencao_externo = Integer.parseInt(soapObject.getProperty("id_manutencao_externo_fk").toString());
        if(id_manutencao_externo!=0){
            id_manutencao_fk = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesByIdExterno(id_manutencao_externo).getIdManutencao();
        }else{
            id_manutencao_fk = 0;
        }

        // The vehicle is resolved the same way, but an unknown external id leaves the local key at
        // 0 instead of failing.
        Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(Integer.parseInt(soapObject.getProperty("id_veiculo_externo_fk").toString()));
        id_veiculo_fk = veiculo != null ? veiculo.getId_veiculo() : 0;
        // Boolean.parseBoolean yields true only for the text true in any letter case; anything
        // else gives false.
        ativo = Boolean.parseBoolean(soapObject.getProperty("ativo").toString());
        // This tyre's server id arrives under id_pneu_externo_fk, the same name getSoapObject uses
        // when sending it.
        id_pneu_externo = Integer.parseInt(soapObject.getProperty("id_pneu_externo_fk").toString());
    }

    @Override
    public String toString(){
        // Returns a fixed label, not the field values.
        return "Pacote Pneu";
    }

    public int getId_status_pneu() {
        return id_status_pneu;
    }

    public void setId_status_pneu(int id_status_pneu) {
        this.id_status_pneu = id_status_pneu;
    }
}
