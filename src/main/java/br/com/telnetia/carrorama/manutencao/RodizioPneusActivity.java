/*
 * Lets the user record a tyre rotation for the active vehicle by swapping tyres between five
 * on-screen slots, and lists past rotations on a second tab. The static fields PNEU_POS_DE, DD,
 * TE, TD and ES hold the tyre identifier now sitting in each slot; onStart sets them to
 * PneuHelper's original identifiers until a swap has been made. A tyre click opens an options
 * dialog, choosing "Trocar" stores that tyre as the source and greys out the others, and a click
 * on another tyre swaps the two slot values and id images and plays a crossing animation. The
 * continue button compares each slot with its original identifier, builds one RodizioPneus per
 * moved tyre and hands them to ManutencaoRegistroActivity. This screen closes with RESULT_OK once
 * that screen returns RESULT_OK.
 */
package br.com.telnetia.carrorama.manutencao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.ManutencaoRodizioHistoricoAdapter;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.helper.PneuHelper;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.carrorama.interno.model.RodizioPneus;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RodizioPneusActivity extends CarroramaActivity {

    /**
     * Request code for ManutencaoRegistroActivity; onActivityResult reacts only to this code, so
     * the result of the help screen (request 0) is ignored.
     */
    protected static final int ACTIVITY_REGISTRA_MANUTENCAO = 1001;
    /**
     * Milliseconds after an accepted tyre click during which onWheelClicked drops further clicks.
     */
    private static final long TIME_STOP_DOUBLE_CLICK = 300;

    private ImageView btHelper, btBack;

    private Veiculo veiculoAtual;

    private ListView lvHistorico;
    private LinearLayout lAdicionar, lHistorico;

    private Button btAdicionar, btHistorico, btAvancar;
    private TextView labelTitulo;

    /**
     * Pixel offsets of the first and second tyre picked for a swap, measured by
     * getRelativeLeft/Top and used as start and end points of the two crossing animations.
     */
    private float img1x, img1y, img2x, img2y;
    /**
     * Tyre identifiers (values of the PNEU_POS_* fields, not slot numbers) of the source and
     * target of a swap; PNEU_SEM_ID in pneuFrom means no source has been chosen.
     */
    private int pneuFrom, pneuTo;
    /**
     * Tyre views picked for a swap; pai1 is set on the first pick and both are cleared when the
     * animation ends.
     */
    private View pai1, pai2;

    private PneuHelper pHelper;
    /**
     * Static, so the current slot assignment is shared by every instance of this activity; onStart
     * of an instance with no swaps resets it.
     */
    private static int PNEU_POS_DE, PNEU_POS_DD, PNEU_POS_TE, PNEU_POS_TD, PNEU_POS_ES;
    private static int PNEU_SEM_ID = 0;

    /**
     * True while the add tab is shown, false on the history tab; read by segmentControl, onResume
     * and onBackPressed.
     */
    private boolean adicionar = true;

    /**
     * Set after the first completed swap and reset only in loadView; it blocks the reset in
     * onStart and makes back ask about unsaved changes.
     */
    private boolean isChanged;

    /**
     * Elapsed-realtime time of the last tyre click that got past the debounce in onWheelClicked.
     */
    private long lastClickTime;

    protected long mLastClickTimeOne;
    protected long mLastClickTimeTwo;
    protected long mLastClickTimeThree;
    /**
     * True between choosing "Trocar" and completing the swap; a click on a second tyre only swaps
     * while it is set.
     */
    protected boolean statusChanging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manutencao_rodizio_pneus);

        btHelper = (ImageView) findViewById(R.id.btHelper);
        btBack = (ImageView) findViewById(R.id.btBack);

        btHelper.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(RodizioPneusActivity.this, AjudaActivity.class);
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        btBack.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                onBackPressed();
            }
        });

        // The active vehicle is read once here; retornaRodizioPneus and the Info option look up
        // tyres with its id, while buildList reads the active vehicle again on each call.
        veiculoAtual = AppD.getInstance().veiculo.retornaVeiculoAtivo();

        // loadView binds lvHistorico and the other views that onStart's buildList and the click
        // handlers use.
        loadView();
        loadData();
        loadDataInView();
    }

    protected void loadView() {

        Constantes.setImagesSegmentControl(this);

        /* Definindo estado inicial de toda a tela */
        lvHistorico = (ListView)findViewById(R.id.lvHistoricoRodizioPneus);
        lAdicionar = (LinearLayout)findViewById(R.id.layoutAddRodizioPneus);
        lHistorico = (LinearLayout)findViewById(R.id.layoutHistoricoRodizioPneus);
        btAdicionar = (Button)findViewById(R.id.btAdicionarRodizioPneus);
        btHistorico = (Button)findViewById(R.id.btHistoricoRodizioPneus);

        labelTitulo = (TextView)findViewById(R.id.labelTituloRodizioPneus);
        btAvancar = (Button)findViewById(R.id.btSalvarDadosAbastecimento);

        btAdicionar.setBackgroundResource(Constantes.fundoBrancoEsquerto);
        btHistorico.setBackgroundResource(Constantes.fundoTransparenteDireito);

        TextView txtRodape1 = (TextView)findViewById(R.id.txtRodape1);
        TextView txtRodape2 = (TextView)findViewById(R.id.txtRodape2);
        TextView txtRodape3 = (TextView)findViewById(R.id.txtRodape3);

        TypefacesManager.setFont(this, txtRodape1, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, txtRodape2, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, txtRodape3, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(this, btAdicionar, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, btHistorico, "HelveticaNeueLt.ttf");

        TypefacesManager.setFont(this, labelTitulo, "HelveticaThn.ttf");
        TypefacesManager.setFont(this, btAvancar, "HelveticaThn.ttf");

        // Start on the add tab, matching the button backgrounds set just above.
        adicionar = true;

        btAdicionar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adicionar = true;
                segmentControl();
            }
        });

        btHistorico.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adicionar = false;
                segmentControl();
            }
        });

        /* Fim - Definindo estado inicial de toda a tela */

		/* Adicionar Rodizio de Pneus */
        isChanged = false;

        btAvancar.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                onBtAvancarClicked();
            }
        });

        // Wires the five tyre images to onWheelClicked.
        setImagesClicksAndEffects();


        ViewGroup vg = (ViewGroup) findViewById(R.id.layoutPneuNovoCarro);
        // Gives every TextView inside the tyre layout the same font, however deeply it is nested.
        changeFonts(vg);



    }

    // Aplica a fonte padrao recursivamente a todos os TextViews do grupo
    private void changeFonts(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {

            // Buttons extend TextView, so they match here and their children, if any, are not
            // searched.
            if(vg.getChildAt(i) instanceof TextView) {
                TypefacesManager.setFont(this, vg.getChildAt(i), "HelveticaNeueLt.ttf");
                continue;
            } else if (vg.getChildAt(i) instanceof ViewGroup) {
                changeFonts((ViewGroup) vg.getChildAt(i));
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Rebuilt on every start, so the history reflects the stored records whenever the screen
        // is shown again.
        buildList();

        pHelper = new PneuHelper(this);

        // Slot ids and their images are put back to the original tyres only while no swap has
        // been made, so returning to this screen, for instance from the help or tyre info
        // screens, keeps the user's swaps.
        if (!isChanged) {
            pHelper.loadIdPneusInView();

            // Each slot starts holding its own original identifier, so retornaRodizioPneus sees no
            // change until a swap is made.
            PNEU_POS_DE = PneuHelper.PNEU_ORIGINAL_POS_DE;
            PNEU_POS_DD = PneuHelper.PNEU_ORIGINAL_POS_DD;
            PNEU_POS_TE = PneuHelper.PNEU_ORIGINAL_POS_TE;
            PNEU_POS_TD = PneuHelper.PNEU_ORIGINAL_POS_TD;
            PNEU_POS_ES = PneuHelper.PNEU_ORIGINAL_POS_ES;
        }
    }

    /**
     * Each listener reads its PNEU_POS_* field at click time, so after a swap a slot reports the
     * identifier of the tyre now in it.
     */
    private void setImagesClicksAndEffects() {
        ImageView ivPneu1 = (ImageView) findViewById(R.id.ivPneu1);

        ivPneu1.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                onWheelClicked(PNEU_POS_DE, v, (ImageView) findViewById(R.id.ivId1));
            }
        });

        ImageView ivPneu2 = (ImageView) findViewById(R.id.ivPneu2);

        ivPneu2.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                onWheelClicked(PNEU_POS_DD, v, (ImageView) findViewById(R.id.ivId2));
            }
        });

        ImageView ivPneu3 = (ImageView) findViewById(R.id.ivPneu3);

        ivPneu3.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                onWheelClicked(PNEU_POS_TE, v, (ImageView) findViewById(R.id.ivId3));
            }
        });

        ImageView ivPneu4 = (ImageView) findViewById(R.id.ivPneu4);

        ivPneu4.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                onWheelClicked(PNEU_POS_TD, v, (ImageView) findViewById(R.id.ivId4));
            }
        });

        ImageView ivPneu5 = (ImageView) findViewById(R.id.ivPneu5);

        ivPneu5.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {
                onWheelClicked(PNEU_POS_ES, v, (ImageView) findViewById(R.id.ivId5));
            }
        });

    }

    /**
     * Handles a click on a tyre slot, where pneuPos is the identifier now in that slot. With no
     * source chosen it opens the options dialog; otherwise a click on a different tyre in change
     * mode completes the swap.
     */
    private void onWheelClicked(int pneuPos, View v, ImageView ivId) {

        AlphaAnimation alpha = new AlphaAnimation(.75f, .75f);

        alpha.setDuration(0);
        alpha.setFillAfter(true);

        ImageView ivTransFrom = (ImageView) findViewById(R.id.ivPneuTranslateFrom);
        ImageView ivTransTo = (ImageView) findViewById(R.id.ivPneuTranslateTo);
        long currentTime = SystemClock.elapsedRealtime();

        // Example: an accepted click at 1000 ms and the next at 1200 ms differ by 200, not above
        // 300, so the second is ignored and lastClickTime stays 1000.
        if (currentTime - lastClickTime > TIME_STOP_DOUBLE_CLICK) {
            lastClickTime = currentTime;
            if (ivTransFrom.getAnimation() == null && ivTransTo.getAnimation() == null) {

                if (pneuFrom == PNEU_SEM_ID) {
                    opcoesRodizioPneus(pneuPos, v);
                } else {

                    // Clicking the source tyre again, or clicking while not in change mode, does
                    // nothing and leaves pneuFrom as it is.
                    if (pneuFrom != pneuPos && statusChanging) {
                        pneuTo = pneuPos;

                        // Order matters: images are restored and slot values swapped while
                        // pneuFrom and pneuTo still hold the pair, and only then are both reset so
                        // the next click opens the options dialog again.
                        toStatusNormal();
                        makeAnTranslateAnimation();

                        pneuFrom = pneuTo = PNEU_SEM_ID;

                        // The first call, made when "Trocar" was chosen, recorded pai1, so this
                        // call with the target view starts the crossing animation.
                        translateWheelAnimation(v);

                        isChanged = true;
                        statusChanging = false;
                    }
                }
            }
        }
    }

    /**
     * Swaps the two tyre identifiers between the slots that hold them. The id images are fetched
     * first because getImageIdById finds a slot by comparing with the PNEU_POS_* values the
     * branches below overwrite.
     */
    private void makeAnTranslateAnimation() {
        final ImageView ivIdFrom, ivIdTo;
        ivIdFrom = getImageIdById(pneuFrom);
        ivIdTo = getImageIdById(pneuTo);

        // Each of the two slots' id images now shows the other tyre's identifier.
        PneuHelper.setImageId(ivIdFrom, pneuTo);
        PneuHelper.setImageId(ivIdTo, pneuFrom);

        // The outer branch finds the slot holding pneuFrom and the inner one the slot holding
        // pneuTo; the inner assignment runs before the outer slot is overwritten, so both lookups
        // use old values. Example: DE=1, DD=2, pneuFrom=1, pneuTo=2 takes the DE branch, sets
        // DD=1, then DE=2.
        if (pneuFrom == PNEU_POS_DE) {

            if (pneuTo == PNEU_POS_DE) {
                PNEU_POS_DE = pneuFrom;
            } else if (pneuTo == PNEU_POS_DD) {
                PNEU_POS_DD = pneuFrom;
            } else if (pneuTo == PNEU_POS_TE) {
                PNEU_POS_TE = pneuFrom;
            } else if (pneuTo == PNEU_POS_TD) {
                PNEU_POS_TD = pneuFrom;
            } else if (pneuTo == PNEU_POS_ES) {
                PNEU_POS_ES = pneuFrom;
            }

            PNEU_POS_DE = pneuTo;

        } else if (pneuFrom == PNEU_POS_DD) {

            if (pneuTo == PNEU_POS_DE) {
                PNEU_POS_DE = pneuFrom;
            } else if (pneuTo == PNEU_POS_DD) {
                PNEU_POS_DD = pneuFrom;
            } else if (pneuTo == PNEU_POS_TE) {
                PNEU_POS_TE = pneuFrom;
            } else if (pneuTo == PNEU_POS_TD) {
                PNEU_POS_TD = pneuFrom;
            } else if (pneuTo == PNEU_POS_ES) {
                PNEU_POS_ES = pneuFrom;
            }

            PNEU_POS_DD = pneuTo;

        } else if (pneuFrom == PNEU_POS_TE) {

            if (pneuTo == PNEU_POS_DE) {
                PNEU_POS_DE = pneuFrom;
            } else if (pneuTo == PNEU_POS_DD) {
                PNEU_POS_DD = pneuFrom;
            } else if (pneuTo == PNEU_POS_TE) {
                PNEU_POS_TE = pneuFrom;
            } else if (pneuTo == PNEU_POS_TD) {
                PNEU_POS_TD = pneuFrom;
            } else if (pneuTo == PNEU_POS_ES) {
                PNEU_POS_ES = pneuFrom;
            }

            PNEU_POS_TE = pneuTo;

        } else if (pneuFrom == PNEU_POS_TD) {

            if (pneuTo == PNEU_POS_DE) {
                PNEU_POS_DE = pneuFrom;
            } else if (pneuTo == PNEU_POS_DD) {
                PNEU_POS_DD = pneuFrom;
            } else if (pneuTo == PNEU_POS_TE) {
                PNEU_POS_TE = pneuFrom;
            } else if (pneuTo == PNEU_POS_TD) {
                PNEU_POS_TD = pneuFrom;
            } else if (pneuTo == PNEU_POS_ES) {
                PNEU_POS_ES = pneuFrom;
            }

            PNEU_POS_TD = pneuTo;

        } else if (pneuFrom == PNEU_POS_ES) {

            if (pneuTo == PNEU_POS_DE) {
                PNEU_POS_DE = pneuFrom;
            } else if (pneuTo == PNEU_POS_DD) {
                PNEU_POS_DD = pneuFrom;
            } else if (pneuTo == PNEU_POS_TE) {
                PNEU_POS_TE = pneuFrom;
            } else if (pneuTo == PNEU_POS_TD) {
                PNEU_POS_TD = pneuFrom;
            } else if (pneuTo == PNEU_POS_ES) {
                PNEU_POS_ES = pneuFrom;
            }

            PNEU_POS_ES = pneuTo;

        }
    }

    /**
     * Maps a tyre identifier to the id image of the slot now holding it, checking DE, DD, TE, TD,
     * ES in that order; an identifier found in no slot falls back to ivId1.
     */
    private ImageView getImageIdById(int idPneu) {

        return idPneu == PNEU_POS_DE ? (ImageView) findViewById(R.id.ivId1) : idPneu == PNEU_POS_DD ? (ImageView) findViewById(R.id.ivId2)
                : idPneu == PNEU_POS_TE ? (ImageView) findViewById(R.id.ivId3) : idPneu == PNEU_POS_TD ? (ImageView) findViewById(R.id.ivId4)
                : idPneu == PNEU_POS_ES ? (ImageView) findViewById(R.id.ivId5) : (ImageView) findViewById(R.id.ivId1);
    }

    /**
     * Called once per pick: the first call records the source tyre's position, a call with the
     * same view clears the pick, and a call with another view records the target and animates two
     * overlay images moving in opposite directions between the positions.
     */
    private void translateWheelAnimation(View pneuView) {

        if (pai1 == null) {
            img1x = getRelativeLeft(pneuView);
            img1y = getRelativeTop(pneuView);
            pai1 = pneuView;
            pai2 = null;
        } else if (pai1 != null && pai1.getId() == pneuView.getId()) {
            img1x = 0;
            img1y = 0;

            pai1 = pai2 = null;

        } else {
            img2x = getRelativeLeft(pneuView);
            img2y = getRelativeTop(pneuView);
            pai2 = pneuView;

            final ImageView ivTransFrom = (ImageView) findViewById(R.id.ivPneuTranslateFrom);
            final ImageView ivTransTo = (ImageView) findViewById(R.id.ivPneuTranslateTo);

            // If an overlay is still moving, the new position is kept but no animation starts.
            if (ivTransFrom.getAnimation() == null && ivTransTo.getAnimation() == null) {

                // Offsets are pixel deltas from each overlay's own layout position; taImg1 runs
                // from the first pick to the second over 250 ms, taImg2 the reverse.
                TranslateAnimation taImg1 = new TranslateAnimation(img1x, img2x, img1y, img2y);
                TranslateAnimation taImg2 = new TranslateAnimation(img2x, img1x, img2y, img1y);
                taImg1.setInterpolator(new LinearInterpolator());
                taImg2.setInterpolator(new LinearInterpolator());
                taImg1.setDuration(250);
                taImg2.setDuration(250);
                // Overlays snap back when done and are hidden in onAnimationEnd.
                taImg1.setFillAfter(false);
                taImg2.setFillAfter(false);

                taImg1.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The parents of both picked tyres are cast to RelativeLayout and hidden,
                        // so only the moving overlays are seen until the animation ends.
                        ivTransFrom.setVisibility(View.VISIBLE);
                        ((RelativeLayout) pai1.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) pai2.getParent()).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivTransFrom.setVisibility(View.INVISIBLE);
                        ((RelativeLayout) pai1.getParent()).setVisibility(View.VISIBLE);
                        ((RelativeLayout) pai2.getParent()).setVisibility(View.VISIBLE);

                        // Clearing the picks lets the next swap record a fresh first position.
                        RodizioPneusActivity.this.pai2 = null;
                        RodizioPneusActivity.this.pai1 = null;
                    }
                });

                // This listener only shows and hides its own overlay; the tyre containers are
                // handled by taImg1's listener.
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

    }

    /**
     * Sums getLeft of myView and each ancestor up to, but not including, the direct child of
     * layoutPneuNovoCarro, whose own offset counts as 0. Example: a tyre at left 10 inside a
     * container at left 50 that sits directly in layoutPneuNovoCarro gives 10 + 0 = 10.
     */
    private int getRelativeLeft(View myView) {
        View v = findViewById(R.id.layoutPneuNovoCarro);

        if (myView.getParent() == v) {
            return 0;
        } else {

            int left = myView.getLeft();

            return left + getRelativeLeft((View) myView.getParent());
        }

    }

    /**
     * Same walk as getRelativeLeft, summing getTop instead.
     */
    private int getRelativeTop(View myView) {
        View v = findViewById(R.id.layoutPneuNovoCarro);

        if (myView.getParent() == v) {
            return 0;
        } else {
            int top = myView.getTop();

            return top + getRelativeTop((View) myView.getParent());
        }

    }

    /**
     * Checks each slot against the identifier that originally belonged to it and collects a
     * RodizioPneus for each slot now holding another tyre, in slot order DE, DD, TE, TD, ES.
     */
    private void onBtAvancarClicked() {
        List<RodizioPneus> rodizioList = null;
        rodizioList = new ArrayList<RodizioPneus>();

        RodizioPneus rp;

        rp = retornaRodizioPneus(PneuHelper.PNEU_ORIGINAL_POS_DE, PNEU_POS_DE, "DE");
        if (rp != null) rodizioList.add(rp);

        rp = retornaRodizioPneus(PneuHelper.PNEU_ORIGINAL_POS_DD, PNEU_POS_DD, "DD");
        if (rp != null) rodizioList.add(rp);

        rp = retornaRodizioPneus(PneuHelper.PNEU_ORIGINAL_POS_TE, PNEU_POS_TE, "TE");
        if (rp != null) rodizioList.add(rp);

        rp = retornaRodizioPneus(PneuHelper.PNEU_ORIGINAL_POS_TD, PNEU_POS_TD, "TD");
        if (rp != null) rodizioList.add(rp);

        rp = retornaRodizioPneus(PneuHelper.PNEU_ORIGINAL_POS_ES, PNEU_POS_ES, "ES");
        if (rp != null) rodizioList.add(rp);

        // The list is empty when no swap was made or when swaps brought every tyre back to its own
        // slot, for example swapping DE and DD twice.
        if (rodizioList.size() != 0) {
            Intent it = new Intent(this, ManutencaoRegistroActivity.class);
            it.putExtra("isCadastro", true);
            // The maintenance item this screen received is passed on as received.
            it.putExtra("manutencaoItem", getIntent().getSerializableExtra("manutencaoItem"));
            // The entries travel as an array, cast to Serializable for putExtra.
            it.putExtra("newRodizio", (Serializable) rodizioList.toArray(new RodizioPneus[rodizioList.size()]));
            startActivityForResult(it, ACTIVITY_REGISTRA_MANUTENCAO);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            erroNenhumaAlteracao();
        }

    }

    /**
     * Non-cancelable alert whose OK only dismisses it, leaving the user on the add tab to make a
     * swap.
     */
    private void erroNenhumaAlteracao() {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);

        alertDialog.setTitle("Alteração Necessária");
        alertDialog.setMessage("Nenhum rodízio foi efetuado. Por favor, efetue um rodízio para prosseguir com a manutenção!");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * Returns null when the slot still holds its original tyre. Otherwise posicao_origem is the
     * slot whose original identifier equals the tyre now here and posicao_final is this slot.
     * Example: after swapping DE and DD, the DE call gets the DD tyre, giving origin "DD" and
     * final "DE".
     */
    private RodizioPneus retornaRodizioPneus(int posPneuOrigem, int posPneuDestino, String posicaoDestino) {
        RodizioPneus rp = new RodizioPneus();

        if (posPneuOrigem == posPneuDestino) {
            rp = null;
        } else {
            if (posPneuDestino == PneuHelper.PNEU_ORIGINAL_POS_DE) {
                rp.setPosicao_origem("DE");
            } else if (posPneuDestino == PneuHelper.PNEU_ORIGINAL_POS_DD) {
                rp.setPosicao_origem("DD");
            } else if (posPneuDestino == PneuHelper.PNEU_ORIGINAL_POS_TE) {
                rp.setPosicao_origem("TE");
            } else if (posPneuDestino == PneuHelper.PNEU_ORIGINAL_POS_TD) {
                rp.setPosicao_origem("TD");
            } else if (posPneuDestino == PneuHelper.PNEU_ORIGINAL_POS_ES) {
                rp.setPosicao_origem("ES");
            }

            // The tyre record is looked up by identifier for the active vehicle; its active flag
            // and id are copied into the entry.
            Pneu p = AppD.getInstance().pneus.consultarPneuByIdentificador(posPneuDestino, veiculoAtual.getId_veiculo());

            rp.setAtivo_pneu(p.getAtivo());
            rp.setId_pneu_fk(p.getId_pneu());

            rp.setIdentificador_pneu(posPneuDestino);

            rp.setPosicao_final(posicaoDestino);
        }

        return rp;
    }


    /**
     * Empty hook, like loadDataInView, that onCreate runs after loadView; being protected, a
     * subclass can override it.
     */
    protected void loadData() {

    }

    protected void loadDataInView() {

    }

    /**
     * Applies the selected tab: swaps button backgrounds and text colours, shows one layout and
     * hides the other, reports the tab's screen name to analytics, and rebuilds the history list
     * when that tab is shown.
     */
    private void segmentControl() {
        if (adicionar) {
            // Google Analytics Tracking-----------------------------
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Manutenção - Pneus Rodízio - Principal");
            // -----------------------------------------------------

            btAdicionar.setBackgroundResource(Constantes.fundoBrancoEsquerto);
            btHistorico.setBackgroundResource(Constantes.fundoTransparenteDireito);
            btAdicionar.setTextColor(getResources().getColor(android.R.color.black));
            btHistorico.setTextColor(getResources().getColor(android.R.color.white));
            lAdicionar.setVisibility(View.VISIBLE);
            lHistorico.setVisibility(View.INVISIBLE);

        } else {
            // Google Analytics Tracking-----------------------------
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Manutenção - Pneus Rodízio - Histórico");
            // -----------------------------------------------------

            btAdicionar.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
            btHistorico.setBackgroundResource(Constantes.fundoBrancoDireito);
            btAdicionar.setTextColor(getResources().getColor(android.R.color.white));
            btHistorico.setTextColor(getResources().getColor(android.R.color.black));
            lAdicionar.setVisibility(View.INVISIBLE);
            lHistorico.setVisibility(View.VISIBLE);

            buildList();
        }

    }

    private void buildList() {

        // Reads the active vehicle again instead of using veiculoAtual.
        Veiculo veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();

        // 6 = item de manutencao "rodizio de pneus"
        List<Manutencao> manutecoesRodizio = AppD.getInstance().manutencao.selectByIdItemAndIdVeiculo(6, veiculoAtivo.getId_veiculo());
        List<RodizioPneus> rodizioList;
        rodizioList = new ArrayList<RodizioPneus>();
        List<RodizioPneus> tmp;

        // Merges the rotation entries of every such maintenance into one list.
        for (Manutencao mntTmp : manutecoesRodizio) {
            tmp = AppD.getInstance().rodizioPneus.selectByIdManutencao(mntTmp.getId_manutencao());
            rodizioList.addAll(tmp);
        }

        // usando o método comparable direto dos elementos dentro do array, ler metodo compareTo
        Collections.sort(rodizioList, new Comparator<RodizioPneus>() {
            public int compare(RodizioPneus lhs, RodizioPneus rhs) {
                return lhs.compareTo(rhs);
            }
        });


        // A new adapter is set on each call, replacing the previous list.
        ManutencaoRodizioHistoricoAdapter adapter = new ManutencaoRodizioHistoricoAdapter(this, rodizioList);
        lvHistorico.setAdapter(adapter);
    }

    /**
     * Shows the per-tyre options. "Info" opens DadosPneuActivity for that tyre; "Trocar" makes it
     * the swap source, enters change mode and records its position as the first pick. Cancelar
     * only closes the dialog, leaving no source chosen.
     */
    private void opcoesRodizioPneus(final int pneuPos, final View v) {
        final CharSequence[] opcoes = {"Info", "Trocar"};

        AlertDialog.Builder builder = new AlertDialog.Builder(RodizioPneusActivity.this);
        builder.setTitle("O que você deseja fazer ?");
        builder.setItems(opcoes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:

                        // pneuPos is a tyre identifier, so the tyre shown is the one now in the
                        // clicked slot.
                        Pneu p = AppD.getInstance().pneus.consultarPneuByIdentificador(pneuPos, veiculoAtual.getId_veiculo());

                        Intent it = new Intent(RodizioPneusActivity.this, DadosPneuActivity.class);

                        it.putExtra("pneu", p);

                        startActivity(it);

                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                    case 1:
                        pneuFrom = pneuPos;

                        statusChanging = true;

                        toStatusChange(pneuPos);

                        /*
                         * animação de inversão de posição
                         */
                        translateWheelAnimation(v);
                        break;
                }

            }
        });

        builder.setCancelable(false);
        builder.setNegativeButton("Cancelar", null);
        builder.show();
    }

    /**
     * Marks change mode: every slot except the one holding idPneu gets the empty tyre image and
     * the status text appears.
     */
    private void toStatusChange(int idPneu) {

        if(idPneu != PNEU_POS_DE) {
            ImageView iv = (ImageView) findViewById(R.id.ivPneu1);
            iv.setImageResource(R.drawable.pneu_empty);
        }

        if(idPneu != PNEU_POS_DD) {
            ImageView iv = (ImageView) findViewById(R.id.ivPneu2);
            iv.setImageResource(R.drawable.pneu_empty);
        }

        if(idPneu != PNEU_POS_TE) {
            ImageView iv = (ImageView) findViewById(R.id.ivPneu3);
            iv.setImageResource(R.drawable.pneu_empty);
        }

        if(idPneu != PNEU_POS_TD) {
            ImageView iv = (ImageView) findViewById(R.id.ivPneu4);
            iv.setImageResource(R.drawable.pneu_empty);
        }

        if(idPneu != PNEU_POS_ES) {
            ImageView iv = (ImageView) findViewById(R.id.ivPneu5);
            iv.setImageResource(R.drawable.pneu_empty);
        }

        ((TextView) findViewById(R.id.tvStatusChanging)).setVisibility(View.VISIBLE);

    }

    /**
     * Ends change mode by giving all five slots the normal tyre image and hiding the status text.
     */
    private void toStatusNormal() {

        ImageView iv = (ImageView) findViewById(R.id.ivPneu1);
        iv.setImageResource(R.drawable.pneu);

        ImageView iv1 = (ImageView) findViewById(R.id.ivPneu2);
        iv1.setImageResource(R.drawable.pneu);

        ImageView iv2 = (ImageView) findViewById(R.id.ivPneu3);
        iv2.setImageResource(R.drawable.pneu);

        ImageView iv3 = (ImageView) findViewById(R.id.ivPneu4);
        iv3.setImageResource(R.drawable.pneu);

        ImageView iv4 = (ImageView) findViewById(R.id.ivPneu5);
        iv4.setImageResource(R.drawable.pneu);

        ((TextView) findViewById(R.id.tvStatusChanging)).setVisibility(View.INVISIBLE);
    }

    /* Inicio - Activity Result */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When registration succeeds this screen also finishes with RESULT_OK; super.onBackPressed
        // is used so the unsaved-changes dialog in this class's onBackPressed is skipped.
        if (requestCode == ACTIVITY_REGISTRA_MANUTENCAO && resultCode == RESULT_OK) {
            setResult(RESULT_OK, null);
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /* Fim - Activity Result */

    @Override
    public void onBackPressed() {

        // Only the add tab with at least one swap asks before leaving; the history tab and an
        // untouched add tab close at once.
        if (adicionar) {

            if (isChanged) {

                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving takes the same path as the continue button, including the
                        // no-change alert when every tyre is back in place.
                        onBtAvancarClicked();

                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the superclass directly; calling this override would open the
                        // dialog again.
                        RodizioPneusActivity.super.onBackPressed();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                };

                DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);

            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the screen name of the tab now showing each time the activity resumes.
        if (adicionar) {
            // Google Analytics Tracking-----------------------------
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Manutenção - Pneus Rodízio - Principal");
            // -----------------------------------------------------
        } else {
            // Google Analytics Tracking-----------------------------
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Manutenção - Pneus Rodízio - Histórico");
            // -----------------------------------------------------
        }
    }

    @Override
    protected void onStop() {
        // Analytics tracking for this activity is stopped whenever it leaves the screen.
        super.onStop();
        /*----------------------Google Analytics Tracking----------------------*/
        EasyTracker.getInstance().activityStop(this);
        /*---------------------------------------------------------------------*/
    }

}
