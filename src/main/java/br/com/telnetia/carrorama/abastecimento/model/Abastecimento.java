/*
 * Holds one fuelling record and moves it between three forms: a list row, a SOAP object sent for
 * sync, and a SOAP object received from sync. The record covers total cost, price per litre,
 * litres, odometer, date, position, full-tank flag and links to fuel type, station, vehicle and
 * payment form. The view and SOAP methods look up related rows through
 * CarroramaDatabase.getInstance(). On the way out, local ids become the server's external ids; on
 * the way in, external ids become local ids. id_abastecimento is the local id, while
 * id_abastecimento_externo is the server's, and 0 there is treated as having none for update and
 * delete.
 */
package br.com.telnetia.carrorama.abastecimento.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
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
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class Abastecimento implements Serializable, Adaptavel, Sincronizavel {
    private static final long serialVersionUID = -3368124552946553269L;

    private int id_abastecimento;
    private int id_combustivel;
    private int id_posto;
    private int id_veiculo;
    private int id_abastecimento_externo;
    private double vl_total;
    private double vl_litro;
    private int hodometro;
    /**
     * Kept as text. compareTo parses it with the pattern yyyy-MM-dd, so values must start in that
     * form to sort by date.
     */
    private String dt_abastecimento;
    private double qt_litros;
    private boolean ultimo_registrado;
    private double latitude;
    private double longitude;
    private String observacao;
    private boolean tanque_cheio;
    private int id_forma_pagamento;

    /**
     * observacao starts as an empty string rather than null because equals calls observacao.equals
     * directly.
     */
    public Abastecimento() {
        id_abastecimento = 0;
        vl_total = 0;
        vl_litro = 0;
        hodometro = 0;
        dt_abastecimento = DateTools.returnDefaultNormalDate();
        qt_litros = 0;
        ultimo_registrado = false;
        latitude = 0;
        longitude = 0;
        observacao = "";
        tanque_cheio = false;
        id_combustivel = 0;
        id_posto = 0;
        id_veiculo = 0;
        id_forma_pagamento = 0;
        id_abastecimento_externo = 0;
    }

    /**
     * With a null source every field keeps the Java default, so dt_abastecimento and observacao
     * are null here, unlike after the no-argument constructor.
     */
    public Abastecimento(Abastecimento mAbastecimento) {
        if (mAbastecimento != null) {
            id_abastecimento = mAbastecimento.getId_abastecimento();
            vl_total = mAbastecimento.getVl_total();
            vl_litro = mAbastecimento.getVl_litro();
            hodometro = mAbastecimento.getHodometro();
            dt_abastecimento = mAbastecimento.getDt_abastecimento();
            qt_litros = mAbastecimento.getQt_litros();
            ultimo_registrado = mAbastecimento.getUltimo_registrado();
            latitude = mAbastecimento.getLatitude();
            longitude = mAbastecimento.getLongitude();
            observacao = mAbastecimento.getObservacao();
            tanque_cheio = mAbastecimento.getTanque_cheio();
            id_combustivel = mAbastecimento.getId_combustivel();
            id_posto = mAbastecimento.getId_posto();
            id_veiculo = mAbastecimento.getId_veiculo();
            id_forma_pagamento = mAbastecimento.getId_forma_pagamento();
            id_abastecimento_externo = mAbastecimento.getId_abastecimento_externo();
        }
    }

    public int getId_abastecimento() {
        return id_abastecimento;
    }

    public void setId_abastecimento(int id_abastecimento) {
        this.id_abastecimento = id_abastecimento;
    }

    public int getId_combustivel() {
        return id_combustivel;
    }

    public void setId_combustivel(int id_combustivel) {
        this.id_combustivel = id_combustivel;
    }

    public int getId_posto() {
        return id_posto;
    }

    public void setId_posto(int id_posto) {
        this.id_posto = id_posto;
    }

    public int getId_veiculo() {
        return id_veiculo;
    }

    public void setId_veiculo(int id_veiculo) {
        this.id_veiculo = id_veiculo;
    }

    public double getVl_total() {
        return vl_total;
    }

    public void setVl_total(double vl_total) {
        this.vl_total = vl_total;
    }

    public double getVl_litro() {
        return vl_litro;
    }

    public void setVl_litro(double vl_litro) {
        this.vl_litro = vl_litro;
    }

    public int getHodometro() {
        return hodometro;
    }

    public void setHodometro(int hodometro) {
        this.hodometro = hodometro;
    }

    public String getDt_abastecimento() {
        return dt_abastecimento;
    }

    public void setDt_abastecimento(String dt_abastecimento) {
        this.dt_abastecimento = dt_abastecimento;
    }

    public double getQt_litros() {
        return qt_litros;
    }

    public void setQt_litros(double qt_litros) {
        this.qt_litros = qt_litros;
    }

    public boolean getUltimo_registrado() {
        return ultimo_registrado;
    }

    public void setUltimo_registrado(boolean ultimo_registrado) {
        this.ultimo_registrado = ultimo_registrado;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public boolean getTanque_cheio() {
        return tanque_cheio;
    }

    public void setTanque_cheio(boolean tanque_cheio) {
        this.tanque_cheio = tanque_cheio;
    }

    public int getId_forma_pagamento() {
        return id_forma_pagamento;
    }

    public void setId_forma_pagamento(int id_forma_pagamento) {
        this.id_forma_pagamento = id_forma_pagamento;
    }

    public int getId_abastecimento_externo() {
        return id_abastecimento_externo;
    }

    public void setId_abastecimento_externo(int id_abastecimento_externo) {
        this.id_abastecimento_externo = id_abastecimento_externo;
    }

    @Override
    public boolean equals(Object object) {
        Abastecimento abastecimentoOld = (Abastecimento) object;
        return tanque_cheio == abastecimentoOld.tanque_cheio && ultimo_registrado == abastecimentoOld.ultimo_registrado && latitude == abastecimentoOld.latitude && longitude == abastecimentoOld.longitude && observacao.equals(abastecimentoOld.observacao) && dt_abastecimento.equals(abastecimentoOld.dt_abastecimento) && hodometro == abastecimentoOld.hodometro && id_combustivel == abastecimentoOld.id_combustivel && id_forma_pagamento == abastecimentoOld.id_forma_pagamento && id_posto == abastecimentoOld.id_posto && vl_litro == abastecimentoOld.getVl_litro() && vl_total == abastecimentoOld.getVl_total();
    }

    /**
     * Orders newest first. It returns -1 when this record sorts before the other and 1 otherwise,
     * and never returns 0, so a record compared with itself gives -1.
     */
    public int compareTo(Abastecimento outro) {
        int retorno = 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long timeThis = 0, timeOut = 0;
        // If this record's date fails to parse, neither time is set and the comparison falls
        // through to odometer. If only the other's fails, this record counts as newer.
        try {
            timeThis = sdf.parse(getDt_abastecimento()).getTime();
            timeOut = sdf.parse(outro.getDt_abastecimento()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Tie-breaks in order: a later date wins, then a higher odometer, then a higher or equal
        // local id. For example, on the same date an odometer of 15200 against 15000 gives -1, and
        // equal odometers with ids 7 and 5 also give -1.
        if (timeThis >= timeOut) {
            if (timeThis > timeOut) {
                retorno = -1;
            } else if (this.getHodometro() >= outro.getHodometro()) {
                if (this.getHodometro() > outro.getHodometro()) {
                    retorno = -1;
                } else if (this.getId_abastecimento() >= outro.getId_abastecimento()) {
                    retorno = -1;
                }
            }
        }
        return retorno;
    }

    @Override
    public View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        try {

            final ViewHolder viewHolder;

            // Standard row recycling: views are inflated and looked up once, cached in a
            // ViewHolder stored as the tag, and fetched from the tag on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_dois_textos_imagem, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvLinhaPrincipal = (TextView) convertView.findViewById(R.id.lblTitulo);
                viewHolder.tvLinhaSecundaria = (TextView) convertView.findViewById(R.id.lblSubTitulo);
                viewHolder.tvLinhaValor = (TextView) convertView.findViewById(R.id.lblValor);
                viewHolder.imgAbastecimento = (ImageView) convertView.findViewById(R.id.imgIcone);

                TypefacesManager.setFont(CarroramaDelegate.getInstance(), viewHolder.tvLinhaPrincipal, "Roboto-Regular.ttf");
                TypefacesManager.setFont(CarroramaDelegate.getInstance(), viewHolder.tvLinhaSecundaria, "Roboto-Regular.ttf");
                TypefacesManager.setFont(CarroramaDelegate.getInstance(), viewHolder.tvLinhaValor, "Roboto-Regular.ttf");

                // The icon margins are zeroed only when the row is inflated, and recycled rows
                // keep that setting.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imgAbastecimento.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Two lookups per bound row: the fuel type by id_combustivel, then its family by the
            // type's id_familia_combustivel. The family name picks the icon below.
            TipoCombustivel tipoCombustivel = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(id_combustivel);
            FamiliaCombustivel familiaCombustivel = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivelById(tipoCombustivel.getId_familia_combustivel());

            viewHolder.tvLinhaPrincipal.setText(tipoCombustivel.getNome_combustivel());
            // The stored date text is converted for display with DateTools.fromStringUsToStringBr.
            viewHolder.tvLinhaSecundaria.setText(DateTools.fromStringUsToStringBr(dt_abastecimento));
            // The total gets a literal "R$ " prefix in front of the text from
            // OperacoesMonetarias.doubleToStringMonetario.
            viewHolder.tvLinhaValor.setText("R$ " + OperacoesMonetarias.doubleToStringMonetario(vl_total));

            // Icon drawable is chosen by the fuel family name, e.g. "gas_<familia>"
            int id = inflater.getContext().getResources().getIdentifier("gas_" + familiaCombustivel.getTp_combustivel().toLowerCase(), "drawable", inflater.getContext().getPackageName());
            viewHolder.imgAbastecimento.setImageResource(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in lookup or binding is printed, and the view is still returned with
        // whatever was set before the failure.
        return convertView;
    }

    @Override
    public SoapObject getSoapObject() {
        // Empty namespace, with the element named after the server table. Link fields carry the
        // _fk suffix expected on the server side.
        SoapObject so = new SoapObject("", "tb_abastecimentos");

        so.addProperty("id_abastecimento", id_abastecimento);
        so.addProperty("id_combustivel_fk", id_combustivel);
        so.addProperty("id_posto_fk", id_posto);
        so.addProperty("id_veiculo_fk", id_veiculo);
        so.addProperty("vl_total", vl_total);
        so.addProperty("vl_litro", vl_litro);
        so.addProperty("hodometro", hodometro);
        so.addProperty("dt_abastecimento", dt_abastecimento);
        so.addProperty("qt_litros", qt_litros);
        so.addProperty("ultimo_registrado", ultimo_registrado);
        so.addProperty("latitude", latitude);
        so.addProperty("longitude", longitude);
        so.addProperty("observacao", observacao);
        so.addProperty("tanque_cheio", tanque_cheio);
        so.addProperty("id_forma_pagamento_fk", id_forma_pagamento);

        // The vehicle must exist locally. If it does not, PackageWithoutUserIdExternalException is
        // thrown and no object is returned.
        Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo);
        if (veiculo != null) {
            so.addProperty("id_veiculo_externo_fk", veiculo.getId_veiculo_externo_fk());
        } else {
            throw new PackageWithoutUserIdExternalException();
        }

        // The external user id comes from the same vehicle row, not from this record.
        so.addProperty("id_usuario_externo_fk", CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo).getId_usuario_externo_fk());

        Posto posto = CarroramaDatabase.getInstance().Posto().consultaPostoById(id_posto);

        // A station is optional: with no local station row, 0 is sent as its external id.
        if (posto != null) {
            so.addProperty("id_posto_externo_fk", posto.getId_posto_externo_fk());
        } else {
            so.addProperty("id_posto_externo_fk", 0);
        }

        Abastecimento abastecimento = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoById(id_abastecimento);

        // The stored row's external id takes precedence over this instance's field, so a server id
        // saved after this object was loaded is still sent. Without a stored row the field's own
        // value is used.
        if (abastecimento != null) {
            so.addProperty("id_abastecimento_externo_fk", abastecimento.id_abastecimento_externo);
        } else {
            so.addProperty("id_abastecimento_externo_fk", id_abastecimento_externo);
        }

        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        // For UPDATE with no external id, it reloads the stored row and writes its external id
        // into this object, then throws if that is still 0. DELETE with 0 throws at once without
        // reloading. Any other action goes straight to getSoapObject().
        if (acaoSync == EnumSync.UPDATE && this.id_abastecimento_externo == 0) {
            this.id_abastecimento_externo = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoById(id_abastecimento).id_abastecimento_externo;
            if (this.id_abastecimento_externo == 0) {
                throw new UpdateWithoutExternalIdException("Objeto Abortado pois é um UPDATE e possui ID EXTERNO = 0.");
            }

        } else if (acaoSync == EnumSync.DELETE && this.id_abastecimento_externo == 0) {
            throw new DeleteWithoutExternalIdException("Objeto Abortado pois é um DELETE e possui ID EXTERNO = 0.");
        }
        return this.getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {
        // The local id is taken as the server sends it, while station and vehicle are translated
        // from their external ids to local ids through lookups.
        this.id_abastecimento = Integer.parseInt(soapObject.getProperty("id_abastecimento").toString());
        this.id_combustivel = Integer.parseInt(soapObject.getProperty("id_combustivel_fk").toString());
        this.id_posto = CarroramaDatabase.getInstance().Posto().consultaPostoByIdExterno(Integer.parseInt(soapObject.getProperty("id_posto_externo_fk").toString())).getId();
        this.id_veiculo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(Integer.parseInt(soapObject.getProperty("id_veiculo_externo_fk").toString())).getId_veiculo();
        this.vl_total = Double.parseDouble(soapObject.getProperty("vl_total").toString());
        this.vl_litro = Double.parseDouble(soapObject.getProperty("vl_litro").toString());
        this.hodometro = Integer.parseInt(soapObject.getProperty("hodometro").toString());
        this.dt_abastecimento = soapObject.getProperty("dt_abastecimento").toString();
        this.qt_litros = Double.parseDouble(soapObject.getProperty("qt_litros").toString());
        // Boolean.parseBoolean yields true only for the text "true" in any case, and any other
        // value becomes false.
        this.ultimo_registrado = Boolean.parseBoolean(soapObject.getProperty("ultimo_registrado").toString());
        this.latitude = Double.parseDouble(soapObject.getProperty("latitude").toString());
        this.longitude = Double.parseDouble(soapObject.getProperty("longitude").toString());
        // This is the only field read with getPrimitivePropertySafely; every other field uses
        // getProperty.
        this.observacao = soapObject.getPrimitivePropertySafely("observacao").toString();
        this.tanque_cheio = Boolean.parseBoolean(soapObject.getProperty("tanque_cheio").toString());
        this.id_forma_pagamento = Integer.parseInt(soapObject.getProperty("id_forma_pagamento_fk").toString());
        this.id_abastecimento_externo = Integer.parseInt(soapObject.getProperty("id_abastecimento_externo_fk").toString());
    }

    /**
     * Caches the four row views found at inflation, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView tvLinhaPrincipal;
        private TextView tvLinhaSecundaria;
        private TextView tvLinhaValor;
        private ImageView imgAbastecimento;
    }
}
