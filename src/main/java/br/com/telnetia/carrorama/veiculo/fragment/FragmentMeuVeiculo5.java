/*
 * Lets the user manage up to five photos of the current vehicle. The photos are read from the
 * database into listaFotos, and the user can add one from the camera or the gallery, delete one,
 * or mark one as the avatar. listaFotos is the single shared state: after every change,
 * loadImageListInGallery rebuilds both the ViewPager and the thumbnail strip from it, so thumbnail
 * i and page i always refer to the same Foto. The edicaoFotosHabilitada flag decides what
 * viewGetAFocus shows on the page in focus. saveImagesListInBd writes the list back by clearing
 * the vehicle's rows and then inserting each entry.
 */
package br.com.telnetia.carrorama.veiculo.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.adapter.ScreenSlidePagerAdapter;
import br.com.telnetia.carrorama.veiculo.model.Foto;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.utils.PermissionsUtils;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ImageChooserListener so that gallery picks come back through onImageChosen and
 * onError. Both callbacks re-post their work to the UI thread before they touch any view.
 */
public class FragmentMeuVeiculo5 extends Fragment implements ImageChooserListener {


    /**
     * Identifies the camera result in onActivityResult. It differs from 291 and 294, the codes
     * used for the image chooser.
     */
    private static final int                CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * Tag that marks the dark overlay ImageView inside each thumbnail. Tags are matched with
     * equals, so any equal String matches.
     */
    private static final Object             TAG_ESCURECIMENTO = "escurecimento";

    MeuVeiculoActivity activityMeuVeiculo;
    /**
     * Loaded by loadImagesInList and changed in place by add, delete and avatar edits.
     * saveImagesListInBd persists it as it stands.
     */
    public  List<Foto>                      listaFotos;
    /**
     * deletarFoto and setFotoAvatar set this to true.
     */
    public  boolean                         isChanged;
    private ImageChooserManager             imageChooserManager;
    private Button                          btnFinalizarEdicao;
    private Button                          btnEditar;
    private LinearLayout                    llMiniaturasFotos;
    public  ViewPager                       rvs;
    public  PagerAdapter                    mPagerAdapter;
    /**
     * fileUri holds the temporary file the camera writes into. directory holds the tmp folder path
     * prepared by inicializarVariaveisDeFotos.
     */
    private File                            directory, fileUri;
    /**
     * When true, the page in focus shows its edit tools instead of the avatar symbol.
     */
    private boolean                         edicaoFotosHabilitada = false;
    /**
     * Holds the WRITE_EXTERNAL_STORAGE status from the last album click. It stays -1 until the
     * album button is first used.
     */
    public int                              currentStatusPermission = -1;
    private LinearLayout                    layoutCameraAlbum;

    public boolean isLoaded;

    public static final FragmentMeuVeiculo5 newInstance() {
        return new FragmentMeuVeiculo5();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_meu_veiculo_5, container, false);

        // The host must be a MeuVeiculoActivity, otherwise this cast throws. It supplies the
        // vehicle whose id links every photo.
        activityMeuVeiculo = (MeuVeiculoActivity) getActivity();
        layoutCameraAlbum  = (LinearLayout)       rootView.findViewById(R.id.layoutCameraAlbum);
        btnFinalizarEdicao = (Button)             rootView.findViewById(R.id.btnFinalizarEdicao);
        btnEditar          = (Button)             rootView.findViewById(R.id.btnEditar);
        final Button btnAlbum = (Button)               rootView.findViewById(R.id.btnAlbum);
        Button btnCamera   = (Button)             rootView.findViewById(R.id.btnCamera);
        TextView labelEditarAvatar = (TextView)   rootView.findViewById(R.id.labelAvatarFotos);
        rvs                = (ViewPager)          rootView.findViewById(R.id.vpLayoutFotos);
        llMiniaturasFotos  = (LinearLayout)       rootView.findViewById(R.id.llMiniaturasFotos);

