package br.com.telnetia.carrorama.veiculo.testes;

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
import br.com.telnetia.g2framework.OnOneClickListener;

@SuppressLint("ValidFragment")
public class ScreenSlidePageFragment extends Fragment
{
	private final Fotos foto;
	
	private FotosFragment myFotosFragment;

	private BitmapDrawable mFotoDrawable;

	private boolean makeEditToolsWhenIsAlive;

	/**
	 * Only this constructor sets foto, the drawable and the parent fragment; with the no-arg one
	 * they stay null and onCreateView shows no photo; setEditTools, and the edit tools it asks
	 * onCreateView for, read foto.isAvatar().
	 */
	public ScreenSlidePageFragment(Fotos foto, Context context, FotosFragment fotosFragment)
	{
		this.foto = foto;
		// The photo bytes are decoded once here, so every view recreation reuses the same bitmap
		// instead of decoding again.
		this.mFotoDrawable = new BitmapDrawable(
				context.getResources()
				, BitmapFactory.decodeByteArray(foto.getFoto_veiculo(), 0 , foto.getFoto_veiculo().length));
		
		myFotosFragment = fotosFragment;
	}
	

	public ScreenSlidePageFragment()
	{
		this.foto = null;
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflate the layout resource that'll be returned

		ViewGroup rootView = (ViewGroup) inflater.
				inflate(R.layout.linha_foto, container, false);
		
		ImageView ivFoto = (ImageView) rootView.findViewById(R.id.ivFoto);
		ivFoto.setImageDrawable(mFotoDrawable);

		RelativeLayout layoutExcluirFoto = (RelativeLayout)rootView.findViewById(R.id.layoutExcluirFoto);
		layoutExcluirFoto.setOnClickListener(new OnOneClickListener()
		{
			
			@Override
			public void onClickOne(View v)
			{
				myFotosFragment.deletarFoto();
				
			}
		});
		RelativeLayout layoutEditarAvatrFotos = (RelativeLayout)rootView.findViewById(R.id.layoutEditarAvatrFotos);
		layoutEditarAvatrFotos.setOnClickListener(new OnOneClickListener()
		{

			@Override
			public void onClickOne(View v)
			{
				myFotosFragment.setFotoAvatar();
			}
		});

        // A VISIBLE request made by setEditTools before the view existed is applied here once,
        // then cleared, so later recreations of the view start without edit tools.
        if (makeEditToolsWhenIsAlive)
        {
            RelativeLayout excluirFotoLayout = (RelativeLayout)rootView.findViewById(R.id.layoutExcluirFoto);
            excluirFotoLayout.setVisibility(View.VISIBLE);

            RelativeLayout editarAvatarLayout = (RelativeLayout)rootView.findViewById(R.id.layoutEditarAvatrFotos);
            editarAvatarLayout.setVisibility(View.VISIBLE);

            // esconde imageView
            ImageView imgFotoCheckAvatar = (ImageView)editarAvatarLayout.findViewById(R.id.imgFotoCheckAvatar);
            imgFotoCheckAvatar.setVisibility(View.GONE);

            // mostra textView e nomeia de acordo com o status atual do avatar
            TextView labelAvatarFotos = (TextView)editarAvatarLayout.findViewById(R.id.labelAvatarFotos);
            labelAvatarFotos.setVisibility(View.VISIBLE);
            if (foto.isAvatar())
            {
                labelAvatarFotos.setText("remover avatar");
            }
            else
            {
                labelAvatarFotos.setText("definir avatar");
            }
            makeEditToolsWhenIsAlive = false;
        }

        // Runs after the edit-tools block, so for an avatar photo this wins: the check image is
        // shown again and the label reads "avatar" even when edit tools were requested.
        if (foto != null && foto.isAvatar())
        {
            // mostra layout editarAvatrFotos
            RelativeLayout editarAvatrFotosLayout = (RelativeLayout)rootView.findViewById(R.id.layoutEditarAvatrFotos);
            editarAvatrFotosLayout.setVisibility(View.VISIBLE);

            // mostra imageView
            ImageView imgFotoCheckAvatar = (ImageView)editarAvatrFotosLayout.findViewById(R.id.imgFotoCheckAvatar);
            imgFotoCheckAvatar.setVisibility(View.VISIBLE);

            TextView labelAvatarFotos = (TextView)editarAvatrFotosLayout.findViewById(R.id.labelAvatarFotos);
            labelAvatarFotos.setVisibility(View.VISIBLE);
            labelAvatarFotos.setText("avatar");
        }

        return rootView;
	}

