/*
 * Builds random codes from a SecureRandom created per call: numbers in an inclusive range, letter
 * strings, and short codes assembled from those.
 */
package com.zalsalix.common;

import java.security.SecureRandom;
import java.util.Random;

public class UtilityRandom {


    public static int randomNumber(int min, int max){

        Random random = new SecureRandom();
        // The bound max - min + 1 makes both ends reachable: for 1000 and 9999, nextInt(9000)
        // gives 0..8999, shifted to 1000..9999. A max below min throws IllegalArgumentException.
        return random.nextInt((max - min) + 1) + min;
    }

    public static String randomString(int len, boolean lowerCase) {

        String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

        Random rnd = new SecureRandom();

        StringBuilder sb = new StringBuilder(len);

        for (int i = 0; i < len; i++)

        {

            // Each character is drawn uniformly from the 52 letters above.
            int id = rnd.nextInt(AB.length());
            char c = AB.charAt(id);
            sb.append(c);
        }

        return sb.toString();
    }


    /**
     * Six characters: two letters, the first two digits of a four-digit number (10 to 99), then
     * two more letters.
     */
    public static String randomForgotPassword(){
        StringBuilder builder = new StringBuilder();
        String start = randomString(2,true);
        builder.append(start);
        String num = Integer.toString(randomNumber(1000, 9999));
        if(num.length()>2){
            num = num.substring(0,2);
        }
        builder.append(num);
        String end = randomString(2,false);
        builder.append(end);
        return builder.toString();
    }

    /**
     * ma_vung must be non-null because equals is called on it; every path returns
     * randomConfirmMessage.
     */
    public static String randomSMSMessage(String ma_vung){
        if(ma_vung.equals("84")||ma_vung.equals("65")||ma_vung.equals("60")){
            return randomConfirmMessage();
        }
        return randomConfirmMessage();
    }

    /**
     * Two digit pairs, each 10 to 99, so the code has four digits and never starts with zero.
     */
    public static String randomConfirmMessage(){
        StringBuilder builder = new StringBuilder();

        String num = Integer.toString(randomNumber(1000, 9999));
        if(num.length()>2){
            num = num.substring(0,2);
        }
        builder.append(num);
        num = Integer.toString(randomNumber(1000, 9999));
        if(num.length()>2){
            num = num.substring(0,2);
        }
        builder.append(num);
        return builder.toString();
    }

}
