/*
 * Builds and shows plain alert dialogs with no icon, each first hiding the loading indicator if
 * ComponentHelper reports it shown. Button labels come from string resources through PathUtil.
 */
package com.tencent.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

public final class DialogHelper {
  /**
   * One OK button that only closes the dialog; unlike showChoiceDialog, this dialog stays
   * cancellable by the builder's default.
   */
  public static void showMessage(Context context, String title, String message) {
    if (ComponentHelper.isLoadingShown())
      ComponentHelper.hideLoading();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setIcon(0);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(PathUtil.getResourceText(R.string.ok), null);
    builder.create().show();
  }

  /**
   * mode picks the buttons: 1 is Yes, calling onClickListener, plus No; 2 adds an OK that only
   * closes; 3 is a lone OK without the listener; 4 is OK with the listener plus Cancel. Any other
   * mode adds no buttons.
   */
  public static void showChoiceDialog(Context context, String title, String message, int mode, DialogInterface.OnClickListener onClickListener) {
    if (ComponentHelper.isLoadingShown())
      ComponentHelper.hideLoading();

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setIcon(0);
    builder.setTitle(title);

    if (mode == 1) {
      builder.setPositiveButton(PathUtil.getResourceText(R.string.yes), onClickListener);
      builder.setNeutralButton(PathUtil.getResourceText(R.string.no), null);
    }
    else if (mode == 2) {
      builder.setPositiveButton(PathUtil.getResourceText(R.string.yes), onClickListener);
      builder.setNeutralButton(PathUtil.getResourceText(R.string.no), null);
      builder.setNegativeButton(PathUtil.getResourceText(R.string.ok), null);
    }
    else if (mode == 3) {
      builder.setPositiveButton(PathUtil.getResourceText(R.string.ok), null);
    }
    else if (mode == 4) {
      builder.setPositiveButton(PathUtil.getResourceText(R.string.ok), onClickListener);
      builder.setNeutralButton(PathUtil.getResourceText(R.string.cancel), null);
    }

    // Back and outside touches do not close the dialog, so only its buttons do.
    builder.setCancelable(false);
    builder.setMessage(message);

    builder.create().show();
  }
}
