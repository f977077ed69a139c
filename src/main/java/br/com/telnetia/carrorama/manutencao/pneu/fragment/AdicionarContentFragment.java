/*
 * Lets the user rotate tyres between five slots (DE, DD, TE, TD, ES) on a car layout and turns the
 * result into rotation records for a maintenance entry. The static PNEU_POS_* fields hold the tyre
 * id now in each slot. loadData copies them from PneuHelper's original positions, and the records
 * are later built by comparing the two. A tap on a filled slot opens an options dialog. Choosing
 * the swap option stores that tyre in pneuFrom and dims the other slots, and the next tap on a
 * different slot swaps the two ids, relabels the images and plays a crossing animation.
 * onBtAvancarClicked builds one RodizioPneu per filled slot and, if any slot changed, starts
 * DadosManutencaoActivity, whose OK result closes the host RodizioPneusActivity.
 */
package br.com.telnetia.carrorama.manutencao.pneu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.activity.DadosManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.DadosPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.RodizioPneusActivity;
import br.com.telnetia.carrorama.manutencao.pneu.helper.PneuHelper;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static br.com.telnetia.carrorama.manutencao.pneu.helper.PneuHelper.PNEU_ORIGINAL_POS_DD;
import static br.com.telnetia.carrorama.manutencao.pneu.helper.PneuHelper.PNEU_ORIGINAL_POS_DE;
import static br.com.telnetia.carrorama.manutencao.pneu.helper.PneuHelper.PNEU_ORIGINAL_POS_ES;
import static br.com.telnetia.carrorama.manutencao.pneu.helper.PneuHelper.PNEU_ORIGINAL_POS_TD;
import static br.com.telnetia.carrorama.manutencao.pneu.helper.PneuHelper.PNEU_ORIGINAL_POS_TE;

public class AdicionarContentFragment extends Fragment
{

    /**
     * Request code that onActivityResult matches to recognise the return from
     * DadosManutencaoActivity.
     */
    private static final int ACTIVITY_REGISTRA_MANUTENCAO = 1001;
    private ViewGroup vg;
    /**
     * Offset of the first tapped image, stored by translateWheelAnimation as the start point of
     * the crossing animation.
     */
    private float img1x;
    private float img1y;

    /**
     * First and second tapped images of a swap. Their parent RelativeLayouts are hidden while the
     * overlay images move, and both fields are cleared when the first animation ends.
     */
    private View pai1;
    private View pai2;

    /**
     * Tyre ids of the swap source and target. A pneuFrom of 0 means no tyre is selected, and both
     * go back to 0 right after a swap.
     */
    private int pneuFrom;
    private int pneuTo;

    /**
     * True from choosing the swap option until the target slot is tapped; a second tap only swaps
     * while it is set.
     */
    private boolean statusChanging;

    private View rootView;
    private Veiculo veiculoAtual;

    /**
     * Id of the tyre currently shown in each slot, with 0 for an empty slot. Because they are
     * static, the values are shared by every instance and outlive the view until loadData copies
     * the originals again.
     */
    private static int PNEU_POS_DE;
    private static int PNEU_POS_DD;
    private static int PNEU_POS_TE;
    private static int PNEU_POS_TD;
    private static int PNEU_POS_ES;

    /**
     * Set to true after each completed swap and reset only when the view is created.
     */
    public boolean isChanged;
    /**
     * Time of the last accepted wheel tap; onWheelClicked drops any tap that comes 300 ms or less
     * after it.
     */
    private long lastClickTime;
    private static final long TIME_STOP_DOUBLE_CLICK = 300;

