/*
 * Drives the sign-up and log-in screens end to end against the Backend started in AppTest, and
 * calls the static phone and code validators directly. Each flow types into fields, taps views by
 * their visible text, follows every newly started screen with next(), and reads errors from a
 * snackbar or a toast. At the end it checks what SecurePreferences holds.
 */
package com.fendator.ofilmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fendator.ofilmapp.activity.LoginActivity;
import com.fendator.ofilmapp.activity.LoginConfirmActivity;
import com.fendator.ofilmapp.activity.LoginFormActivity;
import com.fendator.ofilmapp.activity.MainActivity;
import com.fendator.ofilmapp.activity.RegisterActivity;
import com.fendator.ofilmapp.activity.RegisterConfirmActivity;
import com.fendator.ofilmapp.tools.SecurePreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign up and log in by phone and code, with the checks they rest on.
 */
public class AccountTest extends AppTest {

    @Test
    public void signUpChecksThePhoneShowsTheRulesAndSavesTheUser() {
        LoginActivity login = start(LoginActivity.class);
        // tapText matches the whole label exactly and taps the first matching view in layout
        // order.
        tapText(login, "ثبت نام");
        RegisterActivity register = next(login, RegisterActivity.class);

        // A four-digit number fails validation; the error comes back in a snackbar and no screen
        // opens.
        type(register, R.id.phone, "0912");
        tapText(register, "ثبت نام");
        assertEquals("شماره نامعتبر", snackbar(register));

        tapText(register, "قوانین و مقررات");
        assertEquals(View.VISIBLE, register.findViewById(R.id.popup).getVisibility());
        // While the rules popup is open, back only hides it and does not finish the activity.
        register.onBackPressed();
        assertEquals(View.INVISIBLE, register.findViewById(R.id.popup).getVisibility());
        assertFalse(register.isFinishing());
        // The popup is reopened to check that its close button also hides the overlay.
        tapText(register, "قوانین و مقررات");
        tapText(register, "بستن");
        assertEquals(View.INVISIBLE, register.findViewById(R.id.popup_overlay).getVisibility());

        // The Backend is shared by every test in the sandbox, so each test uses its own number.
        String phone = "09121110001";
        type(register, R.id.phone, phone);
        tapText(register, "ثبت نام");
        RegisterConfirmActivity confirm = next(register, RegisterConfirmActivity.class);

        type(confirm, R.id.code, "12");
        tapText(confirm, "تایید و ثبت نام");
        assertEquals("کد نامعتبر", snackbar(confirm));

        // codeFor returns the code the Backend issued for this phone, which the user would
        // otherwise receive.
        type(confirm, R.id.code, backend.codeFor(phone));
        tapText(confirm, "تایید و ثبت نام");
        next(confirm, MainActivity.class);
        assertEquals(phone, SecurePreferences.get(confirm, "USERNAME"));
        // USER_ID must be all digits, one or more.
        assertTrue(SecurePreferences.get(confirm, "USER_ID").matches("\\d+"));
    }

    @Test
    public void logInRefusesAWrongCodeAndSavesNothing() {
        LoginActivity login = start(LoginActivity.class);
        tapText(login, "ورود");
        LoginFormActivity form = next(login, LoginFormActivity.class);

        // An empty number is refused in the same way as a short one.
        type(form, R.id.phone, "");
        tapText(form, "دریافت کد ورود");
        assertEquals("شماره نامعتبر", snackbar(form));

        String phone = "09121110002";
        type(form, R.id.phone, phone);
        tapText(form, "دریافت کد ورود");
        LoginConfirmActivity confirm = next(form, LoginConfirmActivity.class);

        // A leading 9 makes the code differ from the issued one. The refusal then arrives as a
        // toast, not a snackbar.
        type(confirm, R.id.code, "9" + backend.codeFor(phone));
        tapText(confirm, "ورود");
        // Gives the request time to finish and the toast time to be posted before it is read.
        settle();
        assertEquals("کد نامعتبر", ShadowToast.getTextOfLatestToast());
        // A refused code must leave no saved username.
        assertNull(SecurePreferences.get(confirm, "USERNAME"));

        type(confirm, R.id.code, backend.codeFor(phone));
        tapText(confirm, "ورود");
        next(confirm, MainActivity.class);
        assertEquals(phone, SecurePreferences.get(confirm, "USERNAME"));
    }

    @Test
    public void phoneAndCodeRules() {
        // A ten-digit number and an eleven-digit number starting with 98 are both refused, while
        // 09 followed by nine digits passes. For codes, three digits are refused and four pass.
        // The validators return null when input is valid.
        assertEquals("شماره نامعتبر", RegisterActivity.validatePhone("0912345678"));
        assertEquals("شماره نامعتبر", RegisterActivity.validatePhone("98912345678"));
        assertNull(RegisterActivity.validatePhone("09123456789"));
        assertEquals("کد نامعتبر", RegisterConfirmActivity.validateCode("123"));
        assertNull(RegisterConfirmActivity.validateCode("1234"));
    }
}
