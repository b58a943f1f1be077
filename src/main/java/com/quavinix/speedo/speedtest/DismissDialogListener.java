/*
 * Button handler for the no-connection dialog built by TestToggleClickListener; it dismisses the
 * fragment's current alertDialog, reached through the toggle listener's fragment.
 */
package com.quavinix.speedo.speedtest;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final TestToggleClickListener toggleListener;

    DismissDialogListener(TestToggleClickListener toggleListener){
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        toggleListener.fragment.alertDialog.dismiss();
    }
}
