/*
 * Supplies the API base URL, which the xxhn.base_url system property can override.
 */
package com.melnelix.xxhn.utils;

public class Constants {

    public static final String BASE_URL = System.getProperty("xxhn.base_url", "http://203.0.113.10/xxhn_new/Home/");

}
