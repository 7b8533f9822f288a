/*
 * Starts an Instamojo payment filled from the user's stored email and name, and receives the
 * result through the InstapayListener callbacks. On success it takes the new expiry from
 * Constant.getExpiredate, stores it locally first, starts the server update, broadcasts and closes
 * without waiting for the update. On failure it only shows the reason and stays open for another
 * try.
 */
package com.renrania;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

/**
 * Buys a year of membership. A paid answer stores the new expiry in the user's tbllogin row and in
 * the preferences, and tells MainActivity through MEMBERSHIP_ACTION.
 */
public class MembershipActivity extends AppCompatActivity implements InstapayListener {

    private AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        // Backendless must be initialised here because onSuccess later updates tbllogin through
        // it.
        Backendless.initApp(this, Constant.APP_ID, Constant.SECRET_KEY);
        appPreference = AppPreference.getInstance(this);
        findViewById(R.id.btn_pro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callInstamojoPay();
            }
        });
    }

    private void callInstamojoPay() {
        JSONObject pay = new JSONObject();
        // If a put throws, the keys already added are still sent and the remaining ones are
        // missing.
        try {
            pay.put("email", appPreference.getuser_email());
            pay.put("name", appPreference.getuser_name());
            pay.put("purpose", getString(R.string.membership_title));
            pay.put("amount", getString(R.string.membership_amount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This activity is passed both as the launching context and as the listener for onSuccess
        // and onFailure.
        new InstamojoPay().start(this, pay, this);
    }

    @Override
    public void onSuccess(String response) {
        String expiredate = Constant.getExpiredate();
        // Preferences are written before the server call, so the local expiry holds even if the
        // update below fails, which is only logged.
        appPreference.setExpiredate(expiredate);
        HashMap<String, String> hs = new HashMap<>();
        hs.put("expiredate", expiredate);
        // The stored email is passed through MainActivity.escapeSql before it is placed between
        // the quotes.
        String whereClause = "email = '" + MainActivity.escapeSql(appPreference.getuser_email()) + "'";
        // Sets only expiredate on every tbllogin row matching the email; handleResponse receives
        // the number of rows changed.
        Backendless.Data.of(Constant.TABLE_LOGIN).update(whereClause, hs, new AsyncCallback<Integer>() {
            @Override
            public void handleResponse(Integer response) {
                Log.i("handleResponse::", "updated " + response);
            }

            @Override
            public void handleFault(BackendlessFault fault) {
                Log.i("handleFault", fault.getDetail());
            }
        });
        Intent intent = new Intent(Constant.MEMBERSHIP_ACTION);
        intent.putExtra("ispro", true);
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Toast.makeText(this, getString(R.string.membership_done, expiredate), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onFailure(int code, String reason) {
        Toast.makeText(this, getString(R.string.membership_failed, reason), Toast.LENGTH_LONG).show();
    }
}
