/*
 * Shows the two parent photos and a predicted child image, whose file names arrive as intent
 * extras, along with a dad/mom percentage split and a flag for a "Cool" label. onCreate sizes the
 * views through layout listeners built from screen metrics and loads the bitmaps from internal or
 * external app storage, chosen by MainActivity.externalStorageMounted. It also hands most clicks
 * to listener objects that carry this activity and a numeric code. The static save and share
 * helpers read whatever bitmap predictImageView shows at that moment, so they export the
 * replacement image once onActivityResult has loaded one. A BillingConnector is created in
 * onCreate, recreated in onResume when marked released, and its connection is ended in onDestroy,
 * which also strips bitmaps and child views from the view tree.
 */
package com.drabelor.predictbabyfacesix;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.ui.BillingConnector;
import app.ui.ChangeLayoutClickListener;
import app.ui.ScreenPurchaseListener;
import app.ui.DialogButtonListener;
import app.ui.ResultMenuListener;
import app.ui.ResultButtonLayoutListener;
import app.ui.ResultViewLayoutListener;
import app.ui.OptionSelectListener;
import app.ui.ResultTopMarginListener;
import app.ui.ConfirmDialogListener;
import app.ui.ResultGridLayoutListener;
import app.ui.MediaScanListener;
import app.util.ImageUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShowResultActivity extends AppCompatActivity {

    public ProgressBar predictProgressBar;

    public ImageView dadImageView;
    public ImageView momImageView;
    public ImageView predictImageView;

    public TextView dadPercentTextView;
    public TextView momPercentTextView;

    public TextView coolTextView;

    public TextView waitTextView;
    public TextView warningTextView;

    public Animation clickAnimation;

    //App stuff
    public App appInstance;
    /**
     * Banner container: an ad is attached here for non-Pro users in onCreate and onResume, and the
     * layout is hidden in onActivityResult once a watermark-free image arrives.
     */
    public LinearLayout adLayout;

    //In app purchase stuff
    public static final int DEFAULT_FLAG = 0;
    /**
     * Filled in onCreate with three product id strings.
     */
    public ArrayList proProductIds;
    /**
     * Reset to 1 each time showProDialog opens; each row listener built there receives this
     * activity and its row index.
     */
    public int selectedOption = 1;
    /**
     * Set to true only in onActivityResult, once a replacement predicted image has been accepted.
     */
    public boolean removedWatermark = false;

    public BillingConnector purchaseHelper;
    /**
     * Only results carrying this request code are handled in onActivityResult; all other codes
     * pass through to the superclass alone.
     */
    public final int purchaseRequestCode = 258;
    /**
     * Checked in onResume: when true, a fresh BillingConnector replaces purchaseHelper and the
     * flag is cleared.
     */
    public boolean purchaseHelperReleased = false;

    public ImageView downloadImageView;
    public ImageView shareImageView;
    public ImageView changeLayoutImageView;
    public ImageView settingImageView;
    public ImageView homeImageView;
    public ImageView backImageView;

    /**
     * Cleared on every onResume.
     */
    public boolean isWaitingResult = false;

    /**
     * Builds the screen in four steps: it registers size listeners, loads the images named by the
     * extras, sets the labels and click handlers, and then starts billing and the banner ad.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_result);

        int mScreenWidth,mScreenHeight;

        View parent;

        //Add View-----------------------
        dadImageView = (ImageView) findViewById(R.id.imageViewDadSecond);
        momImageView = (ImageView) findViewById(R.id.imageViewMomSecond);
        predictImageView = (ImageView) findViewById(R.id.imageViewPredictSecond);

        downloadImageView = (ImageView) findViewById(R.id.imageViewDownloadSecond);
        shareImageView = (ImageView) findViewById(R.id.imageViewShareSecond);
        changeLayoutImageView = (ImageView) findViewById(R.id.imageViewChangeLayoutSecond);

        settingImageView = (ImageView) findViewById(R.id.menuSettingShowResult);
        homeImageView = (ImageView) findViewById(R.id.menuHomeShowResult);
        backImageView = (ImageView) findViewById(R.id.imageViewBackShowResult);

        predictProgressBar = (ProgressBar) findViewById(R.id.progressBarPredictShowResult);

        waitTextView = (TextView) findViewById(R.id.textViewWaitShowResultPredict);
        warningTextView = (TextView) findViewById(R.id.textViewShowResultWarning);

        dadPercentTextView = (TextView) findViewById(R.id.textViewDadPercentShowResult);
        momPercentTextView = (TextView) findViewById(R.id.textViewMomPercentShowResult);

        coolTextView = (TextView) findViewById(R.id.textViewCoolShowResult);

        parent = (ConstraintLayout) findViewById(R.id.constraintLayoutMainShowResult);

        //Load click animation
        clickAnimation = AnimationUtils.loadAnimation(ShowResultActivity.this, R.anim.click_icon);

        //In app purchase stuff
        boolean isVoted = getSharedPreferences("voteStatus", MODE_PRIVATE).getBoolean("isVoted", false);

        //Add google play pro items
        proProductIds = new ArrayList<String>();
        proProductIds.add("pro_monthly");
        proProductIds.add("pro_3months");
        proProductIds.add("pro_yearly");

        //Set button height based of screen width and height--------------------------------------------

        DisplayMetrics metric = getResources().getDisplayMetrics();

        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;

        //Region button
        int smallButtonSize = (int) Math.min((float)35*mScreenWidth/100, (float)25*mScreenHeight/100);
        // Each size is the smaller of a share of the width and a share of the height, so neither
        // axis is overrun. On 1080x1920 the small size is min(378, 480) = 378 and the big size is
        // min(702, 864) = 702.
        int bigButtonSize = (int) Math.min((float)65*mScreenWidth/100, (float)45*mScreenHeight/100);
        int margin;

        //Make right height for image_dad
        ViewTreeObserver vto = dadImageView.getViewTreeObserver();
        // The three image listeners differ only in the size, the screen dimension and the index (0
        // dad, 1 mom, 2 predicted). The predicted image is passed the screen height where the
        // parent images get the width.
        vto.addOnGlobalLayoutListener(new ResultButtonLayoutListener(
                this,
                smallButtonSize,
                mScreenWidth,
                0
        ));

        //Make right height for image_mom
        vto = momImageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ResultButtonLayoutListener(
                this,
                smallButtonSize,
                mScreenWidth,
                1
        ));

        //Make right height for image_predict
        vto = predictImageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ResultButtonLayoutListener(
                this,
                bigButtonSize,
                mScreenHeight,
                2
        ));
        //Region button

        //Region percent,cool,warning
        //Make right height for dad percent
        vto = dadPercentTextView.getViewTreeObserver();
        // Unlike the image listeners, ResultViewLayoutListener receives both screen dimensions,
        // with index 0 for the dad label and 1 for the mom label.
        vto.addOnGlobalLayoutListener(new ResultViewLayoutListener(
                this,
                smallButtonSize,
                mScreenHeight,
                mScreenWidth,
                0
        ));

        vto = momPercentTextView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ResultViewLayoutListener(
                this,
                smallButtonSize,
                mScreenHeight,
                mScreenWidth,
                1
        ));

        //Make right height for cool
        vto = coolTextView.getViewTreeObserver();
        // Only the screen height is passed here, with index 0 for the cool label and 1 for the
        // warning label.
        vto.addOnGlobalLayoutListener(new ResultTopMarginListener(
                this,
                mScreenHeight,
                0
        ));

        vto = warningTextView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ResultTopMarginListener(
                this,
                mScreenHeight,
                1
        ));
        //Region percent,cool,warning

        //Region grid imageview
        //Make right height for downloadImageView
        int gridItemSize = (int) (mScreenWidth * 7.5 / 100);
        // The grid size depends on the width alone, while the margin scales with the big image. On
        // 1080x1920 the grid size is 1080*7.5/100 = 81, and the margin is 702*6 = 4212, divided by
        // 50f = 84.24, truncated to 84.
        margin = (int) (bigButtonSize*6/50f);

        vto = downloadImageView.getViewTreeObserver();
        // The three grid icons share one size and one margin and differ only by the index 0, 1 or
        // 2.
        vto.addOnGlobalLayoutListener(new ResultGridLayoutListener(
                this,
                gridItemSize,
                mScreenWidth,
                bigButtonSize,
                margin,
                0
        ));

        //Make right height for shareImageView
        vto = shareImageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ResultGridLayoutListener(
                this,
                gridItemSize,
                mScreenWidth,
                bigButtonSize,
                margin,
                1
        ));

        //Make right height for changeLayoutImageView
        vto = changeLayoutImageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ResultGridLayoutListener(
                this,
                gridItemSize,
                mScreenWidth,
                bigButtonSize,
                margin,
                2
        ));
        //Region grid imageview

        //Set To View------------------------------------------------------
        Intent intent = getIntent();

        // These extras are file names, not full paths. They resolve against internal app files or
        // the external Pictures dir depending on MainActivity.externalStorageMounted, so the writer
        // must have used the same location.
        String imageDadPath = intent.getStringExtra("imageDad");
        String imageMomPath = intent.getStringExtra("imageMom");
        String imagePredictPath = intent.getStringExtra("imagePredict");

        // All three bitmaps are decoded before any is shown, so a failure on any file leaves all
        // three views with their layout defaults while onCreate carries on. Data that cannot be
        // decoded returns null rather than throwing, which simply shows an empty image.
        try{
            FileInputStream fInput;

            Bitmap imageDad;
            Bitmap imageMom;
            Bitmap imagePredict;

            // This branch must pick the same storage area the images were written to, or the names
            // will not resolve.
            if(!MainActivity.externalStorageMounted){

                fInput =  openFileInput(imageDadPath);
                imageDad = BitmapFactory.decodeStream(fInput);

                fInput.close();

                fInput =  openFileInput(imageMomPath);
                imageMom = BitmapFactory.decodeStream(fInput);

                fInput.close();

                fInput =  openFileInput(imagePredictPath);
                imagePredict = BitmapFactory.decodeStream(fInput);

                fInput.close();

            }else{
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageDadPath);
                fInput =  new FileInputStream(file);
                imageDad = BitmapFactory.decodeStream(fInput);

                fInput.close();

                file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageMomPath);
                fInput =  new FileInputStream(file);
                imageMom = BitmapFactory.decodeStream(fInput);

                fInput.close();

                file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imagePredictPath);
                fInput =  new FileInputStream(file);
                imagePredict = BitmapFactory.decodeStream(fInput);

                fInput.close();
            }
            dadImageView.setImageBitmap(imageDad);
            momImageView.setImageBitmap(imageMom);
            predictImageView.setImageBitmap(imagePredict);

        }catch (Exception e){
            e.printStackTrace();
        }

        // The extra defaults to 50 when missing. The dad label shows the value and the mom label
        // the rest, so 70 gives "70%" and "30%".
        int percent = intent.getIntExtra("percent", 50);
        boolean isMakeCoolBaby = intent.getBooleanExtra("isMakeCoolBaby", false);

        dadPercentTextView.setText(percent + "%");
        momPercentTextView.setText((100 - percent) + "%");

        // An even split hides both labels. INVISIBLE keeps their space, so the surrounding layout
        // does not shift.
        if(percent == 50){
            dadPercentTextView.setVisibility(View.INVISIBLE);
            momPercentTextView.setVisibility(View.INVISIBLE);
        }else{
            dadPercentTextView.setVisibility(View.VISIBLE);
            momPercentTextView.setVisibility(View.VISIBLE);
        }

        if(isMakeCoolBaby){
            coolTextView.setText("Cool");
            coolTextView.setVisibility(View.VISIBLE);
        }
        else{
            coolTextView.setVisibility(View.INVISIBLE);
        }

        //Set click listeners
        predictImageView.setOnClickListener(new ResultMenuListener(this, 5));
        // Each ResultMenuListener gets a distinct code from 5 to 10 to tell the actions apart.
        // ChangeLayoutClickListener also receives the launching intent.
        downloadImageView.setOnClickListener(new ResultMenuListener(this, 6));
        shareImageView.setOnClickListener(new ResultMenuListener(this, 7));
        changeLayoutImageView.setOnClickListener(new ChangeLayoutClickListener(this, intent, 2));
        homeImageView.setOnClickListener(new ResultMenuListener(this, 8));
        settingImageView.setOnClickListener(new ResultMenuListener(this, 9));
        backImageView.setOnClickListener(new ResultMenuListener(this, 10));

        //Start In app purchase
        purchaseHelper = new BillingConnector(ShowResultActivity.this, new ScreenPurchaseListener(5, this), false);

        // Each time this screen is created, the shared pending Pro upgrade flag starts out false again.
        MainActivity.pendingProUpgrade = false;

        //Init ad
        adLayout = (LinearLayout) findViewById(R.id.layad);

        //Add banner ad
        appInstance = (App) getApplication();
        // Non-Pro users get the banner here and again on every resume.
        if(!MainActivity.isPro)
            appInstance.attachBannerAd(adLayout);

    }//End onCreate()

    /**
     * Runs on every return to the screen, including right after onActivityResult. It re-attaches
     * the banner for non-Pro users, clears isWaitingResult and restores billing when needed.
     */
    @Override
    public final void onResume() {

        if(!MainActivity.isPro)
            appInstance.attachBannerAd(adLayout);

        isWaitingResult = false;

        if(purchaseHelperReleased){//Recreate the purchase helper if it was released

            Log.d("FXS","restore purchaseHelper");

            // The flag is cleared before the new connector is built, so one resume creates at most
            // one replacement.
            purchaseHelperReleased = false;
            //Start In app purchase
            purchaseHelper = new BillingConnector(ShowResultActivity.this, new ScreenPurchaseListener(5, this), false);
        }

        super.onResume();
    }

    //Dialog for back event
    public final void showBackDialog(){
        // The cancel and OK buttons share DialogButtonListener and are told apart by codes 10 and
        // 11.
        final Dialog backDialog = new Dialog(this);

        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backDialog.setContentView(R.layout.dialog_back_showresult);

        //Link the button
        Button cancelButton = (Button) backDialog.findViewById(R.id.buttonDialogBackShowResultCancel);
        Button okButton = (Button) backDialog.findViewById(R.id.buttonDialogBackShowResultOk);

        cancelButton.setOnClickListener(new DialogButtonListener(
                this,
                backDialog,
                10
        ));

        okButton.setOnClickListener(new DialogButtonListener(
                this,
                backDialog,
                11
        ));

        // The window size is applied after show(), once the dialog window exists.
        backDialog.show();

        //Make dialog conform with screen size
        DisplayMetrics metric = getResources().getDisplayMetrics();

        int mScreenWidth =  metric.widthPixels;
        int mScreenHeight =  metric.heightPixels;

        // On 1080x1920 this gives 6480/7 = 925 (integer division) by 5760/10 = 576 pixels.
        backDialog.getWindow().setLayout(6*mScreenWidth/7, 3*mScreenHeight/10);
    }

    //Dialog for pro features
    public final void showProDialog(final Dialog parentDialog){

        // Prices come from MainActivity statics and are read fresh each time the dialog opens.
        String monthlyPrice = MainActivity.monthlyPrice;
        String threeMonthsPrice = MainActivity.threeMonthsPrice;
        String yearlyPrice = MainActivity.yearlyPrice;

        //Init variable
        String priceMonth = "";
        String price3Month = "";
        String priceYear = "";

        // If any one price is null, all three rows show "unknown"; for example, a known monthly
        // price with a null yearly price still shows three "unknown" labels.
        if((monthlyPrice == null) || (threeMonthsPrice == null) || (yearlyPrice == null)){

            priceMonth = "unknown";
            price3Month = "unknown";
            priceYear = "unknown";
        }else{

            priceMonth = monthlyPrice;
            price3Month = threeMonthsPrice;
            priceYear = yearlyPrice;
        }

        //Show dialog-------------------------------------------------------------------------------

        final Dialog proDialog = new Dialog(ShowResultActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // The full-screen no-title theme makes this dialog cover the whole screen, unlike the
        // sized back dialog.
        proDialog.setContentView(R.layout.dialog_introduce_and_list_pro);

        ImageView backDialogImageView = (ImageView) proDialog.findViewById(R.id.imageViewBackIntroducePro);
        final Button buttonGo = (Button) proDialog.findViewById(R.id.buttonGoDialogListPro);

        final TextView textViewOption1 = (TextView) proDialog.findViewById(R.id.textViewOption1DialogListPro);
        final TextView textViewOption2 = (TextView) proDialog.findViewById(R.id.textViewOption2DialogListPro);
        final TextView textViewOption3 = (TextView) proDialog.findViewById(R.id.textViewOption3DialogListPro);

        LinearLayout line1Layout = (LinearLayout) proDialog.findViewById(R.id.line1IntroducePro);
        LinearLayout line2Layout = (LinearLayout) proDialog.findViewById(R.id.line2IntroducePro);
        LinearLayout line3Layout = (LinearLayout) proDialog.findViewById(R.id.line3IntroducePro);

        final ImageView imageViewCheckLine1 = (ImageView) proDialog.findViewById(R.id.imageViewCheckLine1ListPro);
        final ImageView imageViewCheckLine2 = (ImageView) proDialog.findViewById(R.id.imageViewCheckLine2ListPro);
        final ImageView imageViewCheckLine3 = (ImageView) proDialog.findViewById(R.id.imageViewCheckLine3ListPro);

        //Set onclick listener for 3 line
        final ArrayList<LinearLayout> listLine = new ArrayList<LinearLayout>();
        listLine.add(line1Layout);
        listLine.add(line2Layout);
        listLine.add(line3Layout);

        final ArrayList<ImageView> listCheck = new ArrayList<ImageView>();
        listCheck.add(imageViewCheckLine1);
        listCheck.add(imageViewCheckLine2);
        listCheck.add(imageViewCheckLine3);

        // Resetting here keeps a choice made in an earlier opening of the dialog from carrying
        // over.
        selectedOption = 1;//Default

        textViewOption1.setText(priceMonth);
        textViewOption2.setText(price3Month);
        textViewOption3.setText(priceYear);

        //Set on click
        for(int i=0; i<listLine.size(); ++i){

            // Each row listener gets its own index, row and check icon plus the full row and check
            // lists, so one row's listener has access to every row's check icon.
            listLine.get(i).setOnClickListener(new OptionSelectListener(this,
                    listLine, i,
                    listCheck.get(i), listLine.get(i),
                    listCheck, 2));
        }//End for

        // parentDialog is only forwarded to the Go listener; this method neither shows nor
        // dismisses it.
        buttonGo.setOnClickListener(new ConfirmDialogListener(this,
                proDialog,
                parentDialog,
                2));

        // The back icon uses the same DialogButtonListener type as the back dialog, with code 9.
        backDialogImageView.setOnClickListener(new DialogButtonListener(
                this,
                proDialog,
                9
        ));

        proDialog.show();
    }

    //Dispose view
    public final void recycleViewTree(View view) {

        // Walks the tree depth-first. Clearing the background callback removes the drawable's
        // reference back to the view.
        Drawable background = view.getBackground();

        if(background != null)
            background.setCallback(null);
        if(view instanceof ImageView){
            ImageView img = (ImageView) view;
            // This drops the view's reference to its bitmap; the bitmap itself is not recycled
            // here.
            img.setImageBitmap(null);
        }else if (view instanceof ViewGroup){
            ViewGroup vg = (ViewGroup) view;
            // Children are processed before removal while they are still reachable. AdapterView is
            // skipped at removal because its removeAllViews throws UnsupportedOperationException.
            for(int i=0; i<vg.getChildCount();i++){
                recycleViewTree(vg.getChildAt(i));
            }//End for
            //Do not clear children of an AdapterView
            if(!(view instanceof AdapterView))
                vg.removeAllViews();
        }
    }//End recycleViewTree

    //Save image to gallery
    public static void saveImageToGallery(final ShowResultActivity showResultActivity) {

        //First, try MediaStore
        String imageURI = null;
        ContentValues imageData;
        // These start as null so the fallback can tell whether a MediaStore entry was already
        // inserted and must be deleted.
        Uri uri = null;
        ContentResolver contentResolver = null;
        OutputStream fos = null;

        try {
            imageData = new ContentValues();
            // The name comes from local time to the second, so two saves within the same second
            // get the same name.
            String imageFileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
            imageData.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName);
            imageData.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
            imageData.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            contentResolver = showResultActivity.getContentResolver();
            // Inserts a row into the external Files collection with a relative path under
            // Downloads, and the PNG is then written through that row's stream.
            uri  = contentResolver.insert(MediaStore.Files.getContentUri("external"), imageData);

            fos = contentResolver.openOutputStream(uri);

            Drawable imageDrawable = showResultActivity.predictImageView.getDrawable();
            // A drawable that is not a BitmapDrawable throws ClassCastException and a null one
            // throws NullPointerException, and both end in the fallback below.
            Bitmap imageBitmap = ((BitmapDrawable) imageDrawable).getBitmap();

            // Compositing onto white makes transparent pixels save as white. PNG is lossless, so
            // the quality argument of 100 has no effect.
            Bitmap destBitmap = showResultActivity.drawOnWhiteBackground(imageBitmap);

            destBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            //Show toast from saving successfully
            String toastString = showResultActivity.getResources().getString(R.string.text_Show1);
            Toast.makeText(showResultActivity, toastString, Toast.LENGTH_LONG).show();
            //Recycle
            destBitmap.recycle();
            //Close stream
            fos.close();

        }catch (Exception e){
            //Second, if the first way is failed, try with the second way
            ImageUtils.closeQuietly(fos);

            // Deleting the inserted row keeps a failed write from leaving an empty entry behind.
            if(uri != null && contentResolver != null)//Failed, so delete the inserted entry
                contentResolver.delete(uri, null, null);

            e.printStackTrace();

            //Attempt to save image with the second way
            try{

                //Get the bitmap
                Drawable imageDrawable = showResultActivity.predictImageView.getDrawable();
                Bitmap imageBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                //Prepare the request file
                String imageFileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";

                // The fallback writes into the shared public Pictures directory and builds a new
                // timestamped name.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        imageFileName);
                fos = new FileOutputStream(file);

                Bitmap destBitmap = showResultActivity.drawOnWhiteBackground(imageBitmap);

                destBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                //Show toast from saving successfully
                String toastString = showResultActivity.getResources().getString(R.string.text_Show1);
                Toast.makeText(showResultActivity, toastString, Toast.LENGTH_LONG).show();
                imageURI = file.toString();

                // Asks the media scanner to index the new file so gallery apps can list it. The
                // MediaScanListener with code 1 receives the completion callback.
                MediaScannerConnection.scanFile(showResultActivity, new String[]{imageURI}, null,
                        new MediaScanListener(1)
                );
                //Recycle
                destBitmap.recycle();
                //Close stream
                fos.close();

            }catch (Exception ex){

                ex.printStackTrace();
                //Show toast from saving unsuccessfully when got exception
                String toastString = showResultActivity.getResources().getString(R.string.text_Show2);
                Toast.makeText(showResultActivity, toastString, Toast.LENGTH_LONG).show();
            }
        }
    }

    //Share image
    public static void shareImage(ShowResultActivity showResultActivity) {

        // Unlike saving, this shares the displayed bitmap as it is, with no white background, so
        // transparency survives in the PNG.
        try {
            //Get bitmap
            Drawable imageDrawable = showResultActivity.predictImageView.getDrawable();
            Bitmap imageBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
            //Init share intent
            Intent share = new Intent(Intent.ACTION_SEND);
            //Set type
            share.setType("image/*");
            //Open output stream
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            File file;
            // The share copy goes into the same storage area this screen reads its images from.
            if(MainActivity.externalStorageMounted)//App can store files on external directory
                file = new File(showResultActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.png");
            else//App can store files on internal directory
                file = new File(showResultActivity.getFilesDir(), "share.png");
            //Create file
            file.createNewFile();
            //Open output stream to write data
            FileOutputStream fo = new FileOutputStream(file);
            // FileOutputStream truncates an existing file, so each share overwrites the previous
            // share.png.
            fo.write(bytes.toByteArray());
            //Create share text
            String content = "\n" + "Predict baby face for free" + "\n\n"
                            + "https://play.google.com/store/apps/details?id=com.drabelor.predictbabyfacesix" + "\n\n";

            share.putExtra(Intent.EXTRA_TEXT, content);
            Uri contentUri;
            // Each storage location uses its own FileProvider authority. getUriForFile throws
            // IllegalArgumentException if the file is not under that authority's configured paths,
            // and the catch below handles it.
            if(MainActivity.externalStorageMounted)
                contentUri = FileProvider.getUriForFile(showResultActivity, "com.example.android.fileprovidersix", file);
            else
                contentUri = FileProvider.getUriForFile(showResultActivity, "com.example.android.fileproviderseven", file);
            //Add file to share intent
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            //Send share intent
            showResultActivity.startActivity(Intent.createChooser(share, "Share Image"));
            //Close stream
            bytes.close();
            fo.close();

        } catch (Exception e) {
            // Any failure here is only logged; no toast is shown, unlike in saveImageToGallery.
            e.printStackTrace();
        }
    }

    //Draw bitmap on white background
    public final Bitmap drawOnWhiteBackground(Bitmap bitmap)
    {
        // Returns a new ARGB_8888 bitmap of the same size: white is filled first, then the source
        // is drawn at the origin with no paint, so semi-transparent pixels blend with white. The
        // source is left untouched, and the caller owns the result; both save paths recycle it
        // after compressing.
        Bitmap destBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas newCanvas = new Canvas(destBitmap);
        newCanvas.drawColor(Color.WHITE);
        newCanvas.drawBitmap(bitmap, 0, 0, null);

        return destBitmap;
    }

    //Handle activity result
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results with code 258, RESULT_OK and non-null data are handled below.
        super.onActivityResult(requestCode, resultCode, data);

        //For in app purchase
        if(requestCode == purchaseRequestCode){

            if(resultCode == RESULT_OK && data != null){

                // An isFinish result closes this screen.
                if(data.getBooleanExtra("isFinish", false))
                    finish();

                if(data.getBooleanExtra("isRemovedWatermark", false)){

                    removedWatermark = true;

                    try {

                        // The extra is a file name, resolved against the same storage area as in
                        // onCreate.
                        String imagePathValue = data.getStringExtra("imagePredict");

                        Bitmap imageBitmap;
                        FileInputStream fInput;

                        if (!MainActivity.externalStorageMounted) {//App can not store file

                            fInput = openFileInput(imagePathValue);
                            imageBitmap = BitmapFactory.decodeStream(fInput);

                        } else {//App can store file

                            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imagePathValue);
                            fInput = new FileInputStream(file);
                            imageBitmap = BitmapFactory.decodeStream(fInput);

                        }

                        // A single close covers whichever branch opened the stream.
                        fInput.close();

                        predictImageView.setImageBitmap(imageBitmap);
                        // GONE also frees the ad's space. onResume, which runs after this
                        // callback, still calls attachBannerAd for non-Pro users.
                        adLayout.setVisibility(View.GONE);//Stop ad

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }//End if(requestCode == purchaseRequestCode)

    }//End onActivityResult

    /**
     * Back opens the confirm dialog instead of finishing right away.
     */
    @Override
    public final void onBackPressed() {
        showBackDialog();
    }

    /**
     * purchaseHelper is always assigned in onCreate, so ending its connection here cannot hit
     * null. Clearing the tree from the root layout drops the bitmaps still held by its ImageViews.
     */
    @Override
    public final void onDestroy() {

        super.onDestroy();

        Log.d("FDC","call purchaseHelper.endConnection()");

        purchaseHelper.endConnection();

        //Dispose view
        recycleViewTree(findViewById(R.id.relativeLayoutShowResultBig));

        //Call GC
        System.gc();
    }

}//End class
