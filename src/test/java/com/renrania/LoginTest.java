/*
 * Robolectric tests for MainActivity's Google sign-in and phone-number flow, with tbllogin seeded
 * and read through TestSupport. signIn presses the Google button on the login dialog, answers the
 * started sign-in intent with a made-up account and returns the dialog that follows. answerPhone
 * types a number and confirms it. The tests check the drawer header, that a valid number is saved
 * with its country code, that an invalid one is refused, and that a known email gets its row
 * updated.
 */
package com.renrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** Launches MainActivity, picks the Google account on the login dialog; returns the phone dialog. */
    static Dialog signIn(MainActivity activity, String email) {
        // Lets MainActivity finish starting so the login dialog exists before it is looked up.
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_google).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // The account fields travel as extras; the email chosen here is the one the tests later
        // look for in tbllogin.
        Intent account = new Intent().putExtra("email", email).putExtra("displayName", "Asha Rao")
                .putExtra("photoUrl", "http://photos.invalid/asha.png").putExtra("id", "g-42");
        // Delivered as the result of the exact intent started above, as onActivityResult would
        // receive it.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, account);
        TestSupport.idle();
        // After the result, the newest dialog is the phone prompt rather than the login dialog.
        return ShadowDialog.getLatestDialog();
    }

    static void answerPhone(Dialog phoneDialog, String number) {
        ((EditText) phoneDialog.findViewById(R.id.edt_mobile)).setText(number);
        phoneDialog.findViewById(R.id.btn_ok).performClick();
        // Idling after the click lets the save and the dialog's dismissal finish before the caller
        // checks.
        TestSupport.idle();
    }

    /**
     * Builds a tbllogin row with name, email and mobile only, without an expiredate.
     */
    static Map<String, String> loginRow(String email, String mobile) {
        Map<String, String> row = new HashMap<>();
        row.put("name", "Asha Rao");
        row.put("email", email);
        row.put("mobile", mobile);
        return row;
    }

    @Test
    public void googleSignInShowsProfileAndSavesLoginRowWithNumber() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog phone = signIn(activity, "asha@mail.test");

        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("Asha Rao", ((TextView) nav.getHeaderView(0).findViewById(R.id.fname)).getText().toString());
        assertEquals("asha@mail.test", ((TextView) nav.getHeaderView(0).findViewById(R.id.email)).getText().toString());
        assertTrue(phone.isShowing());
        assertNotNull(phone.findViewById(R.id.edt_mobile));

        answerPhone(phone, "2015550123");
        List<Map> saved = TestSupport.rows("tbllogin");
        assertEquals(1, saved.size());
        assertEquals("asha@mail.test", saved.get(0).get("email"));
        // The ten digits 2015550123 come back as +12015550123, so the app adds +1 before saving.
        assertEquals("+12015550123", saved.get(0).get("mobile"));
        assertFalse(phone.isShowing());
    }

    @Test
    public void invalidNumberKeepsPhoneDialogOpenAndSavesNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog phone = signIn(activity, "asha@mail.test");

        // Five digits are refused: the exact toast text appears, the dialog stays open and
        // tbllogin stays empty.
        answerPhone(phone, "12345");
        assertEquals("Mobile Number Not Valid", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isShowing());
        assertEquals(0, TestSupport.rows("tbllogin").size());
    }

    @Test
    public void secondLoginWithSavedEmailUpdatesItsMobile() {
        // Seeded with the same email and an older number, so the login has to find and update this
        // row.
        TestSupport.seed("tbllogin", loginRow("asha@mail.test", "+12015550100"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        answerPhone(signIn(activity, "asha@mail.test"), "2015550123");

        List<Map> saved = TestSupport.rows("tbllogin");
        // Still one row: the match by email updates it in place rather than inserting a second
        // one.
        assertEquals(1, saved.size());
        assertEquals("+12015550123", saved.get(0).get("mobile"));
    }
}
