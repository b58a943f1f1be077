/*
 * Dialog click handler whose onClick does nothing, so pressing its button leaves any dismissal to
 * the dialog itself.
 */
package com.quavinix.speedo.speedtest;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final SpeedTestFragment fragment;
    EmptyDialogClickListener(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
