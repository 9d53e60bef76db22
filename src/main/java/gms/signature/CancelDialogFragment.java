/*
 * Dialog fragment that replaces the base class's cancel handling with an empty method.
 */
package gms.signature;

import android.content.DialogInterface;

import dialog.BaseDialogFragment;

public class CancelDialogFragment extends BaseDialogFragment {
    // Cancelling is deliberately ignored.
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
