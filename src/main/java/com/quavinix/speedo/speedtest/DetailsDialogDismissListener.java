/*
 * Button handler for the notice dialog built by ResultDetailsClickListener; it reaches the
 * fragment through that listener and dismisses the fragment's current alertDialog.
 */
package com.quavinix.speedo.speedtest;

import android.content.DialogInterface;

class DetailsDialogDismissListener implements DialogInterface.OnClickListener {

    final ResultDetailsClickListener detailsListener;

    DetailsDialogDismissListener(ResultDetailsClickListener detailsListener){
        this.detailsListener = detailsListener;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        detailsListener.fragment.alertDialog.dismiss();
    }
}
