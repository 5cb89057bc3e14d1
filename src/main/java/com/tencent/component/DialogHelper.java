package com.tencent.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

public final class DialogHelper {
  public static void showMessage(Context context, String str1, String str2) {
    // A ComponentHelper popup still on screen is closed first so it does not sit above the dialog.
    if (ComponentHelper.isLoadingShown())
      ComponentHelper.hideLoading();
    AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(context);
    // Icon resource 0 means no icon.
    localBuilder1.setIcon(0);
    localBuilder1.setTitle(str1);
    localBuilder1.setMessage(str2);
    localBuilder1.setPositiveButton(PathUtil.getResourceText(R.string.ok), null);
    AlertDialog localAlertDialog = localBuilder1.create();
    localAlertDialog.show();
  }

  public static void showChoiceDialog(Context context, String str1, String str2, int mode, DialogInterface.OnClickListener onClickListener) {
    if (ComponentHelper.isLoadingShown())
      ComponentHelper.hideLoading();

    AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
    localBuilder.setIcon(0);
    localBuilder.setTitle(str1);

    // mode picks the buttons: 1 yes/no, 2 yes/no/ok, 3 ok, 4 ok/cancel. Only the positive button
    // of modes 1, 2 and 4 reaches onClickListener; the others just close. Any other mode adds no
    // button.
    if (mode == 1) {
      localBuilder.setPositiveButton(PathUtil.getResourceText(R.string.yes), onClickListener);
      localBuilder.setNeutralButton(PathUtil.getResourceText(R.string.no), null);
    }
    else if (mode == 2) {
      localBuilder.setPositiveButton(PathUtil.getResourceText(R.string.yes), onClickListener);
      localBuilder.setNeutralButton(PathUtil.getResourceText(R.string.no), null);
      localBuilder.setNegativeButton(PathUtil.getResourceText(R.string.ok), null);
    }
    else if (mode == 3) {
      localBuilder.setPositiveButton(PathUtil.getResourceText(R.string.ok), null);
    }
    else if (mode == 4) {
      localBuilder.setPositiveButton(PathUtil.getResourceText(R.string.ok), onClickListener);
      localBuilder.setNeutralButton(PathUtil.getResourceText(R.string.cancel), null);
    }

    // Back and outside touches do not close the dialog; only a button does.
    localBuilder.setCancelable(false);
    localBuilder.setMessage(str2);

    AlertDialog localAlertDialog = localBuilder.create();
    localAlertDialog.show();
  }
}
