/*
 * Runs the app's home screen: a grid of feature tiles, a header for the active vehicle, and a
 * paged footer of messages. Each time the screen resumes, it reloads the active vehicle from the
 * shared AppD instance. That reload decides which header views show and whether five
 * vehicle-dependent tiles are dimmed. One click listener sends taps on every tile, and on the icon
 * inside it, to a matching screen; the handlers for vehicle-dependent screens do nothing while no
 * vehicle is active. The footer helper is rebuilt on every resume, and its page position is saved
 * on stop so the pager reopens where it was left.
 */
package br.com.telnetia.carrorama;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.abastecimento.AdicionarHistoricoActivity;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.condutor.CondutorActivity;
import br.com.telnetia.carrorama.despesas.DespesasActivity;
import br.com.telnetia.carrorama.interno.adapter.InfinitePagerAdapter;
import br.com.telnetia.carrorama.interno.helper.AlertasHelper;
import br.com.telnetia.carrorama.interno.helper.MensagemRodapeHelper;
import br.com.telnetia.carrorama.interno.model.AlertasModel;
import br.com.telnetia.carrorama.interno.model.Fotos;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.carrorama.manutencao.ManutencaoActivity;
import br.com.telnetia.carrorama.opcoes.ConfiguracoesActivity;
import br.com.telnetia.carrorama.relatorios.RelatoriosActivity;
import br.com.telnetia.carrorama.utilitarios.UtilitariosActivity;
import br.com.telnetia.carrorama.veiculo.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.MeuVeiculoActivity;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;
import com.sbstrm.appirater.Appirater;

import java.io.Serializable;
import java.util.List;

public class MainActivity extends CarroramaActivity {
	
/**
 * Holds the blurred snapshot of this screen taken just before the vehicle-switch screen opens; it
 * is public and static, so it is not passed in the intent and keeps the last snapshot until the
 * next switch overwrites it.
 */
public static Bitmap bitmap;
/**
 * Each feature appears as a tile layout plus an icon inside it; both get the same listener so a
 * tap on either opens the same screen.
 */
private RelativeLayout lAbastecimento, lMeuVeiculo, lAlertas, lCondutor,
	lDespesas, lManutencao, lOpcoes, lRelatorios, lUtilitarios;
private ImageView imgAbastecimento, imgMeuVeiculo, imgAlertas, imgCondutor,
	imgDespesas, imgManutencao, imgOpcoes, imgRelatorios, imgUtilitarios, imgLinha, imgSeta;
private ImageView btHelperMain;
ImageView btCadastrar;
Button btTrocaVeiculo;
ImageView imgFotoMain;
TextView tvAbastecimento, tvDespesas, tvManutencao, tvRelatorios, tvAlertas,
	tvUtilitarios, tvMeuVeiculo, tvCondutor, tvOpcoes, tvAdicionar, tvMarcaModeloMain, tvApelido;
/**
 * Null means no active vehicle; it is re-read in onResume and onActivityResult, and gates the
 * tiles for fuelling, expenses, maintenance, reports and my vehicle.
 */
private Veiculo veiculoAtivo;
/**
 * Recreated on every onResume with the current vehicle, so onStop reads the position of the helper
 * built by the latest resume.
 */
private MensagemRodapeHelper mrh;
/**
 * Page index handed to the footer pager; it starts at 2 and is then replaced with the pager's
 * position each time the screen stops.
 */
private int mensagem;
LinearLayout lMain;
	    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        // Starting footer page for the first display only; later resumes use the value saved in
        // onStop.
        mensagem = 2;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        lMain = (LinearLayout) findViewById(R.id.layoutTelaPrincipal);
        
        lAbastecimento = (RelativeLayout) findViewById(R.id.lAbastecimentoMain);
        lMeuVeiculo = (RelativeLayout) findViewById(R.id.lMeuVeiculoMain);
        lAlertas = (RelativeLayout)  findViewById(R.id.lAlertasMain);
        lCondutor = (RelativeLayout) findViewById(R.id.lCondutorMain);
        lDespesas = (RelativeLayout) findViewById(R.id.lDespesasMain);
        lManutencao = (RelativeLayout) findViewById(R.id.lManutencaoMain);
        lOpcoes = (RelativeLayout) findViewById(R.id.lOpcoesMain);
        lRelatorios = (RelativeLayout) findViewById(R.id.lRelatoriosMain);
        lUtilitarios = (RelativeLayout) findViewById(R.id.lUtilitariosMain);

