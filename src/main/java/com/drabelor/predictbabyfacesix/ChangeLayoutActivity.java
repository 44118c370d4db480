/*
 * Shows a predicted face image next to the two parent photos, lets the user pick one of eight
 * arrangements, and saves or shares the result on screen. onCreate reads three image names from
 * the launching intent and decodes them from app-specific external storage or internal files into
 * dadBitmap, momBitmap and predictBitmap. It sizes views through global layout listeners and gives
 * each clickable view a NavigationClickListener that carries an integer code. composeLayout draws
 * the parents and a 300-pixel copy of the prediction into a new square bitmap through
 * drawFitBitmap and puts it in presentImageView. saveImage and shareImage later read that view
 * back as a BitmapDrawable.
 */
package com.drabelor.predictbabyfacesix;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ui.BillingConnector;
import app.ui.ScreenPurchaseListener;
import app.ui.NavigationClickListener;
import app.ui.ChangeLayoutDialogButtonListener;
import app.ui.ResultViewLayoutListener;
import app.ui.OptionSelectListener;
import app.ui.ResultTopMarginListener;
import app.ui.ConfirmDialogListener;
import app.ui.MediaScanListener;
import app.ui.MarginLayoutListener;
import app.ui.WidthLayoutListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fields are public and are also read by the static methods below through the activity reference
 * they receive. Views and bitmaps are assigned in onCreate and are null before it runs.
 */
