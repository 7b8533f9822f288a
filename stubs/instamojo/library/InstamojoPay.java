// Stand-in for the payment library's checkout: no payment service is reached, so every
// payment is answered unpaid, unless a test itself asks for a paid answer.
package instamojo.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class InstamojoPay {

    public static final int CODE_NOT_PAID = 4;

    private static boolean answerPaid = false;
    private static int paymentCount = 0;

    /**
     * For tests only: makes the following payments answer paid (true) or unpaid (false).
     */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public void start(Activity activity, JSONObject pay, final InstapayListener listener) {
        final boolean paid = answerPaid;
        final String paymentId = "MOJO-TEST-" + (++paymentCount);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (paid) {
                    listener.onSuccess("{\"status\":\"success\",\"paymentId\":\"" + paymentId + "\"}");
                } else {
                    listener.onFailure(CODE_NOT_PAID, "Payment was not made");
                }
            }
        });
    }
}
