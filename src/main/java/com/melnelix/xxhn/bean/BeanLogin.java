package com.melnelix.xxhn.bean;

/**
 * Login reply: the user id and token the later requests carry, whether the user is a party member
 * (dy), the shop flag, and the name and account shown on the own page.
 */
public class BeanLogin {
    /**
     * No setters: these values can only come from the parsed reply.
     */
    private String uid;
    private String token;
    private String dy;
    private String shop;
    private String name;
    private String account;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getDy() {
        return dy;
    }

    public String getShop() {
        return shop;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        // Includes the token, so anything that logs this object writes the token too.
        return "BeanLogin{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", dy='" + dy + '\'' +
                ", shop='" + shop + '\'' +
                ", name='" + name + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
