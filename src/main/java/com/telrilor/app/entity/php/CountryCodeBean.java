/*
 * One entry of the asset country_code.json: a country's name and its calling code; isCheck marks
 * the one chosen in the picker.
 */
package com.telrilor.app.entity.php;

public class CountryCodeBean {
    public String countryName;
    public String countryCode;
    public boolean isCheck;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
