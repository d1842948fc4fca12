package telvotro.lastseen.inseen.anonstory.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.pixplicity.easyprefs.library.Prefs;

import es.dmoral.toasty.Toasty;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.discord.DiscordWebhookSender;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the screens: status bar, counts, staleness of cached data, toasts, the
 * account type, the main paywall, sale reports and a loading dialog.
 */
public class Tools {

    private Dialog loading;

    /**
     * Draws the window under a transparent status bar, keeping the bar's icons.
     */
    public static void setTransparentStatusBarOnly(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Shortens a count for display: below 1000 as it is, then with K, M or B and at most one
     * decimal, rounded down. For example "1234" gives "1.2K" and "15000000" gives "15M".
     */
    public static String prettyCount(String number) {
        long count = Long.parseLong(number);
        if (count < 1000) {
            return String.valueOf(count);
        }
        int exponent = (int) (Math.log10(count) / 3);
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(count / Math.pow(1000, exponent)) + "KMB".charAt(exponent - 1);
    }

    /**
     * True when the profile cached at launch is a day old or older, so StartActivity reloads it.
     */
    public static boolean printDifferenceStart(Date oldDate, Date currentDate) {
        return currentDate.getTime() - oldDate.getTime() >= TimeUnit.DAYS.toMillis(1);
    }

    /**
     * True when the profile shown on the home screen is an hour old or older, so the reload button
     * shows.
     */
    public static boolean printDifferenceInApp(Date oldDate, Date currentDate) {
        return currentDate.getTime() - oldDate.getTime() >= TimeUnit.HOURS.toMillis(1);
    }

    /**
     * True when the profile details are an hour old or older, so they are fetched again.
     */
    public static boolean printDifferenceDetail(Date oldDate, Date currentDate) {
        return currentDate.getTime() - oldDate.getTime() >= TimeUnit.HOURS.toMillis(1);
    }

    /**
     * Shows an error toast. An empty message shows the generic error text instead.
     */
    public static void errorToastMessage(Context context, String message) {
        String text = message.isEmpty() ? context.getString(R.string.hata_tekrar_deneyin) : message;
        Toasty.error(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The looked-up account's type from the flags GetData sets: 1 private with posts, 2 private
     * without posts, 3 open with posts, 4 open without posts, 0 when none is set.
     */
    public static int getUserType() {
        if (Prefs.getBoolean(ProfileConstants.prefSecretYesMedias)) {
            return 1;
        } else if (Prefs.getBoolean(ProfileConstants.prefSecretNoMedias)) {
            return 2;
        } else if (Prefs.getBoolean(ProfileConstants.prefOpenYesMedias)) {
            return 3;
        } else if (Prefs.getBoolean(ProfileConstants.prefOpenNoMedias)) {
            return 4;
        }
        return 0;
    }

    public static void goMainPaywall(Activity activity) {
        activity.startActivity(new Intent(activity, PaywallFourActivity.class));
    }

    /**
     * The device's country, as its locale names it, for the sale reports.
     */
    public static String detectCountry() {
        return Locale.getDefault().getDisplayCountry();
    }

    public static void sentDiscordPaywall(String message) {
        new DiscordWebhookSender().sendMessageToDiscord("@everyone " + message);
    }

    public void loadingDialog(Context context) {
        loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
