/*
 * One listener class serves every button of the change-layout screen's dialogs, and the index
 * given at construction picks the action. Cancel and close buttons only dismiss. The confirm
 * button returns isFinish=true with RESULT_OK and finishes the screen. The others save or share
 * through ChangeLayoutActivity's static helpers or open the Pro dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.drabelor.predictbabyfacesix.ChangeLayoutActivity;

/**
 * Button handler for the dialogs built in NavigationClickListener. Every branch except 3 dismisses
 * the dialog it was given.
 */
public final class ChangeLayoutDialogButtonListener implements View.OnClickListener
{
    public final ChangeLayoutActivity activity;
    public final Dialog dialog;
    public final int index;

    public ChangeLayoutDialogButtonListener(ChangeLayoutActivity activity, Dialog dialog, int index)
    {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        final int index = this.index;
        final ChangeLayoutActivity activity = this.activity;
        final Dialog dialog = this.dialog;
        switch(index)
        {
            // 返回显示结果界面对话框的取消键
            case 0: 
                dialog.dismiss();
                break;
            // 返回显示结果界面对话框的确定键
            case 1:                                
            { 
                // setResult must run before finish() so the caller receives RESULT_OK with
                // isFinish=true.
                final Intent intent = new Intent();
                intent.putExtra("isFinish", true);
                activity.setResult(Activity.RESULT_OK, intent);
                dialog.dismiss();
                // The dialog is dismissed before finish, so it does not outlive the activity's
                // window.
                activity.finish();
            }
                break;
            // 关闭设置
            case 2:
                dialog.dismiss();
                break;
            // 专业版
            case 3:
                // The settings dialog stays open and is passed on. Cases 5 and 7 instead pass null
                // and close their own dialog.
                activity.showProDialog(dialog);
                break;
            // 保存图片
            case 4:
                // The image is saved before the dialog is dismissed.
                ChangeLayoutActivity.saveImage(activity);
                dialog.dismiss();
                break;
            case 5:
                activity.showProDialog(null);
                dialog.dismiss();
                break;
            // 分享
            case 6:                            
                // Sharing is started before dismissal, in the same order as saving.
                ChangeLayoutActivity.shareImage(activity);
                dialog.dismiss();
                break;
                
            // 分享对话框的确定键：显示专业版对话框
            case 7:                        
            {                    
                activity.showProDialog(null);
                dialog.dismiss();
            }                
                break;
            // Any other index only dismisses, so an unexpected index still closes the dialog.
            default:
                dialog.dismiss();
        }
    }
}
