/*
 * Holds one vehicle maintenance record and converts it three ways: into a list row view, into a
 * SoapObject named tb_manutencoes for sending, and back from a received SoapObject. Building the
 * outgoing object reads the local database for the vehicle and for the stored copy of this record,
 * so the record must already be saved with its vehicle present. The overload taking an EnumSync
 * checks the external maintenance id before building, and throws for an UPDATE or DELETE that has
 * none. compareTo sorts newest first by date, then odometer, then local id.
 */
package br.com.telnetia.carrorama.manutencao.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.DeleteWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.exception.PackageWithoutUserIdExternalException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.ksoap2.serialization.SoapObject;

@SuppressLint("InflateParams")
public class Manutencao implements Serializable, Adaptavel, Sincronizavel{

	private static final long serialVersionUID = 1L;

    /**
     * Local database id; ManutencaoHelper sets it from the value returned by the insert, and
     * getSoapObject uses it to reload the stored record.
     */
    private int idManutencao = 0;
    private int idVeiculo = 0;
    private String nomeManutencao = "";
    /**
     * Dates are strings: compareTo parses dataManutencao as yyyy-MM-dd, and objectToView converts
     * it with DateTools for display.
     */
    private String dataManutencao = DateTools.returnDefaultNormalDate();
    private String dataValidade = DateTools.returnDefaultNormalDate();
    private int hodometro = 0;
    private int hodometroTroca = 0;
    private String local = "";
    private String observacao = "";
    private double valorTotal = 0.0;
    private boolean revisao = false;
    /**
     * Also picks the row icon, because objectToView looks up the drawable named "manut_" plus this
     * number.
     */
    private int idManutencaoItem = 0;
    private int idFormaPagamento = 0;
    /**
     * Zero means the server id is not known yet; the EnumSync overload of getSoapObject rejects an
     * UPDATE or DELETE while it stays zero.
     */
    private int idManutencaoExterno = 0;
    private boolean resolvida = false;
	
	public int getIdManutencao() {
		return idManutencao;
	}

	public void setIdManutencao(int idManutencao) {
		this.idManutencao = idManutencao;
	}

	public int getIdVeiculo() {
		return idVeiculo;
	}

	public void setIdVeiculo(int idVeiculo) {
		this.idVeiculo = idVeiculo;
	}

	public String getNomeManutencao() {
		return nomeManutencao;
	}

	public void setNomeManutencao(String nomeManutencao) {
		this.nomeManutencao = nomeManutencao;
	}

	public String getDataManutencao() {
		return dataManutencao;
	}

	public void setDataManutencao(String dataManutencao) {
		this.dataManutencao = dataManutencao;
	}

	public String getDataValidade() {
		return dataValidade;
	}

	public void setDataValidade(String dataValidade) {
		this.dataValidade = dataValidade;
	}

	public int getHodometro() {
		return hodometro;
	}

	public void setHodometro(int hodometro) {
		this.hodometro = hodometro;
	}

    public int getHodometroTroca() {
        return hodometroTroca;
    }

    public void setHodometroTroca(int hodometroTroca) {
        this.hodometroTroca = hodometroTroca;
    }

    public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(double valorTotal) {
		this.valorTotal = valorTotal;
	}

	public boolean getRevisao() {
		return revisao;
	}

	public void setRevisao(boolean revisao) {
		this.revisao = revisao;
	}

	public int getIdManutencaoItem() {
		return idManutencaoItem;
	}

	public void setIdManutencaoItem(int idManutencaoItem) {
		this.idManutencaoItem = idManutencaoItem;
	}

    public int getIdManutencaoExterno() {
        return idManutencaoExterno;
    }

    public void setIdManutencaoExterno(int idManutencaoExterno) {
        this.idManutencaoExterno = idManutencaoExterno;
    }

    public boolean isResolvida() {
        return resolvida;
    }

    public void setResolvida(boolean resolvida) {
        this.resolvida = resolvida;
    }

    public int getIdFormaPagamento() {
        return idFormaPagamento;
    }

