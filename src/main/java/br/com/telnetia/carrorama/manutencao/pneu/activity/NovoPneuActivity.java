/*
 * Shows the tyre layout for the active vehicle and lets the user tap a tyre, then choose to view
 * it, edit it or register a new one on another screen. onCreate first checks that the active user
 * has an active vehicle and closes the screen if not. It then picks a layout from the "especie"
 * extra and attaches the tap listeners. onStart and onResume repeat the vehicle check each time
 * the screen returns, and onStart also refreshes the tyre identifiers through PneuHelper. A
 * RESULT_OK coming back under ACTIVITY_CADASTRO_PNEU is passed on to this activity's caller, and
 * this screen then closes.
 */
package br.com.telnetia.carrorama.manutencao.pneu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.pneu.helper.PneuHelper;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

public class NovoPneuActivity extends NavigationDrawerActivity {

	/**
	 * Both the help screen and the new-tyre screen are started with this same request code.
	 * onActivityResult tells them apart only by this code, so a RESULT_OK from either one closes
	 * this screen.
	 */
	protected static final int ACTIVITY_CADASTRO_PNEU = 0;
	private View subView;
	/**
	 * With 1, the car layout and its five tyre listeners are used. With 2, the other layout is
	 * used, and it maps its two images to fixed identifiers 1 and 2. Any other value, including
	 * the default 0 when the extra is absent, shows the second layout, but its listeners then do
	 * nothing.
	 */
	private int especie;
	/**
	 * Active vehicle read in onCreate; getPneu uses its id to limit tyre lookups to this vehicle.
	 */
	private Veiculo vAtivo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate runs with this
		// screen's views already inflated.
		setContentView(R.layout.activity_manutencao_novo_pneu);
        super.onCreate(savedInstanceState);
		
		CustomToolbar cToolbar = new CustomToolbar();
		cToolbar.setTitle(getResources().getString(R.string.title_pneus));
		cToolbar.setModule(false);
		cToolbar.setHelpRightIcon(true);
		this.configureToolbar(cToolbar);
		
		menuConstant = 3;
		
