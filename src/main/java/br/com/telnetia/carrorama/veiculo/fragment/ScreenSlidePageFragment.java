package br.com.telnetia.carrorama.veiculo.fragment;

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

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.model.Foto;
import br.com.telnetia.g2framework.OnOneClickListener;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Fragmento gerado para cada página do ViewPager.
 * Contem a View com o layout a ser carregado nas paginações, contendo a foto do momento.
 *
 */
@SuppressLint("ValidFragment")
public class ScreenSlidePageFragment extends Fragment {

    /**
     * Null only when built by the empty constructor. onCreateView then restores it from the "foto"
     * entry that onSaveInstanceState writes.
     */
    private Foto foto;
    /**
     * Decoded once, in the constructor or in the first onCreateView after a restore, so each
     * onCreateView reuses this drawable instead of decoding the bytes again.
     */
    private BitmapDrawable mFotoDrawable;

    /**
     * Records a setEditTools(VISIBLE) call made before the view existed. onCreateView applies it
     * once and clears it. Hiding requests made before the view exists are not recorded.
     */
    private boolean makeEditToolsWhenIsAlive;

    /**
     * Construtor
     *
     * @param foto
     * @param context
     */
    public ScreenSlidePageFragment(Foto foto, Context context) {
        this.foto = foto;
        // Decodes the whole byte array. Foto and its getFoto_veiculo() bytes must be non-null
        // here, or this throws NullPointerException.
        this.mFotoDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(foto.getFoto_veiculo(), 0, foto.getFoto_veiculo().length));
    }

    /**
     * Construtor vazio para Instance State.
     */
    public ScreenSlidePageFragment() {
        // The system uses this constructor when recreating the fragment. Foto is filled later from
        // the saved state.
        this.foto = null;
    }

    /**
     * Infla a View do layout "linha_foto" com a foto da pagina.
     * Aqui tambem é atribuida a mechanica dos OnOneClickListener
     * dos botoes de excluir e editar avatar.
     *
     * O Analytics também registra evento em caso de "Warning Point" para analises.
     *
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /**
         * Quando o Fragment e recriado pelo sistema o argumento "foto" nao estara disponivel.
         * Ele e recuperado do state salvo no onSaveInstanceState.
         */
        if (foto == null) {

            // With no photo and no saved state there is nothing to show. The event is logged and
            // the page gets no view.
            if (savedInstanceState == null) {

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Warning Point")
                        .setAction("ScreenSlidePageFragment")
                        .setLabel("savedInstanceState == null E foto == null")
                        .setValue(0)
                        .build());

                return null;
            }

            // This key must match the one used in onSaveInstanceState.
            this.foto = (Foto) savedInstanceState.getSerializable("foto");

            if (foto == null) {

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Warning Point")
                        .setAction("ScreenSlidePageFragment")
                        .setLabel("foto == null, mesmo após ter sido resgatada!")
                        .setValue(0)
                        .build());

                return null;
            }
        }

        // attachToRoot is false because the framework attaches the returned view to container.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.linha_foto, container, false);

        final ImageView ivFoto = (ImageView) rootView.findViewById(R.id.ivFoto);
        if (mFotoDrawable == null) {
            mFotoDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(foto.getFoto_veiculo(), 0, foto.getFoto_veiculo().length));
        }
        ivFoto.setImageDrawable(mFotoDrawable);

        RelativeLayout layoutExcluirFoto = (RelativeLayout) rootView.findViewById(R.id.layoutExcluirFoto);
        // The host activity must be a MeuVeiculoActivity, or this cast throws ClassCastException
        // on click.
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

		/*
		* Quando setEditTools e chamado antes de a View existir, as ferramentas de edicao
		* sao exibidas aqui, assim que a View e criada.
		*/
        if (makeEditToolsWhenIsAlive) {

            // ferramentas da foto para excluir e editar avatar
            RelativeLayout layoutExcluirFoto1 = (RelativeLayout) rootView.findViewById(R.id.layoutExcluirFoto);
            // This block matches setEditTools(VISIBLE): both containers are shown, the check icon
            // is hidden, and the label shows the action.
            layoutExcluirFoto1.setVisibility(View.VISIBLE);
            RelativeLayout layoutEditarAvatrFotos1 = (RelativeLayout) rootView.findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotos1.setVisibility(View.VISIBLE);
            // check que indica foto de avatar
            ((ImageView) layoutEditarAvatrFotos1.findViewById(R.id.imgFotoCheckAvatar)).setVisibility(View.GONE);
            TextView labelAvatarFotos = (TextView) layoutEditarAvatrFotos1.findViewById(R.id.labelAvatarFotos);
            labelAvatarFotos.setVisibility(View.VISIBLE);
            if (foto.isAvatar()) {
                labelAvatarFotos.setText("remover avatar");
            } else {
                labelAvatarFotos.setText("definir avatar");
            }

            // Cleared so the request applies once. Recreating the view later needs a new
            // setEditTools call.
            makeEditToolsWhenIsAlive = false;
        }

        // Define sinalizador na foto caso for avatar do veiculo
        if (foto.isAvatar()) {
            // This runs after the edit-tools block. For an avatar photo it shows the check again
            // and replaces the label with "avatar".
            RelativeLayout layoutEditarAvatrFotos1 = (RelativeLayout) rootView.findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotos1.setVisibility(View.VISIBLE);
            ImageView imgFotoCheckAvatar = (ImageView) layoutEditarAvatrFotos1.findViewById(R.id.imgFotoCheckAvatar);
            imgFotoCheckAvatar.setVisibility(View.VISIBLE);
            TextView labelAvatarFotos = (TextView) layoutEditarAvatrFotos1.findViewById(R.id.labelAvatarFotos);
            labelAvatarFotos.setVisibility(View.VISIBLE);
            labelAvatarFotos.setText("avatar");
        }

        return rootView;

    }

    /**
     * Obtem a foto atual do fragment.
     *
     * @return Fragment foto
     */
    public Foto getFoto() {
        return foto;
    }

    /**
     * Define as ferramentas de excluir e gravar avatar na foto com a visibilidade solicitada.
     * Define o texto para remover avatar
     *
     * @param visibilidade
     */
    public void setEditTools(int visibilidade) {

        // getView() is null before onCreateView and after the view is destroyed. In that case only
        // a VISIBLE request is kept for later.
        if (getView() != null) {

            RelativeLayout layoutExcluirFoto = (RelativeLayout) getView().findViewById(R.id.layoutExcluirFoto);
            layoutExcluirFoto.setVisibility(visibilidade);
            RelativeLayout layoutEditarAvatrFotos = (RelativeLayout) getView().findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotos.setVisibility(visibilidade);

            // Only VISIBLE changes the check and label. Any other value just applies to both
            // containers.
            if (visibilidade == View.VISIBLE) {
                // check que indica foto de avatar
                ((ImageView) layoutEditarAvatrFotos.findViewById(R.id.imgFotoCheckAvatar)).setVisibility(View.GONE);
                ((TextView) layoutEditarAvatrFotos.findViewById(R.id.labelAvatarFotos)).setVisibility(View.VISIBLE);
                // Foto must be non-null here, because the label depends on its avatar flag.
                setEditAvatarText(foto.isAvatar());
            }

        } else {
            // a View ainda nao foi criada: as ferramentas serao exibidas no onCreateView
            if (visibilidade == View.VISIBLE) {
                makeEditToolsWhenIsAlive = true;
            }
        }
    }

    /**
     * Define o simbolo de avatar para visivel ou ocultavel
     *
     * @param visibilidade
     */
    public void setAvatarSymbol(int visibilidade) {

        // Unlike setEditTools, a call made without a view is dropped, not deferred.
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
     * Define o texto de acao nas ferramentas de edicao com base no parametro isAvatar
     *
     * @param isAvatar
     */
    public void setEditAvatarText(boolean isAvatar) {

        // Needs an existing view, because it reads the label through getView().
        TextView labelAvatarFotos = (TextView) getView().findViewById(R.id.labelAvatarFotos);

        if (isAvatar) {
            labelAvatarFotos.setText("remover avatar");
        } else {
            labelAvatarFotos.setText("definir avatar");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Foto is stored as Serializable under "foto", and onCreateView reads it back with the
        // same key.
        outState.putSerializable("foto", foto);

        super.onSaveInstanceState(outState);
    }

}
