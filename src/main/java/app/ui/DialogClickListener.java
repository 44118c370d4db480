/*
 * Routes clicks from the app's dialogs by an integer action code fixed at construction. Most codes
 * only dismiss the dialog, and 8 also finishes the activity. Code 6 and any unlisted code open the
 * pro list dialog. Code 10 replaces the dialog with a vote dialog whose buttons get new listeners
 * with codes 11 and 12. Code 12 opens the app's store page and records the vote in
 * activity.voteStatusPrefs and activity.alreadyVoted.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;

public final class DialogClickListener
    implements View.OnClickListener
{
    public final Dialog dialog;
    public final MainActivity activity;
    public final int action;
    
    public DialogClickListener(MainActivity activity, Dialog dialog, int action)
    {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        MainActivity activity;
        Dialog dialog;
        int action = this.action;
        activity = this.activity;
        dialog = this.dialog;
      switch (action) {
          // Codes outside 0 to 13 land here; the pro list is opened with this dialog, which is
          // left open.
          default:
              activity.showProListDialog(dialog);
              return;
          case 12:
              dialog.dismiss();

              try {
                  Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
                  // setPackage limits the intent to the Play Store app, so when that app is
                  // missing startActivity throws ActivityNotFoundException and the browser
                  // fallback below runs.
                  intent.setPackage("com.android.vending");
                  activity.startActivity(intent);
                  // The vote is recorded only after startActivity returns, so a failed launch
                  // leaves isVoted unset; commit() writes the preference synchronously.
                  SharedPreferences.Editor editor = activity.voteStatusPrefs.edit();
                  editor.putBoolean("isVoted", true);
                  editor.commit();
                  activity.alreadyVoted = true;
              } catch (ActivityNotFoundException e) {
                  // no store app installed, fall back to the browser
                  try {
                      activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                      SharedPreferences.Editor editor = activity.voteStatusPrefs.edit();
                      editor.putBoolean("isVoted", true);
                      editor.commit();
                      activity.alreadyVoted = true;
                  } catch (Exception e2) {
                      // Any failure of the web fallback, including having no browser, ends with a
                      // short toast and no recorded vote.
                      e2.printStackTrace();
                      Toast.makeText(activity, activity.getResources().getString(R.string.text_Show2), Toast.LENGTH_SHORT).show();
                  }
              }
              return;
          case 11:
              dialog.dismiss();
              return;
          case 10:
              dialog.dismiss();
              // This static counter, shared by all MainActivity instances, counts how often the
              // vote dialog has been opened.
              MainActivity.voteDialogShownCount += 1;
              Dialog voteDialog = new Dialog(activity);
              voteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              voteDialog.setContentView(R.layout.dialog_vote_4);
              Button noButton = (Button)voteDialog.findViewById(R.id.buttonDialogVote4No);
              Button yesButton = (Button)voteDialog.findViewById(R.id.buttonDialogVote4Yes);
              // No (11) only dismisses the vote dialog; yes (12) dismisses it and opens the store
              // page.
              noButton.setOnClickListener(new DialogClickListener(activity, voteDialog, 11));
              yesButton.setOnClickListener(new DialogClickListener(activity, voteDialog, 12));
              voteDialog.show();
              DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
              // Width is 6.5/7 of the screen and height is 4/10. On a 1080x1920 screen,
              // (int)(1080*6.5) is 7020, and 7020/7 gives 1002 px wide; 4*1920/10 gives 768 px
              // high.
              voteDialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 6.5) / 7, 4 * displayMetrics.heightPixels / 10);
              return;
          case 9:
              dialog.dismiss();
              return;
          case 8:
              dialog.dismiss();
              activity.finish();
              return;
          case 7:
              dialog.dismiss();
              return;
          case 6:
              // Passes null rather than this dialog, then dismisses this dialog itself.
              activity.showProListDialog(null);
              dialog.dismiss();
              return;
          case 5:
              dialog.dismiss();
              return;
          case 4:
              dialog.dismiss();
              return;
          case 3:
              dialog.dismiss();
              return;
          case 2:
              dialog.dismiss();
              return;
          case 1:
              dialog.dismiss();
              return;
          case 13:
              dialog.dismiss();
              return;
          case 0:
              dialog.dismiss();
              return;
      }
    }
}
