/*
 * Shows one vehicle photo as a page, decoding its bytes into a drawable once at construction, and
 * sends its delete and set-avatar taps to the hosting MeuVeiculoActivity. The activity toggles
 * edit mode through setEditTools and the avatar badge through setAvatarSymbol. When setEditTools
 * asks for VISIBLE before the view exists, the request is stored in makeEditToolsWhenIsAlive and
 * applied once by onCreateView. In edit mode the label offers "remover avatar" or "definir avatar"
 * according to the photo's avatar flag.
 */
package br.com.telnetia.carrorama.interno.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.model.Fotos;
import br.com.telnetia.carrorama.veiculo.MeuVeiculoActivity;
import br.com.telnetia.g2framework.OnOneClickListener;

/**
 * Lint is suppressed because of the constructor with arguments; a fragment the system recreates
 * goes through the no-argument constructor and so has no photo.
 */
@SuppressLint("ValidFragment")
public class ScreenSlidePageFragment extends Fragment {

    private final Fotos foto;

    /**
     * Decoded in the constructor and reused by every onCreateView, so the bitmap lives as long as
     * the fragment rather than its view.
     */
    private BitmapDrawable mFotoDrawable;

    /**
     * Set when edit tools are requested with no view; cleared once onCreateView applies them, so a
     * later view rebuild does not reopen edit mode.
     */
    private boolean makeEditToolsWhenIsAlive;


    public ScreenSlidePageFragment(Fotos foto, Context context) {
        this.foto = foto;
        // The photo and its byte array must be non-null here. decodeByteArray returns null for
        // bytes it cannot decode, which leaves the image view with no bitmap.
        mFotoDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(foto.getFoto_veiculo(), 0, foto.getFoto_veiculo().length));
    }

    /**
     * Se o sistema operacional chamar este construtor eu não tenho o objeto da foto
     */
    public ScreenSlidePageFragment() {
        // foto and mFotoDrawable stay null on this path; onCreateView checks foto for null, while
        // setEditTools reads foto.isAvatar().
        foto = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.linha_foto, container, false);

        ImageView ivFoto = (ImageView) rootView.findViewById(R.id.ivFoto);
        ivFoto.setImageDrawable(mFotoDrawable);

        RelativeLayout layoutExcluirFoto = (RelativeLayout) rootView.findViewById(R.id.layoutExcluirFoto);
        // The cast requires the host activity to be MeuVeiculoActivity; any other host throws
        // ClassCastException when the button is tapped.
        layoutExcluirFoto.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                ((MeuVeiculoActivity) getActivity()).deletarFoto();
            }
        });

        RelativeLayout layoutEditarAvatrFotos = (RelativeLayout) rootView.findViewById(R.id.layoutEditarAvatrFotos);
        layoutEditarAvatrFotos.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                ((MeuVeiculoActivity) getActivity()).setFotoAvatar();
            }
        });


        // Replays a pending edit-mode request: both buttons become visible, the check icon is
        // hidden and the label shows the action for this photo.
        if (makeEditToolsWhenIsAlive) {
            RelativeLayout layoutExcluirFotoEdicao = (RelativeLayout) rootView.findViewById(R.id.layoutExcluirFoto);
            layoutExcluirFotoEdicao.setVisibility(View.VISIBLE);

            RelativeLayout layoutEditarAvatrFotosEdicao = (RelativeLayout) rootView.findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotosEdicao.setVisibility(View.VISIBLE);

            ImageView imgFotoCheckAvatar = (ImageView) layoutEditarAvatrFotosEdicao.findViewById(R.id.imgFotoCheckAvatar);
            imgFotoCheckAvatar.setVisibility(View.GONE);

            TextView labelAvatarFotos = (TextView) layoutEditarAvatrFotosEdicao.findViewById(R.id.labelAvatarFotos);
            labelAvatarFotos.setVisibility(View.VISIBLE);

            if (foto != null && foto.isAvatar()) {
                labelAvatarFotos.setText("remover avatar");
            } else {
                labelAvatarFotos.setText("definir avatar");
            }
            makeEditToolsWhenIsAlive = false;
        }

        // Runs after the edit block, so for an avatar photo the label ends as "avatar" with the
        // check visible, even right after edit mode set it to "remover avatar".
        if (foto != null && foto.isAvatar()) {
            RelativeLayout layoutEditarAvatrFotosEdicao = (RelativeLayout) rootView.findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotosEdicao.setVisibility(View.VISIBLE);
            ImageView imgFotoCheckAvatar = (ImageView) layoutEditarAvatrFotosEdicao.findViewById(R.id.imgFotoCheckAvatar);
            imgFotoCheckAvatar.setVisibility(View.VISIBLE);
            TextView labelAvatarFotos = (TextView) layoutEditarAvatrFotosEdicao.findViewById(R.id.labelAvatarFotos);
            labelAvatarFotos.setVisibility(View.VISIBLE);
            labelAvatarFotos.setText("avatar");
        }

        return rootView;
    }

    public Fotos getFoto() {
        return foto;
    }

    /**
     * visibilidade takes View visibility constants. With a view, both button layouts get that
     * visibility, and VISIBLE also hides the check and refreshes the label. Without a view only
     * VISIBLE is remembered: a GONE request is dropped and does not clear an earlier pending
     * VISIBLE.
     */
    public void setEditTools(int visibilidade) {

        if (getView() != null) {

            RelativeLayout layoutExcluirFoto = (RelativeLayout) getView().findViewById(R.id.layoutExcluirFoto);
            layoutExcluirFoto.setVisibility(visibilidade);

            RelativeLayout layoutEditarAvatrFotos = (RelativeLayout) getView().findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotos.setVisibility(visibilidade);

            if (visibilidade == View.VISIBLE) {
                ImageView imgFotoCheckAvatar = (ImageView) layoutEditarAvatrFotos.findViewById(R.id.imgFotoCheckAvatar);
                imgFotoCheckAvatar.setVisibility(View.GONE);

                TextView labelAvatarFotos = (TextView) layoutEditarAvatrFotos.findViewById(R.id.labelAvatarFotos);
                labelAvatarFotos.setVisibility(View.VISIBLE);

                setEditAvatarText(foto.isAvatar());
            }
        } else {
            if (visibilidade == View.VISIBLE) {
                makeEditToolsWhenIsAlive = true;
            }
        }
    }

    /**
     * Does nothing when no view exists, and unlike setEditTools it leaves the delete layout alone.
     */
    public void setAvatarSymbol(int visibilidade) {
        if (getView() != null) {
            RelativeLayout layoutEditarAvatrFotos = (RelativeLayout) getView().findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotos.setVisibility(visibilidade);

            if (visibilidade == View.VISIBLE) {
                ImageView imgFotoCheckAvatar = (ImageView) layoutEditarAvatrFotos.findViewById(R.id.imgFotoCheckAvatar);
                imgFotoCheckAvatar.setVisibility(View.VISIBLE);

                TextView labelAvatarFotos = (TextView) layoutEditarAvatrFotos.findViewById(R.id.labelAvatarFotos);
                labelAvatarFotos.setVisibility(View.VISIBLE);
                labelAvatarFotos.setText("avatar");
            }
        }
    }

    /**
     * Callers must invoke this only while the view exists, since getView() is used without a null
     * check.
     */
    public void setEditAvatarText(boolean isAvatar) {
        TextView labelAvatarFotos = (TextView) getView().findViewById(R.id.labelAvatarFotos);
        if (isAvatar) {
            labelAvatarFotos.setText("remover avatar");
        } else {
            labelAvatarFotos.setText("definir avatar");
        }
    }

}
