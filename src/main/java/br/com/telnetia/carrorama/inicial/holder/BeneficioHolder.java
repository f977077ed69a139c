/*
 * Drives a home-screen card that shows stored benefits: inflaterView must run first to look up the
 * views, set fonts and attach the click listener, after which execute starts a TaskHelper with
 * this holder as its delegate. executeInBackground fills beneficioList from BeneficioDao_, and
 * atualizarView reads that shared list to choose between an empty panel, a single benefit or a
 * generic partnerships message. Clicks hand the same list to the InicialDelegate.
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
import br.com.telnetia.carrorama.inicial.dao.BeneficioDao_;
import br.com.telnetia.carrorama.inicial.model.Beneficio;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

public class BeneficioHolder implements View.OnClickListener, TaskDelegate {

    private TextView lblTitulo;
    private TextView lblMensagem;
    private LinearLayout lnlAtualizar;
    private LinearLayout lnlNenhumCadastrado;
    private RelativeLayout rtlBackgroundLayout;
    private List<Beneficio> beneficioList;
    private Button btnContinue;
    private Context ctx;
    private String tag = BeneficioHolder.class.getSimpleName();
    /**
     * Set when a load starts and never cleared in this class, so execute launches at most one task
     * per holder.
     */
    private boolean isRunningTask;
    private InicialDelegate inicialDelegate;

    public BeneficioHolder(Context ctx, InicialDelegate inicialDelegate){
        this.ctx = ctx;
        this.inicialDelegate = inicialDelegate;
    }

    public void inflaterView(View convertView){
        try{
            TextView lblTituloHolder = (TextView)convertView.findViewById(R.id.lblTituloHolder);
            lnlAtualizar = (LinearLayout)convertView.findViewById(R.id.lnlAtualizar);
            LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.lnlLayout);
            lnlNenhumCadastrado = (LinearLayout)convertView.findViewById(R.id.lnlNenhumCadastrado);
            // The empty-state panel starts hidden, and carregaViewComDados toggles it once the
            // data is known.
            lnlNenhumCadastrado.setVisibility(View.GONE);

            this.lblTitulo = (TextView)convertView.findViewById(R.id.lblTitulo);
            this.lblMensagem = (TextView)convertView.findViewById(R.id.lblMensagemNenhumBeneficioNenhumBeneficio);
            btnContinue = (Button)convertView.findViewById(R.id.btnContinue);
            rtlBackgroundLayout = (RelativeLayout)convertView.findViewById(R.id.rtlLayout);

            TypefacesManager.setFont(ctx, lblTituloHolder, "Roboto-Medium.ttf");
            TypefacesManager.setFont(ctx, lblTitulo, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblMensagem, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, btnContinue, "Roboto-Regular.ttf");

            btnContinue.setOnClickListener(this);
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * With haDados false only the empty panel shows, while the button, both labels and the card
     * background are hidden; with true it is the reverse.
     */
    private void carregaViewComDados(boolean haDados){
        if(!haDados){
            lnlNenhumCadastrado.setVisibility(View.VISIBLE);
            btnContinue.setVisibility(View.GONE);
            lblTitulo.setVisibility(View.GONE);
            lblMensagem.setVisibility(View.GONE);
            rtlBackgroundLayout.setVisibility(View.GONE);
        }else{
            lnlNenhumCadastrado.setVisibility(View.GONE);
            btnContinue.setVisibility(View.VISIBLE);
            lblTitulo.setVisibility(View.VISIBLE);
            lblMensagem.setVisibility(View.VISIBLE);
            rtlBackgroundLayout.setVisibility(View.VISIBLE);
        }
    }

    public void execute(){
        try{
            // Skips when data is already loaded or a load has already started, so repeated calls
            // don't start another query.
            if(beneficioList == null && !isRunningTask){
                isRunningTask = true;
                TaskHelper task = new TaskHelper(this, this.lnlAtualizar);
                task.execute();
            }
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public boolean executeInBackground() {
        // Returns true only when selectAll completed; an exception leaves the result false and
        // beneficioList unchanged.
        boolean result = false;
        try{
            BeneficioDao_ bDao = new BeneficioDao_(ctx);
            beneficioList = bDao.selectAll();
            result = true;
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }

        return result;
    }

    @Override
    public void atualizarView() {
        try{
            // The layout is chosen by list size: 0 shows the empty panel, 1 shows that benefit's
            // own title and message, and 2 or more show a fixed partnerships text. If the list is
            // still null, size throws and the catch only logs it.
            switch (this.beneficioList.size()){
                case 0:
                    this.carregaViewComDados(false);
                    break;
                case 1:
                    this.carregaViewComDados(true);
                    Beneficio beneficio = beneficioList.get(0);
                    // Looks up the drawable by name; getIdentifier returns 0 when no such drawable
                    // exists, and a 0 resource clears the background.
                    int imgId = ctx.getResources().getIdentifier("card_beneficio", "drawable", ctx.getPackageName());
                    rtlBackgroundLayout.setBackgroundResource(imgId);
                    lblTitulo.setText(beneficio.getTitulo());
                    // Each line feed becomes a carriage return plus line feed, e.g. "A\nB" becomes
                    // "A\r\nB".
                    String msg = beneficio.getMensagem().replace("\n", "\r\n");
                    lblMensagem.setText(msg);
                    btnContinue.setText("CONFIRA AS VANTAGENS");
                    break;
                default:
                    this.carregaViewComDados(true);
                    imgId = ctx.getResources().getIdentifier("card_beneficio", "drawable", ctx.getPackageName());
                    rtlBackgroundLayout.setBackgroundResource(imgId);
                    lblTitulo.setText("Parcerias Carrorama");
                    lblMensagem.setText("Oferecemos as melhores parcerias para os usuários do Carrorama.");
                    btnContinue.setText("CONFIRA AS VANTAGENS");
                    break;
            }
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void cancelarTask() {

    }

    @Override
    public void onClick(View v) {
        // Passes the current list, which is still null if the button is pressed before
        // executeInBackground has assigned it.
        inicialDelegate.onBeneficioClickDelegate(beneficioList);
    }
}
