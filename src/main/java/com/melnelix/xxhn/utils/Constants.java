package com.melnelix.xxhn.utils;

public class Constants {

    public static final String BASE_URL = "http://203.0.113.10/xxhn_new/Home/";

}