	public Fotos getFoto()
	{
		return foto;
	}
	
	/**
	 * visibilidade is a View visibility constant. Before the view exists only VISIBLE is
	 * remembered; GONE or INVISIBLE is dropped and does not cancel a pending VISIBLE.
	 */
	public void setEditTools(int visibilidade)
	{
		if (this.getView() != null)
		{
			RelativeLayout layoutExcluirFoto = (RelativeLayout)this.getView().findViewById(R.id.layoutExcluirFoto);
			layoutExcluirFoto.setVisibility(visibilidade);


            RelativeLayout layoutEditarAvatrFotos = (RelativeLayout)this.getView().findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotos.setVisibility(visibilidade);

            // se for pra mostrar as ferramentas, esconde a imagem de check
            // e mostra o textView
            if (visibilidade == View.VISIBLE)
            {
                // esconde imageView
                ImageView imgFotoCheckAvatar = (ImageView) layoutEditarAvatrFotos.findViewById(R.id.imgFotoCheckAvatar);
                imgFotoCheckAvatar.setVisibility(View.GONE);

                // mostra textView
                TextView labelAvatarFotos = (TextView) layoutEditarAvatrFotos.findViewById(R.id.labelAvatarFotos);
                labelAvatarFotos.setVisibility(View.VISIBLE);

                // The label text follows the photo's current avatar flag: "remover avatar" if it
                // is the avatar, "definir avatar" otherwise.
                setEditAvatarText(foto.isAvatar());
            }

        }
		else // se chamou antes de inicializar, grava a intencao de mostrar os botoes de edicao de fotos
		{
			if (visibilidade == View.VISIBLE)
			{
				makeEditToolsWhenIsAlive = true;
			}
		}
	}

    /**
     * Atualiza status do avatar
     */
    public void setAvatarSymbol(int visibilidade)
    {
        // Without a view this does nothing and records nothing, unlike setEditTools.
        if (this.getView() != null)
        {
            // aplica a visibilidade ao layout de editar fotos
            RelativeLayout layoutEditarAvatrFotos = (RelativeLayout)this.getView().findViewById(R.id.layoutEditarAvatrFotos);
            layoutEditarAvatrFotos.setVisibility(visibilidade);

            // se for pra mostrar o icone, mostra a imagem de check e o textView
            if (visibilidade == View.VISIBLE)
            {
                // mostra imageView
                ImageView imgFotoCheckAvatar = (ImageView)layoutEditarAvatrFotos.findViewById(R.id.imgFotoCheckAvatar);
                imgFotoCheckAvatar.setVisibility(View.VISIBLE);

                // mostra textView
                TextView labelAvatarFotos = (TextView)layoutEditarAvatrFotos.findViewById(R.id.labelAvatarFotos);
                labelAvatarFotos.setVisibility(View.VISIBLE);
                labelAvatarFotos.setText("avatar");
            }
        }
    }

    /**
     * Altera textView da edicao das fotos para fazer alusao a dar ou remover avatar
     */
    public void setEditAvatarText(boolean isAvatar)
    {
        // getView() is not checked here, so call this only while the view exists; setEditTools
        // calls it only inside its own getView() check.
        TextView labelAvatarFotos = (TextView)this.getView().findViewById(R.id.labelAvatarFotos);
        if (isAvatar)
        {
            labelAvatarFotos.setText("remover avatar");
        }
        else
        {
            labelAvatarFotos.setText("definir avatar");
        }
    }
}