public class ChangeLayoutActivity extends AppCompatActivity {
    public ImageView settingMenuImage, homeMenuImage, optionImage1, optionImage2, optionImage3, optionImage4, optionImage5, optionImage6, optionImage7, optionImage8, backImageView, presentImageView, downloadImageView, shareImageView;
    public ProgressBar presentProgressBar;
    public TextView waitTextView;
    public Bitmap dadBitmap, momBitmap, predictBitmap;
    public HorizontalScrollView optionScrollView;
    /**
     * Holds the eight option views in screen order, with optionImage1 at index 0. onCreate walks
     * this list to attach a width listener to each one.
     */
    public ArrayList optionImages;
    public Animation clickAnimation;
    public LinearLayout adLayout;
    public static final int defaultIndex = 0;
    /**
     * isWatermarkRemoved starts from the intent extra and may change while the screen is open.
     * wasWatermarkRemoved keeps the starting value so onBackPressed can tell whether removal
     * happened on this screen.
     */
    public boolean isWatermarkRemoved, wasWatermarkRemoved;
    public BillingConnector purchaseHelper;
    /**
     * Reset to 1 each time showProDialog opens, so every dialog starts from the same choice.
     */
    public int selectedIndex = 1;
    public ArrayList productIds;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_layout);
        presentImageView = (ImageView) findViewById(R.id.imageViewPresentChangeLayout);
        downloadImageView = (ImageView) findViewById(R.id.imageViewDownloadChangeLayout);
        shareImageView = (ImageView) findViewById(R.id.imageViewShareChangeLayout);
        presentProgressBar = (ProgressBar) findViewById(R.id.progressBarPresentChangeLayout);
        waitTextView = (TextView) findViewById(R.id.textViewWaitChangLayoutPresent);
        optionImage1 = (ImageView) findViewById(R.id.imageViewChangeLayout1);
        optionImage2 = (ImageView) findViewById(R.id.imageViewChangeLayout2);
        optionImage3 = (ImageView) findViewById(R.id.imageViewChangeLayout3);
        optionImage4 = (ImageView) findViewById(R.id.imageViewChangeLayout4);
        optionImage5 = (ImageView) findViewById(R.id.imageViewChangeLayout5);
        optionImage6 = (ImageView) findViewById(R.id.imageViewChangeLayout6);
        optionImage7 = (ImageView) findViewById(R.id.imageViewChangeLayout7);
        optionImage8 = (ImageView) findViewById(R.id.imageViewChangeLayout8);
        settingMenuImage = (ImageView) findViewById(R.id.menuSettingChangeLayout);
        homeMenuImage = (ImageView) findViewById(R.id.menuHomeChangeLayout);
        backImageView = (ImageView) findViewById(R.id.imageViewBackChangeLayout);
        optionScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewChangeLayout);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.linearLayoutListChangeLayout);

        optionImages = new ArrayList();
        optionImages.add(optionImage1);
        optionImages.add(optionImage2);
        optionImages.add(optionImage3);
        optionImages.add(optionImage4);
        optionImages.add(optionImage5);
        optionImages.add(optionImage6);
        optionImages.add(optionImage7);
        optionImages.add(optionImage8);

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click_icon);

        final SharedPreferences voteSp = getSharedPreferences("voteStatus", Context.MODE_PRIVATE);
        boolean isVoted = voteSp.getBoolean("isVoted", false);

        // The subscription ids are listed monthly, three-month, then yearly, the same order as the
        // price strings shown in showProDialog.
        productIds = new ArrayList();
        productIds.add("pro_monthly");
        productIds.add("pro_3months");
        productIds.add("pro_yearly");

        // The raw pixel size of the display drives all of the proportional margins computed below.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Global layout listeners run after the view tree has been measured, so the sizes passed
        // here are applied once real layout exists. Each listener also receives an integer code.
        presentImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ResultTopMarginListener(this, screenHeight, 2));

        // On a 2000-pixel-tall screen, marginOpt is 116 and viewSizeOpt is 139, because 116 × 1.2
        // = 139.2 is truncated.
        int marginOpt = (int) (screenHeight * 5.8 / 100);
        int viewSizeOpt = (int) (marginOpt * 1.2);

        downloadImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ResultViewLayoutListener(this, marginOpt, screenWidth, viewSizeOpt, 2));
        shareImageView.getViewTreeObserver().addOnGlobalLayoutListener(new MarginLayoutListener(this, marginOpt, viewSizeOpt, 0));

        // This is 7.5% of the screen height, which is 150 pixels on a 2000-pixel screen. The same
        // value is given to every option view's width listener.
        int glMarginList = (int) (screenHeight * 7.5 / 100);
        optionScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new MarginLayoutListener(this, glMarginList, marginOpt, 1));

        for (int i = 0; i < optionImages.size(); i++) {
            ImageView imgOption = (ImageView) optionImages.get(i);
            imgOption.getViewTreeObserver().addOnGlobalLayoutListener(new WidthLayoutListener(imgOption, glMarginList, 0));
        }

        purchaseHelper = new BillingConnector(this, new ScreenPurchaseListener(3, this), false);

        Intent intent = getIntent();

        // Defaults to false when the caller sent no extra. The copy kept in wasWatermarkRemoved is
        // fixed from here on.
        isWatermarkRemoved = intent.getBooleanExtra("isRemovedWatermark", false);
        wasWatermarkRemoved = isWatermarkRemoved;

        String imageDadName = intent.getStringExtra("imageDad");
        String imageMomName = intent.getStringExtra("imageMom");
        String imgPredict = intent.getStringExtra("imagePredict");

        // Both storage branches open the same three names. The prediction stream is left open in
        // fisDad so that the shared decode after the branch serves either storage.
        try {
            FileInputStream fisDad;
            // The flag chooses between app-specific external Pictures storage and internal files.
            // If the named files are not in the chosen place, opening throws and is caught below.
            if (MainActivity.externalStorageMounted) {
                File fileD = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageDadName);
                fisDad = new FileInputStream(fileD);
                dadBitmap = BitmapFactory.decodeStream(fisDad);
                fisDad.close();

                File fileM = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageMomName);
                FileInputStream fisMom = new FileInputStream(fileM);
                momBitmap = BitmapFactory.decodeStream(fisMom);
                fisMom.close();

                File filePredict = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imgPredict);
                fisDad = new FileInputStream(filePredict);
            } else {
                fisDad = openFileInput(imageDadName);
                dadBitmap = BitmapFactory.decodeStream(fisDad);
                fisDad.close();

                FileInputStream fisMom = openFileInput(imageMomName);
                momBitmap = BitmapFactory.decodeStream(fisMom);
                fisMom.close();

                fisDad = openFileInput(imgPredict);
            }

            predictBitmap = BitmapFactory.decodeStream(fisDad);
            fisDad.close();

            presentImageView.setImageBitmap(predictBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadImageView.setOnClickListener(new NavigationClickListener(this, 5));
        shareImageView.setOnClickListener(new NavigationClickListener(this, 10));

        homeMenuImage.setOnClickListener(new NavigationClickListener(this, 11));
        settingMenuImage.setOnClickListener(new NavigationClickListener(this, 12));
        backImageView.setOnClickListener(new NavigationClickListener(this, 13));

        // The option views send codes 14–17 and then 0–3, not their list positions. Reordering
        // these lines changes the code each view sends.
        optionImage1.setOnClickListener(new NavigationClickListener(this, 14));
        optionImage2.setOnClickListener(new NavigationClickListener(this, 15));
        optionImage3.setOnClickListener(new NavigationClickListener(this, 16));
        optionImage4.setOnClickListener(new NavigationClickListener(this, 17));
        optionImage5.setOnClickListener(new NavigationClickListener(this, 0));
        optionImage6.setOnClickListener(new NavigationClickListener(this, 1));
        optionImage7.setOnClickListener(new NavigationClickListener(this, 2));
        optionImage8.setOnClickListener(new NavigationClickListener(this, 3));

        // The banner is attached only when the user is not pro. This is checked once, at creation.
        adLayout = (LinearLayout) findViewById(R.id.layad);
        App appRef = (App) this.getApplication();
        if (!MainActivity.isPro) appRef.attachBannerAd(adLayout);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with white painted under the source.
     * Transparent pixels, such as the empty cells of the composed layouts, therefore come out
     * white. The source bitmap is not changed and can stay on screen.
     */
    public final Bitmap copyOnWhite(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // fill the background with white
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);// draw the original bitmap
        return result;
    }

    /**
     * Walks the view tree depth-first, detaching background drawable callbacks and clearing
     * ImageView bitmaps so the destroyed views stop referencing them.
     */
    public final void recycleViewTree(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); ++index) {
                recycleViewTree(viewGroup.getChildAt(index));
            }

            // AdapterView throws UnsupportedOperationException from removeAllViews, so its
            // children are cleared but left attached.
            if (!(view instanceof AdapterView)) {
                viewGroup.removeAllViews();
            }
        }
    }

    /**
     * Index 1 shows the prediction alone at its decoded size. Indexes 2–8 draw onto a new bitmap
     * that starts fully transparent, so cells left empty stay see-through. Any other index leaves
     * the view unchanged. Parent photos are fitted into 300-pixel cells, and the prediction is the
     * 300×300 scaled copy.
     */
    public static void composeLayout(ChangeLayoutActivity mainContext, int currentLayoutIndex) {
        // Computed before the switch and used only by cases 2–8. This scaling stretches to 300×300
        // and ignores the aspect ratio, unlike drawFitBitmap.
        Bitmap scaledPredict = Bitmap.createScaledBitmap(mainContext.predictBitmap, 300, 300, true);
        Bitmap bitmapResult = null;
        switch (currentLayoutIndex) {
            case 1:
                mainContext.presentImageView.setImageBitmap(mainContext.predictBitmap);
                break;
            case 2:
                // Case 2 puts dad and mom side by side on the top row. The prediction sits centred
                // below them at x 150–450.
                bitmapResult = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bitmapResult);
                canvas2.drawBitmap(scaledPredict, 150, 300, null);
                drawFitBitmap(canvas2, mainContext.dadBitmap, 0, 0);
                drawFitBitmap(canvas2, mainContext.momBitmap, 300, 0);
                mainContext.presentImageView.setImageBitmap(bitmapResult);
                break;
            case 3:
                // Case 3 mirrors case 2: the prediction is centred on the top row and the parents
                // share the bottom row.
                bitmapResult = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                Canvas canvas3 = new Canvas(bitmapResult);
                canvas3.drawBitmap(scaledPredict, 150, 0, null);
                drawFitBitmap(canvas3, mainContext.dadBitmap, 0, 300);
                drawFitBitmap(canvas3, mainContext.momBitmap, 300, 300);
                mainContext.presentImageView.setImageBitmap(bitmapResult);
                break;
            case 4:
                // Case 4 puts the prediction in the left column, vertically centred at y 150–450.
                // Dad goes to the top right and mom to the bottom right.
                bitmapResult = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                Canvas canvas4 = new Canvas(bitmapResult);
                canvas4.drawBitmap(scaledPredict, 0, 150, null);
                drawFitBitmap(canvas4, mainContext.dadBitmap, 300, 0);
                drawFitBitmap(canvas4, mainContext.momBitmap, 300, 300);
                mainContext.presentImageView.setImageBitmap(bitmapResult);
                break;
            case 5:
                // Case 5 mirrors case 4: the prediction is in the right column and the parents are
                // stacked on the left.
                bitmapResult = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                Canvas canvas5 = new Canvas(bitmapResult);
                canvas5.drawBitmap(scaledPredict, 300, 150, null);
                drawFitBitmap(canvas5, mainContext.dadBitmap, 0, 0);
                drawFitBitmap(canvas5, mainContext.momBitmap, 0, 300);
                mainContext.presentImageView.setImageBitmap(bitmapResult);
                break;
            case 6:
                // Cases 6 and 7 use an 800-pixel square with the parents in opposite 300-pixel
                // corners, since 500 + 300 = 800. The prediction spans 250–550 and is drawn last,
                // so it covers the 50-pixel overlaps with those corners.
                bitmapResult = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
                Canvas canvas6 = new Canvas(bitmapResult);
                drawFitBitmap(canvas6, mainContext.dadBitmap, 0, 500);
                drawFitBitmap(canvas6, mainContext.momBitmap, 500, 0);
                canvas6.drawBitmap(scaledPredict, 250, 250, null);
                mainContext.presentImageView.setImageBitmap(bitmapResult);
                break;
            case 7:
                bitmapResult = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
                Canvas canvas7 = new Canvas(bitmapResult);
                drawFitBitmap(canvas7, mainContext.dadBitmap, 0, 0);
                drawFitBitmap(canvas7, mainContext.momBitmap, 500, 500);
                canvas7.drawBitmap(scaledPredict, 250, 250, null);
                mainContext.presentImageView.setImageBitmap(bitmapResult);
                break;
            case 8:
                // Case 8 uses a 900-pixel square with a single row at y 300–600: dad, prediction,
                // then mom from left to right. The top and bottom thirds stay transparent.
                bitmapResult = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
                Canvas canvas8 = new Canvas(bitmapResult);
                canvas8.drawBitmap(scaledPredict, 300, 300, null);
                drawFitBitmap(canvas8, mainContext.dadBitmap, 0, 300);
                drawFitBitmap(canvas8, mainContext.momBitmap, 600, 300);
                mainContext.presentImageView.setImageBitmap(bitmapResult);
                break;
        }
    }

    // scales the bitmap to fit a 300x300 cell at (left, top), centered along the shorter side
    public static void drawFitBitmap(Canvas canvas, Bitmap srcBitmap, int left, int top) {
        Bitmap temp = null;
        float heightFrame = 300, widthFrame = 300;
        // A 400×200 source gives ratios 0.75 and 1.5, so the second branch scales it to 300×150
        // and draws it at y = top + 75. A 200×400 source takes this branch, becomes 150×300 and is
        // drawn at x = left + 75. Equal ratios also land here, with a zero offset.
        if ((widthFrame / srcBitmap.getWidth()) >= (heightFrame / srcBitmap.getHeight())) {
            int width = (int) (heightFrame / srcBitmap.getHeight() * srcBitmap.getWidth());
            temp = Bitmap.createScaledBitmap(srcBitmap, width, (int) heightFrame, true);
            // (300 - width) / 2 is integer division, so an odd gap puts the spare pixel on the
            // right. For example, a width of 151 gives an offset of 74.
            float x = (300 - width) / 2 + left;
            canvas.drawBitmap(temp, x, top, null);
        } else if ((widthFrame / srcBitmap.getWidth()) < (heightFrame / srcBitmap.getHeight())) {
            int height = (int) (widthFrame / srcBitmap.getWidth() * srcBitmap.getHeight());
            temp = Bitmap.createScaledBitmap(srcBitmap, (int) widthFrame, height, true);
            float y = (300 - height) / 2 + top;
            canvas.drawBitmap(temp, left, y, null);
        }
    }

    /**
     * Shares whatever bitmap presentImageView currently shows, so the result follows the last
     * composeLayout call. Unlike saveImage, transparent areas are kept and not filled with white.
     */
    public static void shareImage(ChangeLayoutActivity mainContext) {
        try {
            // The drawable must be a BitmapDrawable. Any other type throws, and the catch below
            // only logs it, so nothing is shared.
            Bitmap bitmap = ((BitmapDrawable) mainContext.presentImageView.getDrawable()).getBitmap();
            Intent share = new Intent(Intent.ACTION_SEND);

            share.setType("image/*");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            File f;
            if (MainActivity.externalStorageMounted) {
                // The same file name is reused, so each share overwrites the previous file.
                // createNewFile returns false for an existing file, and FileOutputStream then
                // truncates it.
                f = new File(mainContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share" + ".png");
            } else {
                f = new File(mainContext.getFilesDir(), "share" + ".png");
            }

            f.createNewFile();

            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());

            String shareContent = "\nPredict baby face for free\n\nhttps://play.google.com/store/apps/details?id=com.drabelor.predictbabyfacesix\n\n";
            share.putExtra(Intent.EXTRA_TEXT, shareContent);
            // The authority is chosen by the same storage flag that picked the directory.
            // getUriForFile throws IllegalArgumentException unless a provider with that authority
            // is declared and its paths cover the file.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mainContext, MainActivity.externalStorageMounted ?"com.example.android.fileprovidersix" : "com.example.android.fileproviderseven", f));

            // The PNG bytes are already written by this point. The chooser is launched first, and
            // the streams are closed afterwards.
            mainContext.startActivity(Intent.createChooser(share, "Share Image"));

            bytes.close();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showProDialog(Dialog parentDialog) {
        String[] priceList;
        // All three prices must be known. If any one is null, every option shows "unknown" rather
        // than a mix of real and missing prices.
        if (MainActivity.monthlyPrice != null && MainActivity.threeMonthsPrice != null && MainActivity.yearlyPrice != null) {
            priceList = new String[3];
            priceList[0] = MainActivity.monthlyPrice;
            priceList[1] = MainActivity.threeMonthsPrice;
            priceList[2] = MainActivity.yearlyPrice;
        } else {
            priceList = new String[3];
            priceList[0] = "unknown";
            priceList[1] = "unknown";
            priceList[2] = "unknown";
        }

        final Dialog proDialog = new Dialog(ChangeLayoutActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        proDialog.setContentView(R.layout.dialog_introduce_and_list_pro);

        ImageView backButton = (ImageView) proDialog.findViewById(R.id.imageViewBackIntroducePro);
        final Button goButton = (Button) proDialog.findViewById(R.id.buttonGoDialogListPro);

        final TextView option1 = (TextView) proDialog.findViewById(R.id.textViewOption1DialogListPro);
        final TextView option2 = (TextView) proDialog.findViewById(R.id.textViewOption2DialogListPro);
        final TextView option3 = (TextView) proDialog.findViewById(R.id.textViewOption3DialogListPro);

        LinearLayout line1 = (LinearLayout) proDialog.findViewById(R.id.line1IntroducePro);
        LinearLayout line2 = (LinearLayout) proDialog.findViewById(R.id.line2IntroducePro);
        LinearLayout line3 = (LinearLayout) proDialog.findViewById(R.id.line3IntroducePro);

        ImageView checkLine1 = (ImageView) proDialog.findViewById(R.id.imageViewCheckLine1ListPro);
        final ImageView checkLine2 = (ImageView) proDialog.findViewById(R.id.imageViewCheckLine2ListPro);
        final ImageView checkLine3 = (ImageView) proDialog.findViewById(R.id.imageViewCheckLine3ListPro);

        final ArrayList<LinearLayout> listLine = new ArrayList();
        listLine.add(line1);
        listLine.add(line2);
        listLine.add(line3);

        final ArrayList<ImageView> listCheckLine = new ArrayList();
        listCheckLine.add(checkLine1);
        listCheckLine.add(checkLine2);
        listCheckLine.add(checkLine3);

        selectedIndex = 1;

        option1.setText(priceList[0]);
        option2.setText(priceList[1]);
        option3.setText(priceList[2]);

        // Each row's listener receives both full lists plus its own row, check image and index
        // 0–2.
        for (int iLine = 0; iLine < listLine.size(); iLine++) {
            LinearLayout line = listLine.get(iLine);
            final ImageView checkLine = listCheckLine.get(iLine);
            final int index = iLine;
            line.setOnClickListener(new OptionSelectListener(this, listLine, index, checkLine, line, listCheckLine, 0));
        }

        // parentDialog is used here only to pass it on to the confirm listener, together with the
        // new dialog.
        goButton.setOnClickListener(new ConfirmDialogListener(this, proDialog, parentDialog, 0));

        backButton.setOnClickListener(new ChangeLayoutDialogButtonListener(this, proDialog, 8));

        proDialog.show();
    }

    @Override
    public final void onBackPressed() {
        // The extra "isFinish" is always false here, and super.onBackPressed is not called; the
        // result is set and the activity finishes directly.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("isFinish", false);
        // Reports true only when the watermark was removed during this screen, and only then adds
        // the fixed image name. A removal already in effect on entry reports false, and so does no
        // removal.
        if (wasWatermarkRemoved) {
            resultIntent.putExtra("isRemovedWatermark", false);
        } else if (isWatermarkRemoved) {
            try {
                resultIntent.putExtra("isRemovedWatermark", true);
                resultIntent.putExtra("imagePredict", "bitmapPredict.png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            resultIntent.putExtra("isRemovedWatermark", false);
        }
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void onDestroy() {
        // Closes billing, then clears bitmaps and detaches views under the root layout. System.gc
        // only asks the VM to collect; it does not force collection.
        super.onDestroy();
        Log.d("FDC", "call purchaseHelper.endConnection()");
        purchaseHelper.endConnection();
        recycleViewTree(findViewById(R.id.relativeLayoutChangeLayoutBig));
        System.gc();
    }

    /**
     * Tries MediaStore first by inserting a Downloads entry. On any exception it removes that
     * entry if one was created, then writes the same picture as a file in the public Pictures
     * directory and runs a media scan so galleries list it. Both paths save the copyOnWhite
     * output, so transparent areas become white.
     */
    public static void saveImage(ChangeLayoutActivity mainContext){
        ContentResolver resolver = null;
        Uri imageUri = null;
        try {
            ContentValues values = new ContentValues();
            // The name carries the time only to the second, so two saves within the same second
            // produce the same display name.
            String photoFileName = "IMG1_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
            values.put(MediaStore.Images.Media.DISPLAY_NAME, photoFileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

            resolver = mainContext.getContentResolver();
            imageUri = resolver.insert(MediaStore.Files.getContentUri("external"), values);

            OutputStream out = resolver.openOutputStream(imageUri);

            Bitmap resultBitmap = mainContext.copyOnWhite(((BitmapDrawable) mainContext.presentImageView.getDrawable()).getBitmap());
            // resultBitmap is the copy returned by copyOnWhite, so recycling it does not touch the
            // bitmap still shown in presentImageView.
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, out);
            Toast.makeText(mainContext, mainContext.getResources().getString(R.string.text_Show1), Toast.LENGTH_LONG).show();
            resultBitmap.recycle();

            out.close();
        } catch (Exception e) {
            // resolver and imageUri are declared outside the try so this catch can delete an entry
            // inserted before the failure. A null imageUri means nothing was inserted.
            if (imageUri != null && resolver != null) {
                resolver.delete(imageUri, null, null);
            }
            e.printStackTrace();

            try {
                String photoFileName = "IMG1_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
                // FileOutputStream replaces any existing file with this name.
                File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photoFileName);

                FileOutputStream stream = new FileOutputStream(photoFile);
                Bitmap bmp = mainContext.copyOnWhite(((BitmapDrawable) mainContext.presentImageView.getDrawable()).getBitmap());
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Toast.makeText(mainContext, mainContext.getResources().getString(R.string.text_Show1), Toast.LENGTH_LONG).show();

                // Registers the new file with the media store, since this path writes outside
                // MediaStore.
                MediaScannerConnection.scanFile(mainContext, new String[]{photoFile.toString()}, null, new MediaScanListener(0));
                bmp.recycle();
                stream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                // text_Show2 appears only when both the MediaStore attempt and the file fallback
                // have failed.
                Toast.makeText(mainContext, mainContext.getResources().getString(R.string.text_Show2), Toast.LENGTH_LONG).show();
            }
        }
    }
}
