/*
 * Handles taps on MainActivity's menu items, pick buttons and dialogs, with the action code fixed
 * at construction choosing what a click does. Some actions build dialogs and attach new listeners
 * to their rows, including further MenuClickListener instances with other codes, so the settings
 * dialog reuses the codes for sharing and the info screens. Most actions read or change
 * MainActivity's static flags (processing, isPro, the aligned photo names) and its views. The
 * predict action checks these in turn before handing off to showAdThenProcess.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.drabelor.predictbabyfacesix.CancelSubscription;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.PrivacyPolicy;
import com.drabelor.predictbabyfacesix.R;
import com.drabelor.predictbabyfacesix.TermsOfUse;
import com.drabelor.predictbabyfacesix.TipsActivity;

import java.util.ArrayList;


public final class MenuClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 14 have their own branches; any other value runs the predict branch under
     * default.
     */
    public final int action;

    public MenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        int currentAction = action;
        MainActivity host;
        host = activity;

        switch (currentAction) {
            case 0:
                host.getClass();
                // Settings open as a full-screen dialog. Back and Pro are wired to
                // DialogClickListener codes 13 and 14, and the other rows to this class's codes 5,
                // 7, 8, 9 and 10.
                Dialog settingDialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                settingDialog.setContentView(R.layout.dialog_setting1);
                ImageView imageViewBack = (ImageView) settingDialog.findViewById(R.id.imageViewBackSetting);
                LinearLayout linearLayoutPro = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutProSetting);
                LinearLayout linearLayoutShareApp =
                        (LinearLayout) settingDialog.findViewById(R.id.linearLayoutShareAppSetting);
                LinearLayout linearLayoutCancelSubscription =
                        (LinearLayout) settingDialog.findViewById(R.id.linearLayoutCancelSubscriptionSetting);
                LinearLayout linearLayoutTips = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutTipsSetting);
                LinearLayout linearLayoutPrivacyPolicy =
                        (LinearLayout) settingDialog.findViewById(R.id.linearLayoutPrivacyPolicySetting);
                LinearLayout linearLayoutTermsOfUse =
                        (LinearLayout) settingDialog.findViewById(R.id.linearLayoutTermsOfUseSetting);
                LinearLayout linearLayoutProParent =
                        (LinearLayout) settingDialog.findViewById(R.id.linearLayoutProSettingParent);
                // INVISIBLE rather than GONE, so the Pro row's space stays in the layout for Pro
                // users.
                if (MainActivity.isPro == true) {
                    linearLayoutProParent.setVisibility(View.INVISIBLE);
                }
                imageViewBack.setOnClickListener(new DialogClickListener(host, settingDialog, 13));
                linearLayoutPro.setOnClickListener(new DialogClickListener(host, settingDialog, 14));
                linearLayoutShareApp.setOnClickListener(new MenuClickListener(host, 5));
                linearLayoutCancelSubscription.setOnClickListener(new MenuClickListener(host, 7));
                linearLayoutTips.setOnClickListener(new MenuClickListener(host, 8));
                linearLayoutPrivacyPolicy.setOnClickListener(new MenuClickListener(host, 9));
                linearLayoutTermsOfUse.setOnClickListener(new MenuClickListener(host, 10));
                settingDialog.show();
                break;
            case 1:
                host.showProListDialog(null);
                break;
            case 2:
                // The mom options open only when neither photo is still processing and
                // MainActivity.processing is false. If the mom photo is processing, the image
                // shakes instead. While only the dad photo is processing, the click does nothing.
                if (host.dadProgress.getVisibility() == View.INVISIBLE
                        && host.momProgress.getVisibility() == View.INVISIBLE && !MainActivity.processing) {
                    host.openFolderMomButton.setVisibility(View.VISIBLE);
                    host.openCameraMomButton.setVisibility(View.VISIBLE);
                }
                if (host.momProgress.getVisibility() == View.VISIBLE) {
                    host.momImage.startAnimation(host.shakeAnimation);
                }
                break;
            case 3:
                Log.d("LMI", "1");
                // Mirrors the mom branch for the dad photo: the buttons open only when neither
                // photo is processing and processing is false, and a dad photo still processing
                // shakes instead. The log calls only trace how far the branch got.
                if (host.momProgress.getVisibility() == View.INVISIBLE
                        && host.dadProgress.getVisibility() == View.INVISIBLE && !MainActivity.processing) {
                    Log.d("LMI", "2");
                    host.openFolderDadButton.setVisibility(View.VISIBLE);
                    Log.d("LMI", "3");
                    host.openCameraDadButton.setVisibility(View.VISIBLE);
                    Log.d("LMI", "4");
                }
                if (host.dadProgress.getVisibility() == View.VISIBLE) {
                    Log.d("LMI", "5");
                    host.dadImage.startAnimation(host.shakeAnimation);
                    Log.d("LMI", "6");
                }
                break;
            case 4:
                // Codes 4 and 6 open the gallery and 11 and 12 the camera, each passing its own
                // request code to MainActivity.
                MainActivity.openGallery(host, 123);
                break;
            case 5:
                boolean pro = MainActivity.isPro;
                host.getClass();
                try {
                    // Sends a plain-text share through a system chooser. Any exception from
                    // building or starting it is printed, and the click then does nothing more.
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "\nPredict baby face for free\n\nhttps://play.google.com/store/apps/details?id=com.drabelor.predictbabyfacesix\n\n");
                    host.startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                MainActivity.openGallery(host, 456);
                break;
            case 7:
                // Codes 7 to 10 are the settings rows, and each starts its own activity.
                host.startActivity(new Intent(host, CancelSubscription.class));
                break;
            case 8:
                host.startActivity(new Intent(host, TipsActivity.class));
                break;
            case 9:
                host.startActivity(new Intent(host, PrivacyPolicy.class));
                break;
            case 10:
                host.startActivity(new Intent(host, TermsOfUse.class));
                break;
            case 11:
                MainActivity.openCameraWithPermissions(host, 789);
                break;
            case 12:
                MainActivity.openCameraWithPermissions(host, 10);
                break;
            case 13:
                // The open flag is set before the dialog is built, so repeated taps open only one
                // custom dialog. Nothing opens while processing is true.
                if (host.isCustomDialogOpen == false && !MainActivity.processing) {
                    host.isCustomDialogOpen = true;
                    host.plusButton.startAnimation(host.clickAnimation);
                    Dialog dialog = new Dialog(host);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // A ColorDrawable of color 0 is fully transparent, so only the layout's own
                    // background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView(R.layout.dialog_custom1);
                    ImageView imageViewBack1 = (ImageView) dialog.findViewById(R.id.imageViewBackCustom);
                    SeekBar seekBarPercent = (SeekBar) dialog.findViewById(R.id.seekbarPercentDadMom);
                    ImageView imageViewDadSeerBar = (ImageView) dialog.findViewById(R.id.imageViewDadSeekBar);
                    ImageView imageViewMomSeerBar = (ImageView) dialog.findViewById(R.id.imageViewMomSeekBar);
                    TextView textViewDadSeerBar = (TextView) dialog.findViewById(R.id.textViewDadSeerBar);
                    TextView textViewMomSeerBar = (TextView) dialog.findViewById(R.id.textViewMomSeerBar);
                    LinearLayout linearLayoutBabyHair =
                            (LinearLayout) dialog.findViewById(R.id.linearLayoutMakeCoolBaby);
                    ImageView imageViewSwitch = (ImageView) dialog.findViewById(R.id.imageViewSwitchMakeCoolBaby);
                    Button buttonDefaultCustom = (Button) dialog.findViewById(R.id.buttonDefaultCustom);
                    Button buttonOkCustom = (Button) dialog.findViewById(R.id.buttonOkCustom);
                    TextView textViewfreeProDadSeerBar =
                            (TextView) dialog.findViewById(R.id.textViewFreeProDadSeekBar);
                    TextView textViewFreeProMomSeekBar =
                            (TextView) dialog.findViewById(R.id.textViewFreeProMomSeekBar);
                    ImageView imageViewv2DialogInfoOfPercent =
                            (ImageView) dialog.findViewById(R.id.imageviewIntroducePercentCustom);
                    ImageView imageViewDialogProInfo = (ImageView) dialog.findViewById(R.id.imageviewProCustom);
                    // Both null checks act on the cast's result, so a drawable that is not a
                    // BitmapDrawable still throws ClassCastException.
                    if (host.dadImage.getDrawable() != null
                            && ((BitmapDrawable) host.dadImage.getDrawable()).getBitmap() != null) {
                        // The old thumbnail is detached before it is recycled, so the view never
                        // draws a recycled bitmap.
                        if (imageViewDadSeerBar.getDrawable() != null) {
                            Bitmap oldDadThumbnail = ((BitmapDrawable) imageViewDadSeerBar.getDrawable()).getBitmap();
                            imageViewDadSeerBar.setImageBitmap(null);
                            if (oldDadThumbnail != null && !oldDadThumbnail.isRecycled()) {
                                oldDadThumbnail.recycle();
                            }
                        }
                        Bitmap bitmap = ((BitmapDrawable) host.dadImage.getDrawable()).getBitmap();
                        // thumbnails are scaled down to at most this many pixels
                        int pixelLimit = 10000;
                        // Each side is divided by sqrt(pixels / limit) so the area ends close to
                        // the limit. For example, 400 by 300 has 120000 pixels, ratio 12 and
                        // factor about 3.464, which gives 115 by 86 = 9890 pixels.
                        if (pixelLimit < bitmap.getWidth() * bitmap.getHeight()) {
                            double width = (double) bitmap.getWidth();
                            double height = (double) bitmap.getHeight();
                            double sqrt = Math.sqrt((double) ((((float) (bitmap.getWidth() * bitmap.getHeight())) * 1.0f) / ((float) pixelLimit)));
                            imageViewDadSeerBar.setImageBitmap(
                                    Bitmap.createScaledBitmap(bitmap, (int) (width / sqrt), (int) (height / sqrt), false));
                        } else {
                            // Small images are copied as a mutable bitmap of the same config, so
                            // recycling this thumbnail later never recycles the bitmap shown in
                            // dadImage.
                            imageViewDadSeerBar.setImageBitmap(
                                    bitmap.copy(bitmap.getConfig(), true));
                        }
                    }
                    // Same thumbnail steps for the mom photo, with the same 10000-pixel limit.
                    if (host.momImage.getDrawable() != null
                            && ((BitmapDrawable) host.momImage.getDrawable()).getBitmap() != null) {
                        if (imageViewMomSeerBar.getDrawable() != null) {
                            Bitmap oldMomThumbnail = ((BitmapDrawable) imageViewMomSeerBar.getDrawable()).getBitmap();
                            imageViewMomSeerBar.setImageBitmap(null);
                            if (oldMomThumbnail != null && !oldMomThumbnail.isRecycled()) {
                                oldMomThumbnail.recycle();
                            }
                        }
                        Bitmap momBitmap = ((BitmapDrawable) host.momImage.getDrawable()).getBitmap();
                        int momPixelLimit = 10000;
                        if (momPixelLimit < momBitmap.getHeight() * momBitmap.getWidth()) {
                            double momWidth = (double) momBitmap.getWidth();
                            double momHeight = (double) momBitmap.getHeight();
                            double momSqrt = Math.sqrt((double) ((((float) (momBitmap.getWidth() * momBitmap.getHeight())) * 1.0f) / ((float) momPixelLimit)));
                            imageViewMomSeerBar.setImageBitmap(
                                    Bitmap.createScaledBitmap(momBitmap, (int) (momWidth / momSqrt), (int) (momHeight / momSqrt), false));
                        } else {
                            imageViewMomSeerBar.setImageBitmap(
                                    momBitmap.copy(momBitmap.getConfig(), true));
                        }
                    }
                    // percent is the dad share and the mom share is its complement: percent 60
                    // shows 60% and 40%.
                    textViewDadSeerBar.setText(host.percent + "%");
                    textViewMomSeerBar.setText((100 - host.percent) + "%");
                    if (host.isMakeCoolBaby == true) {
                        imageViewSwitch.setImageResource(R.drawable.switch_on);
                    } else {
                        imageViewSwitch.setImageResource(R.drawable.switch_off);
                    }
                    // Pro users do not see the free/Pro labels or either info icon.
                    if (MainActivity.isPro == true) {
                        imageViewv2DialogInfoOfPercent.setVisibility(View.INVISIBLE);
                        textViewfreeProDadSeerBar.setVisibility(View.INVISIBLE);
                        textViewFreeProMomSeekBar.setVisibility(View.INVISIBLE);
                        imageViewDialogProInfo.setVisibility(View.INVISIBLE);
                    }
                    // Progress is set before the listener is attached, so this initial value never
                    // reaches ProportionSeekListener.
                    seekBarPercent.setProgress(host.percent);
                    ProportionSeekListener seekBarListener = new ProportionSeekListener(host, textViewDadSeerBar,
                            textViewMomSeerBar,
                            textViewfreeProDadSeerBar,
                            textViewFreeProMomSeekBar,
                            dialog,
                            seekBarPercent,
                            imageViewSwitch);
                    seekBarPercent.setOnSeekBarChangeListener(seekBarListener);
                    imageViewSwitch.setOnClickListener(new CoolBabySwitchListener(host, imageViewSwitch, dialog, seekBarPercent));
                    imageViewBack1.setOnClickListener(new DialogClickListener(host, dialog, 2));
                    buttonOkCustom.setOnClickListener(new DialogClickListener(host, dialog, 3));
                    buttonDefaultCustom.setOnClickListener(new ConfirmDialogListener(host, seekBarPercent, imageViewSwitch, 1));
                    // ResultDismissListener runs whenever the dialog is dismissed, whatever closed
                    // it.
                    dialog.setOnDismissListener(new ResultDismissListener(host));
                    dialog.show();
                    DisplayMetrics displayMetrics = host.getResources().getDisplayMetrics();
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    Window window = dialog.getWindow();
                    double width = (double) widthPixels;
                    double height = (double) heightPixels;
                    // Sized after show(): 97% of the width by 65% of the height, so a 1080 by 1920
                    // screen gives 1047 by 1248.
                    window.setLayout((int) (width * 0.97d), (int) (height * 0.65d));
                }
                break;
            case 14:
                host.tipsButton.startAnimation(host.clickAnimation);
                Dialog tipsDialog = new Dialog(host);
                tipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                tipsDialog.setContentView(R.layout.dialog_tips);
                ((ImageView) tipsDialog.findViewById(R.id.imageViewBackTips)).setOnClickListener(new DialogClickListener(host, tipsDialog, 1));
                tipsDialog.show();
                // The size uses integer division at 6/7 of the width and 6/10 of the height: 1080
                // by 1920 gives 925 by 1152.
                DisplayMetrics tipsMetrics = host.getResources().getDisplayMetrics();
                tipsDialog.getWindow().setLayout((tipsMetrics.widthPixels * 6) / 7,
                        (tipsMetrics.heightPixels * 6) / 10);
                break;
            default:
                // Predict runs its checks in order: missing dad name, missing mom name, a photo
                // still processing, the processing flag, the tile lock, then permissions. The
                // first check that fails ends the click.
                host.predictButton.startAnimation(host.clickAnimation);
                View missingImageView;
                // A null nameAlignDad or nameAlignMom sets missingImageView. Dad is checked first,
                // so when both are null only the dad message and shake appear.
                if (MainActivity.nameAlignDad == null) {
                    host.statusText.setText(host.getResources().getString(R.string.text_Main2));
                    host.statusText.setVisibility(View.VISIBLE);
                    missingImageView = host.dadImage;
                } else if (MainActivity.nameAlignMom == null) {
                    host.statusText.setText(host.getResources().getString(R.string.text_Main3));
                    host.statusText.setVisibility(View.VISIBLE);
                    missingImageView = host.momImage;
                } else {
                    // This branch leaves the switch through the break at its end, so the shake and
                    // hint lines after it run only when a name was missing.
                    if (host.dadProgress.getVisibility() == View.VISIBLE) {
                        host.dadImage.startAnimation(host.shakeAnimation);
                    } else if (host.momProgress.getVisibility() == View.VISIBLE) {
                        host.momImage.startAnimation(host.shakeAnimation);
                    } else if (host.dadProgress.getVisibility() == View.INVISIBLE
                            && host.momProgress.getVisibility() == View.INVISIBLE) {
                        host.statusText.setVisibility(View.INVISIBLE);
                        if (!MainActivity.processing) {
                            // lockedItems holds one entry per tile, true = usable. Non-Pro users
                            // whose selected tile is not usable get the upgrade dialog instead of
                            // a prediction.
                            if (!(Boolean) host.lockedItems.get(host.defaultSelection) && !MainActivity.isPro) {
                                Dialog proDialog = new Dialog(host);
                                proDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                proDialog.setContentView(R.layout.dialog_add_pro_version);
                                Button buttonNo = (Button) proDialog.findViewById(R.id.buttonNoDialogAddProVersion);
                                Button buttonOk = (Button) proDialog.findViewById(R.id.buttonOkDialogAddProVersion);
                                buttonNo.setOnClickListener(new DialogClickListener(host, proDialog, 5));
                                buttonOk.setOnClickListener(new DialogClickListener(host, proDialog, 6));
                                proDialog.show();
                                DisplayMetrics proMetrics = host.getResources().getDisplayMetrics();
                                // The dialog is sized at 6/7 of the width by 3/10 of the height,
                                // so 1080 by 1920 gives 925 by 576. The break below leaves the
                                // whole switch, so no prediction starts.
                                proDialog.getWindow().setLayout((proMetrics.widthPixels * 6) / 7,
                                        (proMetrics.heightPixels * 3) / 10);
                                break;
                            }
                            // ask only for the permissions that are not granted yet
                            ArrayList<String> missingPermissions = new ArrayList<>();
                            for (int index = 0; index < host.requiredPermissions.length; index++) {
                                // 0 is PackageManager.PERMISSION_GRANTED, so any other result
                                // counts as missing.
                                if (ActivityCompat.checkSelfPermission(host, host.requiredPermissions[index]) != 0) {
                                    missingPermissions.add(host.requiredPermissions[index]);
                                }
                            }
                            if (missingPermissions.size() > 0) {
                                // The list is copied into an array because requestPermissions
                                // takes a String[]. Code 415 tags this request, and the break
                                // skips the prediction on this tap.
                                int size = missingPermissions.size();
                                String[] permissions = new String[size];
                                for (int index = 0; index < size; index++) {
                                    permissions[index] = missingPermissions.get(index);
                                }
                                ActivityCompat.requestPermissions(host, permissions, 415);
                                break;
                            }
                            // Reached only when every check above has passed.
                            host.showAdThenProcess();
                        }
                    }
                    break;
                }
                // Shakes the photo whose name is still null and hides both hint views.
                missingImageView.startAnimation(host.shakeAnimation);
                host.hintView.setVisibility(View.INVISIBLE);
                host.hintIconView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Activity whose views, fields and dialogs every branch works on.
     */
    public final MainActivity activity;
}