        imgAbastecimento = (ImageView) findViewById(R.id.imgAbastecimentoMainMenu);
        imgMeuVeiculo = (ImageView) findViewById(R.id.imgMeuVeiculoMainManu);
        imgAlertas = (ImageView)  findViewById(R.id.imgAlertaMainMenu);
        imgCondutor = (ImageView) findViewById(R.id.imgCondutorMainMenu);
        imgDespesas = (ImageView) findViewById(R.id.imgDespesasMainMenu);
        imgManutencao = (ImageView) findViewById(R.id.imgManutencaoMainMenu);
        imgOpcoes = (ImageView) findViewById(R.id.imgOpcoesMainMenu);
        imgRelatorios = (ImageView) findViewById(R.id.imgRelatoriosMain);
        imgUtilitarios = (ImageView) findViewById(R.id.imgUtilitariosMainMenu);
        btHelperMain = (ImageView) findViewById(R.id.btHelper);
        imgSeta = (ImageView) findViewById(R.id.imgSetaMain);
        imgLinha = (ImageView) findViewById(R.id.imgLinhaMain);
        imgFotoMain = (ImageView) findViewById(R.id.imgFotoMain);
        btTrocaVeiculo = (Button) findViewById(R.id.btAtivarTrocarVeiculo);
       
        tvApelido = (TextView) findViewById(R.id.tvApelidoMain);
        tvAdicionar = (TextView) findViewById(R.id.tvAdicionarVeiculoMain);
        tvMarcaModeloMain = (TextView) findViewById(R.id.tvMarcaModeloMain);
        tvAbastecimento = (TextView) findViewById(R.id.labelAbastecimentoMain);
        tvDespesas = (TextView) findViewById(R.id.labelDespesasMain);
        tvManutencao = (TextView) findViewById(R.id.labelManutencaoMain);
        tvRelatorios = (TextView) findViewById(R.id.labelRelatoriosMain);
        tvAlertas = (TextView) findViewById(R.id.labelAlertasMain);
        tvUtilitarios = (TextView) findViewById(R.id.labelUtilitariosMain);
        tvMeuVeiculo = (TextView) findViewById(R.id.labelMeuVeiculoMain);
        tvCondutor = (TextView) findViewById(R.id.labelCondutorMain);
        tvOpcoes = (TextView) findViewById(R.id.labelOpcoesMain);
        btCadastrar = (ImageView) findViewById(R.id.btAdicionarVeiculo);
        
        // The nickname, the add-vehicle hint and all menu labels use the light face; only the
        // brand/model line uses the medium face.
        TypefacesManager.setFont(this, tvApelido, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvAdicionar, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvMarcaModeloMain, "HelveticaMed.ttf");
        TypefacesManager.setFont(this, tvAbastecimento, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvDespesas, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvManutencao, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvRelatorios, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvAlertas, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvUtilitarios, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvMeuVeiculo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvCondutor, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, tvOpcoes, "HelveticaNeueLt.ttf");
        
