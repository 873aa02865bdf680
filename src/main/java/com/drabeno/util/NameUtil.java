package com.drabeno.util;

import java.util.Random;

public class NameUtil {
    private static final Random random = new Random();

    /** A file name stem made of the time and a random number. */
    public static String uniqueName() {
        return System.currentTimeMillis() + "_" + random.nextInt(100000);
    }
}