    public AdicionarContentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_adicionar_manutencao_rodizio_pneu, container, false);
        vg = (ViewGroup) rootView.findViewById(R.id.layoutPneuNovoCarro);

        isChanged = false;

        // The active user's vehicle is kept for the tyre queries in the info option and in
        // retornaRodizioPneus.
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        veiculoAtual = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        loadData();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the maintenance form closes this screen; any other result
        // leaves the rotation on screen as it is.
        if( requestCode == ACTIVITY_REGISTRA_MANUTENCAO && resultCode == Activity.RESULT_OK )
        {
            // The host must be a RodizioPneusActivity, because it is cast without a check.
            RodizioPneusActivity rpActivity = ((RodizioPneusActivity) getActivity());
            rpActivity.setResult(Activity.RESULT_OK, null);
            rpActivity.onBackPressedFromSuper();
            rpActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void loadData()
    {
        PneuHelper pHelper = new PneuHelper(null, rootView);
        pHelper.loadIdPneusInView();

        setImagesClicksAndEffects();
        changeFonts(vg);

        // Start every slot at its original tyre, which also drops swaps left in the static fields
        // by an earlier view. Until a swap happens, onBtAvancarClicked shows the no-change error.
        PNEU_POS_DE = PNEU_ORIGINAL_POS_DE;
        PNEU_POS_DD = PNEU_ORIGINAL_POS_DD;
        PNEU_POS_TE = PNEU_ORIGINAL_POS_TE;
        PNEU_POS_TD = PNEU_ORIGINAL_POS_TD;
        PNEU_POS_ES = PNEU_ORIGINAL_POS_ES;
    }

    private void setImagesClicksAndEffects()
    {
        // Images ivPneu1 to ivPneu5 map to slots DE, DD, TE, TD and ES. Each listener reads the
        // static slot field at tap time, so after a swap the same image reports the tyre that
        // moved in. A slot holding 0 ignores taps.
        ImageView i1 = (ImageView)rootView.findViewById(R.id.ivPneu1);
        i1.setOnClickListener(new OnOneClickListener()
        {
            @Override
            public void onClickOne(View v) {
                if( PNEU_POS_DE != 0 )
                    onWheelClicked(PNEU_POS_DE, v);
            }
        });
        ImageView i2 = (ImageView)rootView.findViewById(R.id.ivPneu2);
        i2.setOnClickListener(new OnOneClickListener()
        {
            @Override
            public void onClickOne(View v) {
                if( PNEU_POS_DD != 0 )
                    onWheelClicked(PNEU_POS_DD, v);
            }
        });
        ImageView i3  = (ImageView)rootView.findViewById(R.id.ivPneu3);
        i3.setOnClickListener(new OnOneClickListener()
        {
            @Override
            public void onClickOne(View v) {
                if( PNEU_POS_TE != 0 )
                    onWheelClicked(PNEU_POS_TE, v);
            }
        });
        ImageView i4 = (ImageView)rootView.findViewById(R.id.ivPneu4);
        i4.setOnClickListener(new OnOneClickListener()
        {
            @Override
            public void onClickOne(View v) {
                if( PNEU_POS_TD != 0 )
                    onWheelClicked(PNEU_POS_TD, v);
            }
        });
        ImageView i5 = (ImageView)rootView.findViewById(R.id.ivPneu5);
        i5.setOnClickListener(new OnOneClickListener()
        {
            @Override
            public void onClickOne(View v) {
                if( PNEU_POS_ES != 0 )
                    onWheelClicked(PNEU_POS_ES, v);
            }
        });
    }

    private void onWheelClicked(int pneuPos, View v)
    {
        float alphaValue = 0.75f;
        AlphaAnimation alpha = new AlphaAnimation(alphaValue , alphaValue);
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends

        ImageView ivTransFrom = (ImageView)rootView.findViewById(R.id.ivPneuTranslateFrom);
        ImageView ivTransTo = (ImageView)rootView.findViewById(R.id.ivPneuTranslateTo);

        // Example with lastClickTime at 1000 ms: a tap at 1200 ms is dropped and one at 1400 ms is
        // accepted. An accepted tap updates the time even if a later check below then discards it.
        final long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > TIME_STOP_DOUBLE_CLICK)
        {
            lastClickTime = currentTime;

            // Taps are ignored while either overlay image has an animation attached.
            if( ivTransFrom.getAnimation() != null || ivTransTo.getAnimation() != null )
            {
                return;
            }

            final int PNEU_SEM_ID = 0;

            // SE NENHUM PNEU FOI SELECIONADO, MOSTRA AS OPCOES
            if( pneuFrom == PNEU_SEM_ID )
            {
                // No tyre is selected yet, so the tapped tyre gets the info or swap choice.
                opcoesRodizioPneus(pneuPos, v);
            }
            else
            {
                // SE O PNEU SELECIONADO NÂO FOR O MESMO E ESTADO STATUS CHANGE ATIVO
                if (pneuFrom != pneuPos && statusChanging)
                {
                    // Second tap on a different slot. The normal images are restored, the ids are
                    // swapped while pneuFrom and pneuTo are still set, and then the selection is
                    // cleared before animating. Tapping the selected slot again does nothing and
                    // keeps the change state.
                    pneuTo = pneuPos;
                    toStatusNormal();
                    makeAnTranslateAnimation();
                    pneuTo = pneuFrom = PNEU_SEM_ID;
                    translateWheelAnimation(v);
                    isChanged = true;
                    statusChanging = false;
                }
            }
        }
    }

    private ImageView getImageIdById(int idPneu)
    {
        // Label image for the slot holding idPneu, checked in the order DE, DD, TE, TD, ES. An id
        // found in no slot falls back to the DE label ivId1.
        return idPneu == PNEU_POS_DE ? (ImageView)rootView.findViewById(R.id.ivId1) :
                idPneu == PNEU_POS_DD ? (ImageView)rootView.findViewById(R.id.ivId2) :
                        idPneu == PNEU_POS_TE ? (ImageView)rootView.findViewById(R.id.ivId3) :
                                idPneu == PNEU_POS_TD ? (ImageView)rootView.findViewById(R.id.ivId4) :
                                        idPneu == PNEU_POS_ES ? (ImageView)rootView.findViewById(R.id.ivId5) :
                                                (ImageView)rootView.findViewById(R.id.ivId1);
    }

    /**
     * Swaps two tyre ids between their slots, both on the labels and in the static slot fields.
     */
    private void makeAnTranslateAnimation()
    {
        // Both labels are looked up before any slot field changes, because the lookup depends on
        // the current mapping. Example: with tyre 3 in DE and tyre 7 in TD, ivId1 is relabelled 7
        // and ivId4 is relabelled 3.
        ImageView ivIdFrom = getImageIdById(pneuFrom);
        ImageView ivIdTo = getImageIdById(pneuTo);

        // ids
        PneuHelper.setImageId(ivIdFrom, pneuTo);
        PneuHelper.setImageId(ivIdTo, pneuFrom);

        // update variables
        if( pneuFrom == PNEU_POS_DE )
        {
            // Continuing the example, pneuFrom 3 matches DE and pneuTo 7 matches TD, so TD becomes
            // 3 here and DE becomes 7 below. The target slot is written first; writing DE first
            // would make the pneuTo == PNEU_POS_DE test match and set DE back to 3.
            if( pneuTo == PNEU_POS_DE )
                PNEU_POS_DE = pneuFrom;
            else if( pneuTo == PNEU_POS_DD )
                PNEU_POS_DD = pneuFrom;
            else if( pneuTo == PNEU_POS_TE )
                PNEU_POS_TE = pneuFrom;
            else if( pneuTo == PNEU_POS_TD )
                PNEU_POS_TD = pneuFrom;
            else if( pneuTo == PNEU_POS_ES )
                PNEU_POS_ES = pneuFrom;

            // The source slot takes the target's tyre; each later branch does the same for
            // whichever slot held pneuFrom.
            PNEU_POS_DE = pneuTo;
        }
        else if( pneuFrom == PNEU_POS_DD )
        {
            if( pneuTo == PNEU_POS_DE )
                PNEU_POS_DE = pneuFrom;
            else if( pneuTo == PNEU_POS_DD )
                PNEU_POS_DD = pneuFrom;
            else if( pneuTo == PNEU_POS_TE )
                PNEU_POS_TE = pneuFrom;
            else if( pneuTo == PNEU_POS_TD )
                PNEU_POS_TD = pneuFrom;
            else if( pneuTo == PNEU_POS_ES )
                PNEU_POS_ES = pneuFrom;

            PNEU_POS_DD = pneuTo;
        }
        else if( pneuFrom == PNEU_POS_TE )
        {
            if( pneuTo == PNEU_POS_DE )
                PNEU_POS_DE = pneuFrom;
            else if( pneuTo == PNEU_POS_DD )
                PNEU_POS_DD = pneuFrom;
            else if( pneuTo == PNEU_POS_TE )
                PNEU_POS_TE = pneuFrom;
            else if( pneuTo == PNEU_POS_TD )
                PNEU_POS_TD = pneuFrom;
            else if( pneuTo == PNEU_POS_ES )
                PNEU_POS_ES = pneuFrom;

            PNEU_POS_TE = pneuTo;
        }
        else if( pneuFrom == PNEU_POS_TD )
        {
            if( pneuTo == PNEU_POS_DE )
                PNEU_POS_DE = pneuFrom;
            else if( pneuTo == PNEU_POS_DD )
                PNEU_POS_DD = pneuFrom;
            else if( pneuTo == PNEU_POS_TE )
                PNEU_POS_TE = pneuFrom;
            else if( pneuTo == PNEU_POS_TD )
                PNEU_POS_TD = pneuFrom;
            else if( pneuTo == PNEU_POS_ES )
                PNEU_POS_ES = pneuFrom;

            PNEU_POS_TD = pneuTo;
        }
        else if( pneuFrom == PNEU_POS_ES )
        {
            if( pneuTo == PNEU_POS_DE )
                PNEU_POS_DE = pneuFrom;
            else if( pneuTo == PNEU_POS_DD )
                PNEU_POS_DD = pneuFrom;
            else if( pneuTo == PNEU_POS_TE )
                PNEU_POS_TE = pneuFrom;
            else if( pneuTo == PNEU_POS_TD )
                PNEU_POS_TD = pneuFrom;
            else if( pneuTo == PNEU_POS_ES )
                PNEU_POS_ES = pneuFrom;

            PNEU_POS_ES = pneuTo;
        }
    }

    /**
     * Applies the font to every TextView at any depth under vg, recursing into nested groups and
     * leaving other views unchanged.
     */
    private void changeFonts(ViewGroup vg)
    {
        String fontName = "HelveticaNeueLt.ttf";

        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof TextView) {
                TypefacesManager.setFont(getContext(), vg.getChildAt(i), fontName);
            } else if (vg.getChildAt(i) instanceof ViewGroup) {
                changeFonts((ViewGroup) vg.getChildAt(i));
            }
        }
    }

    /**
     * Sums getLeft of the view and its ancestors, stopping at the child directly under
     * layoutPneuNovoCarro, whose own left is not added. Example: an image at left 10 inside a
     * wrapper at left 40 under that layout gives 10. The walk relies on the view lying inside that
     * layout.
     */
    private int getRelativeLeft(View myView)
    {
        View v = rootView.findViewById(R.id.layoutPneuNovoCarro);
        if (myView.getParent() == v)
            return 0;
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Same walk as getRelativeLeft, using getTop for the vertical offset.
     */
    private int getRelativeTop(View myView)
    {
        View v = rootView.findViewById(R.id.layoutPneuNovoCarro);
        if (myView.getParent() == v)
            return 0;
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Every slot holding a tyre yields a record, whether it moved or not. The origin comes from
     * PNEU_ORIGINAL_POS_*, and the destination is the slot the tyre now sits in.
     */
    public void onBtAvancarClicked()
    {
        // Records are collected in slot order DE, DD, TE, TD, ES, one per filled slot, before the
        // change check.
        List<RodizioPneu> rodizioList = new ArrayList<>();
        RodizioPneu rp = retornaRodizioPneus(PNEU_POS_DE, "DE");
        if( rp != null )
            rodizioList.add(rp);
        rp = retornaRodizioPneus(PNEU_POS_DD, "DD");
        if( rp != null )
            rodizioList.add(rp);
        rp = retornaRodizioPneus(PNEU_POS_TE, "TE");
        if( rp != null )
            rodizioList.add(rp);
        rp = retornaRodizioPneus(PNEU_POS_TD, "TD");
        if( rp != null )
            rodizioList.add(rp);
        rp = retornaRodizioPneus(PNEU_POS_ES, "ES");
        if( rp != null )
            rodizioList.add(rp);

        // check if something has changed
        if ( (PNEU_ORIGINAL_POS_DE == PNEU_POS_DE) && (PNEU_ORIGINAL_POS_DD == PNEU_POS_DD) &&
             (PNEU_ORIGINAL_POS_TE == PNEU_POS_TE) && (PNEU_ORIGINAL_POS_TD == PNEU_POS_TD) &&
             (PNEU_ORIGINAL_POS_ES == PNEU_POS_ES) )
        {
            // The check compares ids only, so swaps that end with every tyre back in its original
            // slot also count as no change.
            erroNenhumaAlteracao();
            return;
        }

        // Opens the maintenance form in registration mode. It passes on the maintenance item from
        // the host's intent and the records as a RodizioPneu array, and its result is handled in
        // onActivityResult.
        Intent it = new Intent(getContext(), DadosManutencaoActivity.class);
        it.putExtra("isCadastro", true);
        it.putExtra("manutencaoItem", getActivity().getIntent().getSerializableExtra("manutencaoItem"));
        it.putExtra("newRodizio", (Serializable) rodizioList.toArray(new RodizioPneu[rodizioList.size()]));
        startActivityForResult(it, ACTIVITY_REGISTRA_MANUTENCAO);

        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void erroNenhumaAlteracao()
    {
        // The dialog is not cancelable, so it closes only through its OK button and leaves the
        // screen as it was.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alteração Necessária");
        alertDialog.setMessage("Nenhum rodízio foi efetuado. Por favor, efetue um rodízio para prosseguir com a manutenção!");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Called with the source image when the swap option is chosen and with the target image on the
     * second tap. The first call stores the start view and offset. The second call plays two 250
     * ms linear moves on the overlay images between the stored offset and the new one.
     */
    private void translateWheelAnimation(View view)
    {
        if( pai1 == null )
        {
            img1x = getRelativeLeft(view);
            img1y = getRelativeTop(view);

            pai1 = view;
            pai2 = null;
        }
        else
        {
            // the same image was clicked
            if( pai1.getId() == view.getId() )
            {
                // Tapping the same image again drops the stored start point without animating.
                img1x = 0;
                img1y = 0;

                pai1 = null;
                pai2 = null;
                return;
            }

            float img2x = getRelativeLeft(view);
            float img2y = getRelativeTop(view);

            pai2 = view;
            
            final ImageView ivTransFrom = (ImageView)rootView.findViewById(R.id.ivPneuTranslateFrom);
            final ImageView ivTransTo = (ImageView)rootView.findViewById(R.id.ivPneuTranslateTo);

            // If an overlay is already animating, no new animation starts, and pai1 and pai2 keep
            // their values.
            if( ivTransFrom.getAnimation() != null || ivTransTo.getAnimation() != null )
            {
                return;
            }

            // ivPneuTranslateFrom moves from the first tap's offset to the second's and
            // ivPneuTranslateTo moves the other way, so the two tyres appear to cross. Example:
            // one goes from (10,20) to (90,20) while the other goes from (90,20) to (10,20).
            TranslateAnimation taImg1 = new TranslateAnimation(img1x, img2x, img1y, img2y);
            TranslateAnimation taImg2 = new TranslateAnimation(img2x, img1x, img2y, img1y);

            taImg1.setInterpolator(new LinearInterpolator());
            taImg2.setInterpolator(new LinearInterpolator());
            taImg1.setDuration(250);
            taImg2.setDuration(250);
            // Without fill-after, the overlays return to their laid-out place when the moves end,
            // and the listeners then hide them.
            taImg1.setFillAfter(false);
            taImg2.setFillAfter(false);

            taImg1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The parents of the tapped images are cast to RelativeLayout, so both images
                    // must sit in one. Hiding those parents leaves only the overlays visible
                    // during the move.
                    ivTransFrom.setVisibility(View.VISIBLE);
                    ((RelativeLayout)pai1.getParent()).setVisibility(View.INVISIBLE);
                    ((RelativeLayout)pai2.getParent()).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    ivTransFrom.setVisibility(View.INVISIBLE);
                    ((RelativeLayout)pai1.getParent()).setVisibility(View.VISIBLE);
                    ((RelativeLayout)pai2.getParent()).setVisibility(View.VISIBLE);
                    // Clearing here lets the next swap store a fresh start point; only the first
                    // animation's end resets them.
                    pai1 = pai2 = null;
                }
            });

            taImg2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ivTransTo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ivTransTo.setVisibility(View.INVISIBLE);
                }
            });

            ivTransFrom.startAnimation(taImg1);
            ivTransTo.startAnimation(taImg2);
        }
    }

    /**
     * Shows a list dialog for the tapped tyre that can be closed only by picking an option or
     * CANCELAR.
     */
    private void opcoesRodizioPneus(final int pneuPos, final View v)
    {
        CharSequence[] opcoes = new CharSequence[] { "Info", "Trocar"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("O que você deseja fazer ?");
        builder.setItems(opcoes, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch(which) {
                    // Info takes the first tyre the database returns for this id and the active
                    // vehicle, so at least one match is expected, and opens its details screen.
                    case 0:
                        // info
                        Pneu p = CarroramaDatabase.getInstance().Pneus().consultarPneuByIdentificador(pneuPos, veiculoAtual.getId_veiculo()).get(0);
                        Intent it = new Intent(getActivity(), DadosPneuActivity.class);
                        it.putExtra("pneu", p);
                        getActivity().startActivity(it);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    // The swap option enters change state with the tapped tyre as source and
                    // stores its image as the animation start.
                    case 1:
                        // trocar
                        pneuFrom = pneuPos;
                        statusChanging = true;
                        toStatusChange(pneuPos);
                        translateWheelAnimation(v);
                        break;
                }
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("CANCELAR", null);
        builder.show();
    }

    /**
     * Every slot whose id differs from idPneu gets the empty image, empty slots included, and the
     * change-state label is shown.
     */
    private void toStatusChange(int idPneu)
    {
        if( idPneu != PNEU_POS_DE )
        {
            ImageView iv = (ImageView)rootView.findViewById(R.id.ivPneu1);
            iv.setImageResource(R.drawable.pneu_empty);
        }
        if( idPneu != PNEU_POS_DD )
        {
            ImageView iv = (ImageView)rootView.findViewById(R.id.ivPneu2);
            iv.setImageResource(R.drawable.pneu_empty);
        }
        if( idPneu != PNEU_POS_TE )
        {
            ImageView iv = (ImageView)rootView.findViewById(R.id.ivPneu3);
            iv.setImageResource(R.drawable.pneu_empty);
        }
        if( idPneu != PNEU_POS_TD )
        {
            ImageView iv = (ImageView)rootView.findViewById(R.id.ivPneu4);
            iv.setImageResource(R.drawable.pneu_empty);
        }
        if( idPneu != PNEU_POS_ES )
        {
            ImageView iv = (ImageView)rootView.findViewById(R.id.ivPneu5);
            iv.setImageResource(R.drawable.pneu_empty);
        }

        ((TextView)rootView.findViewById(R.id.tvStatusChanging)).setVisibility(View.VISIBLE);
    }

    /**
     * Restores all five slot images and hides the change-state label, whichever slot was selected.
     */
    private void toStatusNormal()
    {
        ImageView iv = (ImageView)rootView.findViewById(R.id.ivPneu1);
        iv.setImageResource(R.drawable.pneu);

        ImageView iv1 = (ImageView)rootView.findViewById(R.id.ivPneu2);
        iv1.setImageResource(R.drawable.pneu);

        ImageView iv2 = (ImageView)rootView.findViewById(R.id.ivPneu3);
        iv2.setImageResource(R.drawable.pneu);

        ImageView iv3 = (ImageView)rootView.findViewById(R.id.ivPneu4);
        iv3.setImageResource(R.drawable.pneu);

        ImageView iv4 = (ImageView)rootView.findViewById(R.id.ivPneu5);
        iv4.setImageResource(R.drawable.pneu);

        ((TextView)rootView.findViewById(R.id.tvStatusChanging)).setVisibility(View.INVISIBLE);
    }

    /**
     * Builds one record for the tyre now in posicaoDestino. Example: if 3 started in DE and now
     * sits in TD, the origin is "DE" and the final position is "TD". A slot with no tyre (id 0)
     * yields no record.
     */
    private RodizioPneu retornaRodizioPneus(int posPneuDestino, String posicaoDestino)
    {
        if( posPneuDestino == 0 )
            return null;

        RodizioPneu rp = new RodizioPneu();

        // The origin is the first original slot, in the order DE, DD, TE, TD, ES, whose id equals
        // this tyre. An id found in none of them leaves the origin unset before the query below.
        if( posPneuDestino == PNEU_ORIGINAL_POS_DE )
        {
            rp.setPosicao_origem("DE");
        }
        else if( posPneuDestino == PNEU_ORIGINAL_POS_DD )
        {
            rp.setPosicao_origem("DD");
        }
        else if( posPneuDestino == PNEU_ORIGINAL_POS_TE )
        {
            rp.setPosicao_origem("TE");
        }
        else if( posPneuDestino == PNEU_ORIGINAL_POS_TD )
        {
            rp.setPosicao_origem("TD");
        }
        else if( posPneuDestino == PNEU_ORIGINAL_POS_ES )
        {
            rp.setPosicao_origem("ES");
        }

        // The tyre is fetched by its id, the active vehicle and the origin position, and only its
        // database id is copied into the record.
        Pneu p = CarroramaDatabase.getInstance().Pneus().consultarPneuByIdentificadorPosicao(posPneuDestino, veiculoAtual.getId_veiculo(), rp.getPosicao_origem());

        rp.setId_pneu_fk(p.getId_pneu());
        // The final position is the code onBtAvancarClicked passed for the slot the tyre now
        // occupies.
        rp.setPosicao_final(posicaoDestino);
        return rp;
    }

}
