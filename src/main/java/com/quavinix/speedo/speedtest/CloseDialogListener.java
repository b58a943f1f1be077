/*
 * Dialog button handler that dismisses whatever dialog the fragment currently stores in
 * alertDialog, whichever button was pressed.
 */
package com.quavinix.speedo.speedtest;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final SpeedTestFragment fragment;
    CloseDialogListener(SpeedTestFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.alertDialog.dismiss();
    }
}
