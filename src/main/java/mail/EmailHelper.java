/*
 * Starts a mailto compose screen from any Context and shows a toast when no app can take it.
 */
package mail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ixvelio.app.remove.R;

public final class EmailHelper {
    /** Opens an e-mail app with a new message to {@code to}; without one, a toast says so. */
    public static void sendEmail(Context context, String to, String subject) {
        // SENDTO with a bare mailto: URI matches only mail apps; the recipient goes in
        // EXTRA_EMAIL, which expects an array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!(context instanceof Activity)) {
            // Outside an Activity, starting an activity without FLAG_ACTIVITY_NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.email_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