        // The photo is INVISIBLE when no vehicle is active, and Android delivers no clicks to
        // invisible views, so veiculoAtivo is non-null whenever this runs; the extra "Foto" = 1
        // tells the vehicle screen it was opened from the photo.
        imgFotoMain.setOnClickListener( new OnOneClickListener(){
			public void onClickOne(View v) {

				Intent intent = new Intent(MainActivity.this, MeuVeiculoActivity.class);
				intent.putExtra("veiculoAtualizado", veiculoAtivo);
				intent.putExtra("Foto", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
        
        // Opened with request code 0, so returning from help also goes through onActivityResult
        // and reloads the active vehicle.
        btHelperMain.setOnClickListener( new OnOneClickListener(){
			public void onClickOne(View v) {
				Intent i = new Intent(MainActivity.this, AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
        
        // Reports a launch to Appirater, which counts launches to decide when to ask the user for
        // a rating.
        Appirater.appLaunched(this);
       	
    
        // One listener for all tiles, icons and both vehicle buttons; it picks the action by view
        // id, so a new tile needs both a case here and a setOnClickListener call below.
        OnOneClickListener oClick = new OnOneClickListener() {
			
       	 // Reused by every open method; each assigns a fresh intent before starting, so nothing
       	 // leaks between taps.
       	 Intent intent;

			public void onClickOne(View v) {
				// Tile ids and icon ids come in pairs that call the same method; any id not listed
				// falls to default and is ignored.
				switch (v.getId()) {
				
				case R.id.btAdicionarVeiculo:
					abrirCadastroVeiculo();
					break;
					
				case R.id.btAtivarTrocarVeiculo:
					abrirTrocaVeiculo();
					break;
					
				case R.id.lAbastecimentoMain:
					abrirAbastecimento();
					break;
					
				case R.id.imgAbastecimentoMainMenu:
					abrirAbastecimento();
					break;
					
				case R.id.lDespesasMain:
					abrirDespesas();
					break;

				case R.id.imgDespesasMainMenu:
					abrirDespesas();
					break;
					
				case R.id.lManutencaoMain:
					abrirManutencao();
					break;
					
				case R.id.imgManutencaoMainMenu:
					abrirManutencao();
					break;
	
				case R.id.lRelatoriosMain:
					abrirRelatorios();
					break;
					
				case R.id.imgRelatoriosMain:
					abrirRelatorios();
					break;
					
				case R.id.lAlertasMain:
					abrirAlertas();
					break;

				case R.id.imgAlertaMainMenu:
					abrirAlertas();
					break;
					
				case R.id.lUtilitariosMain:
					abrirUtilitarios();
					break;

				case R.id.imgUtilitariosMainMenu:
					abrirUtilitarios();
					break;
					
				case R.id.lMeuVeiculoMain:
					abrirMeuVeiculo();
					break;

				case R.id.imgMeuVeiculoMainManu:
					abrirMeuVeiculo();
					break;

				case R.id.lCondutorMain:
					abrirCondutor();
					break;

				case R.id.imgCondutorMainMenu:
					abrirCondutor();
					break;
					
				case R.id.lOpcoesMain:
					abrirOpcoes();
					break;

				case R.id.imgOpcoesMainMenu:
					abrirOpcoes();
					break;

				default:
					break;
				}
			}
			
			
		// Does nothing without an active vehicle; the tile is already dimmed in that state, so the
		// tap simply has no effect.
		private void abrirAbastecimento(){
			if(existeVeiculoCadastrado()){
				imgAbastecimento.performClick();
				intent = new Intent(MainActivity.this,
						AdicionarHistoricoActivity.class);
				startActivity(intent);
				AppD.getInstance().click();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		// Utilities, options, driver and alerts have no vehicle check, which matches onResume
		// leaving those tiles undimmed.
		private void abrirUtilitarios(){
			imgUtilitarios.performClick();
			intent = new Intent(MainActivity.this,
					UtilitariosActivity.class);
			startActivity(intent);
			AppD.getInstance().click();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		
		private void abrirRelatorios(){
			if(existeVeiculoCadastrado()){
				imgRelatorios.performClick();
				intent = new Intent(MainActivity.this,
						RelatoriosActivity.class);
				startActivity(intent);
				AppD.getInstance().click();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		private void abrirOpcoes(){
			imgOpcoes.performClick();
			intent = new Intent(MainActivity.this,
					ConfiguracoesActivity.class);
			startActivity(intent);
			AppD.getInstance().click();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}

		private void abrirManutencao(){
			if(existeVeiculoCadastrado()){
				imgManutencao.performClick();
				intent = new Intent(MainActivity.this,
						ManutencaoActivity.class);
				startActivity(intent);
				AppD.getInstance().click();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		private void abrirDespesas(){
			if(existeVeiculoCadastrado()){
				imgDespesas.performClick();
				intent = new Intent(MainActivity.this,
						DespesasActivity.class);
				startActivity(intent);
				AppD.getInstance().click();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		private void abrirCondutor(){
			imgCondutor.performClick();
			intent = new Intent(MainActivity.this,
					CondutorActivity.class);
			startActivity(intent);
			AppD.getInstance().click();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		
		// Starts no activity directly; the alerts screen is opened by abrirTelaAlertas after the
		// alert list has been loaded in the background.
		private void abrirAlertas(){
			imgAlertas.performClick();
			AppD.getInstance().click();
			abrirTelaAlertas();
		}
		
		// Passes the current vehicle under "veiculoAtualizado" but, unlike the photo tap, adds no
		// "Foto" extra.
		private void abrirMeuVeiculo(){
			if(existeVeiculoCadastrado()){
				imgMeuVeiculo.performClick();
				intent = new Intent(MainActivity.this,
						MeuVeiculoActivity.class);
				intent.putExtra("veiculoAtualizado", veiculoAtivo);
				startActivity(intent);
			    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			    AppD.getInstance().click();
			}
		}
		
		// The blur is taken before startActivity so it captures this screen as it looks now; (0,
		// 0) turns off the enter and exit animations for this transition.
		private void abrirTrocaVeiculo(){
			bitmap = ImagesTools.Blur.blur(MainActivity.this);
			intent = new Intent(MainActivity.this, TrocaVeiculosActivity.class);
			startActivity(intent);
			AppD.getInstance().click();
			overridePendingTransition(0, 0);
		}
		
		// Request code 1 makes onActivityResult reload the active vehicle once registration
		// returns, whatever its result code.
		private void abrirCadastroVeiculo(){
			intent = new Intent(MainActivity.this, CadastroVeiculoActivity.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
			
		};
		
		
		// Wires the shared listener to the two buttons and the nine tiles, then to the nine icons;
		// the photo and help icons keep their own listeners set above.
		btCadastrar.setOnClickListener(oClick);
		btTrocaVeiculo.setOnClickListener(oClick);
		lMeuVeiculo.setOnClickListener(oClick);
		lAlertas.setOnClickListener(oClick);
		lCondutor.setOnClickListener(oClick);
		lDespesas.setOnClickListener(oClick);
		lManutencao.setOnClickListener(oClick);
		lOpcoes.setOnClickListener(oClick);
		lRelatorios.setOnClickListener(oClick);
		lUtilitarios.setOnClickListener(oClick);
		lAbastecimento.setOnClickListener(oClick);
	
		imgAbastecimento.setOnClickListener(oClick);
		imgMeuVeiculo.setOnClickListener(oClick);
		imgAlertas.setOnClickListener(oClick);
		imgCondutor.setOnClickListener(oClick);
		imgDespesas.setOnClickListener(oClick);
		imgManutencao.setOnClickListener(oClick);
		imgOpcoes.setOnClickListener(oClick);
		imgRelatorios.setOnClickListener(oClick);
		imgUtilitarios.setOnClickListener(oClick);

		
	}
	
   
	@Override
    protected void onStart() {
		super.onStart();
		// Google Analytics screen tracking is started here and stopped in onStop, so each visible
		// period is reported as one activity session.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Saves the footer page before leaving so onResume can restore it; mrh exists here because
		// onResume, which builds it, runs before onStop.
		mensagem = mrh.getPosition();	
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
		/* VERIFICAR SE TEM VEICULO ATIVO */
			veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
			if (veiculoAtivo != null) {
				// Restores full opacity on the five tiles that were dimmed while no vehicle was
				// active, then fills the photo and the text header.
				ViewTools.removeAlphaEffect(lAbastecimento);
				ViewTools.removeAlphaEffect(lDespesas);
				ViewTools.removeAlphaEffect(lManutencao);
				ViewTools.removeAlphaEffect(lMeuVeiculo);
				ViewTools.removeAlphaEffect(lRelatorios);
				imagemAvatar();
				apelidoMarcaModelo();
			} else {
				// No vehicle: show the arrow, line and add-vehicle hint, and hide the nickname,
				// brand/model text and photo; apelidoMarcaModelo does the reverse when a vehicle
				// exists.
				imgSeta.setVisibility(View.VISIBLE);
				imgLinha.setVisibility(View.VISIBLE);
				tvAdicionar.setVisibility(View.VISIBLE);
				tvApelido.setVisibility(View.INVISIBLE);
				tvMarcaModeloMain.setVisibility(View.INVISIBLE);
				imgFotoMain.setVisibility(View.INVISIBLE);
				
				ViewTools.addAlphaEffect(lAbastecimento);
				ViewTools.addAlphaEffect(lDespesas);
				ViewTools.addAlphaEffect(lManutencao);
				ViewTools.addAlphaEffect(lMeuVeiculo);
				ViewTools.addAlphaEffect(lRelatorios);
			}

			// The switch button shows only when there is something to switch to, e.g. count 1
			// hides it and count 2 shows it; INVISIBLE keeps its layout space.
			if(AppD.getInstance().veiculo.count() >= 2){
				btTrocaVeiculo.setVisibility(View.VISIBLE);
			} else{
				btTrocaVeiculo.setVisibility(View.INVISIBLE);
			}
		/* FIM VERIFICAR SE TEM VEICULO ATIVO */
		
		mrh = new MensagemRodapeHelper(this, veiculoAtivo);
		
        final ViewPager vp = (ViewPager) findViewById(R.id.viewPager);
        
        final LinearLayout indicator = (LinearLayout) findViewById(R.id.pagerIndicator);

        // Redraws the page dots: every dot is reset to the hollow image, then only the dot for the
        // current page is filled.
        InfinitePagerAdapter.OnInfinitePageChangeListener oipcl = new InfinitePagerAdapter.OnInfinitePageChangeListener() {
            public void onPageChanged(int position) {
                LinearLayout indicator = (LinearLayout) findViewById(R.id.pagerIndicator);
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    ImageView iv = (ImageView) indicator.getChildAt(i);
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.circulo_opaco));
                }

                // Only positions 0 to 4 map to a dot; e.g. position 2 fills the third child, while
                // any position outside that range leaves every dot hollow.
                if (position >= 0 && position < 5) {

                    ImageView iv = (ImageView) indicator.getChildAt(position);
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.circulo_cheio));
                }

            }

        };

        
        
        // Hands the pager, the dot row, the listener and the saved page to the helper, which sets
        // up the footer with them.
        mrh.setDataScreen(vp, indicator, oipcl, mensagem);

  
	}
	
	
	/* APENAS QUANDO O VEICULO ESTIVER ATIVO*/
	private void imagemAvatar(){

		// Called only when veiculoAtivo is non-null; looks up the stored avatar photo bytes for
		// this vehicle id.
		Fotos fotos = AppD.getInstance().fotos.consultaFotoAvatarByVeiculo(veiculoAtivo.getId_veiculo());
		if (fotos != null) {
		
			// Scales the 60 px corner radius for narrow images: width 320 gives fator 320/640 =
			// 0.5 and radius 30, and any width of 640 or more keeps fator 1 and radius 60.
			float fator = 1;
			
			Bitmap myBitmap = BitmapFactory.decodeByteArray(fotos.getFoto_veiculo(), 0, fotos.getFoto_veiculo().length);
			
			if(myBitmap.getWidth() < 640){
				fator = myBitmap.getWidth()/640f;
			}else if(myBitmap.getWidth() < 480){
				fator = myBitmap.getWidth()/480f;
			}
			
		    imgFotoMain.setImageBitmap(ImagesTools.roundCornerImage(myBitmap, 60f * fator));

		}else{
			// Clears any earlier photo so the placeholder set as background is not hidden behind
			// an old bitmap.
			imgFotoMain.setImageBitmap(null);
			// Species id 1 gets the car placeholder; every other species id gets the motorcycle
			// one.
			if( veiculoAtivo.getId_especie_fk() == 1){	
				imgFotoMain.setBackgroundResource(R.drawable.thumbnailcar);
			}else{
				imgFotoMain.setBackgroundResource(R.drawable.thumbnailmoto);
			}
		}

	}
	
	private void apelidoMarcaModelo(){
		if(veiculoAtivo != null) {
			tvApelido.setText(veiculoAtivo.getApelido());

			// With a non-empty plate the line reads "<model> | <plate>"; with a null or empty
			// plate it falls back to "<brand> | <model>".
			if (veiculoAtivo.getPlaca() != null && !veiculoAtivo.getPlaca().equals("")){
				tvMarcaModeloMain.setText(getDadosVeiculoAtivo(2,veiculoAtivo.getId_modelo_fk()) + " | " + veiculoAtivo.getPlaca());
			}else{
				tvMarcaModeloMain.setText(getDadosVeiculoAtivo(1,veiculoAtivo.getId_marca_fk()) + " | " + getDadosVeiculoAtivo(2,veiculoAtivo.getId_modelo_fk()));	
			}
			
			imgSeta.setVisibility(View.INVISIBLE);
			imgLinha.setVisibility(View.INVISIBLE);
			tvAdicionar.setVisibility(View.INVISIBLE);
			tvApelido.setVisibility(View.VISIBLE);
			tvMarcaModeloMain.setVisibility(View.VISIBLE);
			imgFotoMain.setVisibility(View.VISIBLE);
		}
		
	}
	/* APENAS QUANDO O VEICULO ESTIVER ATIVO*/
	
	private boolean existeVeiculoCadastrado(){
		// The five vehicle-dependent open methods in the click listener call this to decide
		// whether to act.
		if(veiculoAtivo != null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * tipo 1 returns the brand name for the id; any other tipo returns the model name, so callers
	 * pass 1 for brand and 2 for model.
	 */
	private String getDadosVeiculoAtivo(int tipo, int id ){
		String modelo;
		   if(tipo==1){        
			   modelo = AppD.getInstance().marca.consultarNomeMarca(id);
		   }else{
			  modelo = AppD.getInstance().modelo.consultarNomeModelo(id);
		   }
		return modelo;
	}

	private void abrirTelaAlertas(){
 		// Shows a full-screen progress dialog over this screen while the alert list is built off
 		// the main thread.
 		final ProgressDialog pd = new ProgressDialog(MainActivity.this,
				R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd
				.findViewById(R.id.rlFundoProgress);

		// Blurring a screenshot can run out of memory; in that case the dialog falls back to a
		// translucent black background.
		try {
			Bitmap b = ImagesTools.Blur.blur(MainActivity.this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));

		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd
				.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(MainActivity.this, tv, "HelveticaNeueLt.ttf");
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The user cannot dismiss the dialog with back while the alerts load.
		pd.setCancelable(false);

		// Building the alert list runs on this worker thread; the label change and the activity
		// start are posted back to the UI thread with runOnUiThread.
		Thread mThread = new Thread() {

			@Override
			public void run() {

				runOnUiThread(new Runnable() {

					public void run() {
						
						tv.setGravity(Gravity.CENTER);
						tv.setText("Carregando...");
					}
				});

				// AlertasHelper computes the alerts with this activity as context; the list is
				// final so the UI runnable below can read it.
				AlertasHelper helper = new AlertasHelper(MainActivity.this);
				final List<AlertasModel> alertasList = helper.getAlertasList();

				runOnUiThread(new Runnable() {

					public void run() {
						Intent intent = new Intent(MainActivity.this, AlertaActivity.class);
						// The list is copied into an array of exactly its size; Java arrays
						// implement Serializable, so the cast succeeds and the array travels as
						// the "alertaList" extra.
						AlertasModel[] arrayAlertasModel = new AlertasModel[alertasList.size()];
						intent.putExtra("alertaList", (Serializable) alertasList.toArray(arrayAlertasModel));
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);		
						
					}
				});

				pd.dismiss();

			}

		};

		mThread.start();
	}
	
	private void openTelaMeuVeiculo(final Intent intent){
 		final ProgressDialog pd = new ProgressDialog(MainActivity.this,
				R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd
				.findViewById(R.id.rlFundoProgress);

		try {
			Bitmap b = ImagesTools.Blur.blur(MainActivity.this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));

		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd
				.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(MainActivity.this, tv, "HelveticaNeueLt.ttf");
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pd.setCancelable(false);

		Thread mThread = new Thread() {

			@Override
			public void run() {

				runOnUiThread(new Runnable() {

					public void run() {
						
						tv.setGravity(Gravity.CENTER);
						tv.setText("Carregando...");
					}
				});

				
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				while (MainActivity.this.hasWindowFocus()){
					
				}
				pd.dismiss();

			}

		};

		mThread.start();
	}
	
	@Override
	public void onBackPressed(){
		// Back does not leave at once; it asks for confirmation in a dialog that can only be
		// closed with its two buttons.
		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
				.create();
		
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Sair");
		alertDialog.setMessage("Tem certeza que deseja sair?");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sim",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {	
						dialog.dismiss();
						// Only "Sim" finishes the activity, sliding out the opposite way to the
						// forward transitions; "Não" just closes the dialog.
						finish();		
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
							
					}
				});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Não",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alertDialog.show();	
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes the active vehicle after help (0) or registration (1) returns; onResume then
        // runs and rebuilds the header and tiles from it.
        super.onActivityResult(requestCode, resultCode, data);
        
     	veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();
    }

		    
}
