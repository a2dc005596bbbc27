/*
 * Confirm handler for the audio delete dialog: requests the delete ad, dismisses the dialog, then
 * has the presenter delete the selected paths.
 */
package app.cleaner;

class AudioDeleteListener implements ConfirmDialog.ConfirmListener {

    final AudioView parent;

    AudioDeleteListener(AudioView parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        parent.app.getAdManager().load(MessageType.AUDIO_DELETE);
        dialog.dismiss();
        ((AudioPresenter) parent.presenter).deleteFiles(parent.adapter.getSelectedPaths());
    }

}
