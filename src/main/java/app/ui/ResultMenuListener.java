/*
 * Handles clicks on the result screen and its settings dialog, using an action code fixed at
 * construction. Codes 0–4 share the app or open info screens, and 5 builds a full-screen zoom of
 * the predicted image. Codes 6 and 7 save or share directly for pro users and otherwise show a
 * choice dialog wired to DialogButtonListener codes. Code 8 calls showBackDialog, 9 builds the
 * settings dialog whose rows reuse this class with codes 0–4, and any other code finishes the
 * activity.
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

import com.drabelor.predictbabyfacesix.CancelSubscription;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.PrivacyPolicy;
import com.drabelor.predictbabyfacesix.R;
import com.drabelor.predictbabyfacesix.ShowResultActivity;
import com.drabelor.predictbabyfacesix.TermsOfUse;
import com.drabelor.predictbabyfacesix.TipsActivity;

public final class ResultMenuListener implements View.OnClickListener {
    public final ShowResultActivity activity;
    public final int action;

    public ResultMenuListener(ShowResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Shares a recommendation text through a chooser; any exception while starting it is
            // printed and the click ends normally.
            case 0:
            {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "My application name");
                    intent.putExtra("android.intent.extra.TEXT",
                            "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.drabelor.predictbabyfacesix\n\n");
                    this.activity.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Codes 1 to 4 each start one activity with no extras and leave any open dialog as it
            // is.
            case 1:
                this.activity.startActivity(new Intent(this.activity, CancelSubscription.class));
                return;
            case 2:
                this.activity.startActivity(new Intent(this.activity, TipsActivity.class));
                return;
            case 3:
                this.activity.startActivity(new Intent(this.activity, PrivacyPolicy.class));
                return;
            case 4:
                this.activity.startActivity(new Intent(this.activity, TermsOfUse.class));
                return;
            // Sizes come from the display metrics and are applied by one-shot layout listeners
            // when each view is first laid out.
            case 5:
            {
                Log.d("DDD", "call displayDialogZoom");
                Dialog zoomDialog = new Dialog(this.activity);
                zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                zoomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                zoomDialog.setContentView(R.layout.dialog_zoom_show_result);
                LinearLayout topLayout = (LinearLayout) zoomDialog.findViewById(R.id.liearLayoutTopZoomShowResult);
                LinearLayout backLayout = (LinearLayout) zoomDialog.findViewById(R.id.linearLayoutBackZoomShowResult);
                ImageView backImageView = (ImageView) zoomDialog.findViewById(R.id.imageViewBackZoomShowResult);
                ImageView mainImageView = (ImageView) zoomDialog.findViewById(R.id.imageViewMainZoomShowResult);
                LinearLayout bottomLayout = (LinearLayout) zoomDialog.findViewById(R.id.liearLayoutBottomZoomShowResult);
                DisplayMetrics zoomMetrics = this.activity.getResources().getDisplayMetrics();
                int screenWidth = zoomMetrics.widthPixels;
                int screenHeight = zoomMetrics.heightPixels;
                double height = screenHeight;
                // image side: 60% of the screen height, capped at the screen width
                int imageSize = (int) Math.min(height * 60.0 / 100.0, screenWidth);
                // With a 1080×2400 display, imageSize = min(1440, 1080) = 1080. That gives a top
                // height of 288, a back-row height of 72, and a 72-pixel back icon with no margin.
                // The bottom height is 2400 − 162 − 108 − 1080 = 1050.
                topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(topLayout, screenHeight, 0));
                backLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(backLayout, imageSize, 1));
                backImageView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(backImageView, imageSize, screenWidth, 0));
                mainImageView.getViewTreeObserver().addOnGlobalLayoutListener(new WidthLayoutListener(mainImageView, imageSize, 2));
                bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(bottomLayout, screenHeight, imageSize, 1));
                // The predicted image must hold a BitmapDrawable, or the cast throws; when it has
                // no bitmap, the zoom view keeps the drawable from its layout.
                if (this.activity.predictImageView.getDrawable() != null
                        && ((BitmapDrawable) this.activity.predictImageView.getDrawable()).getBitmap() != null) {
                    if (mainImageView.getDrawable() != null) {
                        // Any bitmap that the layout placed in the zoom view is detached and then
                        // recycled. The predicted bitmap is set by reference, so it is shared
                        // rather than copied.
                        Bitmap oldBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                        mainImageView.setImageBitmap(null);
                        if (oldBitmap != null && !oldBitmap.isRecycled()) {
                            oldBitmap.recycle();
                        }
                    }
                    mainImageView.setImageBitmap(((BitmapDrawable) this.activity.predictImageView.getDrawable()).getBitmap());
                }
                // Codes 1 to 4 fall to DialogButtonListener's default, so tapping any of these
                // areas closes the zoom dialog.
                topLayout.setOnClickListener(new DialogButtonListener(activity, zoomDialog, 1));
                backLayout.setOnClickListener(new DialogButtonListener(activity, zoomDialog, 2));
                mainImageView.setOnClickListener(new DialogButtonListener(activity, zoomDialog, 3));
                bottomLayout.setOnClickListener(new DialogButtonListener(activity, zoomDialog, 4));
                zoomDialog.show();
                // The window size is applied after show(), making the dialog span the full
                // display.
                zoomDialog.getWindow().setLayout(screenWidth, screenHeight);
                return;
            }
            case 7:
            // Non-pro users get a dialog whose two buttons use DialogButtonListener codes 7
            // (share) and 8 (pro dialog); pro users share at once.
            this.activity.shareImageView.startAnimation(this.activity.clickAnimation);
            if (!MainActivity.isPro) {
                Dialog shareDialog = new Dialog(this.activity);
                shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                shareDialog.setContentView(R.layout.dialog_share_layout);
                Button buttonDialogShareNo = (Button) shareDialog.findViewById(R.id.buttonDialogShareNo);
                Button buttonDialogShareOk = (Button) shareDialog.findViewById(R.id.buttonDialogShareOk);
                DialogButtonListener buttonDialogShareNoListener = new DialogButtonListener(activity, shareDialog, 7);
                DialogButtonListener buttonDialogShareOkListener = new DialogButtonListener(activity, shareDialog, 8);
                buttonDialogShareNo.setOnClickListener(buttonDialogShareNoListener);
                buttonDialogShareOk.setOnClickListener(buttonDialogShareOkListener);
                shareDialog.show();
                DisplayMetrics shareMetrics = this.activity.getResources().getDisplayMetrics();
                int screenWidth = shareMetrics.widthPixels;
                int screenHeight = shareMetrics.heightPixels;
                // The window is 6/7 of the width by 3/10 of the height, so 1080×2400 gives
                // 925×720.
                shareDialog.getWindow().setLayout(screenWidth * 6 / 7, screenHeight * 3 / 10);
            } else {
                ShowResultActivity.shareImage(ResultMenuListener.this.activity);
            }
            return;
            case 6:
                // This follows the same pattern as sharing: button codes 5 (save) and 6 (pro
                // dialog), a direct save for pro users, and the same 6/7 by 3/10 window.
                this.activity.downloadImageView.startAnimation(this.activity.clickAnimation);
                if (!MainActivity.isPro) {
                    Dialog downloadDialog = new Dialog(this.activity);
                    downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    downloadDialog.setContentView(R.layout.dialog_download_layout);
                    Button buttonDialogDownloadNo = (Button) downloadDialog.findViewById(R.id.buttonDialogDownloadNo);
                    Button buttonDialogDownloadOk = (Button) downloadDialog.findViewById(R.id.buttonDialogDownloadOk);
                    DialogButtonListener buttonDialogDownloadNoListener = new DialogButtonListener(activity, downloadDialog, 5);
                    DialogButtonListener buttonDialogDownloadOkListener = new DialogButtonListener(activity, downloadDialog, 6);
                    buttonDialogDownloadNo.setOnClickListener(buttonDialogDownloadNoListener);
                    buttonDialogDownloadOk.setOnClickListener(buttonDialogDownloadOkListener);
                    downloadDialog.show();
                    DisplayMetrics downloadMetrics = this.activity.getResources().getDisplayMetrics();
                    int screenWidth = downloadMetrics.widthPixels;
                    int screenHeight = downloadMetrics.heightPixels;
                    downloadDialog.getWindow().setLayout(screenWidth * 6 / 7, screenHeight * 3 / 10);
                } else {
                    ShowResultActivity.saveImageToGallery(ResultMenuListener.this.activity);
                }
                return;
            case 8:
                this.activity.showBackDialog();
                return;
            case 9:
            {
                // This opens a full-screen settings dialog.
                Dialog settingDialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                settingDialog.setContentView(R.layout.dialog_setting1);
                ImageView backImageView = (ImageView) settingDialog.findViewById(R.id.imageViewBackSetting);
                LinearLayout proLayout = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutProSetting);
                LinearLayout shareAppLayout = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutShareAppSetting);
                LinearLayout cancelSubscriptionLayout = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutCancelSubscriptionSetting);
                LinearLayout tipsLayout = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutTipsSetting);
                LinearLayout privacyPolicyLayout = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutPrivacyPolicySetting);
                LinearLayout termsOfUseLayout = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutTermsOfUseSetting);
                LinearLayout proParentLayout = (LinearLayout) settingDialog.findViewById(R.id.linearLayoutProSettingParent);
                // INVISIBLE hides the pro row for pro users but keeps the space it takes in the
                // layout.
                if (MainActivity.isPro) {
                    proParentLayout.setVisibility(View.INVISIBLE);
                }
                // Back uses code 12, which DialogButtonListener only dismisses on; the pro row
                // uses code 0, which opens the pro dialog and keeps settings open.
                backImageView.setOnClickListener(new DialogButtonListener(activity, settingDialog, 12));
                proLayout.setOnClickListener(new DialogButtonListener(activity, settingDialog, 0));
                // These rows reuse this class with codes 0–4, which start activities without
                // dismissing the settings dialog.
                shareAppLayout.setOnClickListener(new ResultMenuListener(activity, 0));
                cancelSubscriptionLayout.setOnClickListener(new ResultMenuListener(activity, 1));
                tipsLayout.setOnClickListener(new ResultMenuListener(activity, 2));
                privacyPolicyLayout.setOnClickListener(new ResultMenuListener(activity, 3));
                termsOfUseLayout.setOnClickListener(new ResultMenuListener(activity, 4));
                settingDialog.show();
                return;
            }
            default:
                // Any code not listed above ends the result activity.
                this.activity.finish();
        }
    }
}
