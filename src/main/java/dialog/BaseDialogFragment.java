/*
 * DialogFragment subclass that adds nothing to the platform class.
 */
package dialog;

import android.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
