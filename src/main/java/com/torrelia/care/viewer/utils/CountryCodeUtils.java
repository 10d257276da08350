package com.torrelia.care.viewer.utils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Calling codes ("86") and the name of the country each stands for, in the phone's language.
 */
public class CountryCodeUtils {

    public static HashMap<String, String> getCountryMap() {
        HashMap<String, String> map = new HashMap<>();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (int code : util.getSupportedCallingCodes()) {
            String region = util.getRegionCodeForCountryCode(code);
            map.put(String.valueOf(code), new Locale("", region).getDisplayCountry());
        }
        return map;
    }

    public static HashMap<String, String> getCountryNameMap() {
        return getCountryMap();
    }
}
