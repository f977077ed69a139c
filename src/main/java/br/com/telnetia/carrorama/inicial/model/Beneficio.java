/*
 * Models one benefit card that shows as a two-line list row and can be passed between Android
 * components inside a Parcel. It inherits its ten fields from PainelComunicacao. The Parcel
 * constructor reads those fields in the same order that writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor. objectToView inflates a row's views only once and
 * then reuses them through a holder kept in the view's tag.
 */
package br.com.telnetia.carrorama.inicial.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

public class Beneficio extends PainelComunicacao implements Adaptavel,
        Parcelable {

    /**
     * Sets the same empty-string and zero defaults that the superclass constructor has already
     * assigned.
     */
    public Beneficio() {
        setIdPainelComunicacao(0);
        setTitulo("");
        setMensagem("");
        setNota("");
        setUrlDestino("");
        setLinkAppExterno(false);
        setUrlImagem("");
        setPeso(0);
        setIdTipoComunicacao(0);
        setObservacao("");
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so reordering either method shifts
     * every later value. The external-link flag arrives as an int, and any value above 0 becomes
     * true.
     */
    public Beneficio(Parcel parcel) {
        setIdPainelComunicacao(parcel.readInt());
        setTitulo(parcel.readString());
        setMensagem(parcel.readString());
        setNota(parcel.readString());
        setUrlDestino(parcel.readString());
        setLinkAppExterno(parcel.readInt() > 0);
        setUrlImagem(parcel.readString());
        setPeso(parcel.readInt());
        setIdTipoComunicacao(parcel.readInt());
        setObservacao(parcel.readString());
    }

    /**
     * A null convertView gets a fresh row with its holder stored as the tag; a non-null one must
     * be a row made here, since its tag is cast back to ViewHolder. Any exception is printed and
     * swallowed, so a failed inflate returns null.
     */
    @Override
    public View objectToView(LayoutInflater inflater, View convertView,
                             ViewGroup parent) {
        try {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.linha_tres_textos,
                        parent, false);

                holder = new ViewHolder();

                holder.tvLinhaPrincipal = (TextView) convertView
                        .findViewById(R.id.lblTitulo);
                holder.tvLinhaSecundaria = (TextView) convertView
                        .findViewById(R.id.lblSubTitulo);
                holder.tvLinhaSecundaria.setMaxLines(2);
                holder.tvLinhaSecundaria.setSingleLine(false);

                TypefacesManager.setFont(CarroramaDelegate.getInstance(), holder.tvLinhaPrincipal,
                        "Roboto-Regular.ttf");
                TypefacesManager.setFont(CarroramaDelegate.getInstance(), holder.tvLinhaSecundaria,
                        "Roboto-Regular.ttf");

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvLinhaPrincipal.setText(getTitulo());
            holder.tvLinhaSecundaria.setText(getMensagem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Keeps the two TextViews found at inflate time, so reused rows skip findViewById.
     */
    private class ViewHolder {
        private TextView tvLinhaPrincipal;
        private TextView tvLinhaSecundaria;
    }

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor; the boolean travels as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getIdPainelComunicacao());
        dest.writeString(this.getTitulo());
        dest.writeString(this.getMensagem());
        dest.writeString(this.getNota());
        dest.writeString(this.getUrlDestino());
        dest.writeInt(this.isLinkAppExterno() ? 1 : 0);
        dest.writeString(this.getUrlImagem());
        dest.writeInt(this.getPeso());
        dest.writeInt(this.getIdTipoComunicacao());
        dest.writeString(this.getObservacao());
    }

    /**
     * Android looks up this static field by name to unmarshal Beneficio objects from a Parcel.
     */
    public static final Parcelable.Creator<Beneficio> CREATOR = new Parcelable.Creator<Beneficio>() {
        @Override
        public Beneficio createFromParcel(Parcel in) {
            return new Beneficio(in);
        }

        @Override
        public Beneficio[] newArray(int size) {
            return new Beneficio[size];
        }
    };

}
