/*
 * Cancels the unzip task with interruption when its progress dialog is cancelled, then dismisses
 * the dialog, ignoring any exception from either step.
 */
package com.renlavex.raz_tv.download;

import android.content.DialogInterface;

class ExtractCancelListener implements DialogInterface.OnCancelListener {
    final ZipExtractorTask task;
    ExtractCancelListener(ZipExtractorTask task){
        this.task=task;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        try{
        	task.cancel(true);
            task.progressDialog.dismiss();
        }catch(Exception e){
        	
        }
    }
}