		//Restrict creation. The user must have a vehicle and one is active
        Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuarioAtivo.getId_usuario_externo_fk());
        // Without an active vehicle, super.onBackPressed closes the screen without the fade
        // animation, and the else branch with all view setup is skipped.
        if(veiculoAtivo == null){
            super.onBackPressed();
        }else{
            imgAjuda.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    Intent i = new Intent(NovoPneuActivity.this, AjudaActivity.class);
                    i.putExtra("analytics_builder", "Manutenção - Pneus - Inicial");
                    startActivityForResult(i, ACTIVITY_CADASTRO_PNEU);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            //Prevents from double-click
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The first child of the content frame is the root of this screen's inflated
                // layout, and the double-click guard is applied to that tree.
                final View v = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                ViewTools.preventsDoubleClick(v);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            vAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
            // vAtivo keeps this lookup result for getPneu; if it is null the screen is closed here
            // too.
            if(vAtivo == null){
                super.onBackPressed();
            }

            // A missing extra yields 0, which falls into the non-car branch below.
            especie = getIntent().getIntExtra("especie", 0);

            if(especie == 1){
                subView = findViewById(R.id.layoutPneuNovoCarro);
                subView.setVisibility(View.VISIBLE);
                aplicarFontes((ViewGroup)findViewById(R.id.linPneusCarros),"Roboto-Regular.ttf");
            }else{
                subView = findViewById(R.id.layoutPneuNovoMoto);
                subView.setVisibility(View.VISIBLE);
                aplicarFontes((ViewGroup)findViewById(R.id.linPneuMoto),"Roboto-Regular.ttf");
            }

            //Faz-se ouvinte para os cliques das imagens
            setPneusOnClick();

            // Loads the banner fragment into frameBanner only on the path where an active vehicle
            // exists.
            replaceFragment(R.id.frameBanner, AdmobConstants.id_manutencao_pneus_principal, AdmobFragment.TypeBanner.smartBanner);
        }

	}

    /**
     * Apply font
     *
     * Aplica um fonte TypeFace às visões.
     *
     * @param v grupo de visões
     * @param fontName nome da fonte
     */
    private void aplicarFontes(ViewGroup v, String fontName) {

        // Walks the tree depth-first: child groups are recursed into and each leaf view gets the
        // font, so nested layouts of any depth are covered.
        for (int i = 0; i < v.getChildCount(); i++) {

            View child = v.getChildAt(i);

            if (child instanceof ViewGroup) {
                aplicarFontes((ViewGroup) child, fontName);
            } else {
                TypefacesManager.setFont(this,
                        child, fontName);
            }
        }
    }
	
	/**
	 * Must run after onCreate has assigned subView, because every image is looked up inside it.
	 * ivPneu1 and ivPneu3 exist in both layouts, while ivPneu2, 4 and 5 are wired only for especie
	 * 1. On car positions, a PneuHelper value of 0 makes the tap do nothing.
	 */
	private void setPneusOnClick() {
		ImageView i = (ImageView)subView.findViewById(R.id.ivPneu1);
		i.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
                // For example, with especie 1 and PNEU_ORIGINAL_POS_DE equal to 0, no dialog
                // opens; with especie 2 the dialog opens for tyre 1 regardless of PneuHelper.
                if(especie == 1 && PneuHelper.PNEU_ORIGINAL_POS_DE != 0){
                    questionPneus(PneuHelper.PNEU_ORIGINAL_POS_DE);
                }else if(especie == 2){
                    questionPneus(1);
                }
			}
		});
		
		i = (ImageView) subView.findViewById(R.id.ivPneu3);
		i.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
                if(especie == 1 && PneuHelper.PNEU_ORIGINAL_POS_TE != 0){
                    questionPneus(PneuHelper.PNEU_ORIGINAL_POS_TE);
                }else if(especie == 2){
                    questionPneus(2);
                }
			}
		});

        if(especie == 1){
            i = (ImageView) subView.findViewById(R.id.ivPneu2);
            i.setOnClickListener(new OnOneClickListener() {

                @Override
                public void onClickOne(View v) {
                    if(PneuHelper.PNEU_ORIGINAL_POS_DD != 0) {
                        questionPneus(PneuHelper.PNEU_ORIGINAL_POS_DD);
                    }
                }
            });
            i = (ImageView) subView.findViewById(R.id.ivPneu4);
            i.setOnClickListener(new OnOneClickListener() {

                @Override
                public void onClickOne(View v) {
                    if(PneuHelper.PNEU_ORIGINAL_POS_TD != 0) {
                        questionPneus(PneuHelper.PNEU_ORIGINAL_POS_TD);
                    }
                }
            });
            i = (ImageView) subView.findViewById(R.id.ivPneu5);
            i.setOnClickListener(new OnOneClickListener() {

                @Override
                public void onClickOne(View v) {
                    if(PneuHelper.PNEU_ORIGINAL_POS_ES != 0) {
                        questionPneus(PneuHelper.PNEU_ORIGINAL_POS_ES);
                    }
                }
            });
        }
	}
	
	/**
	 * Opens a list dialog titled with the identifier. Choice 0 opens DadosPneuActivity, 1 opens
	 * EditarPneuActivity and 2 opens CadastrarPneuActivity, and each gets the tyre from getPneu
	 * under the "pneu" extra. Because the dialog is not cancelable, only a choice or CANCELAR
	 * closes it.
	 */
	private void questionPneus(final int numPneu) {
	        CharSequence[] opcoes = new CharSequence[]{"Info", "Editar", "Novo"};

	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Pneu "+numPneu);
	        builder.setCancelable(false);
	        builder.setItems(opcoes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                switch (which) {
	                    case 0:
	                        Intent i = new Intent(NovoPneuActivity.this, DadosPneuActivity.class);
	                		i.putExtra("pneu", getPneu(numPneu));
	                		startActivity(i);
	                		NovoPneuActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	                		dialog.dismiss();
	                        break;
	                    case 1:
	                		Intent i1 = new Intent(NovoPneuActivity.this, EditarPneuActivity.class);
	                		i1.putExtra("pneu", getPneu(numPneu));
	                		startActivity(i1);
	                		NovoPneuActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	                		dialog.dismiss();
	                        break;
	                    case 2:
	                		Intent i2 = new Intent(NovoPneuActivity.this, CadastrarPneuActivity.class);
	                		i2.putExtra("pneu", getPneu(numPneu));
	                        // Passes along the "manutencaoItem" extra this screen was started
	                        // with, so the registration screen receives it unchanged.
	                        i2.putExtra("manutencaoItem", getIntent().getSerializableExtra("manutencaoItem"));
	                		// Only this choice waits for a result, so among the dialog's screens
	                		// only registration can make onActivityResult close this one.
	                		startActivityForResult(i2, ACTIVITY_CADASTRO_PNEU);
	                		NovoPneuActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	                		dialog.dismiss();
	                        break;
	                    default:
	                        break;
	                }
	            }
	        });
	        builder.setNegativeButton("CANCELAR", null);

	        builder.show();
	}

	/**
	 * Returns the first tyre with this identifier on the active vehicle; an empty result list
	 * makes get(0) throw IndexOutOfBoundsException.
	 */
	private Pneu getPneu(int id) {
		return CarroramaDatabase.getInstance().Pneus().consultarPneuByIdentificador(id, vAtivo.getId_veiculo()).get(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; success is passed back to the caller before leaving.
		if(requestCode == ACTIVITY_CADASTRO_PNEU && resultCode == -1){
			setResult(RESULT_OK);
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Adds the fade on every normal back. The early exits call super.onBackPressed directly
		// and skip this fade.
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

    @Override
    protected void onStart() {
        super.onStart();

        //Restrict creation. The user must have a vehicle and one is active
        Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuarioAtivo.getId_usuario_externo_fk());
        if (veiculoAtivo != null) {
            //Refresh the information of tyre identifiers at view
            PneuHelper pHelper = new PneuHelper(this, null);
            pHelper.loadIdPneusInView();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Restrict creation. The user must have a vehicle and one is active
        Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuarioAtivo.getId_usuario_externo_fk());
        // If the active vehicle disappears while another screen is on top, this screen closes as
        // soon as it resumes.
        if (veiculoAtivo == null) {
            super.onBackPressed();
        }
    }
}
