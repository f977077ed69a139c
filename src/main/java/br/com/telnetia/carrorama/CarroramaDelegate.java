/*
 * An Application subclass that, once Android creates it, publishes itself through a static
 * getInstance() and installs the app's uncaught-exception handler. It also builds the preference,
 * notification, export and purchase helpers, loads three feedback sounds, sets up an analytics
 * tracker, makes sure the app folder exists and registers a Glide-based image loader for the
 * navigation drawer. Other code reads this shared instance for its Volley request queue and image
 * loader. It also uses it for sound playback gated by a user preference and the ringer mode, and
 * for applying bundled fonts to views. Everything it exposes is only ready after onCreate has run.
 */
package br.com.telnetia.carrorama;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import br.com.telnetia.carrorama.compra.manager.PurchasesManager;
import br.com.telnetia.carrorama.helper.LruBitmapCache;
import br.com.telnetia.carrorama.notificacoes.manager.NotificationsManager;
import br.com.telnetia.carrorama.preferencias.manager.SharedPrefManager;
import br.com.telnetia.carrorama.relatorio.gastos.model.ExportData;
import br.com.telnetia.g2framework.TypefacesManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import java.io.File;

public class CarroramaDelegate extends MultiDexApplication {
    /**
     * Asset file names handed to TypefacesManager. The Helvetica names are applied by the font
     * setters further down.
     */
    public static final String HELVETICA_REGULAR = "helvetica-normal.ttf";
    public static final String HELVETICA_MEDIUM = "HelveticaMed.ttf";
    public static final String HELVETICA_THIN = "HelveticaThn.ttf";
    public static final String HELVETICA_LIGHT = "HelveticaNeueLt.ttf";

    public static final String ROBOTO_REGULAR = "Roboto-Regular.ttf";
    public static final String ROBOTO_MEDIUM = "Roboto-Medium.ttf";
    public static final String ROBOTO_THIN = "Roboto-Thin.ttf";
    public static final String ROBOTO_LIGHT = "Roboto-Light.ttf";
    public static final String ROBOTO_BOLD = "Roboto-Bold.ttf";

    private static final String TAG = CarroramaDelegate.class.getSimpleName();

    /**
     * Null until onCreate assigns it. CarroramaDatabase.getInstance() passes this value as its
     * Context.
     */
    private static CarroramaDelegate appDelegate;

    public Tracker        analytics;
    private  MediaPlayer  success;
    private  MediaPlayer  error;
    private  MediaPlayer  click;

    public SharedPrefManager    sharedPrefManager;
    public NotificationsManager notificationsManager;
    public ExportData           exportData;
    /**
     * Starts true for the process and is cleared near the end of onCreate's setup, so it stays
     * true only if an earlier setup step threw.
     */
    public static boolean       firstOpen = true;
    public static boolean       firstOpenFirstLogin = false;
    public String               dataAppIndexing = null;
    public boolean              resetDrawer = false;

    private PurchasesManager    purchasesManager;


    public static CarroramaDelegate getInstance(){
        return appDelegate;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // All setup shares one try block, so an exception in any step skips every later step and
        // is only printed. For example, a failing tracker leaves the folder uncreated and the
        // drawer loader unregistered.
        try {
            // Assigned before anything else so getInstance() returns this object even if a later
            // step throws.
            CarroramaDelegate.appDelegate = this;

            // Installs the handler only when the current default is not already a
            // CarroramaExceptionHandler, so an existing one is kept rather than replaced.
            if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof CarroramaExceptionHandler))
                Thread.setDefaultUncaughtExceptionHandler(new CarroramaExceptionHandler());

            this.notificationsManager = new NotificationsManager();
            this.sharedPrefManager    = new SharedPrefManager(this);
            this.exportData           = new ExportData();
            this.purchasesManager     = new PurchasesManager();

            // MediaPlayer.create returns null when a clip cannot be prepared. That is why the
            // playback methods check each player for null before starting it.
            this.success = MediaPlayer.create(this, R.raw.success);
            this.error   = MediaPlayer.create(this, R.raw.error);
            this.click   = MediaPlayer.create(this, R.raw.click);

            analytics = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
            analytics.enableAdvertisingIdCollection(true);

            firstOpen = false;
            createFolders();

            Log.i(TAG, "Uma Instancia da Classe foi criada!");

