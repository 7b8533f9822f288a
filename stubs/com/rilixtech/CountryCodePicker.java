// Stand-in for the country code picker view: shows the calling code of the device's country
// and checks the number typed in the registered field with libphonenumber.
package com.rilixtech;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Takes its region from the default locale, or US when that is empty, and shows its calling code
 * as text; unlike the library's RelativeLayout picker, this stub lets no country be chosen.
 */
public class CountryCodePicker extends TextView {

    private String region;
    private int countryCode;
    private TextView phoneField;

    public CountryCodePicker(Context context) {
        super(context);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        region = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(region)) {
            region = "US";
        }
        countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
        setText("+" + countryCode);
    }

    public void registerPhoneNumberTextView(TextView textView) {
        phoneField = textView;
    }

    public String getNumber() {
        return "+" + countryCode + typedText().replaceAll("[^0-9]", "");
    }

    public boolean isValid() {
        if (phoneField == null) {
            return false;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse(typedText(), region));
        } catch (NumberParseException e) {
            return false;
        }
    }

    private String typedText() {
        return phoneField == null ? "" : phoneField.getText().toString();
    }
}