    public void setIdFormaPagamento(int idFormaPagamento) {
        this.idFormaPagamento = idFormaPagamento;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it is stored
     * as the row view's tag.
     */
    private class ViewHolder{

        private TextView tvLinhaPrincipal;
        private TextView tvLinhaSecundaria;
        private TextView tvLinhaValor;
        private ImageView imgManutencao;

    }

    /**
     * Builds the row on first use or reuses itemLayout, then fills title, date and value and picks
     * the icon. Any exception is printed and the row is returned as far as it was filled.
     */
    public View objectToView(LayoutInflater inflater, View itemLayout, ViewGroup parent) {

        View retorno = itemLayout;
        ViewHolder viewHolder;

        try {

            Context ctx = inflater.getContext();

            // A null itemLayout means no row to recycle, so a new one is inflated and its holder
            // is attached; otherwise the holder is read back from the tag.
            if(retorno == null){

                retorno = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.tvLinhaPrincipal = (TextView) retorno.findViewById(R.id.lblTitulo);
                viewHolder.tvLinhaSecundaria = (TextView) retorno.findViewById(R.id.lblSubTitulo);
                viewHolder.tvLinhaValor = (TextView) retorno.findViewById(R.id.lblValor);
                viewHolder.imgManutencao = (ImageView) retorno.findViewById(R.id.imgIcone);

                TypefacesManager.setFont(ctx, viewHolder.tvLinhaPrincipal, "Roboto-Regular.ttf");
                TypefacesManager.setFont(ctx, viewHolder.tvLinhaSecundaria, "Roboto-Regular.ttf");
                TypefacesManager.setFont(ctx, viewHolder.tvLinhaValor, "Roboto-Regular.ttf");

                // The cast requires the icon's parent to be a RelativeLayout; the margins are
                // cleared only when the row is created, and recycled rows keep them.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imgManutencao.getLayoutParams();

                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;

                retorno.setTag(viewHolder);

            }else{

                // The cast holds only if the recycled row was created by this method, since other
                // rows carry no ViewHolder tag.
                viewHolder = (ViewHolder) retorno.getTag();

            }

            viewHolder.tvLinhaPrincipal.setText(nomeManutencao);
            viewHolder.tvLinhaSecundaria.setText(DateTools.fromStringUsToStringBr(dataManutencao));
            viewHolder.tvLinhaValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(valorTotal));

            // getIdentifier resolves the icon by name at run time, so item 3 looks up manut_3.
            int imgId = ctx.getResources().getIdentifier("manut_" + idManutencaoItem, "drawable",  ctx.getPackageName());
            viewHolder.imgManutencao.setImageResource(imgId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retorno;

    }

    /**
     * Copies the fields into the SOAP properties, then adds the external ids of vehicle, user and
     * maintenance from the local database. Throws PackageWithoutUserIdExternalException when the
     * vehicle is not found.
     */
    public SoapObject getSoapObject() {

        SoapObject so = new SoapObject("", "tb_manutencoes");

        so.addProperty("id_manutencao", idManutencao);
        so.addProperty("id_veiculo_fk", idVeiculo);
        so.addProperty("nm_manutencao", nomeManutencao);
        so.addProperty("dt_manutencao", dataManutencao);
        so.addProperty("dt_validade", dataValidade);
        so.addProperty("hodometro", hodometro);
        so.addProperty("hodometro_troca", hodometroTroca);
        so.addProperty("local", local);
        so.addProperty("observacao", observacao);
        so.addProperty("vl_total", valorTotal);
        so.addProperty("revisao", revisao);
        so.addProperty("id_manutencao_item_fk", idManutencaoItem);
        so.addProperty("id_forma_pagamento_fk", idFormaPagamento);
        so.addProperty("resolvida", resolvida);

        //Recebe o veículo da manutenção
        Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(idVeiculo);

        //Verifica se o veículo existe no banco
        if (veiculo == null) throw new PackageWithoutUserIdExternalException();

        //Insere o ID EXTERNO do veículo para ser inserido no servidor
        so.addProperty("id_veiculo_externo_fk", veiculo.getId_veiculo_externo_fk());

        // The user's external id is taken from the vehicle record, so it is the vehicle owner's id
        // on the server.
        int idUsuarioExterno = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(idVeiculo).getId_usuario_externo_fk();

        //Inclui o ID Externo do Usuário
        so.addProperty("id_usuario_externo_fk", idUsuarioExterno);

        // When the record is stored, its saved external id is sent rather than this object's
        // field, which may be zero on a copy built before the server replied.
        Manutencao manutencao = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(idManutencao);

        //Trata o ID EXTERNO
        if(manutencao != null){
            //Usa o ID EXTERNO gravado no banco
            so.addProperty("id_manutencao_externo_fk", manutencao.idManutencaoExterno);
        }else{
            // Unsaved objects send their own field, which is zero unless setObjectFromData or the
            // setter filled it.
            so.addProperty("id_manutencao_externo_fk", idManutencaoExterno);
        }

        return so;

    }

    /**
     * Checks the external id before delegating. UPDATE: a zero id is refreshed from the stored
     * record and throws if it is still zero. DELETE: a zero id throws at once. Any other action
     * goes straight to getSoapObject().
     */
    public SoapObject getSoapObject(EnumSync acaoSync) {

        //Regras para update
        if(acaoSync == EnumSync.UPDATE){

            //Se o idExterno for zero, o ID externo é buscado no registro do banco de dados.
            //Isso significa uma chamada a mais no banco de dados.
            if(idManutencaoExterno == 0){

                Manutencao m = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(idManutencao);

                // The id read from the database is kept in this object, so later calls on it skip
                // the extra query.
                idManutencaoExterno = m.idManutencaoExterno;

                //Se o idExterno continuar zero, é porque o objeto não contém esse ID
                //Não tem idExterno significa que ele está apenas no APP, logo, não cabe tentar
                //liberar o objeto para atualização. Essa situação será abortada e o método tratará de excluir
                //o objeto da fila de sincronização
                if(idManutencaoExterno == 0)
                    throw new UpdateWithoutExternalIdException("Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");

            }

        }else if(acaoSync == EnumSync.DELETE){

            //Aborta automaticamente a situação de um DELETE sem ID EXTERNO.
            if(idManutencaoExterno == 0)
                throw new DeleteWithoutExternalIdException("Objeto Abortado pois é um DELETE e possui ID EXTERNO = 0.");

        }

        return getSoapObject();

    }

    /**
     * Fills this object from a server record; every listed property must be present and numeric
     * where parsed, or parsing throws.
     */
    public void setObjectFromData(SoapObject soapObject) {

        // The id is taken from the server record as it arrives and is not matched against any
        // local record.
        setIdManutencao(Integer.parseInt(soapObject.getProperty("id_manutencao").toString()));

        // The server sends the vehicle's external id, which is turned into the local vehicle id by
        // lookup; the vehicle must already exist locally.
        Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(Integer.parseInt(soapObject.getProperty("id_veiculo_externo_fk").toString()));
        setIdVeiculo(veiculo.getId_veiculo());

        setNomeManutencao(soapObject.getProperty("nm_manutencao").toString());
        setDataManutencao(soapObject.getProperty("dt_manutencao").toString());
        setDataValidade(soapObject.getProperty("dt_validade").toString());
        setHodometro(Integer.parseInt(soapObject.getProperty("hodometro").toString()));
        setHodometroTroca(Integer.parseInt(soapObject.getProperty("hodometro_troca").toString()));
        setLocal(soapObject.getProperty("local").toString());
        // ksoap2 renders an empty element as the text anyType{}, so that text is stripped to give
        // an empty note.
        setObservacao(soapObject.getProperty("observacao").toString().replace("anyType{}", ""));
        setValorTotal(Double.parseDouble(soapObject.getProperty("vl_total").toString()));
        // Boolean.parseBoolean returns true only for "true" in any letter case, so any other text
        // gives false.
        setRevisao(Boolean.parseBoolean(soapObject.getProperty("revisao").toString()));
        setIdManutencaoItem(Integer.parseInt(soapObject.getProperty("id_manutencao_item_fk").toString()));
        setIdFormaPagamento(Integer.parseInt(soapObject.getProperty("id_forma_pagamento_fk").toString()));
        setIdManutencaoExterno(Integer.parseInt(soapObject.getProperty("id_manutencao_externo_fk").toString()));
        setResolvida(Boolean.parseBoolean(soapObject.getProperty("resolvida").toString()));

    }

    /**
     * Orders newest first and returns only -1 or 1, never 0. A later date gives -1. On the same
     * date the higher odometer comes first, so 5000 before 4000. If dates and odometers match,
     * this object comes first when its id is greater or equal, so two equal records each rank
     * before the other. A date that fails to parse keeps the value 0.
     */
    @SuppressLint("SimpleDateFormat")
    public int compareTo(Manutencao mnt){

        int r = 1;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long data = 0;
        long dataOut = 0;

        try {

            data = sdf.parse(this.getDataManutencao()).getTime();
            dataOut = sdf.parse(mnt.getDataManutencao()).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        //Caso a data seja maior ou igual à outra
        if (data >= dataOut) {
            // Reached only with data >= dataOut; the strict check separates a later date from an
            // equal one.
            if (data > dataOut) {
                //já o retorno será definitivo visto que todos os demais itens retornam 1
                r = -1;
            } else {
                //Caso as datas sejam iguais, o MAIOR hodometro vem na frente

                if (this.getHodometro() >= mnt.getHodometro()) {
                    if (this.getHodometro() > mnt.getHodometro()) {
                        //Já o retorno será definitivo
                        r = -1;
                    } else {
                        // Last tie-break on local id; a lower id leaves r at 1.
                        if (this.getIdManutencao() >= mnt.getIdManutencao()) {
                            //O retorno será definitivo
                            r = -1;
                        }
                    }
                }
            }
        }

        return r;

    }

    @Override
    public String toString() {
        // Returns a fixed label, the same for every instance.
        return "Pacote " + "Manutencao";
    }
}
