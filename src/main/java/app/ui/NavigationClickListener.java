/*
 * Dispatches clicks from the layout-editing screen using an index fixed at construction. Indices
 * 0–3 and 14–16, and the default case, pass a layout number to ChangeLayoutActivity.composeLayout.
 * The remaining indices share the app, save or share the image, open informational screens, ask
 * before going back to the result screen, open a full-screen settings dialog, or finish the
 * activity. Save and share go straight through for pro users, and for other users show a
 * confirmation dialog wired to ChangeLayoutDialogButtonListener. The settings dialog reuses this
 * class for its own rows, so those rows share the index values used here.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabelor.predictbabyfacesix.CancelSubscription;
import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.PrivacyPolicy;
import com.drabelor.predictbabyfacesix.R;
import com.drabelor.predictbabyfacesix.TermsOfUse;
import com.drabelor.predictbabyfacesix.TipsActivity;

public final class NavigationClickListener implements View.OnClickListener
{
    /**
     * index selects the branch in onClick and never changes, so each clickable view needs its own
     * instance.
     */
    public final int index;
    public final ChangeLayoutActivity activity;

    public NavigationClickListener(ChangeLayoutActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        final int index = this.index;
        final ChangeLayoutActivity activity = this.activity;
        // Index-to-layout mapping: 0→5, 1→6, 2→7, 3→8, 14→1, 15→2, 16→3, and every unlisted index,
        // such as 17 or a negative value, →4.
        switch(index)
        {
            case 0:
                // composeLayout is static and takes the activity explicitly; this listener holds
                // no state beyond the activity and the index.
                ChangeLayoutActivity.composeLayout(activity, 5);
                break;
            case 1:
                ChangeLayoutActivity.composeLayout(activity, 6);
                break;
            case 2:
                ChangeLayoutActivity.composeLayout(activity, 7);
                break;
            case 3:
                ChangeLayoutActivity.composeLayout(activity, 8);
                break;
            // 推荐给朋友
            case 4:                            
            {
                final int currentIndex = ChangeLayoutActivity.defaultIndex;
                try
                {
                    // An ACTION_SEND intent of type text/plain can be received by any app that
                    // accepts plain text; createChooser makes the picker appear even when a
                    // default handler exists.
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, 
                                        "My application name");
                    sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
                                        "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.drabelor.predictbabyfacesix\n\n");
                    activity.startActivity(Intent.createChooser(sendIntent, 
                                                                   "choose one"));
                }
                catch(Exception e)
                {
                    // A failure to start the chooser is only printed, so for the user the click
                    // does nothing.
                    e.printStackTrace();
                }
            }
                break;
            // 保存图片
            case 5:                            
            {
                // The click animation plays before either path runs, so pro and non-pro users see
                // the same feedback.
                activity.downloadImageView.startAnimation(activity.clickAnimation);
                // Non-pro users get a confirmation dialog whose buttons are ChangeLayoutDialogButtonListener
                // indices 4 (save anyway) and 5 (show the pro offer). Pro users save directly.
                if(!MainActivity.isPro)
                {
                    // A new dialog is built on every click and no reference is kept, so repeated
                    // taps can stack several dialogs.
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   
                    dialog.setContentView(R.layout.dialog_download_layout);
                    // findViewById searches the dialog's content view, so these ids must exist in
                    // dialog_download_layout; otherwise the lookup returns null and
                    // setOnClickListener throws.
                    final Button buttonNo = (Button)dialog.
                                                       findViewById(R.id.buttonDialogDownloadNo);
                    final Button buttonOk = (Button)dialog.
                                                       findViewById(R.id.buttonDialogDownloadOk);
                    buttonNo.setOnClickListener(new ChangeLayoutDialogButtonListener(
                                                                             activity, dialog, 4));
                    buttonOk.setOnClickListener(new ChangeLayoutDialogButtonListener(
                                                                             activity, dialog, 5));
                    dialog.show();
                    // Multiplying before dividing matters in int math, because 6/7 alone is 0; for
                    // a 1080×1920 pixel display, 6*1080/7 gives 925 and 3*1920/10 gives 576.
                    final DisplayMetrics displayMetrics = activity.getResources()
                                                                  .getDisplayMetrics();
                    final int dialogWidth = displayMetrics.widthPixels;
                    final int dialogHeight = displayMetrics.heightPixels;
                    dialog.getWindow().
                           setLayout(6 * dialogWidth / 7, 
                                       3 * dialogHeight / 10);
                }
                else
                {
                    // Pro users skip the dialog and save through the activity's static helper.
                    ChangeLayoutActivity.saveImage(activity);
                }
            }
                break;
            // 取消订阅
            case 6: 
            {                                
                // Cases 6 to 9 each start one activity by explicit class, with no extras.
                final Intent intent4 = new Intent(activity, 
                                                  CancelSubscription.class);
                activity.startActivity(intent4);
            }
                break;
            // 建议和提示
            case 7: 
            {                                
                final Intent intent1 = new Intent(activity, 
                                                  TipsActivity.class);
                activity.startActivity(intent1);
            }
                break;                        
            // 隐私策略
            case 8:
            {
                final Intent intent2 = new Intent(activity, 
                                                  PrivacyPolicy.class);
                activity.startActivity(intent2);
            }                                
                break;
            // 使用条款
            case 9:
            {
                final Intent intent3 = new Intent(activity, 
                                                  TermsOfUse.class);
                activity.startActivity(intent3);
            }
                break;
            // 分享图片
            case 10:                            
            {
                // Sharing follows the same shape as saving: the same dialog size, but with the
                // share layout and button indices 6 and 7.
                activity.shareImageView.startAnimation(activity.clickAnimation);
                if(!MainActivity.isPro)
                {
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   
                    dialog.setContentView(R.layout.dialog_share_layout);
                    final Button buttonNo = (Button)dialog.
                                                       findViewById(R.id.buttonDialogShareNo);
                    final Button buttonOk = (Button)dialog.
                                                       findViewById(R.id.buttonDialogShareOk);
                    buttonNo.setOnClickListener(new ChangeLayoutDialogButtonListener(
                                                                             activity, dialog, 6));
                    buttonOk.setOnClickListener(new ChangeLayoutDialogButtonListener(
                                                                             activity, dialog, 7));
                    dialog.show();
                    final DisplayMetrics displayMetrics = activity.getResources()
                                                                  .getDisplayMetrics();
                    final int dialogWidth = displayMetrics.widthPixels;
                    final int dialogHeight = displayMetrics.heightPixels;
                    dialog.getWindow().
                           setLayout(6 * dialogWidth / 7, 
                                       3 * dialogHeight / 10);
                }
                else
                {
                    ChangeLayoutActivity.shareImage(activity);
                }
            }
                break;
            // 跳转回显示结果界面
            case 11:
            {
                final int currentIndex = ChangeLayoutActivity.defaultIndex;
                
                // Dialog 提示界面的处理
                final Dialog dialog = new Dialog(activity);  
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
                dialog.setContentView(R.layout.dialog_back_showresult);
                final Button buttonCancel = (Button)dialog.findViewById(R.id.buttonDialogBackShowResultCancel);
                final Button buttonOk = (Button)dialog.findViewById(R.id.buttonDialogBackShowResultOk);
                
                // Cancel maps to index 0 and OK to index 1, and both listeners get this dialog
                // along with the activity.
                buttonCancel.setOnClickListener(new ChangeLayoutDialogButtonListener(activity, dialog, 0));
                buttonOk.setOnClickListener(new ChangeLayoutDialogButtonListener(activity, dialog, 1));
                
                dialog.show();
                final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                final int dialogWidth = displayMetrics.widthPixels;
                final int dialogHeight = displayMetrics.heightPixels;
                // The same sizing as the save and share dialogs applies here; this confirmation is
                // shown to every user regardless of pro status.
                dialog.getWindow().setLayout(6 * dialogWidth/7, 3 * dialogHeight/10); 
                
            }
                break;
            // 设置
            case 12:                                
            {                                    
                // The settings dialog uses a full-screen, no-title theme, so unlike the other
                // dialogs it is not resized after show().
                final Dialog settingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                
                settingDialog.setContentView(R.layout.dialog_setting1);
                
                // 关闭按钮
                final ImageView backImageView = (ImageView)settingDialog.findViewById(R.id.imageViewBackSetting);
                // 购买专业版
                final LinearLayout proLayout = (LinearLayout)settingDialog.findViewById(R.id.linearLayoutProSetting);
                // 推荐给朋友
                final LinearLayout shareAppLayout = (LinearLayout)settingDialog.findViewById(R.id.linearLayoutShareAppSetting);
                // 取消订阅
                final LinearLayout cancelSubscriptionLayout = (LinearLayout)settingDialog.findViewById(R.id.linearLayoutCancelSubscriptionSetting);
                // 建议和提示
                final LinearLayout tipsLayout = (LinearLayout)settingDialog.findViewById(R.id.linearLayoutTipsSetting);
                // 隐私策略
                final LinearLayout privacyPolicyLayout = (LinearLayout)settingDialog.findViewById(R.id.linearLayoutPrivacyPolicySetting);
                // 使用条款
                final LinearLayout termsOfUseLayout = (LinearLayout)settingDialog.findViewById(R.id.linearLayoutTermsOfUseSetting);
                // 购买专业版父容器
                final LinearLayout proSettingParentLayout = (LinearLayout)settingDialog.findViewById(R.id.linearLayoutProSettingParent);
                
                // 若已经为专业版，则隐藏购买专业版的父容器
                if(MainActivity.isPro)
                {
                    // INVISIBLE, not GONE, keeps the pro row's space in the layout, so the rows
                    // below it stay in place.
                    proSettingParentLayout.setVisibility(View.INVISIBLE);
                }
                
                // The close and pro rows go to ChangeLayoutDialogButtonListener indices 2 and 3
                // with the dialog. The other rows reuse this class with the same indices as the
                // cases above, so sharing and opening screens behave the same from either place.
                // Those rows get no dialog reference, and this listener never dismisses the
                // settings dialog.
                backImageView.setOnClickListener(new ChangeLayoutDialogButtonListener(activity, settingDialog, 2));
                proLayout.setOnClickListener(new ChangeLayoutDialogButtonListener(activity, settingDialog, 3));
                shareAppLayout.setOnClickListener(new NavigationClickListener(activity, 4));
                cancelSubscriptionLayout.setOnClickListener(new NavigationClickListener(activity, 6));
                tipsLayout.setOnClickListener(new NavigationClickListener(activity, 7));
                privacyPolicyLayout.setOnClickListener(new NavigationClickListener(activity, 8));
                termsOfUseLayout.setOnClickListener(new NavigationClickListener(activity, 9));
                
                // show() comes after every listener is set, so no row can be tapped before it is
                // wired.
                settingDialog.show();
            }
                break;
            // 退出
            case 13:
                
                // finish() closes only this activity; the back stack decides what shows next.
                activity.finish();
                break;
            case 14:
                
                ChangeLayoutActivity.composeLayout(activity, 1);
                break;
            case 15:
                
                ChangeLayoutActivity.composeLayout(activity, 2);
                break;
            case 16:
                
                ChangeLayoutActivity.composeLayout(activity, 3);
                break;
            default:
                
                ChangeLayoutActivity.composeLayout(activity, 4);
                break;
        }
    }
}
