// Stand-in for the es.dmoral.toasty toast library: plain, unstyled android Toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/** Makes error, success and warning toasts; each is a plain Toast with the given text. */
public final class Toasty {

    /** Short display time, as Toast.LENGTH_SHORT. */
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private Toasty() {
    }

    /** Error toast with the given text. */
    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Error toast with the text of a string resource. */
    public static Toast error(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Success toast with the given text. */
    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Success toast with the text of a string resource. */
    public static Toast success(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Warning toast with the given text. */
    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Warning toast with the text of a string resource. */
    public static Toast warning(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
