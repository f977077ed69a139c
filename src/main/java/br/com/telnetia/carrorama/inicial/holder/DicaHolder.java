/*
 * Drives the home-screen card that shows one tip. execute loads it through a TaskHelper,
 * executeInBackground fetches it with DicaHelper.getNovaDica, and atualizarView puts its title,
 * text and matching background drawable on the card. The loaded Mensagem stays in a field, so
 * later execute calls do nothing, and the button hands that same tip to the InicialDelegate.
 */
package br.com.telnetia.carrorama.inicial.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.delegate.InicialDelegate;
import br.com.telnetia.carrorama.delegate.TaskDelegate;
import br.com.telnetia.carrorama.helper.TaskHelper;
import br.com.telnetia.carrorama.inicial.helper.DicaHelper;
import br.com.telnetia.carrorama.inicial.model.Mensagem;
import br.com.telnetia.g2framework.TypefacesManager;

public class DicaHolder implements TaskDelegate, View.OnClickListener {

    private RelativeLayout rtlLayout;
    private LinearLayout lnlAtualizar;
    private TextView lblTitulo;
    private TextView lblMensagem;
    private Button btnContinue;
    private String tag = DicaHolder.class.getSimpleName();
    /**
     * Loaded tip. It stays null until a load succeeds, which is what lets execute start one.
     */
    private Mensagem mensagem;
    private Context ctx;
    private boolean isRunningTask;
    private InicialDelegate inicialDelegate;

    public DicaHolder(Context ctx, InicialDelegate inicialDelegate){
        try {
            this.ctx = ctx;
            this.inicialDelegate = inicialDelegate;
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Binds the views and fonts and wires the button. If an exception is logged, the fields after
     * that point stay null.
     */
    public void inflaterView(View convertView) {
        try {
            rtlLayout      = (RelativeLayout) convertView.findViewById(R.id.rtlLayout);
            lnlAtualizar   = (LinearLayout)  convertView.findViewById(R.id.lnlAtualizar);
            TextView lblTituloHolder = (TextView) convertView.findViewById(R.id.lblTituloHolder);
            lblTitulo      = (TextView) convertView.findViewById(R.id.lblTitulo);
            lblMensagem    = (TextView) convertView.findViewById(R.id.lblMensagemNenhumBeneficioNenhumBeneficio);
            btnContinue      = (Button) convertView.findViewById(R.id.btnContinue);

            TypefacesManager.setFont(ctx, lblTituloHolder, 	"Roboto-Medium.ttf");
            TypefacesManager.setFont(ctx, lblTitulo, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblMensagem, 	"Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, btnContinue, 	"Roboto-Regular.ttf");

            btnContinue.setOnClickListener(this);
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Loads at most once: it does nothing when a tip is already held or a load is running.
     */
    public void execute() {
        try {
            if (mensagem == null && !isRunningTask) {
                isRunningTask = true;
                TaskHelper task = new TaskHelper(this, lnlAtualizar);
                task.execute();
            }
        }catch(Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public boolean executeInBackground() {
        try{
            DicaHelper dHelper 	= new DicaHelper();
            mensagem = dHelper.getNovaDica();
            return true;
        }catch(Exception e){
            Log.w(tag, e.getMessage());
        }
        return false;
    }

    @Override
    public void atualizarView() {
        try {
            lblTitulo.setText(mensagem.getTitulo());
            lblMensagem.setText(mensagem.getMensagem());
            // Looks up the background by a resource name built from the tip id, e.g. id 7 gives
            // "dica_7". getIdentifier returns 0 when no such drawable exists, and
            // setBackgroundResource(0) clears the background.
            final int imgId = ctx.getResources().getIdentifier("dica_" + mensagem.getId(), "drawable", ctx.getPackageName());
            rtlLayout.setBackgroundResource(imgId);
            isRunningTask = false;
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void cancelarTask() {
        isRunningTask = false;
    }

    @Override
    public void onClick(View v) {
        try{
            switch(v.getId()){
                case R.id.btnContinue:
                    inicialDelegate.onDicaClickDelegate(mensagem);
                    break;
            }
        }catch(Exception e){
            Log.w(tag, e.getMessage());
        }
    }
}