        TypefacesManager.setFont(getActivity(), btnCamera , "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), btnAlbum  , "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), btnEditar , "Roboto-Regular.ttf");
        TypefacesManager.setFont(getActivity(), labelEditarAvatar, "Roboto-Regular.ttf");

        btnCamera.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                openCameraIntent();
            }
        });

        btnAlbum.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                // Only the first permission's status is checked, but both permissions are
                // requested together.
                final String[] permissStorage = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };

                final String permissionName = permissStorage[0];
                final int statusPermission = PermissionsUtils.getPermissionStatus(getActivity(), permissionName);
                currentStatusPermission = statusPermission;

                // Status 0 opens the gallery at once. Status 1 or 2 asks the activity for the
                // permissions with request code 4, so the answer arrives at the activity, not
                // here. Any other status does nothing.
                if (statusPermission == 0) {
                    openAlbum();
                } else if (statusPermission == 1 ||
                        statusPermission == 2) {

                    ActivityCompat.requestPermissions(
                            getActivity(),
                            permissStorage,
                            4);
                }
            }
        });

        btnEditar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // Edit mode is entered only when at least one photo exists, because
                // habilitaEdicaoFotos reads the current pager page.
                if(listaFotos.size() > 0) {
                    edicaoFotosHabilitada = true;
                    habilitaEdicaoFotos();
                }
            }
        });
        btnFinalizarEdicao.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                edicaoFotosHabilitada = false;
                desabilitaEdicaoFotos();
            }
        });

        // Runs before isLoaded is set, so isLoaded true means the list and the pager are filled.
        loadData();

        isLoaded = true;

        return rootView;
    }

    /**
     * Order matters here. The list must exist before loadImageListInGallery iterates it, and the
     * page listener is set before the first adapter is attached.
     */
    private void loadData(){

        loadImagesInList();
        inicializarViewsDeFotos();
        inicializarVariaveisDeFotos();
        loadImageListInGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, puts the screen back into portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The photo was written to fileUri by the camera. addImagesInList decodes it and then
        // deletes that file.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                addImagesInList(fileUri.getPath());
            }

        } else if (requestCode == 291 ||
                   requestCode == 294 ) {

            if (resultCode == getActivity().RESULT_OK) {
                if (imageChooserManager == null) {
                    imageChooserManager = new ImageChooserManager(this, requestCode);
                }
                imageChooserManager.submit(requestCode, data);
            }
        }
    }

    /**
     * Hides camera/album and Editar and shows Finalizar. It then re-renders the current page with
     * its edit tools and resets the neighbours on either side.
     */
    public void habilitaEdicaoFotos(){

        layoutCameraAlbum.setVisibility(View.INVISIBLE);
        btnEditar.       setVisibility(View.GONE);
        btnFinalizarEdicao.setVisibility(View.VISIBLE);

        // Guarded because getItem on the current position needs at least one page.
        if(mPagerAdapter.getCount() > 0) {

            ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(rvs.getCurrentItem());
            viewGetAFocus(sspf);

            sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(rvs.getCurrentItem() - 1);
            if (sspf != null) {
                viewOutOfFocus(sspf);
            }
            sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(rvs.getCurrentItem() + 1);
            if (sspf != null) {
                viewOutOfFocus(sspf);
            }
        }
    }

    /**
     * Mirror of habilitaEdicaoFotos. Because the flag is already false, viewGetAFocus now shows
     * the avatar symbol only if the current photo is the avatar.
     */
    private void desabilitaEdicaoFotos(){

        layoutCameraAlbum.setVisibility(View.VISIBLE);
        btnEditar.setVisibility(View.VISIBLE);
        btnFinalizarEdicao.setVisibility(View.GONE);

        if(mPagerAdapter.getCount() > 0) {

            ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(rvs.getCurrentItem());
            viewGetAFocus(sspf);

            sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(rvs.getCurrentItem() - 1);
            if (sspf != null) {
                viewOutOfFocus(sspf);
            }
            sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(rvs.getCurrentItem() + 1);
            if (sspf != null) {
                viewOutOfFocus(sspf);
            }
        }
    }

    /**
     * The limit is checked first. The chooser uses request code 291 and this fragment as listener,
     * so the picked image arrives in onImageChosen. A failure to open it shows an alert, and the
     * slide transition is applied either way.
     */
    public void openAlbum(){

        if(verifyMaxImages()) {
            imageChooserManager = new ImageChooserManager(this, 291);
            imageChooserManager.setImageChooserListener(this);
            try {
                imageChooserManager.choose();
            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.gerarAlerta(getActivity(), "Erro", "Um erro ocorreu ao abrir o aplicativo de Fotos.");
            }
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            DialogHelper.gerarAlerta(getActivity(), "Limite Atingido", "Você já atingiu o limite máximo 5 de fotos.");
        }
    }

    /**
     * Example: with 4 photos, 4 < 5 gives true and one more may be added; with 5 photos the result
     * is false.
     */
    public boolean verifyMaxImages() {
        final int PHOTO_MAX_FILES = 5;

        return(listaFotos.size() < PHOTO_MAX_FILES);
    }

    /**
     * Builds a non-avatar Foto linked to the current vehicle id, with bytes from getImage. A photo
     * is added only when decoding produced bytes. The gallery is rebuilt and the pager moved to
     * the last page in both cases, and the file at path is deleted afterwards whether or not
     * decoding worked.
     */
    public void addImagesInList( String path ){

        File f = new File(path);
        Foto ft = new Foto();
        ft.setId_veiculo_fk(activityMeuVeiculo.getVeiculoAtualizado().getId_veiculo());
        ft.setAvatar(false);
        ft.setFoto_veiculo(getImage(f));

        if(ft.getFoto_veiculo() != null) {
            listaFotos.add(ft);
        }

        loadImageListInGallery();
        rvs.setCurrentItem(listaFotos.size() - 1);
        f.delete();
    }

    /**
     * Decodes the file sampled against 1024x1024 bounds, corrects its orientation, shrinks it if
     * still tall, and returns it as JPEG at quality 70. It returns null if decoding or orientation
     * correction yields null.
     */
    public byte[] getImage( File f) {

        Bitmap b = null;
        byte[] bs = null;
        final int DEFAULT_WIDTH = 1024;
        final int DEFAULT_HEIGHT = 1024;

        b = ImagesTools.decodeSampledBitmapFromUri(f.getAbsolutePath(), DEFAULT_WIDTH, DEFAULT_HEIGHT);

        if (b != null) {
            b = ImagesTools.correctOrientation(b, f.getAbsoluteFile());
            if (b != null) {

                Bitmap bitmapCorrected = b;

                // Only images whose height reaches 1024 are resized. Example: a 1500x2000 bitmap
                // gives aspect 0.75, so the call gets 1024 and round(768) = 768. Shorter images
                // are compressed as they are.
                if (b.getHeight() >= DEFAULT_HEIGHT) {
                    final float aspect = (float)b.getWidth() / (float)b.getHeight();
                    bitmapCorrected = ImagesTools.Blur.getResizedBitmap(b, DEFAULT_HEIGHT , Math.round(DEFAULT_HEIGHT * aspect));
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmapCorrected.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                bs = stream.toByteArray();
            }
        }
        return bs;
    }

    /**
     * Rebuilds all photo views from listaFotos. It clears the thumbnails, makes one page fragment
     * and one thumbnail per photo, and installs a new adapter. The pager therefore starts over,
     * and callers set the current item afterwards.
     */
    public void loadImageListInGallery() {

        llMiniaturasFotos.removeAllViews();
        List<Fragment> fragments = new ArrayList<>();
        int i=0;
        for (final Foto f : listaFotos) {

            ScreenSlidePageFragment sspf = new ScreenSlidePageFragment(f, getActivity());
            fragments.add(sspf);

            ImageView iv =  new ImageView(getActivity());
            // The thumbnail decodes the photo's full byte array, so getFoto_veiculo must be
            // non-null. addImagesInList adds only photos with non-null bytes.
            iv.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(f.getFoto_veiculo(), 0, f.getFoto_veiculo().length)));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Passing i lets a tap on this thumbnail jump the pager to page i.
            View v = layoutMiniaturaFotos(iv, i);
            // Each thumbnail slot is 50dp square with a 5dp gap on its right.
            int lagxalt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lagxalt, lagxalt );
            lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

            llMiniaturasFotos.addView(v, lp);

            i++;
        }
        mPagerAdapter = new ScreenSlidePagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        rvs.setAdapter(mPagerAdapter);
    }

    public void loadImagesInList() {
        // Replaces the list object with the stored photos of the current vehicle.
        listaFotos = CarroramaDatabase.getInstance().Fotos().consultarTodasAsFotosByIdVeiculo(activityMeuVeiculo.getVeiculoAtualizado().getId_veiculo());
    }

    /**
     * clipChildren false lets children draw past their bounds. The negative 104dp page margin
     * pulls neighbouring pages inward so they show beside the current one.
     */
    public void inicializarViewsDeFotos(){

        llMiniaturasFotos.setClipChildren(false);
        rvs.setClipChildren(false);
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104, getResources().getDisplayMetrics());
        rvs.setPageMargin(-margin);

        rvs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Puts the selected page in focus, strips decoration from the pages on either side,
            // then darkens the matching thumbnail.
            @Override
            public void onPageSelected(int position) {
                ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(position);
                viewGetAFocus(sspf);

                sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(position - 1);
                if (sspf != null) {
                    viewOutOfFocus(sspf);
                }
                sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(position + 1);
                if (sspf != null) {
                    viewOutOfFocus(sspf);
                }

                final float alphaValue = 0.25f;
                AlphaAnimation alpha = new AlphaAnimation(alphaValue, alphaValue);
                alpha.setDuration(0);
                alpha.setFillAfter(true);

                trocarImagemSelecionada(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Hides every thumbnail's overlay, then shows the overlay on the thumbnail at position.
     * position must be a valid child index. This runs only on API 11+, since older versions build
     * plain Views that cannot be cast to ViewGroup.
     */
    public void trocarImagemSelecionada( int position ) {

        if (Build.VERSION.SDK_INT >= 11) {

            for(int i=0; i < llMiniaturasFotos.getChildCount(); i++) {

                ViewGroup vg = (ViewGroup) llMiniaturasFotos.getChildAt(i);

                for (int j=0; j < vg.getChildCount(); j++) {
                    Object tag = vg.getChildAt(j).getTag();

                    if (tag != null && tag.equals(TAG_ESCURECIMENTO)) {
                        ((ImageView) vg.getChildAt(j)).setVisibility(View.GONE);
                    }
                }
            }

            ViewGroup vg = (ViewGroup)llMiniaturasFotos.getChildAt(position);

            for (int j=0; j < vg.getChildCount(); j++) {
                Object tag = vg.getChildAt(j).getTag();

                if(tag != null && tag.equals(TAG_ESCURECIMENTO)) {
                    ((ImageView) vg.getChildAt(j)).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the path external storage + "/carrorama/tmp/" + "/" and makes sure a directory exists
     * there.
     */
    public void inicializarVariaveisDeFotos(){

        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        final String CARRORAMA_TMP_PATH = "/carrorama/tmp/";
        String targetPath = ExternalStorageDirectoryPath + CARRORAMA_TMP_PATH + "/";

        directory = new File(targetPath);
        boolean success = false;
        // success is true only when mkdir just created the folder. A folder that already existed
        // leaves it false but passes the isDirectory check below.
        if (!directory.exists()) {
            success = directory.mkdir();
        }
        // Reached when creation failed and the path is not a directory, for example when a file
        // sits there or a parent is missing. The path is deleted and made again, and mkdirs is the
        // fallback that also creates parents.
        if (!success && !directory.isDirectory()) {
            directory.delete();
            directory = new File(targetPath);
            if (!directory.mkdir()) {
                directory.mkdirs();
            }
        }
    }

    /**
     * Removes the leftover camera temp file, clears the vehicle's stored photos, then inserts each
     * Foto in listaFotos in list order.
     */
    public void saveImagesListInBd(){

        if(fileUri != null){
            fileUri.delete();
        }

        CarroramaDatabase.getInstance().Fotos().removerTodasFotos(activityMeuVeiculo.getVeiculoAtualizado().getId_veiculo());

        for (final Foto f : listaFotos) {
            CarroramaDatabase.getInstance().Fotos().inserirFotos(f);
        }
    }

    /**
     * In edit mode the page shows its edit tools and no avatar symbol. Otherwise the tools are
     * hidden and the avatar symbol appears only when this photo is the avatar.
     */
    public void viewGetAFocus( ScreenSlidePageFragment sspf ){

        if(edicaoFotosHabilitada) {

            sspf.setAvatarSymbol(View.GONE);
            sspf.setEditTools(View.VISIBLE);

        } else {

            if (sspf.getFoto().isAvatar()) {
                sspf.setEditTools(View.GONE);
                sspf.setAvatarSymbol(View.VISIBLE);
            } else {
                sspf.setEditTools(View.GONE);
                sspf.setAvatarSymbol(View.GONE);
            }
        }
    }

    /**
     * Neighbouring pages show neither edit tools nor the avatar symbol.
     */
    public void viewOutOfFocus( ScreenSlidePageFragment sspf ){
            sspf.setEditTools(View.GONE);
            sspf.setAvatarSymbol(View.GONE);
    }

    /**
     * Deletes the current photo. remove(int) removes by index, not by object. After the rebuild,
     * focus moves to the previous photo. Example with 4 photos: deleting pos 0 or 1 selects item
     * 0; deleting pos 3 leaves size 3 == pos, so item 2 is selected; deleting pos 2 selects item 1
     * through the last branch. An empty list gets no selection.
     */
    public void deletarFoto(){

        final int pos = rvs.getCurrentItem();
        listaFotos.remove(pos);
        loadImageListInGallery();

        rvs.setCurrentItem(pos - 1);

        ScreenSlidePageFragment sspf;

        if(listaFotos.size() > 0) {

            if((pos - 1) <= 0) {

                sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(0);
                trocarImagemSelecionada(0);
                viewGetAFocus(sspf);

            } else if (pos == listaFotos.size()){

                trocarImagemSelecionada(pos - 1);
                sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getItem(pos - 1);
                viewGetAFocus(sspf);
                rvs.setCurrentItem(pos - 1);

            } else {

                rvs.setCurrentItem(pos - 1);
                trocarImagemSelecionada(pos - 1);
            }
        }
        isChanged = true;
    }

    /**
     * Works only in edit mode. It toggles the avatar mark on the current photo. Setting it first
     * clears the mark on every photo, so at most one is the avatar. The page label is then updated
     * through the adapter's fragment list.
     */
    public void setFotoAvatar(){
      if(edicaoFotosHabilitada) {

          isChanged = true;

          Foto f = listaFotos.get(rvs.getCurrentItem());

          if (!f.isAvatar()) {

              for (Foto fTmp : listaFotos) {
                  fTmp.setAvatar(false);
              }
              f.setAvatar(true);
              ScreenSlidePageFragment sspf;
              sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getFragments().get(rvs.getCurrentItem());
              sspf.setEditAvatarText(f.isAvatar());

          } else {

              f.setAvatar(false);
              ScreenSlidePageFragment sspf;
              sspf = (ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) mPagerAdapter).getFragments().get(rvs.getCurrentItem());
              sspf.setEditAvatarText(f.isAvatar());
          }
      }
    }

    /**
     * On API 11+ the thumbnail is a black RelativeLayout holding the photo and a tagged 45dp dark
     * overlay, hidden until trocarImagemSelecionada shows it. A tap selects page i. Below API 11
     * an empty View is returned, with no image and no click.
     */
    public View layoutMiniaturaFotos( ImageView iv , final int i) {

        View v;

        if (Build.VERSION.SDK_INT >= 11) {

            int lagxalt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            final RelativeLayout layout = new RelativeLayout(getActivity());
            v = layout;
            layout.setBackgroundColor(Color.parseColor("#000000"));
            layout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(lagxalt, lagxalt);
            lp2.gravity = Gravity.CENTER;

            ImageView myIv = new ImageView(getActivity());
            myIv.setBackgroundColor(Color.parseColor("#BB000000"));
            myIv.setVisibility(View.GONE);
            myIv.setTag(TAG_ESCURECIMENTO);

            layout.addView(iv, lp2);
            layout.addView(myIv, lp2);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvs.setCurrentItem(i);
                }
            });

        } else {
            v = new View(getActivity());
        }
        return v;
    }

    /**
     * Copies all of src into dst through file channels, starting at position 0 for
     * inChannel.size() bytes. FileOutputStream creates dst or truncates it.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream  = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel  = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    /**
     * Posts to the UI thread because addImagesInList rebuilds views. A null result is ignored, and
     * the picked image's original path is what gets decoded.
     */
    @Override
    public void onImageChosen(final ChosenImage chosenImage) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chosenImage != null) {
                    addImagesInList(chosenImage.getFilePathOriginal());
                }
            }
        });
    }

    /**
     * Shows the chooser's error text in an alert and logs it under the activity's simple class
     * name.
     */
    @Override
    public void onError(final String reason) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.gerarAlerta(getActivity(), "Erro", reason);
                Log.i(MeuVeiculoActivity.class.getSimpleName(), reason);
            }
        });
    }

    /**
     * Refuses when five photos already exist. Otherwise it creates a temp "photo*.jpg" in the
     * cache dir, keeps it in fileUri so onActivityResult can read it, and starts the camera. A
     * failure to create the file shows an alert instead.
     */
    public void openCameraIntent(){

        if(verifyMaxImages()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                // The capture target lives in the app cache dir. From Android 5.0 the external
                // camera app writes to it through a FileProvider content Uri granted to it here;
                // older versions get the file Uri, so the file is made writable for everyone.
                fileUri = File.createTempFile("photo", ".jpg", getActivity().getCacheDir());
                fileUri.setWritable(true, false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 21
                        ? FileProvider.getUriForFile(getActivity(), CarroramaConfiguration.FileConfig.FILE_PROVIDER, fileUri)
                        : Uri.fromFile(fileUri));
                // Lets the camera app write to the content Uri passed as EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with code 100.
                startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

            } catch (IOException e) {
                DialogHelper.gerarAlerta(getActivity(), "Erro", "Um erro ocorreu ao abrir o aplicativo de Fotos.");
            }
        } else {
            DialogHelper.gerarAlerta(getActivity(), "Limite Atingido", "Você já atingiu o limite máximo 5 de fotos.");
        }
    }
}
