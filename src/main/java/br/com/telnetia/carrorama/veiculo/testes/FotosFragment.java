/*
 * Shows the photos held in the host activity's listaFotos as a swipeable pager with a row of
 * tappable thumbnails, and adds new photos from the camera or the gallery through a shared
 * temporary JPEG file. onCreateView binds the views and casts the host to MeuVeiculoActivity, then
 * prepares the temp directory and builds the pager and thumbnails from that list. Results come
 * back in onActivityResult and pass through updateFotos and addImagesInList, which downscale and
 * re-encode each image, append it and rebuild the whole gallery. The flag edicaoFotosHabilitada
 * switches the focused page between edit tools and the avatar marker. The public deletarFoto and
 * setFotoAvatar change the shared list and set mva.isChanged.
 */
package br.com.telnetia.carrorama.veiculo.testes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.Fotos;
import br.com.telnetia.carrorama.veiculo.adapter.ScreenSlidePagerAdapter;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class FotosFragment extends Fragment {

	private View layout;
	
	 /**
	  * Request codes; onActivityResult reacts only to these two, and only when the result is
	  * RESULT_OK.
	  */
	 protected static int FOTO_PROCESS = 1005;
	 protected static int FOTO_GALLERY = 1006;
	 /**
	  * Cap checked by verifyMaxImages: with 5, adding is allowed while the list holds 0 to 4
	  * photos.
	  */
	 private static int PHOTO_MAX_FILES = 5;
	 /**
	  * Target bounds passed to ImagesTools.decodeSampledBitmapFromUri in getImage before
	  * re-encoding.
	  */
	 private static int DEFAULT_WIDTH = 1024;
	 private static int DEFAULT_HEIGHT = 1024;
	 /**
	  * Relative to the external storage root; every temp path here is built by appending this to
	  * that root.
	  */
	 private static String CARRORAMA_TMP_PATH = "/carrorama/tmp/";
	 
	 // Atributos do Layout das Fotos
	 private LinearLayout layoutCameraAlbum; // CameraAlbum
	 private RelativeLayout layoutCancelarEdicao; // Fundo Arredondado
	 private RelativeLayout layoutCamera; // Câmera
	 private RelativeLayout layoutAlbum; // Album
	 private RelativeLayout layoutEditarFotos; // Editar
	 
	 private TextView labelCancelarEdicao;
	 private TextView labelAlbum;
	 private TextView labelCamera;
	 private TextView labelEditarFotos;
	 private TextView labelEditarAvatar;
	 
	 private ViewPager viewPagerFotos;
	 
	 private LinearLayout llMiniaturasFotos;

    private ScreenSlidePagerAdapter mPagerAdapter;

	 // Objetos a serem utilizados
	 private MeuVeiculoActivity mva;
	 /**
	  * Absolute path of the file the camera or gallery was asked to write; updateFotos falls back
	  * to it when the result has no content URI.
	  */
	 protected String newFilePath;

    protected File directory;
	 /**
	  * Edit mode flag, set by the Edit and Cancel buttons and read by viewGetAFocus and
	  * setFotoAvatar.
	  */
	 protected boolean edicaoFotosHabilitada;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be inflated first, because loadView looks up every child from this
        // layout.
        layout = inflater.inflate(R.layout.fragment_meu_veiculo_5, container, false);

		 loadView();

		 // mva must be set before loadDataInView, since building the gallery reads mva.listaFotos;
		 // the cast fails if the fragment is hosted by another activity type.
		 mva = (MeuVeiculoActivity) getActivity();

		 loadDataInView();

        return layout;
    }

    /**
     * Order matters: the page listener set up first uses mPagerAdapter, which only exists after
     * loadImageListInGallery has run.
     */
    private void loadDataInView() {
        // Inicializando o Layout para visualizar as Fotos
        inicializarViewsDeFotos();

        // Inicializa atributos de inserção de fotos
        inicializarVariaveisDeFotos();

        // Carrega imagens para visualização
        loadImageListInGallery();
    }

    private void loadView() {
        // Referências dos Atributos
        layoutCameraAlbum = (LinearLayout) layout.findViewById(R.id.layoutCameraAlbum);
        layoutCancelarEdicao = (RelativeLayout) layout.findViewById(R.id.layoutCancelarEdicao);
        layoutCamera = (RelativeLayout) layout.findViewById(R.id.layoutCameraFotos);
        layoutAlbum = (RelativeLayout) layout.findViewById(R.id.layoutAlbumFotos);
        layoutEditarFotos = (RelativeLayout) layout.findViewById(R.id.layoutEditarFotos);

        labelCancelarEdicao = (TextView) layout.findViewById(R.id.labelCancelarEdicaoFotos);
        labelAlbum = (TextView) layout.findViewById(R.id.labelAlbumFotos);
        labelCamera = (TextView) layout.findViewById(R.id.labelCameraFotos);
        labelEditarFotos = (TextView) layout.findViewById(R.id.labelEditarFotos);
        labelEditarAvatar = (TextView) layout.findViewById(R.id.labelAvatarFotos);

        viewPagerFotos = (ViewPager) layout.findViewById(R.id.vpLayoutFotos);

        llMiniaturasFotos = (LinearLayout) layout.findViewById(R.id.llMiniaturasFotos);

        // Setando Fontes
        TypefacesManager.setFont(this.getActivity(), labelCancelarEdicao, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this.getActivity(), labelAlbum, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this.getActivity(), labelCamera, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this.getActivity(), labelEditarFotos, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this.getActivity(), labelEditarAvatar, "HelveticaNeueLt.ttf");

        // Botão da Câmera
        layoutCamera.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                openCamera();
            }
        });

        // Botão do Album
        layoutAlbum.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                openAlbum();
            }
        });

        // Botão de Editar Fotos
        layoutEditarFotos.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // Edit mode is entered only when at least one photo exists, so there is always a
                // page to show edit tools on.
                if (mva.listaFotos.size() > 0) {
                    edicaoFotosHabilitada = true;
                    habilitaEdicaoFotos();
                }
            }
        });

        // Botão de Cancelar
        layoutCancelarEdicao.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                edicaoFotosHabilitada = false;
                desabilitaEdicaoFotos();
            }
        });
    }

    private void inicializarViewsDeFotos() {
        // Turning clipping off lets pages and thumbnail overlays draw outside their own bounds.
        llMiniaturasFotos.setClipChildren(false);
        viewPagerFotos.setClipChildren(false);

        // Converts 104dp to pixels for the current screen density.
        int dpValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104, getResources().getDisplayMetrics());

        // A negative page margin makes neighbouring pages overlap the current one, so the sides of
        // the previous and next photos show.
        viewPagerFotos.setPageMargin(-dpValue);

        viewPagerFotos.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // On every page change, the new page gets the focus state and both neighbours are
                // cleared.
                ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) mPagerAdapter.getItem(position);
                viewGetAFocus(sspf);

                // At the ends this asks for index -1 or count; only a non-null result is cleared.
                ScreenSlidePageFragment sspfPrevious = (ScreenSlidePageFragment) mPagerAdapter.getItem(position - 1);
                if (sspfPrevious != null) {
                    viewOutOfFocus(sspfPrevious);
                }
                ScreenSlidePageFragment sspfNext = (ScreenSlidePageFragment) mPagerAdapter.getItem(position + 1);
                if (sspfNext != null) {
                    viewOutOfFocus(sspfNext);
                }

                AlphaAnimation alpha = new AlphaAnimation(0.25f, 0.25f);
                alpha.setDuration(0); // Make animation instant
                alpha.setFillAfter(true); // Tell it to persist after the animation ends

                // Moves the dark overlay on the thumbnails so it marks the thumbnail at the
                // selected position.
                trocarImagemSelecionada(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Makes sure the temp directory exists. If it is missing, a single-level mkdir is tried. If
     * that fails or the path already existed, and the path is still not a directory, whatever is
     * there is deleted and rebuilt, with mkdirs as the fallback for missing parents. For example,
     * with no carrorama folder, mkdir fails, isDirectory is false, delete does nothing, mkdir
     * fails again and mkdirs creates both levels.
     */
    private void inicializarVariaveisDeFotos() {
        // Define o local para salvar as fotos temporárias
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/";
        directory = new File(targetPath);

        boolean result = false;

        if (!directory.exists()) {
            result = directory.mkdir();
        }

        if (!result) {
            if (!directory.isDirectory()) {
                directory.delete();
                directory = new File(targetPath);
                if (!directory.mkdir()) {
                    directory.mkdirs();
                }
            }
        }
    }

    /**
     * Rebuilds the pager and thumbnails from scratch on every call, so callers that add or delete
     * must set the current item again afterwards.
     */
    private void loadImageListInGallery() {
        // Inicializa Layout das Miniaturas
        llMiniaturasFotos.removeAllViews();

        List<Fragment> fragments = new ArrayList<Fragment>();

        // Counts only thumbnails actually added, so each thumbnail's index matches its pager
        // position.
        int i = 0;

        for (Fotos f : mva.listaFotos) {
            ScreenSlidePageFragment sspf = new ScreenSlidePageFragment(f, mva, this);
            fragments.add(sspf);

            // Thumbnails are built only on Honeycomb and later; on older versions the pager still
            // gets every page but the row stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final ImageView iv = new ImageView(mva);
                // Decodes the stored image bytes of each photo to show as its thumbnail.
                iv.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(f.getFoto_veiculo(), 0, f.getFoto_veiculo().length)));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                final View v = layoutMiniaturaFotos(iv, i);

                // Each thumbnail cell is 50dp square, with a 5dp gap on its right.
                int dpValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpValue, dpValue);

                int dpValueRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                lp.rightMargin = dpValueRight;
                llMiniaturasFotos.addView(v, lp);
                i++;
            }
        }

        // Pages are registered with the activity's fragment manager, not this fragment's child
        // manager.
        mPagerAdapter = new ScreenSlidePagerAdapter(mva.getSupportFragmentManager(), fragments);
        viewPagerFotos.setAdapter(mPagerAdapter);
    }

    /**
     * Focus rules: in edit mode the edit tools show and the avatar mark hides. Outside edit mode
     * the tools hide and the mark shows only if this photo is the avatar.
     */
    private void viewGetAFocus(ScreenSlidePageFragment sspf) {
        if (edicaoFotosHabilitada) {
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
     * Pages not in focus never show edit tools or the avatar mark.
     */
    private void viewOutOfFocus(ScreenSlidePageFragment sspf) {
        sspf.setEditTools(View.GONE);
        sspf.setAvatarSymbol(View.GONE);
    }

    /**
     * Tag that trocarImagemSelecionada uses to tell the dark overlay apart from the photo inside
     * each thumbnail.
     */
    private static final String TAG_ESCURECIMENTO = "escurecimento";

    /**
     * First hides the overlay on every thumbnail, then shows it only on the one at position. This
     * relies on thumbnail order matching pager order.
     */
    private void trocarImagemSelecionada(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            for (int i = 0; i < llMiniaturasFotos.getChildCount(); i++) {
                ViewGroup vg = (ViewGroup) llMiniaturasFotos.getChildAt(i);

                for (int j = 0; j < vg.getChildCount(); j++) {
                    Object tag = vg.getChildAt(j).getTag();

                    if (tag != null) {
                        if (tag.equals(TAG_ESCURECIMENTO)) {
                            ((ImageView) vg.getChildAt(j)).setVisibility(View.GONE);
                        }
                    }
                }
            }


            // Thumbnail index and pager position match because loadImageListInGallery adds them in
            // the same list order.
            ViewGroup viewGroup = (ViewGroup) llMiniaturasFotos.getChildAt(position);

            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                Object tag = viewGroup.getChildAt(j).getTag();

                if (tag != null) {
                    if (tag.equals(TAG_ESCURECIMENTO)) {
                        ((ImageView) viewGroup.getChildAt(j)).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Builds one thumbnail: a black RelativeLayout holding the photo plus a translucent black
     * overlay of the same 45dp size. The overlay starts hidden and is tagged so
     * trocarImagemSelecionada can find it. Tapping the thumbnail jumps the pager to index i.
     * Before Honeycomb an empty View is returned.
     */
    private View layoutMiniaturaFotos(final ImageView iv, final int i) {
        View view;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            int dpValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout layout = new RelativeLayout(mva);
            view = layout;
            layout.setBackgroundColor(Color.parseColor("#000000"));
            layout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams overlayParams = new LinearLayout.LayoutParams(dpValue, dpValue);
            overlayParams.gravity = Gravity.CENTER;

            final ImageView myIv = new ImageView(mva);
            myIv.setBackgroundColor(Color.parseColor("#BB000000"));
            myIv.setVisibility(View.GONE);
            myIv.setTag(TAG_ESCURECIMENTO);

            // Add image
            layout.addView(iv, overlayParams);

            // Add myIv
            layout.addView(myIv, overlayParams);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving the pager fires onPageSelected, which updates the focus state and the
                    // highlighted thumbnail.
                    viewPagerFotos.setCurrentItem(i);
                }
            });
        } else {
            view = new View(mva);
        }

        return view;
    }

    /**
     * Asks a camera app to write a full-size capture to tmp.jpg through EXTRA_OUTPUT. The same
     * name is used for every capture, so only one capture can be pending at a time.
     */
    private void openCamera() {
	    if (verifyMaxImages()) {
	    	 // Cria um arquivo temporário para salvar o novo arquivo da camera
	    	 File newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg");
	    	 newFilePath = newFile.getAbsolutePath();

			 Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			 cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
			 this.startActivityForResult(cameraIntent, FOTO_PROCESS);
			 mva.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	    } else {
	    	 // When the cap is reached, an alert is shown and no intent is launched.
	    	 DialogGenerator.gerarAlerta(mva, "Limite Atingido", "Você já atingiu o limite máximo " + PHOTO_MAX_FILES + " de fotos.");
	    }
    }
    
    /**
     * Opens an image picker on the external media store. newFilePath is stored for the case where
     * the result carries no content URI, so updateFotos reads the file directly.
     */
    private void openAlbum() {
    	 if (verifyMaxImages()) {
	    	 // Se o número de fotos na lista for menor que o máximo, pode adicionar mais uma foto... do contrário, não poderá adicionar fotos...
	    	 File newFile = returnNextFile();
	    	 newFilePath = newFile.getAbsolutePath();

	    	 Intent pickCropImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    	 pickCropImageIntent.setType("image/*");
	    	 pickCropImageIntent.putExtra("crop", "false");
	    	 pickCropImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
	    	 pickCropImageIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

	    	 this.startActivityForResult(pickCropImageIntent, FOTO_GALLERY);
	    	 mva.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    	 } else {
	    	 DialogGenerator.gerarAlerta(mva, "Limite Atingido", "Você já atingiu o limite máximo " + PHOTO_MAX_FILES + " de fotos.");
    	 }
    }
    
    /**
     * True while the list holds fewer photos than PHOTO_MAX_FILES.
     */
    private boolean verifyMaxImages() {
		if (mva.listaFotos.size() < PHOTO_MAX_FILES) {
			 return true;
		} else {
			 return false;
		}
    }
    
    /**
     * Creates the temp folder, including missing parents, before returning the fixed tmp.jpg path
     * inside it.
     */
    private File returnNextFile() {
	   File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/");
	   file.mkdirs();
	   file = new File(file, "tmp.jpg");
	
	   return file;
    }
    
    /**
     * Hides the Camera/Album and Edit buttons and shows the Cancel label on a rounded background.
     * It then refreshes the current page so its edit tools appear and clears both neighbours.
     */
    private void habilitaEdicaoFotos() {
	   layoutCameraAlbum.setVisibility(View.INVISIBLE);
	   layoutEditarFotos.setVisibility(View.INVISIBLE);
	
	   layoutCancelarEdicao.setBackgroundResource(R.drawable.componente_borda_arredondada);
	   labelCancelarEdicao.setVisibility(View.VISIBLE);

        // With an empty adapter there is no page to refresh.
        if (mPagerAdapter.getCount() > 0) {
            ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) mPagerAdapter.getItem(viewPagerFotos.getCurrentItem());
            viewGetAFocus(sspf);

            ScreenSlidePageFragment sspfPrevious = (ScreenSlidePageFragment) mPagerAdapter.getItem(viewPagerFotos.getCurrentItem() - 1);
            if (sspfPrevious != null) {
                viewOutOfFocus(sspfPrevious);
            }
            ScreenSlidePageFragment sspfNext = (ScreenSlidePageFragment) mPagerAdapter.getItem(viewPagerFotos.getCurrentItem() + 1);
            if (sspfNext != null) {
                viewOutOfFocus(sspfNext);
            }
        }
    }
    
    /**
     * Undoes habilitaEdicaoFotos: restores the buttons, hides Cancel, and refreshes the current
     * page now that the flag is false, so it shows the avatar mark instead of the tools.
     */
    private void desabilitaEdicaoFotos() {
	   layoutCameraAlbum.setVisibility(View.VISIBLE);
	   layoutEditarFotos.setVisibility(View.VISIBLE);
	   
	   layoutCancelarEdicao.setBackgroundResource(android.R.color.transparent);
	   labelCancelarEdicao.setVisibility(View.INVISIBLE);
    
	    if (mPagerAdapter.getCount() > 0) {

            ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) mPagerAdapter.getItem(viewPagerFotos.getCurrentItem());
            viewGetAFocus(sspf);

            ScreenSlidePageFragment sspfPrevious = (ScreenSlidePageFragment) mPagerAdapter.getItem(viewPagerFotos.getCurrentItem() - 1);
            if (sspfPrevious != null) {
                viewOutOfFocus(sspfPrevious);
            }
            ScreenSlidePageFragment sspfNext = (ScreenSlidePageFragment) mPagerAdapter.getItem(viewPagerFotos.getCurrentItem() + 1);
            if (sspfNext != null) {
                viewOutOfFocus(sspfNext);
            }


	    }
    }

    /**
     * Resolves where the new image file is. A content URI, as a gallery pick returns, is looked up
     * in the media store's DATA column and copied into tmp.jpg. Otherwise the image is taken from
     * newFilePath or the default tmp.jpg. A failed copy ends the method without adding anything.
     */
    protected void updateFotos(Intent intent) {
        Uri uri = null;

        if (intent != null) {
            uri = intent.getData();
        }

        Log.d("", "URI = " + uri);

        String filePath;

        if (uri != null && "content".equals(uri.getScheme())) {
            Cursor cursor = mva.getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
            cursor.moveToFirst();

            // The first column is DATA, the only one requested, holding the picked image's file
            // path.
            File tmp = new File(cursor.getString(0));

            // Copying to tmp.jpg means the later delete in addImagesInList removes the copy, not
            // the user's original picture.
            File dest = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg");

            try {
                copy(tmp, dest);
                filePath = dest.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                cursor.close();
                return;
            }

            cursor.close();
        } else {
            if (newFilePath != null) {
                filePath = newFilePath;
            } else {
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg";
            }
        }

        addImagesInList(filePath);
    }

    /**
     * Copies the whole file in one transferTo call, from offset 0 up to the source size,
     * overwriting dst.
     */
    private void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();

        inChannel.transferTo(0, inChannel.size(), outChannel);

        inStream.close();
        outStream.close();
    }
    
    /**
     * Builds a Fotos entry for the current vehicle, not the avatar, holding the re-encoded bytes.
     * It is appended only if decoding worked. The gallery is rebuilt either way and the last page
     * selected; with 2 photos before the add, the size becomes 3 and item 2 is selected. The temp
     * file is deleted afterwards.
     */
    private void addImagesInList(String path) {
	   File f = new File(path);

	   // Preenchendo informações da foto que será inserida no banco de dados
	   Fotos ft = new Fotos();
	   ft.setId_veiculo_fk(mva.veiculoAtualizado.getId_veiculo());
	   ft.setAvatar(false);
	   ft.setFoto_veiculo(getImage(f)); // Convertendo a imagem para BLOB

        if (ft.getFoto_veiculo() != null) {
            mva.listaFotos.add(ft);
        }

	   loadImageListInGallery();
	   viewPagerFotos.setCurrentItem((mva.listaFotos.size() - 1));
	   f.delete(); // Excluindo o arquivo da pasta temporária
    }
    
    /**
     * Decodes a sampled bitmap bounded by 1024x1024, lets ImagesTools.correctOrientation adjust
     * it, and re-encodes it as PNG. The quality of 100 does not matter for lossless PNG. Returns
     * null if either step returns null.
     */
    private byte[] getImage(File f) {
	   byte[] bs = null;
	
	   Bitmap b = ImagesTools.decodeSampledBitmapFromUri(f.getAbsolutePath(), DEFAULT_WIDTH, DEFAULT_HEIGHT);
	   if (b != null) {
		   b = ImagesTools.correctOrientation(b, f.getAbsoluteFile());
		   if (b != null) {
			   ByteArrayOutputStream stream = new ByteArrayOutputStream();
	
			   b.compress(Bitmap.CompressFormat.PNG, 100, stream);
			   bs = stream.toByteArray();
		   }
	   }

	   return bs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The orientation is forced to portrait for every result, even ones this fragment ignores.
        super.onActivityResult(requestCode, resultCode, intent);
        // Define o layout para onde o usuário estiver... em orientação Portrait.
        mva.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Trata e adiciona fotos vindas da câmera ou do álbum
        if ((requestCode == FOTO_PROCESS || requestCode == FOTO_GALLERY) && resultCode == Activity.RESULT_OK) {
            // The change flag is set before processing, so it stays set even if the image then
            // fails to decode.
            mva.isChanged = true;
            updateFotos(intent);
        }
    }

    /**
     * Removes the current photo, rebuilds the gallery and moves back one page. Worked cases:
     * deleting position 0 or 1 selects 0; deleting the last of 3 (pos 2, size now 2) takes the pos
     * == size branch and selects 1; deleting pos 2 of 4 (size now 3) takes the else branch and
     * selects 1.
     */
    public void deletarFoto() {
        int pos = viewPagerFotos.getCurrentItem();

        mva.listaFotos.remove(pos);
        loadImageListInGallery();
        // At pos 0 this passes -1, which ViewPager clamps to the first item.
        viewPagerFotos.setCurrentItem(pos - 1);

        // When the last photo is deleted the list is empty, so nothing is highlighted or focused.
        if (mva.listaFotos.size() > 0) {
            if (pos - 1 <= 0) {
                ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) mPagerAdapter.getItem(0);
                trocarImagemSelecionada(0);
                viewGetAFocus(sspf);
            } else if (pos == mva.listaFotos.size()) {
                trocarImagemSelecionada(pos - 1);
                ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) mPagerAdapter.getItem(pos - 1);
                viewGetAFocus(sspf);
                viewPagerFotos.setCurrentItem(pos - 1);
            } else {
                viewPagerFotos.setCurrentItem(pos - 1);
                trocarImagemSelecionada(pos -1);

            }
        }


        mva.isChanged = true;
    }

    /**
     * Toggles the current photo as the avatar, only in edit mode. Setting it first clears the flag
     * on every photo, so at most one photo is the avatar. The page's label is then updated to
     * match the new state.
     */
    public void setFotoAvatar() {
        if (edicaoFotosHabilitada) {
            mva.isChanged = true;

            // Se o botão for pressionado, significa que a ação inversa dele deve ser executada.
            // Se a foto já está como padrão, ele irá redefinir, se não, ele irá definir.
            Fotos f = mva.listaFotos.get(viewPagerFotos.getCurrentItem());

            if (!f.isAvatar()) {
                for (Fotos fTmp : mva.listaFotos) {
                    fTmp.setAvatar(false);
                }

                f.setAvatar(true);

                ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) mPagerAdapter.getFragments().get(viewPagerFotos.getCurrentItem());
                sspf.setEditAvatarText(f.isAvatar());
            } else {
                f.setAvatar(false);
                ScreenSlidePageFragment sspf = (ScreenSlidePageFragment) mPagerAdapter.getFragments().get(viewPagerFotos.getCurrentItem());
                sspf.setEditAvatarText(f.isAvatar());
            }
        }
    }
}