            //INICIALIZA AS IMAGENS DE PERFIL DO DRAWER
            DrawerImageLoader.init(new MaterialDrawerImageLoader());
        }
        catch(Exception exception){
            exception.printStackTrace();
        }
    }

    private RequestQueue mRequestQueue;
    private ImageLoader  mImageLoader;

    /**
     * Created on first request and reused afterwards. It is built from the application context, so
     * the queue is not tied to any screen.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so that mRequestQueue is non-null before the ImageLoader is built. Reading
        // the field directly on a first call would give ImageLoader a null queue.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue, new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, the same tag the one-argument overload uses, so
        // cancelPendingRequests(TAG) cancels requests from both overloads.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);

        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If the queue was never created, there is nothing pending, so this does nothing rather
        // than creating a queue just to cancel it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Verifica se o celular está no modo normal de tocar
     */
    private boolean isModoToqueNormal(){
        AudioManager audioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        // Only RINGER_MODE_NORMAL counts. Silent and vibrate modes both return false and keep the
        // sounds quiet.
        return (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
    }

    /**
     * Toca um sucesso depêndendo da configuração
     */
    public void sucess(){
        // Plays only when the UP_Sound preference is true, the player was created and the ringer
        // is in normal mode. The preference is checked first, so the audio service is not queried
        // when sounds are off. error() and click() apply the same three checks.
        if (sharedPrefManager.getBooleanPreferences("UP_Sound")) {
            if(this.success != null) {
                if(isModoToqueNormal())
                    this.success.start();
            }
        }
    }

    /**
     * Toca um erro depêndendo da configuração
     */
    public void error(){
        if (sharedPrefManager.getBooleanPreferences("UP_Sound")) {
            if(this.error != null) {
                if(isModoToqueNormal())
                    this.error.start();
            }
        }
    }

    /**
     * Toca um clique depêndendo da configuração
     */
    public void click(){
        if (sharedPrefManager.getBooleanPreferences("UP_Sound")) {
            if(this.click != null) {
                if(isModoToqueNormal())
                    this.click.start();
            }
        }
    }

    /**
     * Each font setter passes one of the asset names above to TypefacesManager, with this
     * application as the Context.
     */
    public void setHelveticaRegularFont(View view) {
        TypefacesManager.setFont(this, view, HELVETICA_REGULAR);
    }

    public void setHelveticaMediumFont(View view) {
        TypefacesManager.setFont(this, view, HELVETICA_MEDIUM);
    }

    public void setHelveticaThinFont(View view) {
        TypefacesManager.setFont(this, view, HELVETICA_THIN);
    }

    public void setHelveticaLightFont(View view) {
        TypefacesManager.setFont(this, view, HELVETICA_LIGHT);
    }

    public PurchasesManager PurchasesManager() {
        return this.purchasesManager;
    }

    /**
     * Seta o gerenciamento e apresentação da imagem de perfil do Drawer Lateral
     */
    public class MaterialDrawerImageLoader extends AbstractDrawerImageLoader {
        @Override
        public void set(ImageView imageView, Uri uri, Drawable placeholder) {
            // Glide loads the URI into the view asynchronously and shows the placeholder until the
            // image arrives.
            Glide.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
        }

        @Override
        public void cancel(ImageView imageView) {
            // Clears any pending Glide load for a view the drawer is reusing, so a load started
            // for its previous item is dropped.
            Glide.clear(imageView);
        }

        @Override
        public Drawable placeholder(Context ctx, String tag) {
            Drawable drawable = null;

            // Profile tags get the car thumbnail. The account header gets a blank 56dp square in
            // the primary colour, and the tag customUrlItem gets the same square in red. Any other
            // tag falls back to the library's default placeholder.
            if(DrawerImageLoader.Tags.PROFILE.name().equals(tag) || DrawerImageLoader.Tags.PROFILE_DRAWER_ITEM.name().equals(tag))
                drawable = ContextCompat.getDrawable(ctx, R.drawable.thumbnailcar);
            else if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name().equals(tag))
                drawable = new IconicsDrawable(ctx).iconText(" ").backgroundColorRes(R.color.primary).sizeDp(56);
            else if ("customUrlItem".equals(tag))
                drawable = new IconicsDrawable(ctx).iconText(" ").backgroundColorRes(R.color.md_red_500).sizeDp(56);
            else
                drawable = super.placeholder(ctx, tag);

            return drawable;
        }
    }

    /**
     * Cria a pasta necessária para o funcionamento do App
     */
    public void createFolders(){
        try{
            // The path comes from CarroramaConfiguration. Nothing is done when the folder already
            // exists.
            File folder = new File(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER);
            if(!folder.exists()){
                Log.i(TAG, "CARRORAMA_FOLDER não existe. Criando...");
                // mkdir fails when a parent directory is missing, so on failure mkdirs retries and
                // creates the parents as well. Its result is not checked, and any exception is
                // only printed.
                boolean criou = folder.mkdir();
                if(!criou || !folder.exists()){
                    Log.i(TAG, "Criação do CARRORAMA_FOLDER falhou! Forçando criação...");
                    folder.mkdirs();
                }
            }
        }
        catch(Exception e){ e.printStackTrace(); }
    }
}
